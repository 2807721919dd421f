/*
 * Configures the app when its process starts: the default night mode is set when the class loads,
 * and LinkedME is initialised in onCreate.
 */
package dan.dong.ribao.app;

import android.app.Application;
import android.support.v7.app.AppCompatDelegate;

import com.microquation.linkedme.android.LinkedME;

/**
 * 应用程序
 */

public class ApitudepApplication extends Application
{
    static
    {
        // 默认为0，则根据系统自动切换日夜间， 为1时则所有activity都为日间模式，为2时所有activity都为夜间模式
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        // A failure here is printed and swallowed, so startup goes on without it.
        try{
            LinkedME.getInstance(ApitudepApplication.this);
        }catch(Exception e){
            e.printStackTrace();
        }

    }
}
