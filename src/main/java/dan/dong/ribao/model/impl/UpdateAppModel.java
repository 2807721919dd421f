/*
 * Checks for the latest app version as soon as it is constructed and passes the parsed
 * AppVersionInfo to the listener.
 */
package dan.dong.ribao.model.impl;

import android.util.Log;

import com.google.gson.Gson;

import dan.dong.ribao.model.BaseModel;
import dan.dong.ribao.model.ModelInterfaces.LoadDataListener;
import dan.dong.ribao.model.entity.AppVersionInfo;

public class UpdateAppModel extends BaseModel {
    LoadDataListener<AppVersionInfo> mListener;
    public UpdateAppModel( final LoadDataListener<AppVersionInfo> mListener) {
        // The listener is stored before checkVersion runs so that the response callback can reach
        // it.
        this.mListener = mListener;
        checkVersion();
    }

    private void checkVersion() {
        String url ="http://api.fir.im/apps/latest/YOUR_APP_ID?api_token=YOUR_API_TOKEN";
        loadJsonGet(url, new HttpContentListener() {
            @Override
            public void onSuccess(String response) {
                Log.i("loadcitysDatas", response);
                Gson gson = new Gson();
                AppVersionInfo versionInfo = gson.fromJson(response, AppVersionInfo.class);
                // Gson returns null for empty input, and in that case the listener is not called
                // at all.
                if (versionInfo != null) {
                    mListener.loadDataSuccess(versionInfo);
                }
            }
        });
    }
}
