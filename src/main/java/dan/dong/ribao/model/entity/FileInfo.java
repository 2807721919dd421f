package dan.dong.ribao.model.entity;

/**
 * 上传后的文件信息
 */
public class FileInfo
{
    /**
     * The only value kept from each uploaded file.
     */
    private int id;

    public int getId()
    {
        return id;
    }
}
