package dan.dong.ribao.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import dan.dong.ribao.R;
import dan.dong.ribao.ServerTest;
import dan.dong.ribao.ui.activitys.MyWenGaoListActivity;
import dan.dong.ribao.ui.activitys.MyWorkActivity2;
import dan.dong.ribao.ui.activitys.SelectChannelActivity;
import dan.dong.ribao.ui.activitys.WenGaoEditActivity;
import dan.dong.ribao.ui.selectimage.MultiImageSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;

/**
 * Runs against the test server, whose seeded state holds two manuscripts by the editor.
 */
public class ManuscriptJobsTest extends ServerTest
{
    /** J45: My → My work → manuscripts lists the editor's own, newest first with their state; a row opens it, "新建" a new one. */
    @Test
    public void myManuscriptsAreListedAndOpenInTheEditor()
    {
        MyWenGaoListActivity list = openList();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerview);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Rows exist as children only after an explicit measure and layout.
        layout(rows);
        // The draft comes first, its title suffixed "（草稿）" and shown with a status text; the
        // published one shows an icon instead.
        assertEquals("社区邻里节（草稿）", text(rows.getChildAt(0), R.id.text_tv));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.status_text).getVisibility());
        assertEquals("江城秋色组图", text(rows.getChildAt(1), R.id.text_tv));
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.stuats_iv).getVisibility());

        rows.getChildAt(1).performClick();
        // A published manuscript opens read-only: title disabled and no "发布".
        WenGaoEditActivity published = Robolectric.buildActivity(WenGaoEditActivity.class, next(list)).setup().get();
        assertEquals("江城秋色组图", ((EditText) published.findViewById(R.id.title_et)).getText().toString());
        assertFalse(published.findViewById(R.id.title_et).isEnabled());
        assertNull(find(published.getWindow().getDecorView(), "发布"));
        RecyclerView pics = (RecyclerView) published.findViewById(R.id.recyclerview);
        waitFor(() -> pics.getAdapter().getItemCount() == 2);
        layout(pics);
        assertEquals("银杏大道", ((EditText) pics.getChildAt(1).findViewById(R.id.desc_et)).getText().toString());

        find(list.getWindow().getDecorView(), "新建").performClick();
        Intent fresh = next(list);
        assertEquals(WenGaoEditActivity.class.getName(), fresh.getComponent().getClassName());
        // Without the "wengaoinfo" extra the editor starts a new manuscript.
        assertFalse(fresh.hasExtra("wengaoinfo"));
    }

    /** J46: title, channel, pictures with captions, moved and deleted, then "发布" uploads them in order. */
    @Test
    public void aNewManuscriptIsWrittenAndPublished() throws Exception
    {
        login(EDITOR, EDITOR_PASSWORD);
        WenGaoEditActivity editor = Robolectric.buildActivity(WenGaoEditActivity.class).setup().get();
        ((EditText) editor.findViewById(R.id.title_et)).setText("新桥通车");
        pickChannel(editor, "本地");
        File a = picture("a.png", Color.RED), b = picture("b.png", Color.GREEN), c = picture("c.png", Color.BLUE);
        RecyclerView pics = addPictures(editor, a, b, c);
        caption(pics, 0, "桥头");
        caption(pics, 1, "桥面");
        // Pictures a, b, c with captions 桥头, 桥面. Moving a down gives b, a, c, so after layout c is
        // row 2 and is deleted, leaving b then a.
        pics.getChildAt(0).findViewById(R.id.movedown_iv).performClick();
        layout(pics);
        pics.getChildAt(2).findViewById(R.id.delete_iv).performClick();
        layout(pics);

        find(editor.getWindow().getDecorView(), "发布").performClick();
        waitFor(editor::isFinishing);
        // The newly published manuscript is appended last.
        State.Manuscript m = server.state.manuscripts.get(server.state.manuscripts.size() - 1);
        assertEquals("新桥通车", m.title);
        // The server's id for the channel shown as "本地".
        assertEquals(12, m.channelId);
        assertFalse(m.isDrafts);
        assertEquals(2, m.pictureList.size());
        assertEquals("桥面", m.pictureList.get(0).text);
        assertEquals("桥头", m.pictureList.get(1).text);
        // Uploads follow the final order: b's bytes first, then a's.
        assertUploaded(b, m.pictureList.get(0));
        assertUploaded(a, m.pictureList.get(1));
    }

    /** J47: leaving offers "存入草稿"; the draft is listed, opens with its pictures, and is changed and published. */
    @Test
    public void aDraftIsSavedOnLeavingThenOpenedChangedAndPublished() throws Exception
    {
        login(EDITOR, EDITOR_PASSWORD);
        WenGaoEditActivity editor = Robolectric.buildActivity(WenGaoEditActivity.class).setup().get();
        ((EditText) editor.findViewById(R.id.title_et)).setText("夜市");
        // Ticking this box is stored as isHot.
        editor.findViewById(R.id.hot_cb).performClick();
        File a = picture("night.png", Color.BLACK);
        caption(addPictures(editor, a), 0, "灯火");
        editor.onBackPressed();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "存入草稿").performClick();
        waitFor(editor::isFinishing);
        // Kept so the test can later show that publishing the draft updates it instead of adding a
        // manuscript.
        int drafts = server.state.manuscripts.size();
        State.Manuscript draft = server.state.manuscripts.get(drafts - 1);
        assertTrue(draft.isDrafts);
        assertTrue(draft.isHot);

        MyWenGaoListActivity list = openList();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerview);
        layout(rows);
        // The new draft is listed first, as the newest.
        assertEquals("夜市", text(rows.getChildAt(0), R.id.text_tv));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.status_text).getVisibility());
        rows.getChildAt(0).performClick();
        WenGaoEditActivity again = Robolectric.buildActivity(WenGaoEditActivity.class, next(list)).setup().get();
        RecyclerView pics = (RecyclerView) again.findViewById(R.id.recyclerview);
        // One picture plus the add cell.
        waitFor(() -> pics.getAdapter().getItemCount() == 2);
        layout(pics);
        assertEquals("灯火", ((EditText) pics.getChildAt(0).findViewById(R.id.desc_et)).getText().toString());
        ((EditText) again.findViewById(R.id.title_et)).setText("夜市开张");

        find(again.getWindow().getDecorView(), "发布").performClick();
        waitFor(again::isFinishing);
        assertEquals(drafts, server.state.manuscripts.size());
        // The same server record was changed in place.
        assertEquals("夜市开张", draft.title);
        assertFalse(draft.isDrafts);
        assertTrue(draft.isHot);
        assertEquals("灯火", draft.pictureList.get(0).text);
        assertUploaded(a, draft.pictureList.get(0));
    }

    /** Publishing or saving with no picture says so, once, and sends nothing. */
    @Test
    public void publishingOrSavingWithoutPicturesAsksForThem()
    {
        login(EDITOR, EDITOR_PASSWORD);
        WenGaoEditActivity editor = Robolectric.buildActivity(WenGaoEditActivity.class).setup().get();
        ((EditText) editor.findViewById(R.id.title_et)).setText("空稿");
        find(editor.getWindow().getDecorView(), "发布").performClick();
        assertTrue(ShadowToast.showedToast("请选择您要添加的图片新闻"));
        // Exactly one message, not one per check.
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "存入草稿").performClick();
        assertEquals("请选择您要添加的图片新闻", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Nothing was added: still the two seeded manuscripts.
        assertEquals(2, server.state.manuscripts.size());
    }

    /** A manuscript whose picture cannot be fetched says so and does not show it as fetched. */
    @Test
    public void aManuscriptWithAMissingPictureSaysSo()
    {
        // Manuscript 351, the published one, gets a second picture the server cannot serve.
        State.byId(server.state.manuscripts, 351).pictureList.get(1).picUrl = "seed/gone.png";
        MyWenGaoListActivity list = openList();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerview);
        layout(rows);
        rows.getChildAt(1).performClick();
        WenGaoEditActivity published = Robolectric.buildActivity(WenGaoEditActivity.class, next(list)).setup().get();
        RecyclerView pics = (RecyclerView) published.findViewById(R.id.recyclerview);
        // Count before the fetch; the failure must leave it unchanged.
        int empty = pics.getAdapter().getItemCount();
        waitFor(() -> "文稿加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(empty, pics.getAdapter().getItemCount());
    }

    private static MyWenGaoListActivity openList()
    {
        login(EDITOR, EDITOR_PASSWORD);
        MyWorkActivity2 work = Robolectric.buildActivity(MyWorkActivity2.class).setup().get();
        work.findViewById(R.id.partthree_layout).performClick();
        MyWenGaoListActivity list = Robolectric.buildActivity(MyWenGaoListActivity.class, next(work)).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerview);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The channel picker, started from "栏目", lists the server's channels; a tap hands the chosen one back. */
    private static void pickChannel(WenGaoEditActivity editor, String name)
    {
        editor.findViewById(R.id.style_tv).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        SelectChannelActivity select = Robolectric.buildActivity(SelectChannelActivity.class, pick).setup().get();
        RecyclerView channels = (RecyclerView) select.findViewById(R.id.recyclerview);
        // The server offers four channels.
        waitFor(() -> channels.getAdapter().getItemCount() == 4);
        layout(channels);
        for (int i = 0; i < channels.getChildCount(); i++)
        {
            if (name.equals(text(channels.getChildAt(i), R.id.text_tv)))
            {
                channels.getChildAt(i).performClick();
            }
        }
        assertTrue(select.isFinishing());
        // The picker's result is handed back by hand; it is not delivered automatically.
        shadowOf(editor).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals(name, ((TextView) editor.findViewById(R.id.style_tv)).getText().toString());
    }

    /** The add cell opens the image selector; the paths it returns are appended. */
    private static RecyclerView addPictures(WenGaoEditActivity editor, File... files)
    {
        RecyclerView pics = (RecyclerView) editor.findViewById(R.id.recyclerview);
        layout(pics);
        // The last cell is the add cell.
        pics.getChildAt(pics.getChildCount() - 1).performClick();
        Intent select = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), select.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        for (File f : files)
        {
            paths.add(f.getAbsolutePath());
        }
        // "select_result" is the extra the image selector returns its paths in.
        shadowOf(editor).receiveResult(select, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        layout(pics);
        // One cell per picture plus the add cell.
        assertEquals(files.length + 1, pics.getChildCount());
        return pics;
    }

    private static void caption(RecyclerView pics, int position, String text)
    {
        ((EditText) pics.getChildAt(position).findViewById(R.id.desc_et)).setText(text);
    }

    private static void assertUploaded(File expected, State.Pic pic) throws Exception
    {
        // The last record with the picture's URL wins. If there is none, f stays null and the
        // comparison throws.
        State.FileRec f = null;
        for (State.FileRec x : server.state.files)
        {
            if (x.url.equals(pic.picUrl))
            {
                f = x;
            }
        }
        assertArrayEquals(Files.readAllBytes(expected.toPath()), f.data);
    }

    private static File picture(String name, int color) throws Exception
    {
        // 8×8 PNGs of different colours, so their bytes differ and each upload can be told apart.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static Intent next(Activity from)
    {
        return shadowOf(from).getNextStartedActivity();
    }

    private static void layout(RecyclerView rv)
    {
        // A 1080×1920 size lays out every row at once, so child i is adapter position i while all
        // rows fit.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    private static String text(View row, int id)
    {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View find(View v, String label)
    {
        // Unlike clickText, this ignores visibility and returns null when nothing matches; the
        // "发布" absence check relies on that.
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString()))
        {
            return v;
        }
        if (v instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
            {
                View found = find(((ViewGroup) v).getChildAt(i), label);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }
}
