// Stand-in for KJFrameForAndroid's SupportActivity: the activity base with the setRootView/initData/initWidget hooks.
package org.kymjs.kjframe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class SupportActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * The fragment changeFragment shows now.
     */
    private Fragment currentSupportFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRootView();
        initData();
        initWidget();
    }

    /**
     * Sets the content view.
     */
    public abstract void setRootView();

    public void initData()
    {
    }

    public void initWidget()
    {
    }

    @Override
    public void onClick(View v)
    {
    }

    public void showActivity(Activity aty, Class<?> cls)
    {
        aty.startActivity(new Intent(aty, cls));
    }

    public void showActivity(Activity aty, Class<?> cls, Bundle extras)
    {
        Intent intent = new Intent(aty, cls);
        intent.putExtras(extras);
        aty.startActivity(intent);
    }

    /**
     * Shows the activity and finishes aty.
     */
    public void skipActivity(Activity aty, Class<?> cls, Bundle extras)
    {
        showActivity(aty, cls, extras);
        aty.finish();
    }

    /**
     * Shows targetFragment in the container: it is added the first time and only shown or hidden
     * afterwards, so every fragment keeps its state. A fragment shown again gets onChange().
     */
    public void changeFragment(int resView, Fragment targetFragment)
    {
        if (targetFragment == currentSupportFragment)
        {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        boolean shownAgain = false;
        if (!targetFragment.isAdded())
        {
            transaction.add(resView, targetFragment, targetFragment.getClass().getName());
        }
        else if (targetFragment.isHidden())
        {
            transaction.show(targetFragment);
            shownAgain = true;
        }
        if (currentSupportFragment != null && currentSupportFragment.isAdded())
        {
            transaction.hide(currentSupportFragment);
        }
        currentSupportFragment = targetFragment;
        transaction.commit();
        // Run it now, so that isAdded() and isHidden() are right for the next call.
        manager.executePendingTransactions();
        if (shownAgain)
        {
            try
            {
                Method onChange = targetFragment.getClass().getMethod("onChange");
                onChange.invoke(targetFragment);
            }
            catch (NoSuchMethodException e)
            {
                // a fragment without onChange has nothing to refresh
            }
            catch (InvocationTargetException e)
            {
                throw new RuntimeException(e.getCause());
            }
            catch (IllegalAccessException e)
            {
                throw new RuntimeException(e);
            }
        }
    }
}
