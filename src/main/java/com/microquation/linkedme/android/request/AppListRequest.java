package com.microquation.linkedme.android.request;

import android.content.Context;
import android.util.Log;

import com.microquation.linkedme.android.LinkedME;
import com.microquation.linkedme.android.util.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传AppList
 */

class AppListRequest extends ServerRequest {

    public AppListRequest(Context context) {
        super(context, com.microquation.linkedme.android.util.Defines.RequestPath.SendAPPList.getPath());
        DeviceInfo deviceInfo = new DeviceInfo(context);
        JSONObject post = new JSONObject();
        try {
            // The OS field is left out when DeviceInfo reports the "lkme_no_value" placeholder;
            // the two putOpt calls below also skip null IDs.
            if (!(deviceInfo.getOS().equals("lkme_no_value"))) {
                post.put(com.microquation.linkedme.android.util.Defines.JsonKey.OS.getKey(), deviceInfo.getOS());
            }
            post.putOpt(com.microquation.linkedme.android.util.Defines.JsonKey.LKME_DEVICE_ID.getKey(), LinkedME.getInstance().getDeviceId());
            post.putOpt(com.microquation.linkedme.android.util.Defines.JsonKey.LKME_IDENTITY_ID.getKey(), prefHelper.getIdentityID());
            post.put(com.microquation.linkedme.android.util.Defines.JsonKey.DeviceFingerprintID.getKey(), prefHelper.getDeviceFingerPrintID());
            post.put("apps_data", deviceInfo.getAppsData());
            setPost(post);
        } catch (JSONException ex) {
            ex.printStackTrace();
            // A failed JSON build is only logged; constructError marks the request as unusable
            // instead of throwing.
            constructError = true;
        }

    }

    public AppListRequest(String requestPath, JSONObject post, Context context) {
        super(requestPath, post, context);
    }


    @Override
    public void onPreExecute() {
    }

    @Override
    public void onRequestFailed(int statusCode, String message) {

    }

    @Override
    public boolean checkInternetPermission(Context context) {
        boolean ret = false;
        if (!super.hasInternetPermission(context)) {
            Log.i(LinkedME.TAG, "Trouble executing your request. Please add 'android.permission.INTERNET' in your applications manifest file");
            ret = true;
        }
        return ret;
    }

    @Override
    public void onRequestFinished(ServerResponse resp, LinkedME linkedMe) {
        // Clears the stored read status once the upload finishes.
        prefHelper.clearSystemReadStatus();
    }

    @Override
    public boolean shouldRetry() {
        return false;
    }
}
