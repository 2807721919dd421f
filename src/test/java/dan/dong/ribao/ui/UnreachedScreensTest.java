package dan.dong.ribao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import dan.dong.ribao.R;
import dan.dong.ribao.ServerTest;
import dan.dong.ribao.model.entity.ContentInfo;
import dan.dong.ribao.model.entity.MenuInfo;
import dan.dong.ribao.ui.activitys.ContentActivity;
import dan.dong.ribao.ui.activitys.EditTextActivity;
import dan.dong.ribao.ui.activitys.HomeActivity;
import dan.dong.ribao.ui.activitys.LoginActivity;
import dan.dong.ribao.ui.activitys.MenuLevelActivity;
import dan.dong.ribao.ui.activitys.NewsListActivity;
import dan.dong.ribao.ui.activitys.PostDetailActivity;
import dan.dong.ribao.ui.activitys.PostListActivity;
import dan.dong.ribao.ui.activitys.SplashActivity2;
import dan.dong.ribao.ui.dialogs.ListDialogOption;
import dan.dong.ribao.ui.views.MyViewPager;
import dan.dong.ribao.utils.Config;

import org.junit.Test;
import org.kymjs.kjframe.utils.PreferenceHelper;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import server.State;

/** The screens nothing in the app opens, each started with the extras it reads. */
public class UnreachedScreensTest extends ServerTest
{
    @Test
    public void splash2PagesTheAdsWithDotsThenCountsDownToHome()
    {
        // A second ad, so the pager and the dots show two.
        State.Picture ad = new State.Picture();
        ad.id = 702;
        ad.picUrl = "seed/roll1.png";
        server.state.splashAds.add(ad);
        // Stored credentials let the splash log in on its own.
        PreferenceHelper.write(RuntimeEnvironment.getApplication(), Config.USER_INFO, "loginname", READER);
        PreferenceHelper.write(RuntimeEnvironment.getApplication(), Config.USER_INFO, "loginpass", READER_PASSWORD);
        final SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        final ViewPager pager = (ViewPager) splash.findViewById(R.id.viewpager);
        LinearLayout dots = (LinearLayout) splash.findViewById(R.id.indicatelayout);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, dots.getChildCount());
        assertTrue(splash.findViewById(R.id.loginbtn).isShown());
        pager.setCurrentItem(1);
        // The current page's dot uses the green drawable.
        assertEquals(R.drawable.green, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
        waitFor(splash::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splash2SkipGoesOnOnceTheCountdownAddsNoSecondScreen() throws Exception
    {
        PreferenceHelper.write(RuntimeEnvironment.getApplication(), Config.USER_INFO, "loginname", READER);
        PreferenceHelper.write(RuntimeEnvironment.getApplication(), Config.USER_INFO, "loginpass", READER_PASSWORD);
        final SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        waitFor(() -> ((ViewPager) splash.findViewById(R.id.viewpager)).getAdapter() != null);
        splash.findViewById(R.id.loginbtn).performClick();
        assertTrue(splash.isFinishing());
        // getNextStartedActivity removes the first start, so the null below means no second start.
        assertTrue(shadowOf(splash).getNextStartedActivity() != null);
        // Real time is slept past the countdown and the looper then idled, so a countdown on a
        // timer or another thread would have fired by now.
        Thread.sleep(6000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splash2WithoutAdsGoesToLoginWhenTheAutoLoginFails()
    {
        // No ads and a wrong password: the splash goes to login with "from" set to 1.
        server.state.splashAds.clear();
        PreferenceHelper.write(RuntimeEnvironment.getApplication(), Config.USER_INFO, "loginname", READER);
        PreferenceHelper.write(RuntimeEnvironment.getApplication(), Config.USER_INFO, "loginpass", "wrong");
        final SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        final Intent[] next = new Intent[1];
        // A one-element array carries the intent out of the lambda, which can only capture
        // effectively final locals.
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(1, next[0].getIntExtra("from", 0));
    }

    @Test
    public void menuLevelsGoFromGridToListThatFiltersSearchesAndOpensContent()
    {
        login(READER, READER_PASSWORD);
        MenuLevelActivity top = Robolectric.buildActivity(MenuLevelActivity.class, menu(50, "便民服务", "seed/icon0.png")).setup().get();
        RecyclerView grid = list(top, 2);
        assertEquals("政务服务", ((TextView) item(grid, 0).findViewById(R.id.menuname_tv)).getText().toString());
        item(grid, 0).performClick();
        Intent next = shadowOf(top).getNextStartedActivity();
        assertEquals(MenuLevelActivity.class.getName(), next.getComponent().getClassName());

        MenuLevelActivity level = Robolectric.buildActivity(MenuLevelActivity.class, next).setup().get();
        final RecyclerView rows = list(level, 2);
        EditText search = (EditText) level.findViewById(R.id.search_et);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.setText("户籍");
        // Typing filters the loaded rows to one; the menu 513 added under 51 appears only after
        // the search action asks the server again.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        State.Menu added = new State.Menu();
        added.id = 513;
        added.pid = 51;
        added.name = "户籍证明";
        server.state.menus.add(added);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("户籍证明", ((TextView) item(rows, 1).findViewById(R.id.menuname_tv)).getText().toString());
        item(rows, 1).performClick();
        next = shadowOf(level).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(513, ((MenuInfo) next.getParcelableExtra("menuinfo")).getId());
    }

    @Test
    public void channelSearchNeedsNoLogin()
    {
        MenuLevelActivity level = Robolectric.buildActivity(MenuLevelActivity.class, menu(51, "政务服务", "")).setup().get();
        final RecyclerView rows = list(level, 2);
        final RecyclerView.Adapter before = rows.getAdapter();
        EditText search = (EditText) level.findViewById(R.id.search_et);
        search.setText("户籍");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A new adapter tells the server's reply apart from the on-screen filter, which keeps the
        // old one.
        waitFor(() -> rows.getAdapter() != before && rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void contentItemsAreMarkedFilteredByTypeAndMembersOnlyOnesOfferTheCall()
    {
        login(READER, READER_PASSWORD);
        ContentActivity screen = Robolectric.buildActivity(ContentActivity.class, menu(511, "社保办理", "")).setup().get();
        final RecyclerView rows = list(screen, 4);
        View second = item(rows, 1);
        assertEquals("医疗保险异地备案", ((TextView) second.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.checked_iv).getVisibility());
        second.findViewById(R.id.checklayout).performClick();
        waitFor(() -> "已标记为达标".equals(ShadowToast.getTextOfLatestToast()));
        // Marks are stored under "userId:contentId"; user 1 and item 1302 give "1:1302".
        assertEquals(Integer.valueOf(1), server.state.results.get("1:1302"));
        assertEquals(View.VISIBLE, item(rows, 1).findViewById(R.id.checked_iv).getVisibility());
        // The options come in a reply of their own, which may land after the mark's; the filter
        // shows the options it holds when first opened.
        waitFor(() -> ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "mDialog"), "mOptions") != null);
        clickTitleRight(screen);
        pick("已达标");
        // The filters narrow the four loaded rows: two after the status filter, one after the type
        // filter.
        assertEquals(2, rows.getAdapter().getItemCount());

        clickTitleRight(screen);
        pick("政策文件");
        assertEquals(1, rows.getAdapter().getItemCount());
        item(rows, 0).findViewById(R.id.title_tv).performClick();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // A members-only item opens a dialog with the number; its button dials it with a tel:
        // intent.
        assertTrue(find(root, "该条仅会员可查看，成为会员请拨打：000-55550100") != null);
        find(root, "立即拨打").performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals("tel:000-55550100", call.getDataString());
    }

    @Test
    public void newsListStartsEmptyAsItsPresenterAsksForNothing()
    {
        NewsListActivity screen = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.recyclerview);
        // Nothing is requested, so the list stays empty and only the fixed title shows.
        assertEquals(0, rows.getAdapter().getItemCount());
        assertTrue(find(screen.getWindow().getDecorView(), "公示公告") != null);
    }

    @Test
    public void postingIsAddedOnceEachCheckInItsOrderIsMet()
    {
        login(EDITOR, EDITOR_PASSWORD);
        PostDetailActivity form = Robolectric.buildActivity(PostDetailActivity.class).setup().get();
        // A new posting has no delete button.
        assertEquals(View.GONE, form.findViewById(R.id.delbtn).getVisibility());
        form.findViewById(R.id.profession_tv).performClick();
        // The profession cannot be chosen before the post.
        assertEquals("请选选择工作岗位", ShadowToast.getTextOfLatestToast());
        // Each step: the message a submit shows while that field is empty, the field, and the
        // value to choose (null for the date picker). The steps follow the order the submit checks
        // fields in.
        Object[][] steps = {
                {"请选择招聘岗位", R.id.post_tv, "编辑"}, {"请选择招聘专业", R.id.profession_tv, "编辑出版学"},
                {"请选择工作经验", R.id.experience_tv, "3-5年"}, {"请选择职称要求", R.id.title_tv, "中级"},
                {"请选择注册情况", R.id.register_tv, "未注册"}, {"请选择专兼职情况", R.id.jobtype_tv, "兼职"},
                {"请选学历要求", R.id.college_tv, "硕士"}, {"请填写年龄", R.id.age_tv, "30"},
                {"请填写薪资", R.id.money_tv, "8000"}, {"请填写人数", R.id.num_tv, "2"},
                {"请填写工作地址", R.id.address_tv, "江城市新区"}, {"请填写结束时间", R.id.overtime_tv, null}};
        for (Object[] step : steps)
        {
            clickTitleRight(form);
            assertEquals(step[0], ShadowToast.getTextOfLatestToast());
            final TextView field = (TextView) form.findViewById((Integer) step[1]);
            Dialog before = ShadowDialog.getLatestDialog();
            field.performClick();
            if (step[2] == null)
            {
                DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
                // DatePicker months start at 0, so month 0 is stored as "01".
                date.updateDate(2025, 0, 31);
                date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                waitFor(() -> field.length() > 0);
            }
            else if (field.getId() == R.id.age_tv || field.getId() == R.id.money_tv || field.getId() == R.id.num_tv
                    || field.getId() == R.id.address_tv)
            {
                Intent edit = shadowOf(form).getNextStartedActivityForResult().intent;
                assertEquals(EditTextActivity.class.getName(), edit.getComponent().getClassName());
                shadowOf(form).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("text", (String) step[2]));
            }
            else
            {
                // Waits for the option dialog to replace the last one, so pick() does not search
                // the old dialog.
                waitFor(() -> ShadowDialog.getLatestDialog() != before);
                pick((String) step[2]);
            }
        }
        clickTitleRight(form);
        waitFor(form::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        State.Job job = server.state.jobs.get(server.state.jobs.size() - 1);
        // Chosen options are stored as ids, money and head count get their units ("8000" →
        // "8000元/月", "2" → "2人"), and the poster is user 2.
        assertEquals("2 22 3 3 2 2 3 30 8000元/月 2人 江城市新区 2025-01-31 2", job.gw + " " + job.zy + " " + job.gzjy + " "
                + job.zc + " " + job.zcqk + " " + job.zjz + " " + job.xl + " " + job.age + " " + job.xz + " " + job.rs
                + " " + job.gzdd + " " + job.endTime + " " + job.userId);
    }

    @Test
    public void postingsListOpensOneToEditAndTheFormDeletesAnother()
    {
        login(EDITOR, EDITOR_PASSWORD);
        PostListActivity list = Robolectric.buildActivity(PostListActivity.class).setup().get();
        RecyclerView rows = list(list, 3);
        assertEquals("编辑", ((TextView) item(rows, 1).findViewById(R.id.name_tv)).getText().toString());
        item(rows, 1).performClick();
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        // Row 1 is job 1202.
        assertEquals(1202, open.getIntExtra("postid", -1));

        final PostDetailActivity form = Robolectric.buildActivity(PostDetailActivity.class, open).setup().get();
        final TextView money = (TextView) form.findViewById(R.id.money_tv);
        waitFor(() -> "6000元/月".equals(money.getText().toString()));
        money.performClick();
        Intent edit = shadowOf(form).getNextStartedActivityForResult().intent;
        // The editor receives the shown text, unit included.
        assertEquals("6000元/月", edit.getStringExtra("content"));
        shadowOf(form).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("text", "6500"));
        clickTitleRight(form);
        waitFor(form::isFinishing);
        State.Job job = State.byId(server.state.jobs, 1202);
        // Only the money changed: "6500" is stored with its unit, post and profession stay 2 and
        // 21.
        assertEquals("6500元/月 2 21", job.xz + " " + job.gw + " " + job.zy);
        // An OK result with no data makes the list reload.
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, null);
        waitFor(() -> "6500元/月".equals(((TextView) item(rows, 1).findViewById(R.id.monney_tv)).getText().toString()));

        // A postid alone opens an existing posting, which shows the delete button.
        final PostDetailActivity other = Robolectric.buildActivity(PostDetailActivity.class,
                new Intent().putExtra("postid", 1201)).setup().get();
        other.findViewById(R.id.delbtn).performClick();
        waitFor(other::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(State.byId(server.state.jobs, 1201));
    }

    @Test
    public void errorReportOfAContentItemReachesTheServer()
    {
        login(READER, READER_PASSWORD);
        EditTextActivity screen = Robolectric.buildActivity(EditTextActivity.class, errorReport()).setup().get();
        EditText text = (EditText) screen.findViewById(R.id.suggest_et);
        assertEquals("请输入您的发现的错误内容", text.getHint().toString());
        text.setText("材料清单少了一项");
        screen.findViewById(R.id.submit_btn).performClick();
        waitFor(screen::isFinishing);
        assertEquals("感谢您的纠错", ShadowToast.getTextOfLatestToast());
        State.Feedback report = server.state.corrections.get(0);
        // The report carries user 1 and the id of the ContentInfo in the intent, 1303.
        assertEquals("1 1303 材料清单少了一项", report.userId + " " + report.contentId + " " + report.text);
    }

    @Test
    public void emptyErrorReportIsRefusedOnTheScreen()
    {
        login(READER, READER_PASSWORD);
        EditTextActivity screen = Robolectric.buildActivity(EditTextActivity.class, errorReport()).setup().get();
        screen.findViewById(R.id.submit_btn).performClick();
        // An empty report is refused on the screen, before any request.
        assertEquals("请输入您发现的错误内容", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(server.state.corrections.isEmpty());
    }

    @Test
    public void edgePagerPagesOnFromItsSecondPageOnASwipeFromTheRightEdge()
    {
        final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        MyViewPager pager = new MyViewPager(screen);
        pager.setAdapter(new PagerAdapter()
        {
            @Override
            public int getCount() { return 3; }

            @Override
            public boolean isViewFromObject(View view, Object page) { return view == page; }

            @Override
            public Object instantiateItem(ViewGroup pages, int position)
            {
                View page = new View(screen);
                page.setClickable(true);
                pages.addView(page);
                return page;
            }
        });
        screen.setContentView(pager);
        // Idling lays out the pager so it has a width; with width 0, x would be -5.
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(1, false);
        int x = pager.getWidth() - 5;
        // Five events 20 ms apart, each 60 px further left: down at width-5, up 240 px to the
        // left, a swipe that must page from 1 to 2.
        for (int step = 0; step < 5; step++)
            pager.dispatchTouchEvent(MotionEvent.obtain(0, step * 20, step == 0 ? MotionEvent.ACTION_DOWN
                    : step == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, x - step * 60, 100, 0));
        assertEquals(2, pager.getCurrentItem());
    }

    static Intent menu(int id, String name, String picUrl)
    {
        // Unquoted keys and single quotes need Gson's lenient parsing; a name containing a quote
        // would break this JSON.
        MenuInfo info = new Gson().fromJson("{id:" + id + ",name:'" + name + "',picUrl:'" + picUrl + "'}", MenuInfo.class);
        return new Intent().putExtra("menuinfo", info);
    }

    static Intent errorReport()
    {
        ContentInfo info = new Gson().fromJson("{id:1303,content:'社保卡补办需要哪些材料',typeName:'常见问题'}", ContentInfo.class);
        return new Intent().putExtra("title", "纠错").putExtra("isbigeditview", true).putExtra("contentinfo", info);
    }

    /** The screen's list once it holds that many rows. */
    static RecyclerView list(Activity screen, final int rows)
    {
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** The laid-out row at a position. */
    static View item(RecyclerView list, int position)
    {
        // An exact 1080×1920 layout; a row outside it has no view holder and this line throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the visible button at the right of the screen's title bar. */
    static void clickTitleRight(Activity screen)
    {
        // Assumes the first child of the content root's first child is the title bar.
        ViewGroup title = (ViewGroup) ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Scanned from the right, so the rightmost visible child is tapped; nothing is tapped when
        // none is visible.
        for (int i = title.getChildCount() - 1; i >= 0; i--)
        {
            if (title.getChildAt(i).getVisibility() == View.VISIBLE)
            {
                title.getChildAt(i).performClick();
                return;
            }
        }
    }

    /** Picks the option of that name in the list dialog shown last. */
    static void pick(String name)
    {
        ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.opeionlistview);
        for (int i = 0; i < options.getAdapter().getCount(); i++)
        {
            if (name.equals(((ListDialogOption) options.getAdapter().getItem(i)).getName()))
            {
                // The position is passed as the id as well.
                options.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " not offered");
    }

    /** The view under root that shows that text, or null. */
    static View find(View root, String text)
    {
        // Depth-first and an exact text match; the first match in child order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
        {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
        {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }
}
