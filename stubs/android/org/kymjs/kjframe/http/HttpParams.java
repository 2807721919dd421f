// Stand-in for kjframe's org.kymjs.kjframe.http.HttpParams: request headers and the JSON body of a KJHttp request.
package org.kymjs.kjframe.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数：请求头与 JSON 正文
 */
public class HttpParams
{
    private final Map<String, String> headers = new LinkedHashMap<>();

    private String jsonParams;

    public void putHeaders(String key, String value)
    {
        headers.put(key, value);
    }

    public void putJsonParams(String json)
    {
        jsonParams = json;
    }

    public Map<String, String> getHeaders()
    {
        return headers;
    }

    public String getJsonParams()
    {
        return jsonParams;
    }
}
