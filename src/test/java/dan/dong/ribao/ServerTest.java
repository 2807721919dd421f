package dan.dong.ribao;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ReplacementServer;

/**
 * Base of the tests: the replacement server runs in the test JVM and starts each test from its seed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest
{
    protected static ReplacementServer server;

    @BeforeClass
    public static void startServer()
    {
        server = ReplacementServer.start();
    }

    @Before
    public void resetServer()
    {
        server.reset();
    }

    /**
     * Runs the main looper, moving the clock on in small steps, until the condition holds: HTTP replies arrive
     * on a worker thread, then on the main looper; pictures come through a looper of their own.
     */
    public static void waitFor(Callable<Boolean> condition)
    {
        long end = System.currentTimeMillis() + 10000;
        try
        {
            while (!condition.call())
            {
                if (System.currentTimeMillis() > end)
                {
                    fail("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
        }
        catch (Exception e)
        {
            throw new AssertionError(e);
        }
    }
}
