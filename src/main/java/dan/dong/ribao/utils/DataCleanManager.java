package dan.dong.ribao.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清除本应用的缓存
 */
public class DataCleanManager {

    /**
     * Empties the internal cache dir and, when external storage is mounted, the external one.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        // A null dir (e.g. external storage gone) or an unreadable one gives null here and nothing
        // is deleted.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Directories are emptied first because File.delete fails on a non-empty one. Failed
            // deletes are ignored, and the cache dirs themselves stay.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
