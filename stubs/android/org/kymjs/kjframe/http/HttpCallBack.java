// Stand-in for kjframe's org.kymjs.kjframe.http.HttpCallBack: the callback of a KJHttp request (and of UploadUtil).
package org.kymjs.kjframe.http;

/**
 * 请求回调。KJHttp 在主线程上先调用 onSuccess 或 onFailure，再调用 onFinish；默认实现什么也不做。
 */
public class HttpCallBack
{
    /**
     * 请求成功（HTTP 2xx），t 为响应正文；下载时为保存文件的路径
     */
    public void onSuccess(String t)
    {
    }

    /**
     * 请求失败：errorNo 为 HTTP 状态码，连接或读写出错时为 -1
     */
    public void onFailure(int errorNo, String strMsg)
    {
    }

    /**
     * 成功或失败之后都会调用
     */
    public void onFinish()
    {
    }
}
