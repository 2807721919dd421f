package dan.dong.ribao.model.entity;

/**
 * 登录结果
 */
public class LoginResponse extends BaseData
{
    private UserInfo user;

    private String token;

    private boolean isAdmin;

    public UserInfo getUser()
    {
        return user;
    }

    public String getToken()
    {
        return token;
    }

    /**
     * The admin flag comes here, outside user. UserInfo has its own admin field, set through
     * setAdmin.
     */
    public boolean isIsAdmin()
    {
        return isAdmin;
    }
}
