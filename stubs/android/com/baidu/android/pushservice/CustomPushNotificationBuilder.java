// Stand-in for Baidu push's custom notification layout settings; it only keeps the values.
package com.baidu.android.pushservice;

public class CustomPushNotificationBuilder
{
    private final int layoutId;
    private final int iconViewId;
    private final int titleViewId;
    private final int textViewId;
    private int notificationFlags;
    private int notificationDefaults;
    private int statusbarIcon;
    private int layoutDrawable;
    private String notificationSound;

    public CustomPushNotificationBuilder(int layoutId, int iconViewId, int titleViewId, int textViewId)
    {
        this.layoutId = layoutId;
        this.iconViewId = iconViewId;
        this.titleViewId = titleViewId;
        this.textViewId = textViewId;
    }

    public void setNotificationFlags(int flags)
    {
        notificationFlags = flags;
    }

    public void setNotificationDefaults(int defaults)
    {
        notificationDefaults = defaults;
    }

    public void setStatusbarIcon(int icon)
    {
        statusbarIcon = icon;
    }

    public void setLayoutDrawable(int drawable)
    {
        layoutDrawable = drawable;
    }

    public void setNotificationSound(String sound)
    {
        notificationSound = sound;
    }
}
