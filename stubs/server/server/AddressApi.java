// Part of the stand-in for the app's backend: the editors' shared address book, with private and public notes and the interview flag.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AddressApi extends Api
{
    static void register(Map<String, Handler> m)
    {
        m.put("getAddressBookList", r -> {
            r.staff();
            return ok("获取成功", "list", r.st.contacts);
        });
        m.put("getAddressBookDetailById", AddressApi::detail);
        m.put("addAddressBook", r -> save(r, false));
        m.put("modifyAddressBook", r -> save(r, true));
        m.put("appendAddressBook", AddressApi::append);
        m.put("deleteAddressBook", AddressApi::delete);
        m.put("flagAddressBook", AddressApi::flag);
    }

    static State.Contact contact(Req r)
    {
        State.Contact c = State.byId(r.st.contacts, r.i("id", 0));
        check(c != null, 1007, "联系人不存在");
        return c;
    }

    /** The contact, the user's own private notes and everyone's public notes. */
    static JsonObject detail(Req r)
    {
        State.User u = r.staff();
        State.Contact c = contact(r);
        List<State.Note> own = new ArrayList<State.Note>();
        List<State.Note> open = new ArrayList<State.Note>();
        for (State.Note n : r.st.notes)
        {
            if (n.addressBookId == c.id && "1".equals(n.isOpen))
            {
                open.add(n);
            }
            else if (n.addressBookId == c.id && n.opUser == u.id)
            {
                own.add(n);
            }
        }
        return ok("获取成功", "addressBook", c, "privateList", own, "publicList", open);
    }

    /** Adds a contact, or lets its creator change it; the notes sent replace the user's private and the public ones. */
    static JsonObject save(Req r, boolean modify)
    {
        State.User u = r.staff();
        State.Contact c = modify ? contact(r) : new State.Contact();
        check(!modify || c.opUser == u.id, 1006, "只能修改自己创建的联系人");
        check(!r.s("name").trim().isEmpty(), 1, "姓名不能为空");
        c.name = r.s("name").trim();
        c.departmentName = r.s("departmentName");
        c.job = r.s("job");
        c.sex = "2".equals(r.s("sex")) ? "2" : "1";
        c.phone = r.s("phone");
        c.tel = r.s("tel");
        c.wechat = r.s("wechat");
        c.qq = r.s("qq");
        c.email = r.s("email");
        c.address = r.s("address");
        c.cityId = r.i("cityId", 3);
        if (!modify)
        {
            c.id = r.st.newId();
            c.opUser = u.id;
            r.st.contacts.add(c);
        }
        for (Iterator<State.Note> it = r.st.notes.iterator(); it.hasNext(); )
        {
            State.Note n = it.next();
            if (n.addressBookId == c.id && ("1".equals(n.isOpen) || n.opUser == u.id))
            {
                it.remove();
            }
        }
        addNote(r, c.id, u.id, r.s("privateNotes"), "0");
        addNote(r, c.id, u.id, r.s("publicNotes"), "1");
        return ok(modify ? "修改成功" : "添加成功");
    }

    /** The client shows notes joined by "、" and sends that text back whole: each part is a note. */
    static void addNote(Req r, int contactId, int userId, String text, String isOpen)
    {
        for (String part : text.split("、"))
        {
            if (!part.trim().isEmpty())
            {
                State.Note n = new State.Note();
                n.id = r.st.newId();
                n.addressBookId = contactId;
                n.opUser = userId;
                n.content = part.trim();
                n.isOpen = isOpen;
                r.st.notes.add(n);
            }
        }
    }

    static JsonObject append(Req r)
    {
        State.User u = r.staff();
        State.Contact c = contact(r);
        check(!r.s("publicNotes").trim().isEmpty(), 1, "请输入备注");
        addNote(r, c.id, u.id, r.s("publicNotes"), "1");
        return ok("添加成功");
    }

    static JsonObject delete(Req r)
    {
        State.User u = r.staff();
        State.Contact c = contact(r);
        check(c.opUser == u.id || u.isAdmin, 1006, "只能删除自己创建的联系人");
        r.st.contacts.remove(c);
        for (Iterator<State.Note> it = r.st.notes.iterator(); it.hasNext(); )
        {
            if (it.next().addressBookId == c.id)
            {
                it.remove();
            }
        }
        return ok("删除成功");
    }

    static JsonObject flag(Req r)
    {
        r.staff();
        State.Contact c = contact(r);
        String flag = r.s("flag");
        check("Y".equals(flag) || "N".equals(flag), 1, "参数错误");
        c.flag = flag;
        return ok("Y".equals(flag) ? "已预约采访" : "已取消采访");
    }
}
