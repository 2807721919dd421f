package dan.dong.ribao.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 报料
 */
public class BaoliaoInfo implements Serializable
{
    /**
     * Serializable, so every field type must be as well. attList is declared as ArrayList, which
     * is Serializable, unlike the List interface.
     */
    private int id;

    private String title;

    private String content;

    private String userName;

    // 头像完整地址
    private String userHeadPic;

    private String time;

    private String adress;

    private String phone;

    // 是否已完成采访
    private boolean isFinished;

    // 图片地址
    private ArrayList<String> attList;

    public int getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public String getContent()
    {
        return content;
    }

    public String getUserName()
    {
        return userName;
    }

    public String getUserHeadPic()
    {
        return userHeadPic;
    }

    public String getTime()
    {
        return time;
    }

    public String getAdress()
    {
        return adress;
    }

    public String getPhone()
    {
        return phone;
    }

    public boolean isFinished()
    {
        return isFinished;
    }

    /**
     * isFinished is the only field with a setter, so it is the only one that changes after
     * parsing.
     */
    public void setFinished(boolean finished)
    {
        isFinished = finished;
    }

    /**
     * Items may be relative paths; picAddress makes them loadable.
     */
    public ArrayList<String> getAttList()
    {
        return attList;
    }
}
