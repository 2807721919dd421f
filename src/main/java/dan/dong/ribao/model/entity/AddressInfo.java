package dan.dong.ribao.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通讯录条目，同时存入本地数据库（id 为本地主键，服务器端 id 另存为 saveId）
 */
public class AddressInfo implements Parcelable
{
    private int id;

    // 服务器端 id（本地，存库前从 id 复制）
    private int saveId;

    private String name;

    // 姓名首字拼音（本地）
    private String pinYin;

    private String departmentName;

    private String job;

    // "1" 男，"2" 女
    private String sex;

    // 手机
    private String phone;

    // 固话
    private String tel;

    private String wechat;

    private String qq;

    private String email;

    private String address;

    // "Y" 已约采访，"N" 未约
    private String flag;

    // 创建人 id
    private int opUser;

    /**
     * No-argument constructor for instances built in code, as opposed to read from a parcel.
     */
    public AddressInfo()
    {
    }

    protected AddressInfo(Parcel in)
    {
        // Fields are read in exactly the order writeToParcel writes them: two ints, twelve
        // strings, then one int. A new field must go at the same place in both methods.
        id = in.readInt();
        saveId = in.readInt();
        name = in.readString();
        pinYin = in.readString();
        departmentName = in.readString();
        job = in.readString();
        sex = in.readString();
        phone = in.readString();
        tel = in.readString();
        wechat = in.readString();
        qq = in.readString();
        email = in.readString();
        address = in.readString();
        flag = in.readString();
        opUser = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(id);
        dest.writeInt(saveId);
        dest.writeString(name);
        dest.writeString(pinYin);
        dest.writeString(departmentName);
        dest.writeString(job);
        dest.writeString(sex);
        dest.writeString(phone);
        dest.writeString(tel);
        dest.writeString(wechat);
        dest.writeString(qq);
        dest.writeString(email);
        dest.writeString(address);
        dest.writeString(flag);
        dest.writeInt(opUser);
    }

    @Override
    public int describeContents()
    {
        // The parcel holds no file descriptors, so 0.
        return 0;
    }

    /**
     * Android finds this field by name when unparcelling. It must stay public, static and named
     * CREATOR.
     */
    public static final Creator<AddressInfo> CREATOR = new Creator<AddressInfo>()
    {
        @Override
        public AddressInfo createFromParcel(Parcel in)
        {
            return new AddressInfo(in);
        }

        @Override
        public AddressInfo[] newArray(int size)
        {
            return new AddressInfo[size];
        }
    };

    public int getId()
    {
        return id;
    }

    public int getSaveId()
    {
        return saveId;
    }

    /**
     * Once saveId is set, it travels with the parcel, like every other field.
     */
    public void setSaveId(int saveId)
    {
        this.saveId = saveId;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * pinYin is filled locally and is parcelled, so it survives passing between screens.
     */
    public String getPinYin()
    {
        return pinYin;
    }

    public void setPinYin(String pinYin)
    {
        this.pinYin = pinYin;
    }

    public String getDepartmentName()
    {
        return departmentName;
    }

    public void setDepartmentName(String departmentName)
    {
        this.departmentName = departmentName;
    }

    public String getJob()
    {
        return job;
    }

    public void setJob(String job)
    {
        this.job = job;
    }

    /**
     * This is the raw "1" or "2", not a display text. Compare with equals.
     */
    public String getSex()
    {
        return sex;
    }

    public void setSex(String sex)
    {
        this.sex = sex;
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public String getTel()
    {
        return tel;
    }

    public void setTel(String tel)
    {
        this.tel = tel;
    }

    public String getWechat()
    {
        return wechat;
    }

    public void setWechat(String wechat)
    {
        this.wechat = wechat;
    }

    public String getQq()
    {
        return qq;
    }

    public void setQq(String qq)
    {
        this.qq = qq;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    /**
     * This is the raw "Y" or "N" string. Compare with equals; null matches neither.
     */
    public String getFlag()
    {
        return flag;
    }

    public int getOpUser()
    {
        return opUser;
    }
}
