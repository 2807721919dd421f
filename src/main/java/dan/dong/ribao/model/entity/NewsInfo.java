package dan.dong.ribao.model.entity;

import java.util.List;

/**
 * 新闻列表项
 */
public class NewsInfo
{
    private int id;

    private String title;

    // 摘要
    private String remark;

    // 来源
    private String source;

    private String picUrl;

    private String clickUrl;

    private String nightUrl;

    private String shareUrl;

    // "1" 普通新闻，"2" 图集
    private String showType;

    private int commentCount;

    private int pictureTotalSize;

    // 是否广告
    private boolean isAD;

    // 是否置顶
    private boolean isTop;

    /**
     * Each item holds only a picture address and its text.
     */
    private List<PictureListBean> pictureList;

    // 是否读过（本地）
    private boolean hasReaded;

    public int getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public String getRemark()
    {
        return remark;
    }

    public String getSource()
    {
        return source;
    }

    public String getPicUrl()
    {
        return picUrl;
    }

    public String getClickUrl()
    {
        return clickUrl;
    }

    public String getNightUrl()
    {
        return nightUrl;
    }

    public String getShareUrl()
    {
        return shareUrl;
    }

    /**
     * Returns the raw string "1" or "2". Compare with equals; null matches neither.
     */
    public String getShowType()
    {
        return showType;
    }

    public int getCommentCount()
    {
        return commentCount;
    }

    public int getPictureTotalSize()
    {
        return pictureTotalSize;
    }

    public boolean isAD()
    {
        return isAD;
    }

    public boolean isTop()
    {
        return isTop;
    }

    public List<PictureListBean> getPictureList()
    {
        return pictureList;
    }

    public boolean isHasReaded()
    {
        return hasReaded;
    }

    /**
     * hasReaded is the only field with a setter. The rest stays as parsed.
     */
    public void setHasReaded(boolean hasReaded)
    {
        this.hasReaded = hasReaded;
    }

    /**
     * One picture of a set: its address and its text.
     */
    public static class PictureListBean
    {
        private String picUrl;

        private String text;

        public String getPicUrl()
        {
            return picUrl;
        }

        public String getText()
        {
            return text;
        }
    }
}
