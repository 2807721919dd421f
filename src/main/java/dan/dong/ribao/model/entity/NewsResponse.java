package dan.dong.ribao.model.entity;

import java.util.List;

/**
 * 新闻列表
 */
public class NewsResponse extends BaseData
{
    // 首页新闻
    private List<NewsInfo> firstPageInfoList;

    // 分页新闻
    private List<NewsInfo> pageInfoList;

    /**
     * Later pages fill pageInfoList instead. Read the list that matches the request.
     */
    public List<NewsInfo> getFirstPageInfoList()
    {
        return firstPageInfoList;
    }

    public List<NewsInfo> getPageInfoList()
    {
        return pageInfoList;
    }
}
