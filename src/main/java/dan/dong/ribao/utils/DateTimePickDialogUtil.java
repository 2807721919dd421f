package dan.dong.ribao.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择对话框: shows the platform date picker and writes the picked date into a TextView.
 */
public class DateTimePickDialogUtil {

    private static final String FORMAT = "yyyy-MM-dd";

    private Activity mActivity;
    private Calendar mCalendar = Calendar.getInstance();

    /**
     * @param initDateTime the date the picker starts at, as "yyyy-MM-dd"; empty means today
     */
    public DateTimePickDialogUtil(Activity activity, String initDateTime) {
        mActivity = activity;
        // SimpleDateFormat is lenient, so "2020-13-01" rolls over into the next year. An
        // unparseable string is only logged, and the picker starts today.
        if (!TextUtils.isEmpty(initDateTime)) {
            try {
                mCalendar.setTime(new SimpleDateFormat(FORMAT, Locale.CHINA).parse(initDateTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The picker opens at mCalendar. Since a pick updates it, the next call starts from the last
     * picked date.
     */
    public void dateTimePicKDialog(final TextView inputDate) {
        new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The month is 0-based on both sides, so it passes through unchanged. Only the
                // date part is formatted.
                mCalendar.set(year, month, dayOfMonth);
                inputDate.setText(new SimpleDateFormat(FORMAT, Locale.CHINA).format(mCalendar.getTime()));
            }
        }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
