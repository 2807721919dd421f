// Stand-in for the LinkedME SDK's request paths and JSON keys.
package com.microquation.linkedme.android.util;

public class Defines
{
    public enum RequestPath
    {
        SendAPPList("applist");

        private final String path;

        RequestPath(String path)
        {
            this.path = path;
        }

        public String getPath()
        {
            return path;
        }
    }

    public enum JsonKey
    {
        OS("os"),
        LKME_DEVICE_ID("lkme_device_id"),
        LKME_IDENTITY_ID("lkme_identity_id"),
        DeviceFingerprintID("device_fingerprint_id");

        private final String key;

        JsonKey(String key)
        {
            this.key = key;
        }

        public String getKey()
        {
            return key;
        }
    }
}
