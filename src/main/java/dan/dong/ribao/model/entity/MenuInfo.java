package dan.dong.ribao.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 频道 / 菜单
 */
public class MenuInfo implements Parcelable
{
    private int id;

    private String name;

    // 图标；为空表示最后一级
    private String picUrl;

    // 是否选中（本地）
    private boolean select;

    /**
     * The only constructor reads a Parcel, in the order writeToParcel writes. select is one byte,
     * and nonzero means true.
     */
    protected MenuInfo(Parcel in)
    {
        id = in.readInt();
        name = in.readString();
        picUrl = in.readString();
        select = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(picUrl);
        dest.writeByte((byte) (select ? 1 : 0));
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<MenuInfo> CREATOR = new Creator<MenuInfo>()
    {
        @Override
        public MenuInfo createFromParcel(Parcel in)
        {
            return new MenuInfo(in);
        }

        @Override
        public MenuInfo[] newArray(int size)
        {
            return new MenuInfo[size];
        }
    };

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getPicUrl()
    {
        return picUrl;
    }

    public boolean isSelect()
    {
        return select;
    }

    /**
     * Local selection state. It is parcelled, so it travels with the item.
     */
    public void setSelect(boolean select)
    {
        this.select = select;
    }
}
