// Part of the stand-in for the app's backend: job postings and their option lists.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HrApi extends Api
{
    static final String[] LISTS = {"gw", "zy", "gzjy", "zc", "zcqk", "zjz", "xl"};

    static void register(Map<String, Handler> m)
    {
        m.put("getHrInfoListPage", HrApi::list);
        m.put("getHrInfoById", r -> ok("获取成功", "jobInfo", jobJson(r.st, job(r))));
        m.put("addHrInfo", r -> save(r, false));
        m.put("modifyHrInfo", r -> save(r, true));
        m.put("deleteHrInfo", HrApi::delete);
        m.put("getGwList", r -> ok("获取成功", "gwList", r.st.options.get("gw")));
        m.put("getZyList", HrApi::professions);
        m.put("getGzjyList", r -> ok("获取成功", "gzjyList", r.st.options.get("gzjy")));
        m.put("getZcList", r -> ok("获取成功", "zcList", r.st.options.get("zc")));
        m.put("getZjzList", r -> ok("获取成功", "zjzList", r.st.options.get("zjz")));
        // the client's list reply has no zcqkList or xlList: the options go under gzjyList too
        m.put("getZcqkList", r -> ok("获取成功", "zcqkList", r.st.options.get("zcqk"), "gzjyList", r.st.options.get("zcqk")));
        m.put("getXlList", r -> ok("获取成功", "xlList", r.st.options.get("xl"), "gzjyList", r.st.options.get("xl")));
    }

    /** A posting with the name of each chosen option beside its id. */
    static JsonObject jobJson(State st, State.Job j)
    {
        JsonObject o = obj(j);
        for (String list : LISTS)
        {
            o.addProperty(list + "Name", st.optionName(list, o.get(list).getAsInt()));
        }
        return o;
    }

    static State.Job job(Req r)
    {
        State.Job j = State.byId(r.st.jobs, r.i("id", 0));
        check(j != null, 1007, "招聘信息不存在");
        return j;
    }

    static JsonObject list(Req r)
    {
        List<State.Job> all = newestFirst(r.st.jobs, j -> true);
        JsonArray a = new JsonArray();
        for (State.Job j : page(r, all))
        {
            a.add(jobJson(r.st, j));
        }
        return ok("获取成功", "jobInfoList", a);
    }

    static JsonObject save(Req r, boolean modify)
    {
        State.User u = r.login();
        State.Job j = modify ? job(r) : new State.Job();
        check(!modify || j.userId == u.id || u.isAdmin, 1006, "只能修改自己发布的招聘");
        j.gw = r.i("gw", 0);
        j.zy = r.i("zy", 0);
        j.gzjy = r.i("gzjy", 0);
        j.zc = r.i("zc", 0);
        j.zcqk = r.i("zcqk", 0);
        j.zjz = r.i("zjz", 0);
        j.xl = r.i("xl", 0);
        j.age = r.s("age");
        j.xz = r.s("xz");
        j.rs = r.s("rs");
        j.gzdd = r.s("gzdd");
        j.endTime = r.s("endTime");
        if (!modify)
        {
            j.id = r.st.newId();
            j.userId = u.id;
            r.st.jobs.add(j);
        }
        return ok(modify ? "修改成功" : "发布成功");
    }

    static JsonObject delete(Req r)
    {
        State.User u = r.login();
        State.Job j = job(r);
        check(j.userId == u.id || u.isAdmin, 1006, "只能删除自己发布的招聘");
        r.st.jobs.remove(j);
        return ok("删除成功");
    }

    /** The professions of the chosen post. */
    static JsonObject professions(Req r)
    {
        List<State.Option> list = new ArrayList<State.Option>();
        for (State.Option o : r.st.options.get("zy"))
        {
            if (o.pid == r.i("pid", 0))
            {
                list.add(o);
            }
        }
        return ok("获取成功", "zyList", list);
    }
}
