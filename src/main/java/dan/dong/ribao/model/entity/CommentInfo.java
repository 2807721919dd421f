package dan.dong.ribao.model.entity;

import java.util.List;

/**
 * 评论
 */
public class CommentInfo
{
    private int id;

    private int userId;

    private String userName;

    // 头像完整地址
    private String userHeadPic;

    private String content;

    private String time;

    // 1 已审核
    private int checked;

    // 评论图片
    private List<AttListBean> attList;

    // 被评论的新闻（单个对象）
    private InfoListBean infoList;

    public int getId()
    {
        return id;
    }

    public int getUserId()
    {
        return userId;
    }

    public String getUserName()
    {
        return userName;
    }

    public String getUserHeadPic()
    {
        return userHeadPic;
    }

    public String getContent()
    {
        return content;
    }

    public String getTime()
    {
        return time;
    }

    /**
     * Only 1 is documented as checked. Compare with 1, not with nonzero.
     */
    public int getChecked()
    {
        return checked;
    }

    /**
     * Items are AttListBean objects, not strings; read each address with getAttUrl.
     */
    public List<AttListBean> getAttList()
    {
        return attList;
    }

    public InfoListBean getInfoList()
    {
        return infoList;
    }

    /**
     * One comment picture: only its address.
     */
    public static class AttListBean
    {
        private String attUrl;

        public String getAttUrl()
        {
            return attUrl;
        }
    }

    /**
     * Only the picture, remark and click address of the commented news are kept.
     */
    public static class InfoListBean
    {
        private String picUrl;

        private String remark;

        private String clickUrl;

        public String getPicUrl()
        {
            return picUrl;
        }

        public String getRemark()
        {
            return remark;
        }

        public String getClickUrl()
        {
            return clickUrl;
        }
    }
}
