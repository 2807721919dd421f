/*
 * Lets the user pick one of four text sizes from a RadioGroup and then closes the screen. The pick
 * is stored as a string "1" to "4" under key textsize in the private preference file textsizefrom,
 * and a FirstEvent with a label for that size is posted on the default EventBus. When the screen
 * opens, the saved value is read back and the matching button is checked. Views have to be
 * injected before the listener is attached and before the stored value is applied.
 */
package dan.dong.ribao.ui.activitys;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import dan.dong.ribao.R;
import dan.dong.ribao.ui.common.BaseActivity;
import dan.dong.ribao.ui.event.FirstEvent;

import de.greenrobot.event.EventBus;

public class SetUpActivity extends BaseActivity {
    @InjectView(R.id.size)
    RadioGroup size;
    @InjectView(R.id.radio1)
    RadioButton radio1;
    @InjectView(R.id.radio2)
    RadioButton radio2;
    @InjectView(R.id.radio3)
    RadioButton radio3;

    @InjectView(R.id.radio4)
    RadioButton radio4;

    /**
     * Size as a number from 1 to 4. It starts at 2, the same default getSizeDate uses when nothing
     * is stored.
     */
    int textsize = 2;
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_setup);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view fields are null until this call, so it has to come before the listener is
        // attached and before getSizeDate runs.
        ButterKnife.inject(this);
        size.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup,int checkedId) {
                SharedPreferences sharedPreferences = getSharedPreferences("textsizefrom",
                        Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();

                // Each branch follows the same steps: set the number, write it as a string, commit
                // synchronously, then post that size's label. For example, checking radio3 stores
                // "3" and posts the third label.
                if(checkedId==R.id.radio1){
                    radio1.setChecked(true);
                    textsize=1;
                    editor.putString("textsize", String.valueOf(textsize));
                    editor.commit();

                    EventBus.getDefault().post(new FirstEvent("小号"));
                }

                else if(checkedId==R.id.radio2){
                    radio2.setChecked(true);
                    textsize=2;
                    editor.putString("textsize", String.valueOf(textsize));
                    editor.commit();

                    EventBus.getDefault().post(new FirstEvent("标准"));
                }
                else if(checkedId==R.id.radio3){
                    radio3.setChecked(true);
                    textsize=3;
                    editor.putString("textsize", String.valueOf(textsize));
                    editor.commit();

                    EventBus.getDefault().post(new FirstEvent("大号"));
                }else if(checkedId==R.id.radio4){
                    radio4.setChecked(true);
                    textsize=4;
                    editor.putString("textsize", String.valueOf(textsize));
                    editor.commit();

                    EventBus.getDefault().post(new FirstEvent("特大号"));
                }
                // Runs after every checked change, so a single pick both saves and leaves the
                // screen.
                finish();

            }
        });
        getSizeDate();

    }
    @Override
    public void initData() {
        super.initData();
        getSizeDate();
    }


    /**
     * Reads textsize from textsizefrom, using "2" when the key is absent, and checks the matching
     * button. A stored value outside "1" to "4" changes neither the field nor any button.
     */
    private void getSizeDate(){

        SharedPreferences sharedPref =getSharedPreferences("textsizefrom",
                Activity.MODE_PRIVATE);
        // This local String hides the size RadioGroup field for the rest of the method.
        String size = sharedPref.getString("textsize","2");

        if(size.equals("1")){
            textsize=1;
            radio1.setChecked(true);
        }
        else if(size.equals("2")){
            textsize=2;
            radio2.setChecked(true);
        }
        else if(size.equals("3")){
            textsize=3;
            radio3.setChecked(true);
        }
        else if(size.equals("4")){
            textsize=4;
            radio4.setChecked(true);
        }

    }
}
