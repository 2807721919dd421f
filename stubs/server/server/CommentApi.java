// Part of the stand-in for the app's backend: comments on news items (with a picture), moderation and likes.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommentApi extends Api
{
    static void register(Map<String, Handler> m)
    {
        m.put("getCommentList", CommentApi::list);
        m.put("addComment", CommentApi::add);
        m.put("deleteComment", CommentApi::delete);
        m.put("checkComment", CommentApi::checkComment);
        m.put("myGetCommentList", CommentApi::mine);
        m.put("addLike", CommentApi::like);
    }

    static JsonObject commentJson(State st, State.Comment c)
    {
        State.User u = State.byId(st.users, c.userId);
        JsonObject o = obj(c);
        o.remove("fileIds");
        o.addProperty("userName", u == null ? "网友" : u.name);
        o.addProperty("userHeadPic", u == null ? "" : absolute(u.headIcon));
        JsonArray att = new JsonArray();
        for (int id : c.fileIds)
        {
            State.FileRec f = State.byId(st.files, id);
            if (f != null)
            {
                JsonObject a = new JsonObject();
                a.addProperty("attUrl", f.url);
                att.add(a);
            }
        }
        o.add("attList", att);
        return o;
    }

    /** Comments of a news item, newest first: the approved ones, the viewer's own, all for an admin. */
    static JsonObject list(Req r)
    {
        int contentId = r.i("contentId", 0);
        List<State.Comment> list = newestFirst(r.st.comments, c -> c.contentId == contentId
                && (c.checked == 1 || (r.user != null && (r.user.isAdmin || r.user.id == c.userId))));
        JsonArray a = new JsonArray();
        for (State.Comment c : page(r, list))
        {
            a.add(commentJson(r.st, c));
        }
        return ok("获取成功", "commentList", a);
    }

    static JsonObject add(Req r)
    {
        State.User u = r.login();
        check(State.byId(r.st.news, r.i("contentId", 0)) != null, 1007, "评论的新闻不存在");
        State.Comment c = new State.Comment();
        for (int id : new HashSet<Integer>(r.ints("fileList")))
        {
            if (State.byId(r.st.files, id) != null)
            {
                c.fileIds.add(id);
            }
        }
        check(!r.s("content").trim().isEmpty() || !c.fileIds.isEmpty(), 1, "请输入评论内容");
        c.id = r.st.newId();
        c.contentId = r.i("contentId", 0);
        c.userId = u.id;
        c.content = r.s("content");
        c.time = now();
        r.st.comments.add(c);
        return ok("评论成功，等待审核");
    }

    static JsonObject delete(Req r)
    {
        State.User u = r.login();
        State.Comment c = State.byId(r.st.comments, r.i("commentId", 0));
        check(c != null, 1007, "评论不存在");
        check(c.userId == u.id || u.isAdmin, 1006, "只能删除自己的评论");
        r.st.comments.remove(c);
        return ok("删除成功");
    }

    static JsonObject checkComment(Req r)
    {
        State.User u = r.login();
        check(u.isAdmin, 1006, "没有权限");
        State.Comment c = State.byId(r.st.comments, r.i("commentId", 0));
        check(c != null, 1007, "评论不存在");
        c.checked = r.i("checked", 1);
        return ok("审核完成");
    }

    /** The user's comments, newest first, each with the news item it is on. */
    static JsonObject mine(Req r)
    {
        State.User u = r.login();
        List<State.Comment> list = newestFirst(r.st.comments, c -> c.userId == u.id);
        JsonArray a = new JsonArray();
        for (State.Comment c : page(r, list))
        {
            State.News n = State.byId(r.st.news, c.contentId);
            JsonObject info = new JsonObject();
            info.addProperty("id", c.contentId);
            info.addProperty("title", n == null ? "" : n.title);
            info.addProperty("remark", n == null ? "" : n.remark);
            info.addProperty("picUrl", n == null ? "" : n.pictureList.isEmpty() ? n.picUrl : n.pictureList.get(0).picUrl);
            info.addProperty("clickUrl", n == null ? "" : NewsApi.pageOf(n.id));
            JsonObject o = commentJson(r.st, c);
            o.add("infoList", info);
            a.add(o);
        }
        return ok("获取成功", "commentList", a);
    }

    /** One like per user and item; a repeated like is still a success. */
    static JsonObject like(Req r)
    {
        State.User u = r.login();
        int id = r.i("contentId", 0);
        check(State.byId(r.st.news, id) != null, 1007, "新闻不存在");
        Set<Integer> users = r.st.likes.get(id);
        if (users == null)
        {
            users = new HashSet<Integer>();
            r.st.likes.put(id, users);
        }
        return ok(users.add(u.id) ? "点赞成功" : "您已经赞过了");
    }
}
