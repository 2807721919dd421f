package dan.dong.ribao.model.entity;

import java.util.List;

/**
 * 轮播图列表
 */
public class HomePicesResponse extends BaseData
{
    private List<PictureInfo> pictureList;

    /**
     * Null until filled; check before use.
     */
    public List<PictureInfo> getPictureList()
    {
        return pictureList;
    }
}
