package dan.dong.ribao.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 推送相关的工具方法
 */
public class Utils {

    /**
     * Reads a &lt;meta-data&gt; value of the application from the manifest; null when it is absent.
     */
    public static String getMetaValue(Context context, String metaKey) {
        // With no context or key there is nothing to look up, so null is returned as if the key
        // were absent.
        if (context == null || metaKey == null) {
            return null;
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            // The bundle is null when the application declares no meta-data at all; a key holding
            // a non-string value also yields null.
            return metaData == null ? null : metaData.getString(metaKey);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
