/*
 * Reply body that extends BaseData with a channelList of MenuInfo entries, read and written
 * through plain accessors.
 */
package dan.dong.ribao.model.entity;

import java.util.List;

/**
 * 菜单信息列表
 */
public class MenuResponse extends BaseData
{
    private List<MenuInfo> channelList;

    public List<MenuInfo> getChannelList()
    {
        return channelList;
    }

    public void setChannelList(List<MenuInfo> channelList)
    {
        this.channelList = channelList;
    }
}
