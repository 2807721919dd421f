// Part of the stand-in for the app's backend: editors' picture manuscripts (multipart, captions joined by "cong!@#hui"), drafts or published.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class ManuscriptApi extends Api
{
    static final String SEPARATOR = "cong!@#hui";

    static void register(Map<String, Handler> m)
    {
        m.put("addPictureNews", r -> save(r, false, false));
        m.put("modifyPictureNews", r -> save(r, true, false));
        m.put("addPictureNewsToDrafts", r -> save(r, false, true));
        m.put("modifyPictureNewsToDrafts", r -> save(r, true, true));
        m.put("getMyPictureNews", ManuscriptApi::mine);
    }

    /** A new manuscript, or a new version of one of the user's drafts; the files replace its pictures. */
    static JsonObject save(Req r, boolean modify, boolean draft)
    {
        State.User u = r.staff();
        State.Manuscript m = modify ? State.byId(r.st.manuscripts, r.i("id", 0)) : new State.Manuscript();
        if (modify)
        {
            check(m != null, 1007, "文稿不存在");
            if (m.userId != u.id || !m.isDrafts)
            {
                throw new ApiError(1008, "只能修改自己的草稿", 409);
            }
        }
        check(!r.files.isEmpty(), 1, "请添加图片");
        String[] remarks = r.s("remark").split(Pattern.quote(SEPARATOR), -1);
        List<State.FileRec> stored = new ArrayList<State.FileRec>();
        m.pictureList = new ArrayList<State.Pic>();
        for (int i = 0; i < r.files.size(); i++)
        {
            State.FileRec f = storeFile(r, r.files.get(i), u);
            stored.add(f);
            State.Pic p = new State.Pic();
            p.id = f.id;
            p.picUrl = f.url;
            p.text = i < remarks.length ? remarks[i] : "";
            m.pictureList.add(p);
        }
        m.userId = u.id;
        m.title = r.s("title");
        m.channelId = r.i("channel", 0);
        m.isHot = "true".equals(r.s("isHot"));
        m.isDrafts = draft;
        m.isChecked = "N";
        m.time = now();
        if (!modify)
        {
            m.id = r.st.newId();
            r.st.manuscripts.add(m);
        }
        return ok(draft ? "已存入草稿" : "提交成功", "id", m.id, "fileList", fileInfos(stored));
    }

    static JsonObject mine(Req r)
    {
        State.User u = r.staff();
        List<State.Manuscript> list = newestFirst(r.st.manuscripts, m -> m.userId == u.id);
        JsonArray a = new JsonArray();
        for (State.Manuscript m : page(r, list))
        {
            State.Menu channel = State.byId(r.st.menus, m.channelId);
            JsonObject o = obj(m);
            o.addProperty("channel", channel == null ? "" : channel.name);
            o.addProperty("hot", m.isHot);
            o.add("pictureList", NewsApi.pics(m.pictureList));
            a.add(o);
        }
        return ok("获取成功", "pageInfoList", a);
    }
}
