/*
 * Summary row for one job post: int codes for gw and zy paired with their display names, plus rs
 * and xz kept as strings. Only plain getters and setters touch the fields; nothing converts or
 * validates them.
 */
package dan.dong.ribao.model.entity;

public class PostInfo
{
    // id
    private int id;

    // 岗位
    private int gw;

    // 岗位名称
    private String gwName;

    // 专业
    private int zy;

    // 专业名称
    private String zyName;

    // 人数
    private String rs;

    // 薪资
    private String xz;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getGw()
    {
        return gw;
    }

    public void setGw(int gw)
    {
        this.gw = gw;
    }

    public int getZy()
    {
        return zy;
    }

    public void setZy(int zy)
    {
        this.zy = zy;
    }

    public String getGwName()
    {
        return gwName;
    }

    public void setGwName(String gwName)
    {
        this.gwName = gwName;
    }

    public String getZyName()
    {
        return zyName;
    }

    public void setZyName(String zyName)
    {
        this.zyName = zyName;
    }

    /**
     * rs and xz are Strings, so their values pass through exactly as parsed and need no number
     * conversion here.
     */
    public String getRs()
    {
        return rs;
    }

    public void setRs(String rs)
    {
        this.rs = rs;
    }

    public String getXz()
    {
        return xz;
    }

    public void setXz(String xz)
    {
        this.xz = xz;
    }
}
