package dan.dong.ribao.model.entity;

import java.util.List;

/**
 * 栏目内容列表
 */
public class ContentResponse extends BaseData
{
    private List<ContentInfo> contentList;

    /**
     * Null until filled; check before use.
     */
    public List<ContentInfo> getContentList()
    {
        return contentList;
    }
}
