// Stand-in for the LinkedME SDK's request base; nothing is sent, as there is no server.
package com.microquation.linkedme.android.request;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.microquation.linkedme.android.LinkedME;
import com.microquation.linkedme.android.util.PrefHelper;

import org.json.JSONObject;

public abstract class ServerRequest
{
    protected final PrefHelper prefHelper = new PrefHelper();
    protected boolean constructError;
    protected final String requestPath;
    protected JSONObject post;

    public ServerRequest(Context context, String requestPath)
    {
        this(requestPath, new JSONObject(), context);
    }

    public ServerRequest(String requestPath, JSONObject post, Context context)
    {
        this.requestPath = requestPath;
        this.post = post;
    }

    protected void setPost(JSONObject post)
    {
        this.post = post;
    }

    protected boolean hasInternetPermission(Context context)
    {
        return context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
    }

    public abstract void onPreExecute();

    public abstract void onRequestFailed(int statusCode, String message);

    public abstract boolean checkInternetPermission(Context context);

    public abstract void onRequestFinished(ServerResponse resp, LinkedME linkedMe);

    public abstract boolean shouldRetry();
}
