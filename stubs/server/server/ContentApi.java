// Part of the stand-in for the app's backend: the service menus' content items, their types and each user's reached / not reached marks.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

public class ContentApi extends Api
{
    static void register(Map<String, Handler> m)
    {
        m.put("getContentList", ContentApi::list);
        m.put("getTypeList", r -> ok("获取成功", "typeList", r.st.contentTypes));
        m.put("commitResult", ContentApi::commit);
    }

    /** The items of a menu (type 0 = all types), with the user's mark (2 = not reached until set). */
    static JsonObject list(Req r)
    {
        State.User u = r.login();
        int type = r.i("type", 0);
        JsonArray a = new JsonArray();
        for (State.ContentItem c : r.st.contents)
        {
            if (c.pid == r.i("pid", 0) && (type == 0 || c.type == type))
            {
                Integer result = r.st.results.get(u.id + ":" + c.id);
                State.Option t = State.byId(r.st.contentTypes, c.type);
                JsonObject o = obj(c);
                o.addProperty("typeName", t == null ? "其他" : t.name);
                o.addProperty("result", result == null ? 2 : result);
                o.addProperty("clickUrl", "content/" + c.id + ".html");
                a.add(o);
            }
        }
        return ok("获取成功", "contentList", a);
    }

    /** clickType is the mark the item had: 1 reached turns to 2, else to 1. */
    static JsonObject commit(Req r)
    {
        State.User u = r.login();
        State.ContentItem c = State.byId(r.st.contents, r.i("contentId", 0));
        check(c != null && c.isSelect, 1007, "该条目不能标记");
        int result = 3 - r.i("clickType", 2);
        check(result == 1 || result == 2, 1, "参数错误");
        r.st.results.put(u.id + ":" + c.id, result);
        return ok(result == 1 ? "已标记为达标" : "已标记为未达标");
    }

    /** The page of a content item (content/ID.html), or null. */
    static String page(State st, String rel)
    {
        State.ContentItem c = null;
        if (rel.matches("content/\\d{1,9}\\.html"))
        {
            c = State.byId(st.contents, Integer.parseInt(rel.replaceAll("\\D", "")));
        }
        State.Option t = c == null ? null : State.byId(st.contentTypes, c.type);
        return c == null ? null : NewsApi.html(c.content, "<p>" + NewsApi.esc(t == null ? "" : t.name) + "</p>", false);
    }
}
