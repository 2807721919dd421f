/*
 * Common reply fields; success starts true until something assigns it.
 */
package dan.dong.ribao.model.entity;

/**
 * 服务端数据返回基类
 */
public class BaseData
{
    public boolean success = true;
    public int code;
    public String message;
}
