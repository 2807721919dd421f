// Stand-in for kjframe's org.kymjs.kjframe.utils.FileUtils: files in a folder under the external storage root.
package org.kymjs.kjframe.utils;

import android.os.Environment;

import java.io.File;

/**
 * 外部存储根目录下 folderPath 文件夹中的文件
 */
public final class FileUtils
{
    private FileUtils()
    {
    }

    /**
     * 返回 folderPath/fileName，并先建好文件夹
     */
    public static File getSaveFile(String folderPath, String fileName)
    {
        File folder = new File(Environment.getExternalStorageDirectory(), folderPath);
        folder.mkdirs();
        return new File(folder, fileName);
    }

    public static boolean checkFileIsExist(String folderPath, String fileName)
    {
        return new File(new File(Environment.getExternalStorageDirectory(), folderPath), fileName).exists();
    }
}
