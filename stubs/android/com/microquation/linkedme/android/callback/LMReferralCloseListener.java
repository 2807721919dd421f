// Stand-in for the LinkedME SDK's session-close callback.
package com.microquation.linkedme.android.callback;

public interface LMReferralCloseListener
{
    void onCloseFinish();
}
