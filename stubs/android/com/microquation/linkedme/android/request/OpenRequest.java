// Stand-in for the LinkedME SDK's open request type.
package com.microquation.linkedme.android.request;

import android.content.Context;

public abstract class OpenRequest extends ServerRequest
{
    public OpenRequest(Context context, String requestPath)
    {
        super(context, requestPath);
    }
}
