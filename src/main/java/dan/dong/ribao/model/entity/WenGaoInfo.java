package dan.dong.ribao.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 文稿
 */
public class WenGaoInfo implements Parcelable
{
    private int id;

    private String title;

    // 频道名称
    private String channel;

    private int channelId;

    private boolean isHot;

    // 是否草稿
    private boolean isDrafts;

    // "Y" 已审核
    private String isChecked;

    private List<PictureInfo> pictureList;

    public WenGaoInfo()
    {
    }

    /**
     * Read in the order writeToParcel writes: int, two strings, int, two bytes, a string, then the
     * picture list.
     */
    protected WenGaoInfo(Parcel in)
    {
        id = in.readInt();
        title = in.readString();
        channel = in.readString();
        channelId = in.readInt();
        isHot = in.readByte() != 0;
        isDrafts = in.readByte() != 0;
        isChecked = in.readString();
        // Each picture is built by PictureInfo.CREATOR. A null list written by writeTypedList
        // reads back as null, not empty.
        pictureList = in.createTypedArrayList(PictureInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(channel);
        dest.writeInt(channelId);
        dest.writeByte((byte) (isHot ? 1 : 0));
        dest.writeByte((byte) (isDrafts ? 1 : 0));
        dest.writeString(isChecked);
        // Each picture goes through PictureInfo.writeToParcel, so a change to PictureInfo's parcel
        // layout changes this parcel too.
        dest.writeTypedList(pictureList);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<WenGaoInfo> CREATOR = new Creator<WenGaoInfo>()
    {
        @Override
        public WenGaoInfo createFromParcel(Parcel in)
        {
            return new WenGaoInfo(in);
        }

        @Override
        public WenGaoInfo[] newArray(int size)
        {
            return new WenGaoInfo[size];
        }
    };

    public int getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getChannel()
    {
        return channel;
    }

    public int getChannelId()
    {
        return channelId;
    }

    /**
     * Sets only the id. The channel name is not updated with it.
     */
    public void setChannelId(int channelId)
    {
        this.channelId = channelId;
    }

    public boolean isHot()
    {
        return isHot;
    }

    public void setHot(boolean hot)
    {
        isHot = hot;
    }

    public boolean isIsDrafts()
    {
        return isDrafts;
    }

    /**
     * This is the raw "Y" when checked. Compare with equals; null counts as not checked.
     */
    public String getIsChecked()
    {
        return isChecked;
    }

    public List<PictureInfo> getPictureList()
    {
        return pictureList;
    }

    /**
     * Stores the caller's list itself, with no copy. Later changes to that list show here.
     */
    public void setPictureList(List<PictureInfo> pictureList)
    {
        this.pictureList = pictureList;
    }
}
