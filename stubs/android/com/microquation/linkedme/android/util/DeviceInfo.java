// Stand-in for the LinkedME SDK's device facts.
package com.microquation.linkedme.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.json.JSONArray;

public class DeviceInfo
{
    private final Context context;

    public DeviceInfo(Context context)
    {
        this.context = context;
    }

    public String getOS()
    {
        return "Android";
    }

    /** The installed packages' names. */
    public JSONArray getAppsData()
    {
        JSONArray apps = new JSONArray();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0))
        {
            apps.put(info.packageName);
        }
        return apps;
    }
}
