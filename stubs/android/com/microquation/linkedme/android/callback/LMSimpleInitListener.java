// Stand-in for the LinkedME SDK's session listener.
package com.microquation.linkedme.android.callback;

import com.microquation.linkedme.android.indexing.LMUniversalObject;
import com.microquation.linkedme.android.referral.LMError;
import com.microquation.linkedme.android.util.LinkProperties;

public abstract class LMSimpleInitListener
{
    /** Set once a link was handed on, so the same link is not opened twice. */
    private boolean finished;

    public abstract void onSimpleInitFinished(LMUniversalObject universalObject, LinkProperties linkProperties, LMError error);

    /** Lets the next session hand on a link again (a new Intent came in). */
    public void reset()
    {
        finished = false;
    }

    /** Called by LinkedME; passes the result on once until reset(). */
    public final void onInitFinished(LMUniversalObject universalObject, LinkProperties linkProperties, LMError error)
    {
        if (!finished)
        {
            finished = true;
            onSimpleInitFinished(universalObject, linkProperties, error);
        }
    }
}
