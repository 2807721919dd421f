package dan.dong.ribao.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 搜索输入框: the keyboard's search or enter key, or a tap on the search icon at its right end,
 * starts a search; every change of the text is reported as well. Both listeners get this view.
 */
public class SearchEditText extends EditText {

    public interface OnSearchClickListener {
        void onSearchClick(View v);
    }

    public interface OnTextChangeListener {
        void onTextChangeListener(View v);
    }

    private OnSearchClickListener mSearchClickListener;
    private OnTextChangeListener mTextChangeListener;

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Single line, so enter fires the editor action instead of inserting a newline.
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        Drawable[] drawables = getCompoundDrawables();
        // Index 2 is the right drawable. One set in XML is kept; otherwise the platform search
        // icon is used.
        if (drawables[2] == null) {
            Drawable search = getResources().getDrawable(android.R.drawable.ic_menu_search);
            // setCompoundDrawables needs bounds. The icon is a square 1.4 times the text size,
            // e.g. 40px text gives a 56px icon.
            int size = (int) (getTextSize() * 1.4f);
            search.setBounds(0, 0, size, size);
            setCompoundDrawables(drawables[0], drawables[1], search, drawables[3]);
        }
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Some keyboards send a plain enter key instead of the search action. Only its
                // ACTION_DOWN counts, so one press searches once.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    search();
                    return true;
                }
                return false;
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mTextChangeListener != null) {
                    mTextChangeListener.onTextChangeListener(SearchEditText.this);
                }
            }
        });
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        mSearchClickListener = listener;
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        mTextChangeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A release counts as a tap on the icon when x lies between the start of the right
        // compound padding and the plain right padding. Vertical position is not checked.
        // Consuming the event keeps the text field from handling that release.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()
                && event.getX() < getWidth() - getPaddingRight()) {
            search();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Without a listener a search request does nothing.
     */
    private void search() {
        if (mSearchClickListener != null) {
            mSearchClickListener.onSearchClick(this);
        }
    }
}
