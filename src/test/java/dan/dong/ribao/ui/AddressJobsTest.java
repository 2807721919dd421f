package dan.dong.ribao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dan.dong.ribao.R;
import dan.dong.ribao.ServerTest;
import dan.dong.ribao.adapters.CityRecyclerAdapter;
import dan.dong.ribao.model.entity.AddressInfo;
import dan.dong.ribao.ui.activitys.AddressActivity;
import dan.dong.ribao.ui.activitys.CreateEditAddressActivity;
import dan.dong.ribao.ui.activitys.EditPublicNotesActivity;
import dan.dong.ribao.ui.activitys.MyWorkActivity2;
import dan.dong.ribao.ui.activitys.PreViewAddressActivity;

import java.time.Duration;

import org.junit.Test;
import org.kymjs.kjframe.KJDB;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;

/** J38-J44: the editor's address book, from My → My work. */
public class AddressJobsTest extends ServerTest
{
    /**
     * The screen openBook opens. list(), results(), row() and text(int) all read from it, so each
     * test calls openBook (or openPreview) first. A later openBook replaces it.
     */
    private AddressActivity book;

    @Test
    public void listIsSortedByInitialSearchedInTheStoreAndIndexedByLetter()
    {
        openBook();
        CityRecyclerAdapter list = list();
        String initials = "";
        for (int i = 0; i < list.getItemCount(); i++)
        {
            initials += list.getItem(i).getPinYin().charAt(0);
        }
        // One letter per contact: eight contacts in alphabetical order of their pinyin initial.
        assertEquals("CLLSWZZZ", initials);
        // Loading the book also stores each contact's pinyin in the local store, in capitals.
        assertEquals("ZHANG", KJDB.create().findAllByWhere(AddressInfo.class, "saveId = 1001").get(0).getPinYin());

        // The search matches pinyin ("liu"), a character of the name ("娜"), or nothing ("何"). An
        // empty query brings the full list back.
        text(R.id.search_tv).setText("liu");
        assertEquals("刘洋", results().getItem(0).getName());
        assertEquals(1, results().getItemCount());
        text(R.id.search_tv).setText("娜");
        assertEquals("李娜", results().getItem(0).getName());
        text(R.id.search_tv).setText("何");
        assertEquals(0, results().getItemCount());
        assertEquals(View.VISIBLE, book.findViewById(R.id.nothing_tv).getVisibility());
        text(R.id.search_tv).setText("");
        assertEquals(View.VISIBLE, book.findViewById(R.id.address_rl).getVisibility());

        View bar = book.findViewById(R.id.my_letterview);
        // Touches the middle of slot 22 of 27 equal slots on the letter bar, which the next line
        // expects to show W. On a 540-pixel bar, y is 540 × 22.5 / 27 = 450.
        float y = bar.getHeight() * (22 + 0.5f) / 27;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("W", text(R.id.overlay_tv).getText().toString());
        assertEquals(View.VISIBLE, text(R.id.overlay_tv).getVisibility());
        RecyclerView rv = (RecyclerView) book.findViewById(R.id.recyclerview);
        // Position 4 is the first W in CLLSWZZZ. The jump to it has not happened yet when the
        // touch returns, so the test waits for it.
        assertNull(rv.findViewHolderForAdapterPosition(4));
        waitFor(() -> rv.findViewHolderForAdapterPosition(4) != null);
        // After a second with no touch the letter overlay hides.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, text(R.id.overlay_tv).getVisibility());
        // Scrolling the list itself, with no touch on the bar, shows the overlay again.
        rv.smoothScrollToPosition(7);
        waitFor(() -> text(R.id.overlay_tv).getVisibility() == View.VISIBLE);
    }

    @Test
    public void rowShowsTheContactWithMyPrivateAndThePublicNotes()
    {
        PreViewAddressActivity preview = openPreview("张伟");
        assertEquals("市教育局", text(preview, R.id.company_tv).getText().toString());
        assertEquals("男", text(preview, R.id.sex_tv).getText().toString());
        assertEquals("13500000001", text(preview, R.id.phone_tv).getText().toString());
        assertEquals("0400-2100001", text(preview, R.id.tel_tv).getText().toString());
        // Each note is shown followed by "、".
        assertEquals("曾接受过专访、", text(preview, R.id.permark_tv).getText().toString());
        assertEquals("周一上午方便联系、", text(preview, R.id.commark_tv).getText().toString());
    }

    @Test
    public void rowTextsTheMobileAndCallsTheNumberChosen()
    {
        openBook();
        row("张伟").findViewById(R.id.sms_iv).performClick();
        Intent sms = shadowOf(book).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13500000001", sms.getDataString());

        row("张伟").findViewById(R.id.tel_iv).performClick();
        // The phone icon first asks which number to use, so nothing starts until one is picked.
        assertNull(shadowOf(book).getNextStartedActivity());
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "0400-2100001");
        Intent call = shadowOf(book).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0400-2100001", call.getDataString());
    }

    @Test
    public void addAContactThenEditMyOwn()
    {
        openBook();
        clickText(book.getWindow().getDecorView(), "新增");
        CreateEditAddressActivity add = start(book, CreateEditAddressActivity.class);
        text(add, R.id.name_et).setText("黄河");
        text(add, R.id.phone_et).setText("13500000009");
        text(add, R.id.commark_et).setText("新任局长");
        add.findViewById(R.id.sex_et).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "女");
        clickText(add.getWindow().getDecorView(), "保存");
        waitFor(add::isFinishing);
        // The ninth contact, after the eight seeded ones. Picking "女" is expected to store sex 2.
        State.Contact c = server.state.contacts.get(8);
        assertEquals("黄河 2 2 13500000009", c.name + " " + c.sex + " " + c.opUser + " " + c.phone);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The list reloads only when the result comes back; then it has 9 rows.
        returnTo(book, add);
        waitFor(() -> list().getItemCount() == 9);

        // openPreview runs openBook again, so book and list() refer to a new screen from here on.
        PreViewAddressActivity preview = openPreview("李娜");
        clickText(preview.getWindow().getDecorView(), "编辑");
        CreateEditAddressActivity edit = start(preview, CreateEditAddressActivity.class);
        // The edit screen shows the public notes, and saving other fields leaves them unchanged
        // (see the check after the save).
        assertEquals("负责卫生系统新闻发布、", text(edit, R.id.commark_et).getText().toString());
        text(edit, R.id.company_et).setText("市卫生健康委");
        clickText(edit.getWindow().getDecorView(), "保存");
        waitFor(edit::isFinishing);
        assertEquals("市卫生健康委", State.byId(server.state.contacts, 1002).departmentName);
        returnTo(preview, edit);
        waitFor(() -> "市卫生健康委".equals(text(preview, R.id.company_tv).getText().toString()));
        assertEquals("负责卫生系统新闻发布、", text(preview, R.id.commark_tv).getText().toString());
        preview.onBackPressed();
        returnTo(book, preview);
        // 李娜 is row 2: the second L in CLLSWZZZ.
        waitFor(() -> "市卫生健康委".equals(list().getItem(2).getDepartmentName()));
    }

    @Test
    public void publicNoteOnAnotherUsersContact()
    {
        PreViewAddressActivity preview = openPreview("张伟");
        clickText(preview.getWindow().getDecorView(), "编辑");
        // For 张伟, "编辑" opens the public-note editor, not the contact editor that 李娜 gets.
        EditPublicNotesActivity note = start(preview, EditPublicNotesActivity.class);
        text(note, R.id.textcontent_et).setText("电话前先发短信");
        note.findViewById(R.id.submit_btn).performClick();
        waitFor(note::isFinishing);
        // The fourth note, after the three seeded ones.
        State.Note n = server.state.notes.get(3);
        assertEquals("1001 2 1 电话前先发短信", n.addressBookId + " " + n.opUser + " " + n.isOpen + " " + n.content);
        returnTo(preview, note);
        // The new note is shown last, followed by "、".
        waitFor(() -> text(preview, R.id.commark_tv).getText().toString().endsWith("电话前先发短信、"));
    }

    @Test
    public void longPressDeletesAContact()
    {
        openBook();
        longPress("王芳", "删除");
        // One of eight is removed, leaving 7.
        waitFor(() -> list().getItemCount() == 7);
        assertNull(State.byId(server.state.contacts, 1003));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressFlagsAndUnflagsForInterview()
    {
        openBook();
        assertEquals(View.INVISIBLE, row("王芳").findViewById(R.id.interview_iv).getVisibility());
        CityRecyclerAdapter before = list();
        longPress("王芳", "预约采访");
        // The flag change installs a new adapter with the same row count, so the test waits for a
        // different adapter instance.
        waitFor(() -> list() != before);
        assertEquals("Y", State.byId(server.state.contacts, 1003).flag);
        assertEquals(View.VISIBLE, row("王芳").findViewById(R.id.interview_iv).getVisibility());
        CityRecyclerAdapter flagged = list();
        longPress("王芳", "取消采访");
        waitFor(() -> list() != flagged);
        assertEquals("N", State.byId(server.state.contacts, 1003).flag);
    }

    @Test
    public void emptyNoteAndMissingNumbersOnlyShowAMessage()
    {
        State.Contact c = State.byId(server.state.contacts, 1003);
        // With both numbers empty, the phone icon only shows a message and opens no chooser.
        c.phone = "";
        c.tel = "";
        openBook();
        row("王芳").findViewById(R.id.tel_iv).performClick();
        assertEquals("当前用户没有设置手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(book).getNextStartedActivity());

        // Opened directly with the id extra; no preview is needed to check the empty-note rule.
        EditPublicNotesActivity note = Robolectric.buildActivity(EditPublicNotesActivity.class,
                new Intent().putExtra("id", 1001)).setup().get();
        note.findViewById(R.id.submit_btn).performClick();
        assertEquals("请输入公共备注内容", ShadowToast.getTextOfLatestToast());
        assertFalse(note.isFinishing());
        // Nothing was sent: still the three seeded notes.
        assertEquals(3, server.state.notes.size());
    }

    @Test
    public void aContactWithNoNameIsListedUnderHash()
    {
        // An empty name is listed under "#", which sorts before every letter.
        State.byId(server.state.contacts, 1003).name = "";
        openBook();
        assertEquals(8, list().getItemCount());
        assertEquals("#", list().getItem(0).getPinYin());
    }

    @Test
    public void aContactDeletedMeanwhileShowsWhyAndNoSpinner()
    {
        openBook();
        View row = row("王芳");
        // Removed on the server after the list loaded, so only the preview's fetch sees it is
        // gone.
        server.state.contacts.remove(State.byId(server.state.contacts, 1003));
        row.performClick();
        start(book, PreViewAddressActivity.class);
        waitFor(() -> "联系人不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The failed fetch must also close its progress dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Logs the editor in, opens the address book from My work and waits for its list. */
    private void openBook()
    {
        login(EDITOR, EDITOR_PASSWORD);
        MyWorkActivity2 work = Robolectric.buildActivity(MyWorkActivity2.class).setup().get();
        work.findViewById(R.id.parttwo_layout).performClick();
        book = Robolectric.buildActivity(AddressActivity.class, shadowOf(work).getNextStartedActivity()).setup().get();
        // The adapter is set only after the list arrives, so a null adapter means still loading.
        waitFor(() -> list() != null);
    }

    private PreViewAddressActivity openPreview(String name)
    {
        openBook();
        row(name).performClick();
        PreViewAddressActivity preview = start(book, PreViewAddressActivity.class);
        // The preview fills its fields asynchronously; the name shows the fetch has landed.
        waitFor(() -> name.equals(text(preview, R.id.name_tv).getText().toString()));
        return preview;
    }

    private CityRecyclerAdapter list()
    {
        return (CityRecyclerAdapter) ((RecyclerView) book.findViewById(R.id.recyclerview)).getAdapter();
    }

    private CityRecyclerAdapter results()
    {
        return (CityRecyclerAdapter) ((RecyclerView) book.findViewById(R.id.resultrecyclerview)).getAdapter();
    }

    private TextView text(int id)
    {
        return text(book, id);
    }

    private static TextView text(Activity activity, int id)
    {
        return (TextView) activity.findViewById(id);
    }

    /** The list's row for a name, scrolled into view. */
    private View row(String name)
    {
        RecyclerView rv = (RecyclerView) book.findViewById(R.id.recyclerview);
        CityRecyclerAdapter a = list();
        for (int i = 0; i < a.getItemCount(); i++)
        {
            if (a.getItem(i).getName().equals(name))
            {
                final int position = i;
                // The holder exists only after the next layout pass, hence the wait.
                rv.scrollToPosition(position);
                waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
                return rv.findViewHolderForAdapterPosition(position).itemView;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** A finger rests on the row until its menu opens, lifts, and picks a choice: only the menu opens. */
    private void longPress(String name, String choice)
    {
        View row = row(name);
        row.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Holds past the long-press timeout so the menu opens before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The lift must not also count as a tap that opens the preview.
        assertNull(shadowOf(book).getNextStartedActivity());
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), choice);
    }

    /** The screen the activity started for a result. */
    private static <T extends Activity> T start(Activity from, Class<T> type)
    {
        IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, next.intent).setup().get();
    }

    /** Hands a finished screen's result back to the one that started it. */
    private static void returnTo(Activity caller, Activity done)
    {
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        // The caller's request is matched by the intent that started the finished screen.
        shadowOf(caller).receiveResult(done.getIntent(), Activity.RESULT_OK, shadowOf(done).getResultIntent());
    }

    private static void clickText(View root, String text)
    {
        if (!findAndClick(root, text))
        {
            fail("no view shows " + text);
        }
    }

    private static boolean findAndClick(View v, String text)
    {
        // Only shown views count, so hidden text is skipped; the first match in depth-first order
        // is clicked.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown())
        {
            // Fails if the matched view has no click handling.
            assertTrue(v.performClick());
            return true;
        }
        if (v instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
            {
                if (findAndClick(((ViewGroup) v).getChildAt(i), text))
                {
                    return true;
                }
            }
        }
        return false;
    }
}
