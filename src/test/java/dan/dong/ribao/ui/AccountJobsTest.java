package dan.dong.ribao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import dan.dong.ribao.R;
import dan.dong.ribao.ServerTest;
import dan.dong.ribao.model.entity.CodeValue;
import dan.dong.ribao.model.entity.UserInfo;
import dan.dong.ribao.ui.activitys.CheckCodeActivity;
import dan.dong.ribao.ui.activitys.ClipPictureActivity;
import dan.dong.ribao.ui.activitys.EditTextActivity;
import dan.dong.ribao.ui.activitys.HomeActivity;
import dan.dong.ribao.ui.activitys.InputTelAtivity;
import dan.dong.ribao.ui.activitys.LoginActivity;
import dan.dong.ribao.ui.activitys.LoginActivitymini;
import dan.dong.ribao.ui.activitys.RegistSettingActivity;
import dan.dong.ribao.ui.activitys.ResetPassWordActivity;
import dan.dong.ribao.ui.activitys.SplashActivity;
import dan.dong.ribao.ui.selectimage.MultiImageSelectorActivity;
import dan.dong.ribao.utils.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.kymjs.kjframe.KJDB;
import org.kymjs.kjframe.utils.PreferenceHelper;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import server.State;

public class AccountJobsTest extends ServerTest
{
    /**
     * A mobile that is not in the seed, so that it can be registered.
     */
    private static final String NEW_MOBILE = "13600000009";

    @Test
    public void autoLoginGoesToLoginWithAWrongSavedPasswordAndHomeWithTheRightOne()
    {
        // Splash logs in on its own with the saved name and password. A wrong one leads to Login
        // with from=1 and no stored user.
        savePrefs(READER, "wrong");
        final SplashActivity wrong = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(wrong).peekNextStartedActivity() != null);
        Intent login = next(wrong);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("from", 0));
        assertEquals(null, user());

        savePrefs(READER, READER_PASSWORD);
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With the right password, the login button appears once the reader (user 1) is stored.
        waitFor(() -> splash.findViewById(R.id.loginbtn).getVisibility() == View.VISIBLE && user() != null);
        assertEquals(1, user().getUserId());
        splash.findViewById(R.id.loginbtn).performClick();
        assertEquals(HomeActivity.class.getName(), next(splash).getComponent().getClassName());
        // After the manual click, five more seconds must not start a second screen on their own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void loginFromTheLoginScreenStoresTheUserAndOpensHome()
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("from", 1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // With empty fields the click is refused by a toast before any request.
        login.findViewById(R.id.loginbtn).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(login, R.id.inputusername, EDITOR);
        type(login, R.id.inputpass, EDITOR_PASSWORD);
        login.findViewById(R.id.loginbtn).performClick();
        waitFor(() -> user() != null);
        assertEquals(2, user().getUserId());
        assertEquals(HomeActivity.class.getName(), next(login).getComponent().getClassName());
        // A successful login finishes the screen and keeps the password in the preferences.
        assertTrue(login.isFinishing());
        assertEquals(EDITOR_PASSWORD, pref("loginpass"));
    }

    @Test
    public void tipsTabOpensTheMiniLoginWhichLogsIn()
    {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Without a login, the tips tab opens the mini login instead of its page.
        home.findViewById(R.id.tab_baoliao).performClick();
        Intent intent = next(home);
        assertEquals(LoginActivitymini.class.getName(), intent.getComponent().getClassName());
        LoginActivitymini mini = Robolectric.buildActivity(LoginActivitymini.class, intent).setup().get();
        type(mini, R.id.inputusername, READER);
        type(mini, R.id.inputpass, "wrong");
        mini.findViewById(R.id.loginbtn).performClick();
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(mini, R.id.inputpass, READER_PASSWORD);
        mini.findViewById(R.id.loginbtn).performClick();
        waitFor(() -> user() != null && mini.isFinishing());
        // The mini login only closes; it starts no other screen.
        assertEquals(null, shadowOf(mini).getNextStartedActivity());
    }

    @Test
    public void registerThroughCodeAndDetailsThenLoginHasTheMobile()
    {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.regist_btn).performClick();
        final CheckCodeActivity check = checkCode(next(login), NEW_MOBILE);
        TextView again = (TextView) check.findViewById(R.id.getagaincode);
        // After the first tick of the countdown the resend link reads 29 s and cannot be clicked.
        waitFor(() -> again.getText().toString().equals("29秒后重新获取"));
        assertFalse(again.isClickable());
        // Thirty seconds of looper time end the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(again.isClickable());
        assertEquals("重新获取验证码", again.getText().toString());
        // Clearing the toasts lets the wait see the new "sent" toast instead of the first one.
        ShadowToast.reset();
        again.performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isClickable());
        Intent settings = enterCode(check, NEW_MOBILE);
        assertEquals(RegistSettingActivity.class.getName(), settings.getComponent().getClassName());

        RegistSettingActivity regist = Robolectric.buildActivity(RegistSettingActivity.class, settings).setup().get();
        type(regist, R.id.surename, "新读者");
        type(regist, R.id.inputpass, "secret1");
        type(regist, R.id.confirmpass, "secret1");
        regist.findViewById(R.id.submit).performClick();
        waitFor(() -> regist.isFinishing());
        State.User u = server.state.userByPhone(NEW_MOBILE);
        assertEquals("新读者", u.name);
        // The server keeps the password exactly as typed.
        assertEquals("secret1", u.password);
        Intent back = next(regist);
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        LoginActivity relogin = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        // Registration returns to Login with the new mobile filled in and the password empty.
        assertEquals(NEW_MOBILE, text(relogin, R.id.inputusername));
        assertEquals("", text(relogin, R.id.inputpass));
    }

    @Test
    public void registrationDetailsAreCheckedInOrder()
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistSettingActivity.class);
        RegistSettingActivity noMobile = Robolectric.buildActivity(RegistSettingActivity.class,
                new Intent(intent).putExtra("mobile", "")).setup().get();
        noMobile.findViewById(R.id.submit).performClick();
        assertEquals("请正确输入手机号码", ShadowToast.getTextOfLatestToast());

        RegistSettingActivity regist = Robolectric.buildActivity(RegistSettingActivity.class,
                new Intent(intent).putExtra("mobile", NEW_MOBILE)).setup().get();
        // Each row holds the expected toast, then name, password and confirmation. Each row fixes
        // the previous error, which pins the order: name, password, confirmation, match, length.
        String[][] steps = {{"请输入您的真实姓名", "", "", ""}, {"请输入密码", "名", "", ""},
                {"请输入确认密码", "名", "abc", ""}, {"两次密码输入不一致", "名", "abc", "abd"},
                {"请输入6位以上密码", "名", "abc", "abc"}};
        for (String[] step : steps)
        {
            type(regist, R.id.surename, step[1]);
            type(regist, R.id.inputpass, step[2]);
            type(regist, R.id.confirmpass, step[3]);
            regist.findViewById(R.id.submit).performClick();
            assertEquals(step[0], ShadowToast.getTextOfLatestToast());
        }
        // No step reached the server.
        assertEquals(null, server.state.userByPhone(NEW_MOBILE));
    }

    @Test
    public void anEmptyCodeIsRefusedBeforeAnyRequest()
    {
        // The ISFORGET intent enters through InputTel, as the forgotten-password path does.
        CheckCodeActivity check = checkCode(codeIntent(CodeValue.ISFORGET), READER);
        check.findViewById(R.id.nextstep).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // An empty verifiedMobiles shows that no request was sent.
        assertTrue(server.state.verifiedMobiles.isEmpty());
    }

    @Test
    public void forgottenPasswordIsResetAndOnlyTheNewOneLogsIn()
    {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgetpass_btn).performClick();
        // Forgotten password keeps Login open underneath.
        assertFalse(login.isFinishing());
        Intent reset = enterCode(checkCode(next(login), READER), READER);
        LoginActivity after = resetPassword(reset, "newpass1");

        type(after, R.id.inputusername, READER);
        type(after, R.id.inputpass, READER_PASSWORD);
        after.findViewById(R.id.loginbtn).performClick();
        // After the reset the old password is refused.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(after, R.id.inputpass, "newpass1");
        after.findViewById(R.id.loginbtn).performClick();
        waitFor(() -> user() != null && after.isFinishing());
    }

    @Test
    public void changePasswordFromMyTabUsesTheStoredPhone()
    {
        login(READER, READER_PASSWORD);
        HomeActivity home = myTab();
        home.findViewById(R.id.updatepass_ll).performClick();
        // Started for a result. The phone is prefilled from the stored user and cannot be edited.
        IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        InputTelAtivity tel = Robolectric.buildActivity(InputTelAtivity.class, started.intent).setup().get();
        EditText phone = (EditText) tel.findViewById(R.id.inputtel_et);
        assertEquals(READER, phone.getText().toString());
        assertFalse(phone.isFocusable());
        tel.findViewById(R.id.nextstep_btn).performClick();
        Intent reset = enterCode(checkCode(next(tel), READER), READER);
        resetPassword(reset, "changed1");
        assertEquals("changed1", server.state.userByPhone(READER).password);
    }

    @Test
    public void logoutRevokesTheTokenAndForgetsTheUser()
    {
        login(READER, READER_PASSWORD);
        savePrefs(READER, READER_PASSWORD);
        String token = user().getToken();
        HomeActivity home = myTab();
        Button button = (Button) home.findViewById(R.id.loginoutbtn);
        assertEquals("退出登录", button.getText().toString());
        button.performClick();
        waitFor(() -> user() == null);
        assertFalse(server.state.tokens.containsKey(token));
        assertEquals("", pref("loginname"));
        assertEquals("", pref("loginpass"));
        assertEquals("立即登录", button.getText().toString());
    }

    @Test
    public void newDisplayNameReachesServerStoreAndHeader()
    {
        login(READER, READER_PASSWORD);
        HomeActivity home = myTab();
        TextView name = (TextView) home.findViewById(R.id.username_tv);
        name.performClick();
        IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        EditTextActivity edit = Robolectric.buildActivity(EditTextActivity.class, started.intent).setup().get();
        assertEquals(name.getText().toString(), text(edit, R.id.textcontent_et));
        type(edit, R.id.textcontent_et, "改名读者");
        edit.findViewById(R.id.submit_btn).performClick();
        // The result is handed over by hand, because separately built activities do not deliver
        // results to each other.
        shadowOf(home).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The name must change both on the server and in the local store.
        waitFor(() -> "改名读者".equals(server.state.userByPhone(READER).name) && "改名读者".equals(user().getName()));
        assertEquals("改名读者", name.getText().toString());
    }

    @Test
    public void clippedAvatarShowsInTheHeader() throws Exception
    {
        login(READER, READER_PASSWORD);
        HomeActivity home = myTab();
        home.findViewById(R.id.companyicon_iv).performClick();
        IntentForResult selector = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), selector.intent.getComponent().getClassName());
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(png))
        {
            // A 40×20 PNG stands for the picked picture.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<String>();
        picked.add(png.getAbsolutePath());
        // The picked paths go under "select_result", the extra the selector's result carries.
        shadowOf(home).receiveResult(selector.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", picked));
        IntentForResult clip = shadowOf(home).getNextStartedActivityForResult();
        ClipPictureActivity clipper = Robolectric.buildActivity(ClipPictureActivity.class, clip.intent).setup().get();
        // The confirm view is found by its label.
        click(clipper.getWindow().getDecorView(), "确定");
        assertTrue(clipper.isFinishing());
        assertTrue(new File(user().getHeadIcon()).isFile());
        // No result data is passed; the header has to reload from the stored path.
        shadowOf(home).receiveResult(clip.intent, shadowOf(clipper).getResultCode(), null);
        ImageView icon = (ImageView) home.findViewById(R.id.companyicon_iv);
        // A width of 300 shows the clipped avatar rather than the 40 px original.
        waitFor(() -> icon.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 300);
    }

    @Test
    public void feedbackIsStoredForTheUserAndEmptyTextIsRefused()
    {
        login(READER, READER_PASSWORD);
        HomeActivity home = myTab();
        home.findViewById(R.id.suggestion_ll).performClick();
        EditTextActivity edit = Robolectric.buildActivity(EditTextActivity.class, next(home)).setup().get();
        // Empty feedback is refused locally with a toast.
        edit.findViewById(R.id.submit_btn).performClick();
        assertEquals("请输入意见内容", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.suggest_et, "字太小");
        edit.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> edit.isFinishing());
        assertEquals(1, server.state.opinions.size());
        assertEquals("字太小", server.state.opinions.get(0).text);
        // The feedback is stored under user 1, the logged-in reader.
        assertEquals(1, server.state.opinions.get(0).userId);
    }

    /** Home with the My tab shown. */
    private static HomeActivity myTab()
    {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_my).performClick();
        return home;
    }

    private static Intent codeIntent(CodeValue value)
    {
        return new Intent(RuntimeEnvironment.getApplication(), InputTelAtivity.class).putExtra("codevalue", value);
    }

    /** Types the mobile on InputTel, goes on to CheckCode and waits for the code to be sent. */
    private static CheckCodeActivity checkCode(Intent inputTel, String mobile)
    {
        Intent intent = inputTel;
        // Accepts either an InputTel intent or one that goes straight to CheckCode, as from the My
        // tab.
        if (inputTel.getComponent().getClassName().equals(InputTelAtivity.class.getName()))
        {
            InputTelAtivity tel = Robolectric.buildActivity(InputTelAtivity.class, inputTel).setup().get();
            type(tel, R.id.inputtel_et, mobile);
            tel.findViewById(R.id.nextstep_btn).performClick();
            assertTrue(tel.isFinishing());
            intent = next(tel);
        }
        assertEquals(CheckCodeActivity.class.getName(), intent.getComponent().getClassName());
        CheckCodeActivity check = Robolectric.buildActivity(CheckCodeActivity.class, intent).setup().get();
        // The "sent" toast means the server now holds a code for this mobile.
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return check;
    }

    /** Types the code the server sent and returns the screen CheckCode goes on to. */
    private static Intent enterCode(CheckCodeActivity check, String mobile)
    {
        // The code is read directly from the server's state.
        type(check, R.id.inputcontant, server.state.smsCodes.get(mobile));
        check.findViewById(R.id.nextstep).performClick();
        waitFor(() -> check.isFinishing());
        return next(check);
    }

    /** Sets the new password on ResetPassWord (a mismatch first) and returns the login screen it opens. */
    private static LoginActivity resetPassword(Intent intent, String password)
    {
        assertEquals(ResetPassWordActivity.class.getName(), intent.getComponent().getClassName());
        ResetPassWordActivity reset = Robolectric.buildActivity(ResetPassWordActivity.class, intent).setup().get();
        type(reset, R.id.inputpass, password);
        // A mismatch first, to check that the screen refuses it without a request.
        type(reset, R.id.confirmpass, password + "x");
        click(reset.getWindow().getDecorView(), "提交");
        assertEquals("请输入相同密码", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.confirmpass, password);
        click(reset.getWindow().getDecorView(), "提交");
        waitFor(() -> reset.isFinishing());
        assertEquals(password, server.state.userByPhone(intent.getStringExtra("mobile")).password);
        return Robolectric.buildActivity(LoginActivity.class, next(reset)).setup().get();
    }

    private static Intent next(Activity activity)
    {
        // getNextStartedActivity consumes the intent, so a second call returns the following one
        // or null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static void type(Activity activity, int id, String text)
    {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the view showing this text. */
    private static boolean click(View view, String text)
    {
        // Depth-first search that uses the first match. A match without a click listener returns
        // false, and the search then goes on to later views.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
        {
            return view.performClick();
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                if (click(((ViewGroup) view).getChildAt(i), text))
                {
                    return true;
                }
            }
        }
        return false;
    }

    private static UserInfo user()
    {
        List<UserInfo> users = KJDB.create().findAll(UserInfo.class);
        // Only the first row is used; the tests store at most one user.
        return users.isEmpty() ? null : users.get(0);
    }

    private static void savePrefs(String name, String password)
    {
        // Splash's auto-login reads these keys under Config.USER_INFO.
        PreferenceHelper.write(RuntimeEnvironment.getApplication(), Config.USER_INFO, "loginname", name);
        PreferenceHelper.write(RuntimeEnvironment.getApplication(), Config.USER_INFO, "loginpass", password);
    }

    private static String pref(String key)
    {
        return PreferenceHelper.readString(RuntimeEnvironment.getApplication(), Config.USER_INFO, key);
    }
}
