package dan.dong.ribao.model.entity;

import java.util.List;

/**
 * 图片新闻详情
 */
public class PicNewsResponse extends BaseData
{
    private InfoDetail infoDetail;

    public InfoDetail getInfoDetail()
    {
        return infoDetail;
    }

    public static class InfoDetail
    {
        private List<PictureInfo> pictureList;

        /**
         * The pictures sit inside infoDetail, which itself may be null.
         */
        public List<PictureInfo> getPictureList()
        {
            return pictureList;
        }
    }
}
