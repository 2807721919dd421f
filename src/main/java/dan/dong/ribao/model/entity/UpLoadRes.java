package dan.dong.ribao.model.entity;

import java.util.ArrayList;

/**
 * 上传文件结果
 */
public class UpLoadRes extends BaseData
{
    private ArrayList<FileInfo> fileList;

    /**
     * Null until filled; check before use.
     */
    public ArrayList<FileInfo> getFileList()
    {
        return fileList;
    }
}
