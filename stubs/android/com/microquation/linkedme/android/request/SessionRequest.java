// Stand-in for the LinkedME SDK's session request type.
package com.microquation.linkedme.android.request;

import android.content.Context;

public abstract class SessionRequest extends ServerRequest
{
    public SessionRequest(Context context, String requestPath)
    {
        super(context, requestPath);
    }
}
