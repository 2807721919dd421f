package dan.dong.ribao.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片信息：轮播图、启动广告、图集和文稿图片
 */
public class PictureInfo implements Parcelable
{
    private int id;

    private String picUrl;

    private String title;

    // 图片说明
    private String remark;

    // 编辑中的图片说明
    private String text;

    private String clickUrl;

    private String nightUrl;

    private String shareUrl;

    // "Y" 广告
    private String ad;

    // 关联新闻 id
    private int infoId;

    // 本地文件路径（本地）
    private String filePath;

    // 是否来自本地文件（本地）
    private boolean fromFile;

    /**
     * No-argument constructor for pictures built in code rather than read from a parcel.
     */
    public PictureInfo()
    {
    }

    /**
     * Read in the exact order writeToParcel writes: an int, eight strings, an int, a string, then
     * fromFile as one byte. A new field must go at the same place in both methods.
     */
    protected PictureInfo(Parcel in)
    {
        id = in.readInt();
        picUrl = in.readString();
        title = in.readString();
        remark = in.readString();
        text = in.readString();
        clickUrl = in.readString();
        nightUrl = in.readString();
        shareUrl = in.readString();
        ad = in.readString();
        infoId = in.readInt();
        filePath = in.readString();
        fromFile = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(id);
        dest.writeString(picUrl);
        dest.writeString(title);
        dest.writeString(remark);
        dest.writeString(text);
        dest.writeString(clickUrl);
        dest.writeString(nightUrl);
        dest.writeString(shareUrl);
        dest.writeString(ad);
        dest.writeInt(infoId);
        dest.writeString(filePath);
        dest.writeByte((byte) (fromFile ? 1 : 0));
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<PictureInfo> CREATOR = new Creator<PictureInfo>()
    {
        @Override
        public PictureInfo createFromParcel(Parcel in)
        {
            return new PictureInfo(in);
        }

        @Override
        public PictureInfo[] newArray(int size)
        {
            return new PictureInfo[size];
        }
    };

    public int getId()
    {
        return id;
    }

    /**
     * id can be set after creation, unlike most fields here.
     */
    public void setId(int id)
    {
        this.id = id;
    }

    public String getPicUrl()
    {
        return picUrl;
    }

    public String getTitle()
    {
        return title;
    }

    public String getRemark()
    {
        return remark;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public String getText()
    {
        return text;
    }

    /**
     * Edits go to text; remark keeps its own value until setRemark.
     */
    public void setText(String text)
    {
        this.text = text;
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
     * This is the raw "Y" string for ads. Compare with equals; null matches nothing.
     */
    public String getAd()
    {
        return ad;
    }

    public int getInfoId()
    {
        return infoId;
    }

    public String getFilePath()
    {
        return filePath;
    }

    /**
     * filePath and fromFile are local but parcelled. A picture taken from disk keeps its path when
     * passed between screens.
     */
    public void setFilePath(String filePath)
    {
        this.filePath = filePath;
    }

    public void setFromFile(boolean fromFile)
    {
        this.fromFile = fromFile;
    }
}
