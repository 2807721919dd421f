/*
 * Reply body for address-book requests. It extends BaseData, so success, code and message come
 * with it. It adds one detail record, a list of records, and two lists of MarkInfo notes split
 * into private and public. The getters and setters only read and write these fields; nothing here
 * checks or filters them, so any of them stays null when a reply lacks it.
 */
package dan.dong.ribao.model.entity;

import java.util.List;

/**
 * 通讯录业务响应结果
 */

public class AddressResponse extends BaseData
{
    /**
     *通讯录详情信息
     */
    AddressInfo addressBook;

    /**
     *通讯录列表信息
     */
    List<AddressInfo> list;

    /**
     * 私有标注
     */
    List<MarkInfo> privateList;

    /**
     * 公有标注
     */
    List<MarkInfo> publicList;

    public List<AddressInfo> getList()
    {
        return list;
    }

    public void setList(List<AddressInfo> list)
    {
        this.list = list;
    }

    public AddressInfo getAddressBook()
    {
        return addressBook;
    }

    public void setAddressBook(AddressInfo addressBook)
    {
        this.addressBook = addressBook;
    }

    public List<MarkInfo> getPrivateList()
    {
        return privateList;
    }

    public void setPrivateList(List<MarkInfo> privateList)
    {
        this.privateList = privateList;
    }

    public List<MarkInfo> getPublicList()
    {
        return publicList;
    }

    public void setPublicList(List<MarkInfo> publicList)
    {
        this.publicList = publicList;
    }

    /**
     * MarkInfo is a non-static inner class, so creating one in code needs an enclosing
     * AddressResponse instance.
     */
    public class MarkInfo{

        // 标注信息id
        private int id;

        // 标注内容
        private String content;

        // 通讯录id
        private int addressBookId;

        // 是否开放查看 0 私有 1 公有
        private String isOpen;

        private int opUser;

        public int getOpUser()
        {
            return opUser;
        }

        public void setOpUser(int opUser)
        {
            this.opUser = opUser;
        }

        public int getId()
        {
            return id;
        }

        public void setId(int id)
        {
            this.id = id;
        }

        public String getContent()
        {
            return content;
        }

        public void setContent(String content)
        {
            this.content = content;
        }

        public int getAddressBookId()
        {
            return addressBookId;
        }

        public void setAddressBookId(int addressBookId)
        {
            this.addressBookId = addressBookId;
        }

        /**
         * isOpen is kept as a String, so the 0/1 values noted on the field arrive as text, e.g.
         * "1", and must be compared as strings.
         */
        public String getIsOpen()
        {
            return isOpen;
        }

        public void setIsOpen(String isOpen)
        {
            this.isOpen = isOpen;
        }
    }
}
