package dan.dong.ribao;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatDelegate;

import dan.dong.ribao.model.ModelInterfaces.SubmitListener;
import dan.dong.ribao.model.entity.ErrorMessge;
import dan.dong.ribao.model.entity.UserInfo;
import dan.dong.ribao.model.impl.LoginModelImpl;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.kymjs.kjframe.KJDB;
import org.robolectric.RobolectricTestRunner;

import server.ReplacementServer;

/**
 * Base of the tests: the replacement server runs in the test JVM and starts each test from its seed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest
{
    /** Seed accounts: a reader (vipType 0) and an editor (vipType 1). */
    public static final String READER = "13800000001", READER_PASSWORD = "reader123";
    public static final String EDITOR = "13900000002", EDITOR_PASSWORD = "editor123";

    protected static ReplacementServer server;

    @BeforeClass
    public static void startServer()
    {
        // Started once per test class. reset() before each test restores the seed.
        server = ReplacementServer.start();
    }

    /** Also day mode: the app's own setting (AUTO) follows the time of day, and the tests run as in the daytime. */
    @Before
    public void resetServer()
    {
        server.reset();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    /** Logs in through the app's own LoginModelImpl, as the login screen does, and waits for the stored user. */
    public static void login(String mobile, String password)
    {
        new LoginModelImpl().submitDatas(new SubmitListener()
        {
            @Override
            public void submitDataSuccess(String message)
            {
            }

            @Override
            public void submitDataFail(int errorCode, String message)
            {
                // Any refusal fails the calling test at once.
                fail(message);
            }

            @Override
            public void submitDataFail(ErrorMessge error)
            {
                fail(error.message);
            }
        }, mobile, password, "", "ANDROID", "", "");
        // Returns only once a UserInfo row is stored in KJDB, not merely after the reply.
        waitFor(() -> !KJDB.create().findAll(UserInfo.class).isEmpty());
    }

    /**
     * Runs the main looper, moving the clock on in small steps, until the condition holds: HTTP replies arrive
     * on a worker thread, then on the main looper; pictures come through a looper of their own.
     */
    public static void waitFor(Callable<Boolean> condition)
    {
        // A limit of 10 s of real time, however far the looper clock has moved.
        long end = System.currentTimeMillis() + 10000;
        try
        {
            while (!condition.call())
            {
                if (System.currentTimeMillis() > end)
                {
                    fail("timed out waiting");
                }
                // Each round moves the looper clock by 10 ms and also sleeps 10 ms, so worker
                // threads can deliver.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
        }
        catch (Exception e)
        {
            // fail() throws an AssertionError, which is not an Exception. A timeout therefore
            // passes through unwrapped; only checked failures are wrapped.
            throw new AssertionError(e);
        }
    }
}
