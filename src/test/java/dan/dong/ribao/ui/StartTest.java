package dan.dong.ribao.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import dan.dong.ribao.R;
import dan.dong.ribao.ServerTest;
import dan.dong.ribao.ui.activitys.HomeActivity;
import dan.dong.ribao.ui.activitys.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends ServerTest
{
    @Test
    public void splashGoesOnToHomeWithTheServersChannelsAndNews()
    {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The hand-off to Home is checked only after the splash shows its button, so the five idle
        // seconds start from a loaded splash.
        waitFor(() -> splash.findViewById(R.id.loginbtn).isShown());
        // Five seconds of main-looper time let the splash's delayed start of Home run; the next
        // started activity has to be Home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        final RecyclerView tabs = (RecyclerView) home.findViewById(R.id.menurecyclerview);
        // The four channel tabs arrive from the server, so the count is awaited before any layout.
        waitFor(() -> tabs.getAdapter() != null && tabs.getAdapter().getItemCount() == 4);
        // A RecyclerView creates its child views only after measure and layout, so without these
        // two calls getChildAt(0) would be null.
        tabs.measure(0, 0);
        tabs.layout(0, 0, 1080, 200);
        assertEquals("要闻", ((TextView) tabs.getChildAt(0).findViewById(R.id.menuname_tv)).getText().toString());
        final RecyclerView news = (RecyclerView) channelPage(home, 11);
        waitFor(() -> news.getAdapter() != null && news.getAdapter().getItemCount() > 15);
    }

    /** The list of a channel's page on Home. */
    public static View channelPage(HomeActivity home, int channel)
    {
        // The first fragment of Home is taken to be the home tab; its child fragments are the
        // channel pages, each keyed by "channelid".
        Fragment homeTab = home.getSupportFragmentManager().getFragments().get(0);
        for (Fragment page : homeTab.getChildFragmentManager().getFragments())
        {
            if (page.getArguments().getInt("channelid") == channel)
            {
                return page.getView();
            }
        }
        // Null when no page carries that channel id.
        return null;
    }
}
