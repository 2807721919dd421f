package dan.dong.ribao.model.entity;

/**
 * 服务端响应外层：status 为请求状态码（200 表示成功），exception 为出错信息，body 为业务数据
 */
public class BaseResponse<T>
{
    private int status;

    private String exception;

    private T body;

    /**
     * Check for 200 before reading body. On failure, exception carries the message.
     */
    public int getStatus()
    {
        return status;
    }

    public String getException()
    {
        return exception;
    }

    public T getBody()
    {
        return body;
    }
}
