/*
 * Holds the splash screen's image list and a background timer that reports a rising indicator
 * count to a PresenterListener.
 */
package dan.dong.ribao.model.impl;

import android.os.Handler;

import dan.dong.ribao.R;
import dan.dong.ribao.model.entity.PictureInfo;

import java.util.ArrayList;

public class SplashModelImpl {

    /**
     * Loop flag for startMove's thread: it starts true, and only setThreadFlag(false) ends the
     * loop.
     */
    boolean isComplete = true;

    PresenterListener mListener;

    public SplashModelImpl(Handler handler, PresenterListener listener) {
        mListener = listener;
    }

    public void loadDatas(boolean isFirstLoad) {
    }

    /**
     * A first launch gets all four splash images; later launches get only the last one.
     */
    private ArrayList<Integer> getImages(boolean isFirstLoad){
        ArrayList<Integer> imageIds = new ArrayList<>();
        if(isFirstLoad) {
            imageIds.add(R.drawable.splash1);
            imageIds.add(R.drawable.splash2);
            imageIds.add(R.drawable.splash3);
            imageIds.add(R.drawable.splash4);
        }else{
            imageIds.add(R.drawable.splash4);
        }
        return imageIds;
    }

    public void setThreadFlag(boolean flag) {
        isComplete = flag;
    }

    /**
     * Every 3 seconds the counter goes up by one and setIndicator receives it (1, 2, 3, ...). The
     * call comes from this background thread, not the main thread.
     */
    private void startMove(final int count) {
        Thread change = new Thread(new Runnable() {
            @Override
            public void run() {
                int num = 0;
                while (isComplete) {
                    try {
                        Thread.sleep(3000);
                        num++;
                        mListener.setIndicator(num);

                    } catch (InterruptedException e) {
                        // An interrupt only skips that tick; the loop keeps running while
                        // isComplete is true.
                        e.printStackTrace();
                    }
                }
            }
        });
        change.start();
    }

    public interface PresenterListener {

        void loadDataSuccess(ArrayList<PictureInfo> picList);

        void setIndicator(int indicator);


    }
}
