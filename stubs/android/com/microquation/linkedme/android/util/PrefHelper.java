// Stand-in for the LinkedME SDK's stored ids; the server assigns them, and with no server there are none.
package com.microquation.linkedme.android.util;

public class PrefHelper
{
    public String getIdentityID()
    {
        return null;
    }

    public String getDeviceFingerPrintID()
    {
        return null;
    }

    public void clearSystemReadStatus()
    {
    }
}
