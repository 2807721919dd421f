package dan.dong.ribao.model.entity;

/**
 * 登录用户信息，登录后存入本地数据库（id 为本地主键，服务器端 id 另存为 userId）
 */
public class UserInfo
{
    private int id;

    // 服务器端用户 id
    private int userId;

    private String token;

    private String name;

    private String phone;

    private String companyName;

    // 会员类型：0 普通用户
    private int vipType;

    // 头像完整地址
    private String headIcon;

    private boolean admin;

    /**
     * Local key. No setter here; the server id is userId.
     */
    public int getId()
    {
        return id;
    }

    public int getUserId()
    {
        return userId;
    }

    public void setUserId(int userId)
    {
        this.userId = userId;
    }

    public String getToken()
    {
        return token;
    }

    /**
     * The token is stored with the user row. Set it again whenever a new one arrives.
     */
    public void setToken(String token)
    {
        this.token = token;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public void setCompanyName(String companyName)
    {
        this.companyName = companyName;
    }

    /**
     * 0 is a plain user. Other values carry no name in this class.
     */
    public int getVipType()
    {
        return vipType;
    }

    /**
     * Already a full address, so load it as it is.
     */
    public String getHeadIcon()
    {
        return headIcon;
    }

    public void setHeadIcon(String headIcon)
    {
        this.headIcon = headIcon;
    }

    /**
     * Set from outside the user object, since the login result carries it separately.
     */
    public void setAdmin(boolean admin)
    {
        this.admin = admin;
    }
}
