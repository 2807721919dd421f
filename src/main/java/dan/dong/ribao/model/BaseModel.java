/*
 * Sends JSON requests for model subclasses through a KJHttp client and turns each reply into
 * listener calls. Apart from the bare loadJsonGet(url, contentListener), each request first builds
 * HttpParams in initParams or initParamsNotHeader. It then goes out as GET or JSON POST, and the
 * callback hands the raw text to one of the two dealResult overloads. Those parse it as
 * BaseResponse<BaseData> and route it by HTTP status and the body's success flag. The result goes
 * to the caller's SubmitListener or LoadDataListener or, when one is given, to an
 * HttpContentListener that receives the unparsed JSON.
 */
package dan.dong.ribao.model;

import android.text.TextUtils;

import dan.dong.ribao.model.ModelInterfaces.LoadDataListener;
import dan.dong.ribao.model.ModelInterfaces.SubmitListener;
import dan.dong.ribao.model.entity.BaseData;
import dan.dong.ribao.model.entity.BaseResponse;
import dan.dong.ribao.model.entity.ErrorMessge;
import dan.dong.ribao.model.entity.UpLoadRes;
import dan.dong.ribao.model.entity.UserInfo;
import dan.dong.ribao.utils.MyLog;
import dan.dong.ribao.utils.ParserHelper;

import java.util.List;

import org.kymjs.kjframe.KJDB;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 数据处理基类
 */
public class BaseModel
{

    /**
     * 通过网络获取数据
     */
    protected KJHttp mKjHttp = new KJHttp();
    /**
     * Transport flags for connectModel; submitJson and loadJson compare only against ISGETMODEL,
     * so 2 or any other value sends a JSON POST.
     */
    private final int ISGETMODEL = 1;
    private final int ISPOST = 2;
    public BaseModel()
    {
        mKjHttp = new KJHttp();
    }

    /**
     * Whether an upload reply names at least one uploaded file; one that cannot be parsed, or has
     * no body or no file list, does not.
     */
    protected static boolean hasFiles(BaseResponse<UpLoadRes> response)
    {
        return response != null && response.getBody() != null && response.getBody().getFileList() != null
                && response.getBody().getFileList().size() > 0;
    }

    // 设置请求头和json数据
    private HttpParams initParams(String requestJson)
    {
        HttpParams httpParams = new HttpParams();

        // 从数据库获取用户token作为验证
        KJDB kjdb = KJDB.create();
        // Only the first stored UserInfo is read; when none is stored, the request goes out
        // without an Authorization header rather than failing.
        List<UserInfo> users = kjdb.findAll(UserInfo.class);
        if (users != null && users.size() > 0)
        {
            httpParams.putHeaders("Authorization", "Bearer " + users.get(0).getToken());
        }

        // TextUtils.isEmpty treats both null and "" as empty, so the overloads that pass "" send
        // no JSON body.
        if (!TextUtils.isEmpty(requestJson))
        {
            httpParams.putJsonParams(requestJson);
        }

        return httpParams;
    }

    /**
     * Same body handling as initParams, but it never reads KJDB, so no Authorization header is
     * ever set.
     */
    private HttpParams initParamsNotHeader(String requestJson){

        HttpParams httpParams = new HttpParams();

        if (!TextUtils.isEmpty(requestJson))
        {
            httpParams.putJsonParams(requestJson);
        }

        return httpParams;
    }

    /**
     * Sends token-carrying params by GET when connectModel equals ISGETMODEL, otherwise by JSON
     * POST. A reply is routed through the SubmitListener dealResult. A transport failure calls
     * submitDataFail with the library's errorNo and a fixed text, and strMsg is not passed on.
     */
    protected void submitJson(String requestJson, final String url, final SubmitListener submitListener, final HttpContentListener contentListener,int connectModel)
    {
        HttpParams httpParams = initParams(requestJson);
        HttpCallBack httpCallBack = new HttpCallBack()
        {
            @Override
            public void onSuccess(String content)
            {
                super.onSuccess(content);
                dealResult(content,submitListener,contentListener);
            }

            @Override
            public void onFailure(int errorNo, String strMsg)
            {
                super.onFailure(errorNo, strMsg);
                submitListener.submitDataFail(errorNo, "服务器连接失败");
            }
        };

        // 选择调用get或post方法
        if(connectModel == ISGETMODEL){
            mKjHttp.get(url,httpParams,httpCallBack);
        }else{
            mKjHttp.jsonPost(url, httpParams, httpCallBack);
        }
    }

    /**
     * Mirrors submitJson for LoadDataListener callers; the reply goes to the LoadDataListener
     * overload of dealResult.
     */
    protected void loadJson(String requestJson, final String url, final LoadDataListener loadListener, final HttpContentListener contentListener,int connectModel)
    {
        HttpParams httpParams = initParams(requestJson);
        HttpCallBack httpCallBack = new HttpCallBack()
        {
            @Override
            public void onSuccess(String content)
            {
                super.onSuccess(content);
                dealResult(content, loadListener, contentListener);
            }

            @Override
            public void onFailure(int errorNo, String strMsg)
            {
                super.onFailure(errorNo, strMsg);
                loadListener.loadDataFail(errorNo, "服务器连接失败");
            }
        };

        // 选择调用get或post方法
        if(connectModel == ISGETMODEL){
            mKjHttp.get(url,httpParams,httpCallBack);
        }else{
            mKjHttp.jsonPost(url, httpParams, httpCallBack);
        }
    }

    protected void submitJsonGet(String requestJson,String url,SubmitListener submitListener,HttpContentListener contentListener){
        submitJson(requestJson,url,submitListener,contentListener,ISGETMODEL);
    }

    /**
     * Sends a body-less GET with no content listener, so a successful reply reaches
     * submitDataSuccess with the server's message instead of the raw JSON.
     */
    protected void submitJsonGet(String url,SubmitListener submitListener){
        submitJsonGet("",url,submitListener,null);
    }

    protected void submitJsonPost(String requestJson, String url, final SubmitListener submitListener){
        submitJsonPost(requestJson,url,submitListener,null);
    }

    protected void submitJsonPost(String requestJson, String url, final SubmitListener submitListener,HttpContentListener contentListener)
    {
        submitJson(requestJson,url,submitListener,contentListener,ISPOST);
    }

    // 不带token
    protected void submitJsonPostNotHeader(String requestJson, final String url, final SubmitListener submitListener, final HttpContentListener contentListener)
    {
        // There is no connectModel choice here, so this always POSTs; replies and failures are
        // handled as in submitJson.
        HttpParams httpParams = initParamsNotHeader(requestJson);
        HttpCallBack httpCallBack = new HttpCallBack()
        {
            @Override
            public void onSuccess(String content)
            {
                super.onSuccess(content);
                dealResult(content,submitListener,contentListener);
            }

            @Override
            public void onFailure(int errorNo, String strMsg)
            {
                super.onFailure(errorNo, strMsg);
                submitListener.submitDataFail(errorNo, "服务器连接失败");
            }
        };

        mKjHttp.jsonPost(url, httpParams, httpCallBack);
    }

    protected void loadJsonPost(String requestJson, String url, LoadDataListener loadListener,HttpContentListener contentListener){
        loadJson(requestJson,url,loadListener,contentListener,ISPOST);
    }

    protected void loadJsonGet(String requestJson, String url, LoadDataListener loadListener, HttpContentListener contentListener)
    {
        loadJson(requestJson,url,loadListener,contentListener,ISGETMODEL);
    }

    protected void loadJsonGet(String url, LoadDataListener loadListener, HttpContentListener contentListener)
    {
        loadJsonGet("",url,loadListener,contentListener);
    }

    /**
     * 不带错误处理的请求，回调由序列化好的字符串返回到调用处自己处理
     * @param url
     * @param contentListener
     */
    protected void loadJsonGet(String url,final HttpContentListener contentListener){
        // The raw text goes to contentListener without parsing, so status and success are not
        // checked; on failure contentListener is never called.
        mKjHttp.get(url, new HttpCallBack()
        {
            @Override
            public void onSuccess(String content)
            {
                contentListener.onSuccess(content);
            }

            @Override
            public void onFailure(int errorNo, String strMsg)
            {
                super.onFailure(errorNo, strMsg);
            }
        });
    }

    /**
     * 根据请求结果回传响应
     * @param response
     * @param submitListener
     * @param contentListener
     */
    private void dealResult(String response,SubmitListener submitListener,HttpContentListener contentListener){
        // Routing traced: status 200 with success true and a contentListener gives that listener
        // the whole JSON string, and without one submitDataSuccess gets body.message. Status 200
        // with success false gives an ErrorMessge built from the body's code and message. Any
        // other status, e.g. 500, gives submitDataFail(500, exception text).
        MyLog.i("BaseModel", "response = " + response);
        // The body is parsed as plain BaseData, so only success, code and message are read here;
        // subclass fields are left for the contentListener to parse from the raw string.
        BaseResponse<BaseData> baseResponse = ParserHelper.fromJson(response, BaseData.class);

        // 请求状态码为200
        if (baseResponse.getStatus() == 200)
        {
            BaseData baseData = baseResponse.getBody();
            // 有效请求
            if (baseData.success)
            {
                // 成功后是否返回返回字符串
                if(contentListener!= null){
                    contentListener.onSuccess(response);
                }else{
                    submitListener.submitDataSuccess(baseData.message);
                }
            } else
            { // 处理错误信息
                submitListener.submitDataFail(new ErrorMessge(baseData.code, baseData.message));
            }
        } else
        {
            submitListener.submitDataFail(baseResponse.getStatus(), baseResponse.getException());
        }
    }

    /**
     * 根据请求结果回传响应
     * @param response
     * @param loadListener
     * @param contentListener
     */
    private void dealResult(String response, LoadDataListener loadListener,HttpContentListener contentListener){

        // Same routing as the submit variant, except that a successful reply is passed on only
        // when contentListener is non-null. No LoadDataListener success method is called here, and
        // a failed body reports code and message as two separate arguments.
        MyLog.i("BaseModel", "response = " + response);

        BaseResponse<BaseData> baseResponse = ParserHelper.fromJson(response, BaseData.class);

        // 请求状态码为200
        if (baseResponse.getStatus() == 200)
        {
            BaseData baseData = baseResponse.getBody();
            // 有效请求
            if (baseData.success)
            {
                // 成功后是否返回返回字符串
                if(contentListener!= null){
                    contentListener.onSuccess(response);
                }

            } else
            { // 处理错误信息
                loadListener.loadDataFail(baseData.code, baseData.message);
            }
        } else
        {
            loadListener.loadDataFail(baseResponse.getStatus(), baseResponse.getException());
        }
    }

    /**
     * Receives the unparsed response text, so the caller can parse it into whatever reply type it
     * expects.
     */
    public interface HttpContentListener
    {
        public void onSuccess(String content);
    }

    public void destory()
    {
        // 备注：调用会取消框架内的所有异步请求，请谨慎使用
        mKjHttp.cancelAll();
    }
}
