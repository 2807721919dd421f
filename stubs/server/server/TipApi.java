// Part of the stand-in for the app's backend: picture uploads and readers' tips (unclaimed, claimed by an editor, finished).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class TipApi extends Api
{
    static void register(Map<String, Handler> m)
    {
        m.put("uploadList", TipApi::upload);
        m.put("addReport", TipApi::add);
        m.put("myReportList", TipApi::mine);
        m.put("getUnusedReportList", r -> list(r, tips(r, "unused", 0)));
        m.put("getMyUsedReportList", r -> list(r, tips(r, null, r.staff().id)));
        m.put("useReport", TipApi::use);
        m.put("cancelUseReport", TipApi::cancel);
        m.put("finishReport", TipApi::finish);
    }

    /** Multipart: keeps every file part, in order; errors are HTTP statuses. */
    static JsonObject upload(Req r)
    {
        State.User u = r.login();
        check(!r.files.isEmpty(), 1, "没有上传文件");
        List<State.FileRec> stored = new ArrayList<State.FileRec>();
        for (Part p : r.files)
        {
            stored.add(storeFile(r, p, u));
        }
        return ok("上传成功", "fileList", fileInfos(stored));
    }

    static JsonObject tipJson(State st, State.Tip t)
    {
        State.User u = State.byId(st.users, t.userId);
        JsonObject o = obj(t);
        o.remove("fileIds");
        JsonArray att = new JsonArray();
        for (int id : t.fileIds)
        {
            State.FileRec f = State.byId(st.files, id);
            if (f != null)
            {
                att.add(f.url);
            }
        }
        o.add("attList", att);
        o.addProperty("isFinished", "finished".equals(t.status));
        o.addProperty("finished", "finished".equals(t.status));
        o.addProperty("userHeadPic", u == null ? "" : absolute(u.headIcon));
        return o;
    }

    static JsonObject list(Req r, List<State.Tip> tips)
    {
        JsonArray a = new JsonArray();
        for (State.Tip t : tips)
        {
            a.add(tipJson(r.st, t));
        }
        return ok("获取成功", "reportList", a);
    }

    /** Newest first: tips in a status (null = claimed or finished) claimed by a user (0 = anyone). */
    static List<State.Tip> tips(Req r, String status, int useUserId)
    {
        r.staff();
        List<State.Tip> list = newestFirst(r.st.tips, t -> (status == null ? !"unused".equals(t.status)
                : status.equals(t.status)) && (useUserId == 0 || t.useUserId == useUserId));
        return page(r, list);
    }

    static JsonObject add(Req r)
    {
        State.User u = r.login();
        check(!r.s("title").trim().isEmpty() && !r.s("content").trim().isEmpty(), 1, "请填写标题和内容");
        State.Tip t = new State.Tip();
        t.id = r.st.newId();
        t.userId = u.id;
        t.userName = r.s("userName").trim().isEmpty() ? u.name : r.s("userName").trim();
        t.phone = u.phone;
        t.title = r.s("title");
        t.content = r.s("content");
        t.adress = r.s("adress");
        t.cityId = r.i("cityId", 3);
        t.time = now();
        // the client may send the ids of earlier tips' pictures again: only this user's files, once each
        for (int id : new LinkedHashSet<Integer>(r.ints("fileList")))
        {
            State.FileRec f = State.byId(r.st.files, id);
            if (f != null && f.userId == u.id)
            {
                t.fileIds.add(id);
            }
        }
        r.st.tips.add(t);
        return ok("爆料提交成功");
    }

    /** The user's tips, newest first, a page at a time. */
    static JsonObject mine(Req r)
    {
        State.User u = r.login();
        List<State.Tip> list = newestFirst(r.st.tips, t -> t.userId == u.id);
        return list(r, page(r, list));
    }

    static State.Tip tip(Req r)
    {
        State.Tip t = State.byId(r.st.tips, r.i("id", 0));
        check(t != null, 1007, "爆料不存在");
        return t;
    }

    static JsonObject use(Req r)
    {
        State.User u = r.staff();
        State.Tip t = tip(r);
        check(!"finished".equals(t.status), 1008, "该爆料已完成");
        check("unused".equals(t.status), 1008, "该爆料已被领取");
        t.status = "used";
        t.useUserId = u.id;
        return ok("领取成功");
    }

    static JsonObject cancel(Req r)
    {
        State.User u = r.staff();
        State.Tip t = tip(r);
        check(!"finished".equals(t.status), 1008, "已完成的爆料不能取消");
        check("used".equals(t.status) && t.useUserId == u.id, 1008, "该爆料不是您领取的");
        t.status = "unused";
        t.useUserId = 0;
        return ok("已取消领取");
    }

    static JsonObject finish(Req r)
    {
        State.User u = r.staff();
        State.Tip t = tip(r);
        check(!"finished".equals(t.status), 1008, "该爆料已完成");
        check("used".equals(t.status) && t.useUserId == u.id, 1008, "该爆料不是您领取的");
        t.status = "finished";
        return ok("采访已完成");
    }
}
