package dan.dong.ribao.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import dan.dong.ribao.R;

/**
 * 字母索引条: the letters A to Z and "#" from top to bottom; touching or sliding over a letter
 * reports it to the OnSlidingListener.
 */
public class LetterView extends View {

    public interface OnSlidingListener {
        void sliding(String key);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnSlidingListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mChoose = -1;

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(getResources().getColor(R.color.text_color));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSlidingListener(OnSlidingListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 27 rows share the height: 540 px gives 20 px per letter.
        float cell = (float) getHeight() / LETTERS.length;
        // Text takes 80% of a row or of the width, whichever is smaller.
        mPaint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setFakeBoldText(i == mChoose);
            // The baseline sits half the text size below the row's middle, which roughly centres a
            // capital in its row.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + (cell + mPaint.getTextSize()) / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For y 270 on a 540 px view the index is 13, "N". Truncation maps a touch just above the
        // top to "A"; indexes past either end are ignored below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A letter is reported only when it changes, so sliding within one row calls the
                // listener once.
                if (index != mChoose && index >= 0 && index < LETTERS.length) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.sliding(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
            default:
                // Up, cancel and any other action clear the highlight without telling the
                // listener.
                mChoose = -1;
                invalidate();
                break;
        }
        // All touches are consumed so that MOVE and UP keep arriving.
        return true;
    }
}
