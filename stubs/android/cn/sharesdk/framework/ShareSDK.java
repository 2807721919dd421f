// Stand-in for ShareSDK's set-up call; the system share chooser needs none.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK
{
    public static void initSDK(Context context)
    {
    }
}
