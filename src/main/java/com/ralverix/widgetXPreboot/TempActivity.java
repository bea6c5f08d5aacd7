/*
 * Declares an activity that only runs the base onCreate and sets no content view.
 */
package com.ralverix.widgetXPreboot;

import android.app.Activity;
import android.os.Bundle;

public class TempActivity extends Activity{
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}
}
