package dan.dong.ribao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import dan.dong.ribao.R;
import dan.dong.ribao.ServerTest;
import dan.dong.ribao.model.entity.HasReadNesInfo;
import dan.dong.ribao.ui.activitys.AboutActivity;
import dan.dong.ribao.ui.activitys.AllSetUpActivity;
import dan.dong.ribao.ui.activitys.HomeActivity;
import dan.dong.ribao.ui.activitys.ImageShowAndDesActivity;
import dan.dong.ribao.ui.activitys.SetUpActivity;
import dan.dong.ribao.ui.activitys.WebViewActivity;
import dan.dong.ribao.ui.dialogs.CommonDialog;
import dan.dong.ribao.ui.fragments.MyFragment;
import dan.dong.ribao.ui.widget.BottonLinearLayout;

import java.io.File;
import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.kymjs.kjframe.KJDB;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings, back-key exit, deep links and pushes, run against the test server.
 */
public class SettingsJobsTest extends ServerTest
{
    /**
     * Background of night mode.
     */
    private static final int NIGHT_BACKGROUND = 0xFF1E1E1E;

    /** Home's My tab. */
    private static View myTab(HomeActivity home)
    {
        ((BottonLinearLayout) home.findViewById(R.id.bottonlinearlayout)).onClickAtIndex(2);
        // Index 2 of the bottom bar is My; its fragment is tagged with its class name.
        return home.getSupportFragmentManager().findFragmentByTag(MyFragment.class.getName()).getView();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent)
    {
        // Fails if the intent targets another screen, before building it.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static int background(View view)
    {
        // The view must have a plain colour background, or the cast fails.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void nightModeSwitchesSettingsHomeAndMyTab()
    {
        ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeController.get();
        myTab(home).findViewById(R.id.shezi_ll).performClick();
        IntentForResult settingsIntent = shadowOf(home).getNextStartedActivityForResult();
        // Home is stopped while settings covers it, as on a device.
        homeController.pause().stop();
        ActivityController<AllSetUpActivity> settings =
                Robolectric.buildActivity(AllSetUpActivity.class, settingsIntent.intent).setup();
        View root = ((ViewGroup) settings.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(0xFFFFFFFF, background(root));

        settings.get().findViewById(R.id.modelchange_btn).performClick();
        // Waits until the switch shows checkbox_on; the views are looked up afresh each time.
        waitFor(() -> settings.get().findViewById(R.id.modelchange_btn) != null
                && shadowOf(((ImageView) settings.get().findViewById(R.id.modelchange_btn)).getDrawable())
                        .getCreatedFromResId() == R.drawable.checkbox_on);
        root = ((ViewGroup) settings.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(NIGHT_BACKGROUND, background(root));

        settings.pause().stop().destroy();
        // Night mode reaches Home even when settings returns CANCELED.
        shadowOf(home).receiveResult(settingsIntent.intent, Activity.RESULT_CANCELED, null);
        homeController.restart().start().resume();
        assertEquals(NIGHT_BACKGROUND, background(home.findViewById(R.id.bottonlinearlayout)));
        assertEquals(NIGHT_BACKGROUND, background(myTab(home).findViewById(R.id.main_layout)));
    }

    @Test
    public void textSizeIsSavedShownAndUsedByTheWebView()
    {
        AllSetUpActivity settings = Robolectric.buildActivity(AllSetUpActivity.class).setup().get();
        TextView label = (TextView) settings.findViewById(R.id.returnsize);
        assertEquals("标准", label.getText().toString());
        // The default size is 标准, an article zoom of 120.
        assertEquals(120, articleZoom());
        settings.findViewById(R.id.aboutapp_ll).performClick();
        SetUpActivity sizes = open(SetUpActivity.class, shadowOf(settings).getNextStartedActivity());
        sizes.findViewById(R.id.radio3).performClick();
        // Picking a size saves it and closes the screen at once.
        assertTrue(sizes.isFinishing());
        assertEquals("大号", label.getText().toString());

        // Opened again with the saved size, the screen shows it and stays open.
        settings.findViewById(R.id.aboutapp_ll).performClick();
        sizes = open(SetUpActivity.class, shadowOf(settings).getNextStartedActivity());
        // A restored choice must not count as a pick, so the screen stays open.
        assertFalse(sizes.isFinishing());
        assertTrue(((RadioButton) sizes.findViewById(R.id.radio3)).isChecked());

        assertEquals(140, articleZoom());
    }

    /** The text zoom an article opens at. */
    private static int articleZoom()
    {
        // clickurl is the only extra the zoom needs.
        Intent article = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("clickurl", "news/101.html");
        return ((WebView) Robolectric.buildActivity(WebViewActivity.class, article).setup().get()
                .findViewById(R.id.webview)).getSettings().getTextZoom();
    }

    @Test
    public void clearingTheCacheEmptiesTheCacheFolder() throws Exception
    {
        AllSetUpActivity settings = Robolectric.buildActivity(AllSetUpActivity.class).setup().get();
        File folder = new File(settings.getCacheDir(), "pictures");
        assertTrue(folder.mkdirs() && new File(folder, "a.png").createNewFile());
        settings.findViewById(R.id.clean_ll).performClick();
        waitFor(() -> "清除缓存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing removes subfolders too, leaving the cache folder empty.
        assertEquals(0, settings.getCacheDir().listFiles().length);
    }

    @Test
    public void aboutShowsTheVersionName()
    {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        myTab(home).findViewById(R.id.aboutapp_ll).performClick();
        AboutActivity about = open(AboutActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.versioncpode)).getText().toString());
    }

    @Test
    public void backTwiceWithinTwoSecondsFinishesTheApp()
    {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        // After two seconds the first press no longer counts.
        ShadowToast.reset();
        // After two seconds the first press has expired, so this press counts as a first one
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        home.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        SecurityManager none = System.getSecurityManager();
        // The third press calls System.exit(0); exit becomes an exception so the JVM keeps
        // running. Every other permission is allowed, so the old manager can be set back.
        System.setSecurityManager(new SecurityManager()
        {
            @Override
            public void checkPermission(Permission perm)
            {
            }

            @Override
            public void checkExit(int status)
            {
                throw new SecurityException("exit " + status);
            }
        });
        try
        {
            home.dispatchKeyEvent(back);
        }
        catch (SecurityException exited)
        {
            assertEquals("exit 0", exited.getMessage());
        }
        finally
        {
            System.setSecurityManager(none);
        }
        // Home is finished before exit is called.
        assertTrue(home.isFinishing());
    }

    @Test
    public void deepLinksOpenTheArticleOrThePictures()
    {
        String pictures = Uri.encode("[{\"picUrl\":\"seed/news6.png\",\"text\":\"\"}]");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ribao://news?title=" + Uri.encode("市政府")
                + "&clickUrl=news/101.html&id=101&shareUrl=share/news/101.html&remark=r&nightUrl=n"
                + "&showType=1&pictureList=" + pictures));
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(HomeActivity.class.getName(), handler.activityInfo.name);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, link).setup();
        waitFor(() -> shadowOf(controller.get()).peekNextStartedActivityForResult() != null);
        IntentForResult article = shadowOf(controller.get()).getNextStartedActivityForResult();
        // Links open their item for result with request code 10; showType 1 opens the article.
        assertEquals(10, article.requestCode);
        open(WebViewActivity.class, article.intent);
        assertEquals("news/101.html", article.intent.getStringExtra("clickurl"));
        // Opening a linked article records it as read.
        assertEquals(1, KJDB.create().findAllByWhere(HasReadNesInfo.class, "newsId=101").size());

        // The running Home gets the next link, of a picture item.
        controller.pause().stop();
        // Home is stopped first, as the system does before delivering onNewIntent.
        controller.newIntent(new Intent(link).setData(Uri.parse(link.getData().toString()
                .replace("showType=1", "showType=2").replace("id=101", "id=105"))));
        controller.restart().start().resume();
        waitFor(() -> shadowOf(controller.get()).peekNextStartedActivityForResult() != null);
        Intent pictureItem = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        open(ImageShowAndDesActivity.class, pictureItem);
        assertEquals("seed/news6.png", pictureItem.getStringArrayListExtra("urls").get(0));
        controller.pause().stop();
    }

    @Test
    public void pushNotificationAsksThenOpensTheArticle()
    {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        controller.newIntent(new Intent(home, HomeActivity.class).putExtra("title", "市政府召开常务会议")
                .putExtra("picUrl", "news/101.html").putExtra("id", 101).putExtra("iconurl", "seed/news6.png"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonDialog && dialog.isShowing());
        // 查看 opens the article as if its row had been tapped.
        button(dialog.getWindow().getDecorView(), "查看").performClick();
        Intent article = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("news/101.html", article.getStringExtra("clickurl"));
        assertEquals(101, article.getIntExtra("contentid", 0));
    }

    @Test
    public void pushWithoutAnArticleShowsNoDialog()
    {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // A push with only a title, no article id or path, opens no dialog.
        controller.newIntent(new Intent().putExtra("title", "无内容"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof CommonDialog);
    }

    private static Button button(View view, String text)
    {
        // Depth-first search for a button by text; null if none matches.
        if (view instanceof Button && text.equals(((Button) view).getText().toString()))
        {
            return (Button) view;
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }
}
