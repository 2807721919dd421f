/*
 * Pairs a server error code with its message; dealResult builds one when a reply's success flag is
 * false.
 */
package dan.dong.ribao.model.entity;

/**
 * 服务器返回错误信息
 */
public class ErrorMessge
{
    // 错误消息
    public String message;

    // 错误码
    public int errorCode;

    public ErrorMessge(int errorCode, String message)
    {
        this.errorCode = errorCode;
        this.message = message;
    }
}
