// Stand-in for the LinkedME deep-link SDK's entry point: it reads the link's parameters from the Intent's data Uri; no server.
package com.microquation.linkedme.android;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.microquation.linkedme.android.callback.LMReferralCloseListener;
import com.microquation.linkedme.android.callback.LMSimpleInitListener;
import com.microquation.linkedme.android.indexing.LMUniversalObject;
import com.microquation.linkedme.android.referral.LMError;
import com.microquation.linkedme.android.util.LinkProperties;

import java.util.Set;

public class LinkedME
{
    public static final String TAG = "LinkedME";

    private static LinkedME instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** True from a session that hands on a link until closeSession. */
    private boolean handleStatus;

    private LinkedME(Context context)
    {
        this.context = context.getApplicationContext();
    }

    public static synchronized LinkedME getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new LinkedME(context);
        }
        return instance;
    }

    /** The instance made by getInstance(Context), or null before that. */
    public static synchronized LinkedME getInstance()
    {
        return instance;
    }

    public boolean isHandleStatus()
    {
        return handleStatus;
    }

    /**
     * Hands the link's query parameters to the listener as control params, on the main thread.
     * Without a data Uri, or once the listener had its link (until its reset()), nothing happens.
     */
    public boolean initSession(final LMSimpleInitListener listener, Uri data, Activity activity)
    {
        if (data == null || listener == null)
        {
            return false;
        }
        final LinkProperties linkProperties = new LinkProperties();
        Set<String> names = data.isHierarchical() ? data.getQueryParameterNames() : null;
        final LMError error = names == null || names.isEmpty()
                ? new LMError("The link has no parameters: " + data) : null;
        if (error == null)
        {
            for (String name : names)
            {
                linkProperties.getControlParams().put(name, data.getQueryParameter(name));
            }
        }
        handleStatus = true;
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (error == null)
                {
                    listener.onInitFinished(new LMUniversalObject(), linkProperties, null);
                }
                else
                {
                    listener.onInitFinished(null, null, error);
                }
            }
        });
        return true;
    }

    public void closeSession(LMReferralCloseListener listener)
    {
        handleStatus = false;
        if (listener != null)
        {
            listener.onCloseFinish();
        }
    }

    public String getDeviceId()
    {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
