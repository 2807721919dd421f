// Part of the stand-in for the app's backend: accounts, tokens and the SMS codes (printed, as no SMS is sent).
package server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;

public class AccountApi extends Api
{
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Map<String, Handler> m)
    {
        m.put("login", AccountApi::login);
        m.put("logout", AccountApi::logout);
        m.put("sendValidForReg", r -> sendCode(r, true));
        m.put("sendValidForFind", r -> sendCode(r, false));
        m.put("sendValidForModify", r -> sendCode(r, false));
        m.put("verifyValid", AccountApi::verify);
        m.put("regist", AccountApi::regist);
        m.put("forget", AccountApi::forget);
        m.put("modify", AccountApi::modify);
    }

    /** The user as the client reads it: no password, avatar as an absolute URL. */
    static JsonObject userJson(State.User u)
    {
        JsonObject o = obj(u);
        o.remove("password");
        o.addProperty("userId", u.id);
        o.addProperty("headIcon", absolute(u.headIcon));
        return o;
    }

    static JsonObject login(Req r)
    {
        String name = r.s("username");
        State.User user = null;
        for (State.User u : r.st.users)
        {
            if (!name.isEmpty() && (name.equals(u.phone) || name.equals(u.name)))
            {
                user = u;
            }
        }
        check(user != null && user.password.equals(r.s("password")), 1001, "用户名或密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        r.st.tokens.put(token, user.id);
        return ok("登录成功", "token", token, "isAdmin", user.isAdmin, "user", userJson(user));
    }

    static JsonObject logout(Req r)
    {
        if (r.token != null)
        {
            r.st.tokens.remove(r.token);
        }
        return ok("已退出登录");
    }

    static JsonObject sendCode(Req r, boolean register)
    {
        String mobile = r.s("mobile").trim();
        check(!mobile.isEmpty(), 1, "请输入手机号");
        boolean known = r.st.userByPhone(mobile) != null;
        check(!register || !known, 1002, "该手机号已注册");
        check(register || known, 1003, "该手机号未注册");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        r.st.smsCodes.put(mobile, code);
        r.st.verifiedMobiles.remove(mobile);
        System.out.println("SMS code for " + mobile + ": " + code);
        return ok("验证码已发送");
    }

    static JsonObject verify(Req r)
    {
        String mobile = r.s("mobile").trim();
        String code = r.st.smsCodes.get(mobile);
        check(code != null && code.equals(r.s("code").trim()), 1004, "验证码错误");
        r.st.verifiedMobiles.add(mobile);
        return ok("验证成功");
    }

    static JsonObject regist(Req r)
    {
        String mobile = r.s("mobile").trim();
        check(r.st.userByPhone(mobile) == null, 1002, "该手机号已注册");
        check(r.st.verifiedMobiles.contains(mobile), 1005, "请先验证手机号");
        check(!r.s("passWord").isEmpty() && !r.s("name").trim().isEmpty(), 1, "请填写姓名和密码");
        State.User u = new State.User();
        u.id = r.st.newId();
        u.phone = mobile;
        u.password = r.s("passWord");
        u.name = r.s("name").trim();
        u.companyName = r.s("companyName");
        u.companyCode = r.s("companyCode");
        r.st.users.add(u);
        r.st.verifiedMobiles.remove(mobile);
        return ok("注册成功");
    }

    /** Sets a new password, for a mobile whose code was verified (forgotten or changed password). */
    static JsonObject forget(Req r)
    {
        String mobile = r.s("phone").trim();
        State.User u = r.st.userByPhone(mobile);
        check(u != null, 1003, "该手机号未注册");
        check(r.st.verifiedMobiles.contains(mobile), 1005, "请先验证手机号");
        check(!r.s("passWord").isEmpty(), 1, "请输入新密码");
        u.password = r.s("passWord");
        r.st.verifiedMobiles.remove(mobile);
        return ok("密码修改成功");
    }

    /** Updates the profile; an empty value leaves the field as it is. */
    static JsonObject modify(Req r)
    {
        State.User u = r.login();
        String mobile = r.s("mobile").trim();
        State.User other = mobile.isEmpty() ? null : r.st.userByPhone(mobile);
        check(other == null || other == u, 1002, "该手机号已被使用");
        if (!mobile.isEmpty())
        {
            u.phone = mobile;
        }
        if (!r.s("name").trim().isEmpty())
        {
            u.name = r.s("name").trim();
        }
        if (!r.s("companyName").isEmpty())
        {
            u.companyName = r.s("companyName");
        }
        if (!r.s("companyCode").isEmpty())
        {
            u.companyCode = r.s("companyCode");
        }
        return ok("修改成功");
    }
}
