// Stand-in for kjframe's org.kymjs.kjframe.utils.PreferenceHelper: key-value settings in SharedPreferences.
package org.kymjs.kjframe.utils;

import android.content.Context;

/**
 * SharedPreferences 读写，fileName 为配置文件名
 */
public final class PreferenceHelper
{
    private PreferenceHelper()
    {
    }

    public static void write(Context context, String fileName, String k, String v)
    {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(k, v).apply();
    }

    public static void write(Context context, String fileName, String k, boolean v)
    {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putBoolean(k, v).apply();
    }

    /**
     * 没有该键时返回 null
     */
    public static String readString(Context context, String fileName, String k)
    {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(k, null);
    }
}
