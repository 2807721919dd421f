package dan.dong.ribao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import dan.dong.ribao.R;
import dan.dong.ribao.ServerTest;
import dan.dong.ribao.ui.activitys.HomeActivity;
import dan.dong.ribao.ui.activitys.ImageShowActivity;
import dan.dong.ribao.ui.activitys.ImageShowAndDesActivity;
import dan.dong.ribao.ui.activitys.LoginActivity;
import dan.dong.ribao.ui.activitys.NewCommentListActivity;
import dan.dong.ribao.ui.activitys.SetUpActivity;
import dan.dong.ribao.ui.activitys.WebViewActivity;
import dan.dong.ribao.ui.selectimage.MultiImageSelectorActivity;
import dan.dong.ribao.utils.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;

/**
 * Reading flows on Home, articles, galleries and comments, checked against the rows and likes the
 * test server holds in server.state.
 */
public class ReadingJobsTest extends ServerTest
{
    HomeActivity home;

    @Test
    public void homeTabsAreTheServersChannelsAndFollowTapsAndSwipes()
    {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        final RecyclerView tabs = (RecyclerView) home.findViewById(R.id.menurecyclerview);
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpaper);
        // Four tabs are channels 11 to 14 in order, so tab 2 ("图片") is channel 13 and pager page
        // 2.
        waitFor(() -> tabs.getAdapter() != null && tabs.getAdapter().getItemCount() == 4);
        // Rows exist only after a layout pass, so getChildAt needs this before each look at the
        // tabs.
        layout(tabs);
        assertEquals("图片", text(tabs.getChildAt(2), R.id.menuname_tv));
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(3);
        layout(tabs);
        // Only the selected tab shows menuicon_iv2; a pager swipe must move it just as a tap does.
        assertEquals(View.VISIBLE, tabs.getChildAt(3).findViewById(R.id.menuicon_iv2).getVisibility());
        assertEquals(View.INVISIBLE, tabs.getChildAt(2).findViewById(R.id.menuicon_iv2).getVisibility());
        // Back to the second channel: the pager drops the last one's page, then Home is left and
        // shown again.
        pager.setCurrentItem(2);
        pager.setCurrentItem(1);
        // The pager must still be on channel index 1 after Home is stopped and restarted.
        controller.pause().stop().restart().start().resume();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void channelListLoadsPagesOfFifteenAndRefreshStartsAgain()
    {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Row 0 is the carousel, so 16 rows are the carousel plus a first page of 15 news.
        final RecyclerView news = list(11, 16);
        final View carousel = row(news, 0);
        // Channel 11's carousel holds three pictures, one indicator each.
        waitFor(() -> ((ViewGroup) carousel.findViewById(R.id.indicatelayout)).getChildCount() == 3);
        // A scroll far past the end reaches the last row, which asks for the next page.
        news.scrollBy(0, 100000);
        // 23 rows = 1 carousel + 15 + 7, a short second page.
        waitFor(() -> news.getAdapter().getItemCount() == 23);
        layout(news);
        news.scrollBy(0, 100000);
        // A second scroll to the end must add nothing after a page shorter than 15; the count is
        // checked once the bottom padding is back to 0.
        waitFor(() -> news.getPaddingBottom() == 0);
        assertEquals(23, news.getAdapter().getItemCount());
        // Scrolls back to the top so the pull starts from there.
        row(news, 0);
        pull(news);
        // Refresh drops the loaded pages and ends back at carousel plus one page of 15.
        waitFor(() -> news.getAdapter().getItemCount() == 16);
    }

    @Test
    public void carouselPictureOpensItsArticleAndMarksNoRowRead()
    {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView news = list(11, 16);
        final View carousel = row(news, 0);
        waitFor(() -> ((ViewGroup) carousel.findViewById(R.id.indicatelayout)).getChildCount() == 3);
        layout(carousel);
        ((ViewPager) carousel.findViewById(R.id.viewpager)).getChildAt(0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("江畔步道焕然一新", intent.getStringExtra("title"));
        WebView page = (WebView) Robolectric.buildActivity(WebViewActivity.class, intent).setup().get().findViewById(R.id.webview);
        assertEquals(Config.MAIN_WEB_URL + "news/103.html", shadowOf(page).getLastLoadedUrl());
        // Row 1 is the first news row; a carousel tap returning OK must leave its colour unread.
        shadowOf(home).receiveResult(intent, Activity.RESULT_OK, null);
        assertNotEquals(home.getResources().getColor(R.color.hadread_color),
                ((TextView) row(news, 1).findViewById(R.id.text_tv)).getCurrentTextColor());
    }

    @Test
    public void articleOpensItsPageAtTheSetTextSizeAndShowsAsReadAfterwards() throws Exception
    {
        SetUpActivity setUp = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        // radio3 is the large size, which sets the text zoom to 140.
        setUp.findViewById(R.id.radio3).performClick();
        Intent intent = open(11, 1);
        int id = intent.getIntExtra("contentid", 0);
        WebView page = (WebView) Robolectric.buildActivity(WebViewActivity.class, intent).setup().get().findViewById(R.id.webview);
        assertEquals(Config.MAIN_WEB_URL + "news/" + id + ".html", shadowOf(page).getLastLoadedUrl());
        assertEquals(140, page.getSettings().getTextZoom());
        // A Robolectric WebView only records the URL, so the page is fetched here to check it
        // belongs to this article.
        try (InputStream in = new URL(shadowOf(page).getLastLoadedUrl()).openStream())
        {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains(State.byId(server.state.news, id).title));
        }
        shadowOf(home).receiveResult(intent, Activity.RESULT_OK, null);
        int read = home.getResources().getColor(R.color.hadread_color);
        // A result of OK from the article marks its row read once the list rebinds.
        assertEquals(read, ((TextView) row(list(11, 16), 1).findViewById(R.id.text_tv)).getCurrentTextColor());
        ViewPager carousel = (ViewPager) row(list(11, 16), 0).findViewById(R.id.viewpager);
        carousel.setCurrentItem(1, false);
        carousel.setCurrentItem(2, false);
        // Paging through the carousel must keep three pages attached, as at the start.
        assertEquals(3, carousel.getChildCount());
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The read colour must survive a fresh Home, not just the rebound list.
        assertEquals(read, ((TextView) row(list(11, 16), 1).findViewById(R.id.text_tv)).getCurrentTextColor());
    }

    @Test
    public void aCarouselOfOnePictureShowsItOnEachPage()
    {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Channel 14's carousel has a single picture.
        final View carousel = row(list(14, 1), 0);
        waitFor(() -> ((ViewGroup) carousel.findViewById(R.id.indicatelayout)).getChildCount() == 1);
        ViewPager pager = (ViewPager) carousel.findViewById(R.id.viewpager);
        pager.setCurrentItem(1, false);
        // Even with one picture, page 1 has pages on both sides.
        assertEquals(3, pager.getChildCount());
    }

    @Test
    public void pictureNewsOpensItsGalleryWithCaptions()
    {
        Intent intent = open(13, 1);
        ImageShowAndDesActivity gallery = Robolectric.buildActivity(ImageShowAndDesActivity.class, intent).setup().get();
        final TextView caption = (TextView) gallery.findViewById(R.id.desc_tv);
        // The caption fills in after the gallery loads; it reads "index/count caption".
        waitFor(() -> caption.getText().toString().startsWith("1/4"));
        assertEquals("1/4 图1：江畔晨光", caption.getText().toString());
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        assertEquals("2/4 图2：街头巷尾", caption.getText().toString());
        // Tapping a picture closes the gallery.
        pager.getChildAt(0).performClick();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void likeFromTheArticleAndTheGalleryCountsOncePerReader()
    {
        Intent article = open(11, 1);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, article).setup().get();
        web.findViewById(R.id.agress_iv).performClick();
        // A like while logged out sends the reader to login and records nothing.
        assertEquals(LoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        login(READER, READER_PASSWORD);
        web.findViewById(R.id.agress_iv).performClick();
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // Likes are kept per content id as a set of user ids; READER is user 1.
        assertTrue(server.state.likes.get(article.getIntExtra("contentid", 0)).contains(1));
        ImageShowAndDesActivity gallery = Robolectric.buildActivity(ImageShowAndDesActivity.class, open(13, 1)).setup().get();
        // The earlier toast had the same text, so it is cleared for the wait to see a new one.
        ShadowToast.reset();
        gallery.findViewById(R.id.agress_iv).performClick();
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // 304 is the content id of the gallery behind channel 13's first row.
        assertTrue(server.state.likes.containsKey(304));
        gallery.findViewById(R.id.agress_iv).performClick();
        waitFor(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
        // A second like from the same reader is refused and the count stays 1.
        assertEquals(1, server.state.likes.get(304).size());
    }

    @Test
    public void shareFromTheArticleAndTheGalleryHandsOnTitleAndUrl()
    {
        Intent article = open(11, 1);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, article).setup().get();
        web.findViewById(R.id.share_btn).performClick();
        // The share goes through a chooser; the share intent itself travels as EXTRA_INTENT.
        Intent sent = shadowOf(web).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(article.getStringExtra("title"), sent.getStringExtra(Intent.EXTRA_SUBJECT));
        String id = String.valueOf(article.getIntExtra("contentid", 0));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(Config.MAIN_WEB_URL + "share/news/" + id + ".html"));
        ImageShowAndDesActivity gallery = Robolectric.buildActivity(ImageShowAndDesActivity.class, open(13, 1)).setup().get();
        gallery.findViewById(R.id.share_btn).performClick();
        sent = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("城市之夜", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(Config.MAIN_WEB_URL + "share/news/304.html"));
    }

    @Test
    public void commentOnAnArticleAddsItToItsList()
    {
        login(READER, READER_PASSWORD);
        Intent article = open(11, 1);
        int id = article.getIntExtra("contentid", 0);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, article).setup().get();
        web.findViewById(R.id.tocomment_tv).performClick();
        final NewCommentListActivity comments = Robolectric.buildActivity(NewCommentListActivity.class,
                shadowOf(web).getNextStartedActivity()).setup().get();
        final RecyclerView list = (RecyclerView) comments.findViewById(R.id.recyclerview);
        // The reader sees checked comments plus their own unchecked ones.
        final int before = (int) server.state.comments.stream().filter(c -> c.contentId == id && (c.checked == 1 || c.userId == 1)).count();
        waitFor(() -> list.getAdapter().getItemCount() == before);
        Dialog box = write(comments, "说得好");
        box.findViewById(R.id.submit_btn).performClick();
        // The new comment shows at once, though it still waits for review.
        waitFor(() -> list.getAdapter().getItemCount() == before + 1);
        assertEquals("评论成功，等待审核", ShadowToast.getTextOfLatestToast());
        assertFalse(box.isShowing());
        // The newest comment is row 0.
        assertEquals("说得好", text(row(list, 0), R.id.comment_tv));
        State.Comment added = server.state.comments.get(server.state.comments.size() - 1);
        assertEquals(id, added.contentId);
        assertEquals(1, added.userId);
    }

    @Test
    public void commentWithAPictureFromTheGalleryUploadsItFirst() throws Exception
    {
        login(READER, READER_PASSWORD);
        ImageShowAndDesActivity gallery = Robolectric.buildActivity(ImageShowAndDesActivity.class, open(13, 1)).setup().get();
        gallery.findViewById(R.id.tocomment_tv).performClick();
        Intent toList = shadowOf(gallery).getNextStartedActivity();
        assertEquals(304, toList.getIntExtra("contentid", 0));
        NewCommentListActivity comments = Robolectric.buildActivity(NewCommentListActivity.class, toList).setup().get();
        Dialog box = write(comments, "");
        pickPicture(comments, box);
        box.findViewById(R.id.submit_btn).performClick();
        final RecyclerView list = (RecyclerView) comments.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        State.Comment added = server.state.comments.get(server.state.comments.size() - 1);
        assertEquals(304, added.contentId);
        // The picture is uploaded as a file first and the comment refers to it by id.
        State.FileRec file = State.byId(server.state.files, added.fileIds.get(0));
        assertTrue(file.data.length > 0);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.pic_iv).getVisibility());
        // After sending, a reopened box shows no picture.
        assertEquals(View.GONE, write(comments, "").findViewById(R.id.select_iv).getVisibility());
    }

    @Test
    public void sendingWithNeitherTextNorPictureIsRefused() throws Exception
    {
        login(READER, READER_PASSWORD);
        NewCommentListActivity comments = Robolectric.buildActivity(NewCommentListActivity.class,
                new Intent().putExtra("contentid", 101)).setup().get();
        Dialog box = write(comments, "");
        pickPicture(comments, box);
        // Removing the picked picture leaves nothing to send.
        box.findViewById(R.id.delbtn).performClick();
        int before = server.state.comments.size();
        box.findViewById(R.id.submit_btn).performClick();
        assertEquals("请填入评论内容", ShadowToast.getTextOfLatestToast());
        // Runs anything queued so a request sent by mistake would reach the server before the
        // count check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, server.state.comments.size());
    }

    @Test
    public void aPictureCommentWhileLoggedOutFailsWithAMessage() throws Exception
    {
        NewCommentListActivity comments = Robolectric.buildActivity(NewCommentListActivity.class,
                new Intent().putExtra("contentid", 101)).setup().get();
        Dialog box = write(comments, "");
        pickPicture(comments, box);
        box.findViewById(R.id.submit_btn).performClick();
        // The upload is refused without a login, and the box reports it.
        waitFor(() -> "图片上传错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pictureReachesTheCommentBoxAfterTheScreenWasRecreated()
    {
        login(READER, READER_PASSWORD);
        ActivityController<NewCommentListActivity> comments = Robolectric.buildActivity(NewCommentListActivity.class,
                new Intent().putExtra("contentid", 101)).setup();
        // Robolectric has no media store to scan a file:// camera output into, which Android does for apps targeting below R
        comments.get().getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.R;
        write(comments.get(), "").findViewById(R.id.photobtn1).performClick();
        IntentForResult camera = shadowOf(comments.get()).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The screen is recreated while the camera is open; the picture path must survive.
        comments.recreate();
        // The result goes to the new instance, as the system delivers it after recreation.
        comments.get().onActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.select_iv).getVisibility());
        // The camera writes to output_iamge.jpg in external storage, spelled as here.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "output_iamge.jpg").getPath(), comments.get().getPicPath());

        ShadowDialog.getLatestDialog().findViewById(R.id.photobtn2).performClick();
        IntentForResult selector = shadowOf(comments.get()).getNextStartedActivityForResult();
        comments.recreate();
        ArrayList<String> picked = new ArrayList<>();
        picked.add("/sdcard/pick.png");
        comments.get().onActivityResult(selector.requestCode, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        assertEquals("/sdcard/pick.png", comments.get().getPicPath());
    }

    @Test
    public void commentPictureOpensFullScreen()
    {
        login(READER, READER_PASSWORD);
        NewCommentListActivity comments = Robolectric.buildActivity(NewCommentListActivity.class,
                new Intent().putExtra("contentid", 101)).setup().get();
        final RecyclerView list = (RecyclerView) comments.findViewById(R.id.recyclerview);
        // Content 101 has three comments visible to this reader; row 0 carries a picture.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        row(list, 0).findViewById(R.id.pic_iv).performClick();
        Intent intent = shadowOf(comments).getNextStartedActivity();
        assertEquals(ImageShowActivity.class.getName(), intent.getComponent().getClassName());
        ImageShowActivity full = Robolectric.buildActivity(ImageShowActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) full.findViewById(R.id.viewpager);
        layout(pager);
        final ImageView picture = (ImageView) pager.getChildAt(0);
        // Picasso's drawable appears only once the picture has loaded.
        waitFor(() -> picture.getDrawable() != null && picture.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        picture.performClick();
        assertTrue(full.isFinishing());
    }

    @Test
    public void homeOffersANewerVersionAndDownloadsIt() throws Exception
    {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        list(11, 16);
        // The first Home ran at the older latest version; only the second Home sees version 2.
        server.state.latestVersion = 2;
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Exactly one update dialog across both Homes, so the first offered none.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).count());
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The downloaded file holds the server's body for version 2 and is handed to a VIEW
        // intent.
        assertEquals("ribao 2", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), StandardCharsets.UTF_8));
    }

    /** Home, a channel's list, a tap on one of its news rows: the screen it opens. */
    Intent open(int channel, int position)
    {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The list must hold position + 1 rows for the tapped row to exist.
        row(list(channel, position + 1), position).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** The news list of a channel on Home, once its page is shown and holds at least rows rows. */
    RecyclerView list(int channel, final int rows)
    {
        final ViewPager pager = (ViewPager) home.findViewById(R.id.viewpaper);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        // Channels 11 to 14 are pager pages 0 to 3.
        pager.setCurrentItem(channel - 11);
        // Lets the selected page attach its fragment before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView list = (RecyclerView) StartTest.channelPage(home, channel);
        waitFor(() -> list.getAdapter().getItemCount() >= rows);
        return list;
    }

    /** Opens the comment box and types into it. */
    static Dialog write(NewCommentListActivity comments, String text)
    {
        comments.findViewById(R.id.tocomment_tv).performClick();
        // The comment box is the latest dialog shown.
        Dialog box = ShadowDialog.getLatestDialog();
        ((TextView) box.findViewById(R.id.input_et)).setText(text);
        return box;
    }

    /** Picks a small picture in the image selector from the comment box. */
    static void pickPicture(NewCommentListActivity comments, Dialog box) throws Exception
    {
        // PicUtils makes this folder as /sdcard/dandongribao, which on a device is the external storage
        new File(Environment.getExternalStorageDirectory(), "dandongribao").mkdirs();
        // A real 60 by 40 PNG, so the upload has bytes to send.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png))
        {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        box.findViewById(R.id.photobtn2).performClick();
        // The selector itself is not run; its result list "select_result" is sent back directly.
        Intent selector = shadowOf(comments).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), selector.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(png.getPath());
        shadowOf(comments).receiveResult(selector, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        assertEquals(View.VISIBLE, box.findViewById(R.id.select_iv).getVisibility());
    }

    /** Lays the list out on a phone-sized screen and returns the row at the adapter position. */
    static View row(RecyclerView list, int position)
    {
        // The first pass lays rows out for the scroll; the second binds the row at position. A row
        // that is never bound throws here.
        layout(list);
        list.scrollToPosition(position);
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id)
    {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A finger drags the list down from its top and lets go. */
    static void pull(View v)
    {
        // Down at y 100, moves from 200 to 800 in steps of 100, up at 800: a 700 px drag. The
        // event time follows y.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 200; y <= 800; y += 100)
        {
            v.dispatchTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(0, 900, MotionEvent.ACTION_UP, 100, 800, 0));
    }

    /** Measures and lays the view out on a phone-sized screen. */
    static void layout(View v)
    {
        // 1080 wide exactly, at most 1920 high.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }
}
