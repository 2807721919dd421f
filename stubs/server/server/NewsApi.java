// Part of the stand-in for the app's backend: splash ads, channels and menus, news lists, carousels, galleries and article pages.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewsApi extends Api
{
    static void register(Map<String, Handler> m)
    {
        m.put("getStartAdPictureList", r -> ok("获取成功", "pictureList", pictures(r.st.splashAds, -1)));
        m.put("getChannelList", r -> ok("获取成功", "channelList", menus(r, "")));
        m.put("searchChannelList", r -> ok("获取成功", "channelList", menus(r, r.s("keyWord").trim().toLowerCase())));
        m.put("getInfoList", r -> ok("获取成功", "pageInfoList", newsJson(r.st, page(r, sorted(r.st, r.i("channel", 0))))));
        m.put("getFristPageInfoList", NewsApi::firstPage);
        m.put("getRollingPictureList", r -> ok("获取成功", "pictureList", pictures(r.st.carousel, r.i("channel", 0))));
        m.put("getInfoDetail", NewsApi::detail);
    }

    static String pageOf(int newsId)
    {
        return "news/" + newsId + ".html";
    }

    /** clickUrl, nightUrl and shareUrl of a page, relative to the client's web base. */
    static void urls(JsonObject o, String page)
    {
        o.addProperty("clickUrl", page);
        o.addProperty("nightUrl", page + "?night=1");
        o.addProperty("shareUrl", "share/" + page);
    }

    /** Pictures with their captions, under both keys the client reads. */
    static JsonArray pics(List<State.Pic> list)
    {
        JsonArray a = new JsonArray();
        for (State.Pic p : list)
        {
            JsonObject o = obj(p);
            if (p.id == 0)
            {
                o.remove("id");
            }
            o.addProperty("remark", p.text);
            a.add(o);
        }
        return a;
    }

    /** The children of pid (or those whose name holds the key word), in seed order. */
    static List<State.Menu> menus(Req r, String keyWord)
    {
        List<State.Menu> list = new ArrayList<State.Menu>();
        for (State.Menu m : r.st.menus)
        {
            if (m.pid == r.i("pid", 0) && m.name.toLowerCase().contains(keyWord))
            {
                list.add(m);
            }
        }
        return list;
    }

    /** The news of a channel (0 = all), top items first, then newest first. */
    static List<State.News> sorted(State st, int channel)
    {
        List<State.News> list = new ArrayList<State.News>();
        for (State.News n : st.news)
        {
            if (channel == 0 || n.channel == channel)
            {
                list.add(n);
            }
        }
        list.sort((a, b) -> a.isTop != b.isTop ? (a.isTop ? -1 : 1) : b.id - a.id);
        return list;
    }

    static JsonArray newsJson(State st, List<State.News> list)
    {
        JsonArray a = new JsonArray();
        for (State.News n : list)
        {
            JsonObject o = obj(n);
            o.remove("content");
            o.add("pictureList", pics(n.pictureList));
            o.addProperty("AD", n.isAD);
            o.addProperty("top", n.isTop);
            o.addProperty("commentCount", st.commentCount(n.id));
            o.addProperty("pictureTotalSize", n.pictureList.size());
            urls(o, pageOf(n.id));
            a.add(o);
        }
        return a;
    }

    static JsonObject firstPage(Req r)
    {
        List<State.News> list = new ArrayList<State.News>();
        for (State.News n : sorted(r.st, 0))
        {
            if (n.isTop)
            {
                list.add(n);
            }
        }
        return ok("获取成功", "firstPageInfoList", newsJson(r.st, list.subList(0, Math.min(list.size(), r.i("size", 15)))));
    }

    /** Rolling pictures of a channel, or all of the list for channel -1 (splash ads). */
    static JsonArray pictures(List<State.Picture> list, int channel)
    {
        JsonArray a = new JsonArray();
        for (State.Picture p : list)
        {
            if (channel == -1 || p.channel == channel)
            {
                JsonObject o = obj(p);
                o.addProperty("text", p.remark);
                urls(o, pageOf(p.infoId));
                a.add(o);
            }
        }
        return a;
    }

    static JsonObject detail(Req r)
    {
        State.News n = State.byId(r.st.news, r.i("id", 0));
        check(n != null, 1007, "新闻不存在");
        JsonObject d = new JsonObject();
        d.addProperty("id", n.id);
        d.addProperty("title", n.title);
        urls(d, pageOf(n.id));
        d.add("pictureList", pics(n.pictureList));
        return ok("获取成功", "infoDetail", d);
    }

    /** The article page of a news item (news/ID.html or share/news/ID.html), or null. */
    static String page(State st, String rel, boolean night)
    {
        if (rel.startsWith("share/"))
        {
            rel = rel.substring(6);
        }
        State.News n;
        try
        {
            n = rel.matches("news/\\d+\\.html") ? State.byId(st.news, Integer.parseInt(rel.replaceAll("\\D", ""))) : null;
        }
        catch (NumberFormatException e)
        {
            n = null;
        }
        if (n == null)
        {
            return null;
        }
        StringBuilder body = new StringBuilder();
        body.append("<p class=\"src\">").append(esc(n.source)).append(" ").append(esc(n.time)).append("</p>");
        List<State.Pic> pics = n.pictureList;
        for (int i = 0; i < pics.size(); i++)
        {
            body.append("<img src=\"").append(ReplacementServer.PIC_URL).append(esc(pics.get(i).picUrl)).append("\">");
            body.append("<p class=\"cap\">").append(esc(pics.get(i).text)).append("</p>");
        }
        for (String para : n.content.split("\n"))
        {
            body.append("<p>").append(esc(para)).append("</p>");
        }
        body.append("<p class=\"src\">赞 ").append(st.likeCount(n.id)).append(" · 评论 ").append(st.commentCount(n.id)).append("</p>");
        return html(n.title, body.toString(), night);
    }

    static String html(String title, String body, boolean night)
    {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:12px;"
                + (night ? "background:#222;color:#ccc" : "background:#fff;color:#222")
                + "}img{width:100%}.src,.cap{color:#888;font-size:small}</style></head><body><h2>" + esc(title)
                + "</h2>" + body + "</body></html>";
    }

    static String esc(String s)
    {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
