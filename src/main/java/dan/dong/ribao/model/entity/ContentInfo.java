package dan.dong.ribao.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 栏目内容项
 */
public class ContentInfo implements Parcelable
{
    private int id;

    // 分类 id
    private int type;

    // 分类名称
    private String typeName;

    private String content;

    // 3 仅会员可看
    private int remarkType;

    // 1 已达标，2 未达标
    private int result;

    // 是否可勾选达标
    private boolean isSelect;

    // 是否显示分类标题（本地）
    private boolean allowShowTitle;

    /**
     * The only constructor reads a Parcel, in the exact order writeToParcel writes. Booleans
     * travel as one byte each, and any nonzero byte reads as true.
     */
    protected ContentInfo(Parcel in)
    {
        id = in.readInt();
        type = in.readInt();
        typeName = in.readString();
        content = in.readString();
        remarkType = in.readInt();
        result = in.readInt();
        isSelect = in.readByte() != 0;
        allowShowTitle = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeString(typeName);
        dest.writeString(content);
        dest.writeInt(remarkType);
        dest.writeInt(result);
        // A new field must be written here at the same place it is read in the Parcel constructor,
        // or every later field shifts.
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeByte((byte) (allowShowTitle ? 1 : 0));
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<ContentInfo> CREATOR = new Creator<ContentInfo>()
    {
        @Override
        public ContentInfo createFromParcel(Parcel in)
        {
            return new ContentInfo(in);
        }

        @Override
        public ContentInfo[] newArray(int size)
        {
            return new ContentInfo[size];
        }
    };

    public int getId()
    {
        return id;
    }

    public int getType()
    {
        return type;
    }

    public String getTypeName()
    {
        return typeName;
    }

    public String getContent()
    {
        return content;
    }

    public int getRemarkType()
    {
        return remarkType;
    }

    public int getResult()
    {
        return result;
    }

    /**
     * result is the only server field with a setter, so a local tick can change it without a new
     * fetch.
     */
    public void setResult(int result)
    {
        this.result = result;
    }

    public boolean isIsSelect()
    {
        return isSelect;
    }

    public boolean isAllowShowTitle()
    {
        return allowShowTitle;
    }

    /**
     * Local only, yet parcelled, so the title flag survives passing the item between screens.
     */
    public void setAllowShowTitle(boolean allowShowTitle)
    {
        this.allowShowTitle = allowShowTitle;
    }
}
