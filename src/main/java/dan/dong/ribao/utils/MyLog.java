package dan.dong.ribao.utils;

import android.util.Log;

/**
 * 日志，isDebug 为 false 时不输出
 */
public class MyLog
{
    /**
     * Only i() checks this flag.
     */
    public static boolean isDebug = true;

    public static void i(String tag, String msg)
    {
        if (isDebug)
        {
            Log.i(tag, msg);
        }
    }
}
