// Stand-in for the LinkedME SDK's event request type.
package com.microquation.linkedme.android.request;

import android.content.Context;

public abstract class EventRequest extends ServerRequest
{
    public EventRequest(Context context, String requestPath)
    {
        super(context, requestPath);
    }
}
