// Stand-in for Baidu push's PushManager: push is an outside service, so this registers nothing.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager
{
    /**
     * Registers nothing, unlike Baidu push, which starts its push service.
     */
    public static void startWork(Context context, int loginType, String apiKey)
    {
    }

    public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder)
    {
    }
}
