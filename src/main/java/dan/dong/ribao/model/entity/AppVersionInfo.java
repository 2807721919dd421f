package dan.dong.ribao.model.entity;

/**
 * 最新版本信息（版本检查接口直接返回，无外层）
 */
public class AppVersionInfo
{
    // 版本号，与 versionCode 比较
    private int version;

    // 安装包下载地址
    private String installUrl;

    /**
     * Read-only: the class has no setters, so values come only from the parsed response.
     */
    public int getVersion()
    {
        return version;
    }

    public String getInstallUrl()
    {
        return installUrl;
    }
}
