/*
 * A modal wait dialog with a single animated image, built on the dialog style. display shows it
 * and starts a frame animation, and dismiss stops that animation. The back key closes it only
 * while isCanclable is true, which init sets by default.
 */
package dan.dong.ribao.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import dan.dong.ribao.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
        init(context);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, R.style.dialog);
        init(context);
    }

    ImageView animWaitImg;
    private AnimationDrawable animationDrawable;
    boolean isCanclable;

    private void init(Context context) {
        isCanclable = true;
        setContentView(R.layout.dialog_loading);
        animWaitImg = (ImageView) findViewById(R.id.wait_anim_img);
    }

    /**
     * The dialog is shown before the image is set. Each call reloads progress_round and starts a
     * fresh AnimationDrawable, so that resource must be an animation list or the cast fails.
     */
    public void display() {
        show();
        animWaitImg.setImageResource(R.drawable.progress_round);
        animationDrawable = (AnimationDrawable) animWaitImg.getDrawable();
        animationDrawable.start();
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // This is null when dismiss runs before any display call.
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    public void setWaittingTxt(String waitTxt) {

    }

    @Override
    public void onBackPressed() {
        // Only the back key is gated here; the flag is not passed to setCancelable.
        if (isCanclable) {
            super.onBackPressed();
        }
    }

    private AbordTaskLsn listenner;

    public interface AbordTaskLsn {
        void onTaskAbord();
    }

    public void setAbordTaskLsn(AbordTaskLsn listenner) {
        this.listenner = listenner;
    }

    public void setIsCanclable(boolean isCanclable) {
        this.isCanclable = isCanclable;
    }
}
