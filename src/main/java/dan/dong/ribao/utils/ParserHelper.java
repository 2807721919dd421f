package dan.dong.ribao.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import dan.dong.ribao.model.entity.BaseResponse;

/**
 * 解析服务端响应
 */
public class ParserHelper
{
    private static final Gson gson = new Gson();

    /**
     * 把响应解析为 BaseResponse，body 为 clazz 类型；无法解析时返回 null
     */
    public static <T> BaseResponse<T> fromJson(String json, Class<T> clazz)
    {
        try
        {
            // getParameterized builds BaseResponse<clazz>, so Gson fills the body with clazz
            // instead of generic maps. A null or empty json gives null without an exception.
            return gson.fromJson(json, TypeToken.getParameterized(BaseResponse.class, clazz).getType());
        } catch (JsonParseException e)
        {
            // Logs the whole unparseable response when debugging is on.
            MyLog.i("ParserHelper", "cannot parse " + json + ": " + e.getMessage());
            return null;
        }
    }
}
