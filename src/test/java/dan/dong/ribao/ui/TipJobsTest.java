package dan.dong.ribao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import dan.dong.ribao.R;
import dan.dong.ribao.ServerTest;
import dan.dong.ribao.ui.activitys.BaoLiaoChiActivity;
import dan.dong.ribao.ui.activitys.BaoliaoListActivity;
import dan.dong.ribao.ui.activitys.HomeActivity;
import dan.dong.ribao.ui.activitys.ImageShowActivity;
import dan.dong.ribao.ui.activitys.LoginActivitymini;
import dan.dong.ribao.ui.activitys.MyCommentListActivity;
import dan.dong.ribao.ui.activitys.MyWorkActivity2;
import dan.dong.ribao.ui.activitys.NewsDetailsActivity;
import dan.dong.ribao.ui.activitys.WebViewActivity;
import dan.dong.ribao.ui.fragments.AlreadyReceiveFragment;
import dan.dong.ribao.ui.fragments.CanReceiveFragment;
import dan.dong.ribao.ui.selectimage.MultiImageSelectorActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;

public class TipJobsTest extends ServerTest
{
    /** The system's picture list, as the image selector queries it: one picture. */
    public static class Pictures extends ContentProvider
    {
        /**
         * Static because Robolectric builds the provider itself; picture() sets the path before
         * registering it.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order)
        {
            // The row has a single value, so this works only while the selector asks for exactly
            // one column; MatrixCursor rejects a row whose length differs from the column count.
            MatrixCursor c = new MatrixCursor(columns);
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public boolean onCreate()
        {
            return true;
        }

        @Override
        public String getType(Uri uri)
        {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values)
        {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args)
        {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args)
        {
            return 0;
        }
    }

    /** Writes a PNG of the given size and offers it to the image selector. */
    static File picture(int size) throws Exception
    {
        // The size is in the file name, so each picture of a test is its own file and uploads can
        // be compared against it byte for byte.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic" + size + ".png");
        // An all-black size×size PNG; different sizes give different bytes.
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", f);
        Pictures.path = f.getPath();
        // Registered under the "media" authority, so queries to MediaStore URIs reach Pictures.
        Robolectric.setupContentProvider(Pictures.class, "media");
        // on a device PicUtils' "/sdcard/dandongribao" is this folder
        new File(Environment.getExternalStorageDirectory(), "dandongribao").mkdirs();
        return f;
    }

    /** Picks the one picture in the selector the screen started and hands its result back to the screen. */
    static void pickPicture(Activity screen)
    {
        // The screen must just have started the selector for a result, or this is null and the
        // call fails.
        IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        MultiImageSelectorActivity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class,
                started.intent).setup().get();
        // Depends on the selector's layout: the title bar is child 0 of the content root and the
        // grid is child 1.
        ViewGroup root = (ViewGroup) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0);
        AdapterView<?> grid = (AdapterView<?>) root.getChildAt(1);
        // A camera cell, when shown, takes position 0, so the one picture moves to position 1.
        boolean camera = started.intent.getBooleanExtra("show_camera", true);
        grid.performItemClick(null, camera ? 1 : 0, 0);
        // Mode 1, also assumed when the extra is absent, needs the title bar's third child pressed
        // to confirm before a result exists.
        if (selector.getIntent().getIntExtra("select_count_mode", 1) == 1)
        {
            ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        }
        // The original request intent is passed so the result matches the request code the screen
        // used.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
    }

    /** Home of a logged-in user (or of nobody) on a bottom tab. */
    static HomeActivity home(int tab)
    {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.bottonlinearlayout)).getChildAt(tab).performClick();
        // Runs the work the tab click posted before the caller looks at the screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return home;
    }

    /** Opens the screen the last screen started. */
    static <T extends Activity> T open(Activity from, Class<T> screen)
    {
        // getNextStartedActivity removes the intent it returns, so each call opens the screen
        // started after the previous one.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Opens what a (visible) row of My starts. */
    static <T extends Activity> T fromMy(int row, Class<T> screen)
    {
        HomeActivity home = home(2);
        // Some rows of My are hidden for some users; clicking a hidden row would test nothing, so
        // visibility is asserted first.
        assertEquals(View.VISIBLE, home.findViewById(row).getVisibility());
        home.findViewById(row).performClick();
        return open(home, screen);
    }

    /** The editor's tip pool: My, My work, the pool. */
    static BaoLiaoChiActivity pool()
    {
        // Only the editor has the My work row; the reader sees it GONE.
        login(EDITOR, EDITOR_PASSWORD);
        MyWorkActivity2 work = fromMy(R.id.work_ll, MyWorkActivity2.class);
        work.findViewById(R.id.partone_layout).performClick();
        return open(work, BaoLiaoChiActivity.class);
    }

    /** The list of a tab of the pool, once it shows the given number of tips. */
    static RecyclerView tab(BaoLiaoChiActivity pool, Class<?> fragment, final int tips)
    {
        // The pool's fragments are looked up by their class name used as tag.
        final RecyclerView list = (RecyclerView) pool.getSupportFragmentManager()
                .findFragmentByTag(fragment.getName()).getView().findViewById(R.id.recyclerview);
        // Waits for exactly that many tips, not at least that many.
        waitFor(() -> list.getAdapter().getItemCount() == tips);
        return list;
    }

    /** Opens a tip of the pool, presses a button of its details and hands their result back to the pool. */
    static String act(BaoLiaoChiActivity pool, RecyclerView list, int position, int button)
    {
        row(list, position).performClick();
        IntentForResult started = shadowOf(pool).getNextStartedActivityForResult();
        final NewsDetailsActivity details = Robolectric.buildActivity(NewsDetailsActivity.class, started.intent)
                .setup().get();
        // The label is read before the click, since the details screen finishes on it.
        String label = ((TextView) details.findViewById(button)).getText().toString();
        details.findViewById(button).performClick();
        // Result code and intent are only final once details are finishing.
        waitFor(details::isFinishing);
        shadowOf(pool).receiveResult(started.intent, shadowOf(details).getResultCode(),
                shadowOf(details).getResultIntent());
        return label;
    }

    /** The laid-out row of a list. */
    static View row(RecyclerView list, int position)
    {
        // An exact 1080×4000 layout creates the rows; findViewHolderForAdapterPosition is null for
        // a row not laid out, and this line would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id)
    {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void type(View parent, int id, String text)
    {
        ((EditText) parent.findViewById(id)).setText(text);
    }

    @Test
    public void tipsGoUpFromTheTipsTabEachWithItsOwnPicturesAndTheFormClears() throws Exception
    {
        login(READER, READER_PASSWORD);
        File first = picture(8);
        HomeActivity home = home(1);
        final View form = home.findViewById(R.id.content_fl);
        AdapterView<?> grid = (AdapterView<?>) form.findViewById(R.id.newpic_gv);
        grid.performItemClick(null, 0, 0);
        pickPicture(home);
        File second = picture(9);
        // With one picture in the grid the add cell has moved to position 1.
        grid.performItemClick(null, 1, 0);
        pickPicture(home);
        // With two pictures, position 1 is the second one, so the viewer opens on page 1.
        grid.performItemClick(null, 1, 0);
        ImageShowActivity show = open(home, ImageShowActivity.class);
        assertEquals(1, ((ViewPager) show.findViewById(R.id.viewpager)).getCurrentItem());
        State.Tip tip = send(form, "积水");
        assertEquals("积水", tip.title);
        assertEquals("人民路12号", tip.adress);
        assertEquals("王先生", tip.userName);
        assertEquals(1, tip.userId);
        // Pictures are uploaded in the order they were picked.
        assertEquals(2, tip.fileIds.size());
        assertUploaded(first, tip.fileIds.get(0));
        assertUploaded(second, tip.fileIds.get(1));
        // A successful send clears the form, the address included.
        assertEquals("", text(form, R.id.newaddress_et));

        File third = picture(10);
        // The cleared form also dropped its pictures, so position 0 is the add cell again and the
        // second tip carries only the third picture.
        grid.performItemClick(null, 0, 0);
        pickPicture(home);
        tip = send(form, "井盖");
        assertEquals(1, tip.fileIds.size());
        assertUploaded(third, tip.fileIds.get(0));
    }

    /** Fills in the tip form, submits it and returns the tip that the server stored. */
    static State.Tip send(final View form, String title)
    {
        type(form, R.id.newaddress_et, "人民路12号");
        type(form, R.id.title_et, title);
        type(form, R.id.newcontent_tv, "路面积水很深");
        type(form, R.id.username_et, "王先生");
        form.findViewById(R.id.submit_btn).performClick();
        // An emptied title is the sign that the submit went through.
        waitFor(() -> text(form, R.id.title_et).isEmpty());
        assertEquals("爆料提交成功", ShadowToast.getTextOfLatestToast());
        // The newest tip is the last one stored.
        return server.state.tips.get(server.state.tips.size() - 1);
    }

    static void assertUploaded(File picture, int fileId) throws Exception
    {
        assertTrue(Arrays.equals(Files.readAllBytes(picture.toPath()), State.byId(server.state.files, fileId).data));
    }

    @Test
    public void theTipsTabAsksToLogInAndAnIncompleteTipIsRefusedFieldByField()
    {
        HomeActivity home = home(1);
        // Without a login the tips tab opens the small login screen.
        assertEquals(LoginActivitymini.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        login(READER, READER_PASSWORD);
        View form = home(1).findViewById(R.id.content_fl);
        int[] fields = {R.id.newaddress_et, R.id.title_et, R.id.newcontent_tv};
        // Four messages but three fields: the fourth submit is refused for the name, which is
        // never typed.
        String[] messages = {"请输入新闻发生地址", "请输入新闻标题", "请输入新闻内容", "请输入您的真实姓名"};
        for (int i = 0; i < messages.length; i++)
        {
            form.findViewById(R.id.submit_btn).performClick();
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            // After each refusal the last dialog shown must be closed.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            if (i < fields.length)
            {
                type(form, fields[i], "积水");
            }
        }
        // Refused submits store nothing; the server still holds the five tips it started with.
        assertEquals(5, server.state.tips.size());
    }

    @Test
    public void myTipsShowWithTheirPicturesAndAPictureOpensFullScreen()
    {
        login(READER, READER_PASSWORD);
        // Gives tip 501 a second file, 902, so its row shows two pictures.
        State.byId(server.state.tips, 501).fileIds.add(902);
        BaoliaoListActivity screen = fromMy(R.id.baoliao_ll, BaoliaoListActivity.class);
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        View first = row(list, 0);
        assertEquals("王**", text(first, R.id.personname_tv));
        assertEquals("雨后道路积水严重。", text(first, R.id.comment_tv));
        View withPicture = row(list, 4);
        assertEquals("人民路口的路灯连续三天不亮。", text(withPicture, R.id.comment_tv));
        ((AdapterView<?>) withPicture.findViewById(R.id.newpic_gv)).performItemClick(null, 1, 0);
        ImageShowActivity show = open(screen, ImageShowActivity.class);
        assertEquals("seed/tip1.png", show.getIntent().getStringArrayListExtra("urls").get(0));
        ViewPager pager = (ViewPager) show.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, home(2).findViewById(R.id.work_ll).getVisibility());
    }

    @Test
    public void myCommentsShowTheirArticleAndATapOpensIt()
    {
        login(READER, READER_PASSWORD);
        // With an empty name the masked name is only "**".
        server.state.userByPhone(READER).name = "";
        MyCommentListActivity screen = fromMy(R.id.assoner_ll, MyCommentListActivity.class);
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        View first = row(list, 0);
        assertEquals("**", text(first, R.id.personname_tv));
        assertEquals("公交线路方便多了！", text(first, R.id.comment_tv));
        assertEquals("城区新增三条公交线路。详细内容请点击阅读。", text(first, R.id.news_tv));
        first.findViewById(R.id.url).performClick();
        Intent article = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("news/102.html", article.getStringExtra("clickurl"));
    }

    @Test
    public void anEditorSeesTheUnclaimedTipsInThePool()
    {
        BaoLiaoChiActivity pool = pool();
        RecyclerView list = tab(pool, CanReceiveFragment.class, 3);
        assertEquals("公园长椅损坏", text(row(list, 0), R.id.text_tv));
        assertEquals("路灯不亮", text(row(list, 2), R.id.text_tv));
        // The pool left again before its list arrives (the server held meanwhile): the late reply still lands.
        final RecyclerView.Adapter tips;
        synchronized (server)
        {
            ActivityController<BaoLiaoChiActivity> left = Robolectric.buildActivity(BaoLiaoChiActivity.class, pool.getIntent()).setup();
            tips = ((RecyclerView) left.get().getSupportFragmentManager().findFragmentByTag(CanReceiveFragment.class.getName())
                    .getView().findViewById(R.id.recyclerview)).getAdapter();
            // The pool is destroyed while the server is held, so the teardown comes before the
            // reply.
            left.pause().stop().destroy();
        }
        // The adapter taken before the destroy still receives the three tips.
        waitFor(() -> tips.getItemCount() == 3);
    }

    @Test
    public void anEditorClaimsATipAndItLeavesThePool()
    {
        BaoLiaoChiActivity pool = pool();
        RecyclerView list = tab(pool, CanReceiveFragment.class, 3);
        // Tip 501 is claimed on the server while the list still shows it in row 2, so claiming it
        // there is refused.
        State.byId(server.state.tips, 501).status = "used";
        row(list, 2).performClick();
        NewsDetailsActivity late = Robolectric.buildActivity(NewsDetailsActivity.class,
                shadowOf(pool).getNextStartedActivityForResult().intent).setup().get();
        late.findViewById(R.id.get_button).performClick();
        waitFor(() -> "该爆料已被领取".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        act(pool, list, 0, R.id.get_button);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // The claimed tip leaves the list: 3 → 2.
        assertEquals(2, list.getAdapter().getItemCount());
        State.Tip tip = State.byId(server.state.tips, 503);
        assertEquals("used", tip.status);
        // The claimer's id is the editor's, 2, the same value the claimed-tips test sets.
        assertEquals(2, tip.useUserId);
    }

    @Test
    public void anEditorsClaimedTipsCanBeGivenBackOrFinished()
    {
        // Tip 503 is claimed by the editor before the pool loads, so the claimed tab lists three
        // tips.
        State.Tip claimed = State.byId(server.state.tips, 503);
        claimed.status = "used";
        claimed.useUserId = 2;
        BaoLiaoChiActivity pool = pool();
        pool.findViewById(R.id.history_order_ll).performClick();
        RecyclerView list = tab(pool, AlreadyReceiveFragment.class, 3);
        assertEquals("道路积水", text(row(list, 0), R.id.text_tv));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.stuats_iv).getVisibility());
        // Giving back row 1 (tip 504) sets it to "unused" and removes it from the tab: 3 → 2.
        assertEquals("取消领取", act(pool, list, 1, R.id.get_button));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("unused", State.byId(server.state.tips, 504).status);
        // Row 1 is now tip 503, which is not yet finished, so its mark is hidden until finishing
        // shows it.
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.stuats_iv).getVisibility());
        act(pool, list, 1, R.id.finish_button);
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.stuats_iv).getVisibility());
        assertEquals("finished", State.byId(server.state.tips, 503).status);
    }
}
