// Part of the stand-in for the app's backend: readers' opinions and error reports, kept per user.
package server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

public class FeedbackApi extends Api
{
    static void register(Map<String, Handler> m)
    {
        m.put("addOpinion", r -> store(r, r.st.opinions, r.s("opinion"), 0, "感谢您的反馈"));
        m.put("addErrorCorrection", r -> store(r, r.st.corrections, r.s("content"), r.i("contentId", 0), "感谢您的纠错"));
    }

    static JsonObject store(Req r, List<State.Feedback> list, String text, int contentId, String thanks)
    {
        State.User u = r.login();
        check(!text.trim().isEmpty(), 1, "请输入内容");
        State.Feedback f = new State.Feedback();
        f.id = r.st.newId();
        f.userId = u.id;
        f.contentId = contentId;
        f.text = text;
        f.time = now();
        list.add(f);
        return ok(thanks);
    }
}
