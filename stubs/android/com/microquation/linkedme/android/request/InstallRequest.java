// Stand-in for the LinkedME SDK's install request type.
package com.microquation.linkedme.android.request;

import android.content.Context;

public abstract class InstallRequest extends ServerRequest
{
    public InstallRequest(Context context, String requestPath)
    {
        super(context, requestPath);
    }
}
