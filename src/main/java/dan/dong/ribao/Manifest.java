package dan.dong.ribao;

/**
 * 动态生成的类
 */
public final class Manifest
{
    public static final class permission {
        /**
         * Permission name string declared in the app manifest.
         */
        public static final String example="baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.baidu.push.example";
    }
}
