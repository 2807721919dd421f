package dan.dong.ribao.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.InvocationTargetException;

import dan.dong.ribao.R;

/**
 * 标题栏: back button on the left, title in the middle, an optional text or image button on the
 * right. The buttons call the activity's public onTitleLeftBtnClick(View) and
 * onTitleRightBtnClick(View); the right one shows only once a text or an image is set for it.
 */
public class TitleView extends RelativeLayout {

    public interface OnInflateFinishListener {
        void onInflateFinished(TitleView title);
    }

    private TextView mLeftBtn;
    private TextView mMiddleText;
    private TextView mRightText;
    private ImageView mRightImage;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Side padding of the buttons, and all four sides of the image button.
        int pad = dp(12);
        int textColor = getResources().getColor(R.color.text_color);
        setMinimumHeight(dp(48));
        // A background given in XML is kept.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.background_color));
        }

        mLeftBtn = new TextView(context);
        mLeftBtn.setText("返回");
        mLeftBtn.setTextColor(textColor);
        mLeftBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mLeftBtn.setGravity(Gravity.CENTER);
        mLeftBtn.setPadding(pad, 0, pad, 0);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(mLeftBtn, leftParams);

        mMiddleText = new TextView(context);
        mMiddleText.setTextColor(textColor);
        mMiddleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mMiddleText.setSingleLine(true);
        mMiddleText.setGravity(Gravity.CENTER);
        // 64dp on each side keeps the title text clear of the side buttons, so it stays centred on
        // the whole bar.
        mMiddleText.setPadding(dp(64), 0, dp(64), 0);
        // below the buttons, so taps at the sides reach them
        addView(mMiddleText, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mRightText = new TextView(context);
        mRightText.setTextColor(textColor);
        mRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mRightText.setGravity(Gravity.CENTER);
        mRightText.setPadding(pad, 0, pad, 0);
        mRightText.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(mRightText, rightParams);

        mRightImage = new ImageView(context);
        mRightImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mRightImage.setPadding(pad, pad, pad, pad);
        mRightImage.setVisibility(GONE);
        // 48dp wide with 12dp padding on each side leaves a 24dp area for the icon.
        LayoutParams imageParams = new LayoutParams(dp(48), LayoutParams.MATCH_PARENT);
        imageParams.addRule(ALIGN_PARENT_RIGHT);
        addView(mRightImage, imageParams);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        mMiddleText.setText(a.getString(R.styleable.TitleView_middle_text));
        String rightText = a.getString(R.styleable.TitleView_right_text);
        if (rightText != null) {
            setRightText(rightText);
        }
        // Applied after right_text. When both attributes are set, the image wins and the text is
        // hidden.
        int rightImage = a.getResourceId(R.styleable.TitleView_right_image, 0);
        if (rightImage != 0) {
            setTtile_Right_Image(rightImage);
        }
        // The back button shows unless left_visible is false.
        mLeftBtn.setVisibility(a.getBoolean(R.styleable.TitleView_left_visible, true) ? VISIBLE : GONE);
        // The TypedArray must not be used after recycle().
        a.recycle();

        mLeftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callActivity("onTitleLeftBtnClick", v);
            }
        });
        OnClickListener rightClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                callActivity("onTitleRightBtnClick", v);
            }
        };
        mRightText.setOnClickListener(rightClick);
        mRightImage.setOnClickListener(rightClick);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Context context = getContext();
        // Walks the ContextWrapper chain and notifies the first context that implements the
        // listener. Setup code there can then reach this view once the XML is inflated.
        while (!(context instanceof OnInflateFinishListener) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof OnInflateFinishListener) {
            ((OnInflateFinishListener) context).onInflateFinished(this);
        }
    }

    public void setMiddleTitleText(String text) {
        mMiddleText.setText(text);
    }

    /**
     * Text and image are exclusive on the right; whichever setter runs last decides what shows.
     */
    public void setRightText(String text) {
        mRightText.setText(text);
        mRightText.setVisibility(VISIBLE);
        mRightImage.setVisibility(GONE);
    }

    public void setTtile_Right_Image(int resId) {
        mRightImage.setImageResource(resId);
        mRightImage.setVisibility(VISIBLE);
        mRightText.setVisibility(GONE);
    }

    /**
     * Calls the public method of that name on the activity; an activity without it ignores the click.
     */
    private void callActivity(String name, View v) {
        Context context = getContext();
        // Stops at the first Activity. Without one it stops at the innermost context, and the
        // lookup below runs on that class instead.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // A null base context ends the walk as null.
        if (context == null) {
            return;
        }
        try {
            // getMethod finds only public methods, inherited ones included, taking exactly one
            // View.
            context.getClass().getMethod(name, View.class).invoke(context, v);
        } catch (NoSuchMethodException e) {
            // this screen has no handler for the button
        } catch (IllegalAccessException e) {
            // The handler exists but cannot be called; this is not treated like a screen without a
            // handler.
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            // Exceptions thrown by the handler itself are rethrown unwrapped, so a crash shows the
            // handler's own exception. Checked ones are wrapped.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel. For example, dp(48) at density 1.5 gives 72.5, which is cut
        // to 72.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
