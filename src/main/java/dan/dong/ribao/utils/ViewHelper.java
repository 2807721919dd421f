/*
 * Makes a TextView visible and sets its text in one call.
 */
package dan.dong.ribao.utils;

import android.view.View;
import android.widget.TextView;

public class ViewHelper {
	
	public void setText(TextView view,String textValues){
		view.setVisibility(View.VISIBLE);
		view.setText(textValues);
	}

}
