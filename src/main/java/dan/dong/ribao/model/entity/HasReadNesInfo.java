package dan.dong.ribao.model.entity;

/**
 * 已读新闻记录（只存本地数据库）
 */
public class HasReadNesInfo
{
    /**
     * Local primary key, apart from newsId.
     */
    private int id;

    private int newsId;

    public HasReadNesInfo()
    {
    }

    /**
     * Leaves id at 0; only newsId is set.
     */
    public HasReadNesInfo(int newsId)
    {
        this.newsId = newsId;
    }
}
