package dan.dong.ribao.model;

/**
 * splash表现层数据
 */
public interface SplashModel
{
    /**
     * splash界面数据加载
     */
    void loadDatas();

}
