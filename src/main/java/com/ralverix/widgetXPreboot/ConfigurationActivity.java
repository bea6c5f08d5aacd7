package com.ralverix.widgetXPreboot;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

/**
 * The configuration screen for the widget: lets the user choose the animation and sound.
 */
public class ConfigurationActivity extends Activity {
    static final String TAG = "ExampleAppWidgetConfigure";

    int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    /**
     * Must match the preference file that AnimatedOff reads.
     */
    private static final String PREFS_NAME = "com.ralverix.widgetXPreboot";
	RadioGroup animGroup, soundGroup;

    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Set the result to CANCELED. This will cause the widget host to cancel
        // out of the widget placement if they press the back button.
        setResult(RESULT_CANCELED);

        // Set the view layout resource to use.
        setContentView(R.layout.config);



        animGroup = findViewById(R.id.animgroup);
        soundGroup = findViewById(R.id.soundgroup);
        
        // Find the Save button
        findViewById(R.id.savebutton).setOnClickListener(mOnClickListener);

        // Find the widget id from the intent.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // If they gave us an intent without the widget id, just bail.
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }
        
		// Preselects the choices that map to stored value 2, the same default AnimatedOff falls
		// back to.
		animGroup.check(R.id.fadeanim); //初始状态
		soundGroup.check(R.id.winxp);
    }

    
    
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
    	       	
        	SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
    		SharedPreferences.Editor edit = prefs.edit();
    		
    		
    		// Animation codes are 1 none, 2 fade, 3 old TV. Value 2 stays if no known button is
    		// checked.
    		int temp = 2;
    		if (animGroup.getCheckedRadioButtonId() == R.id.NoAnim)
    			temp = 1;
    		if (animGroup.getCheckedRadioButtonId() == R.id.fadeanim)
    			temp = 2;
    		if (animGroup.getCheckedRadioButtonId() == R.id.oldtvanim)
    			temp = 3;
    		edit.putInt("anim", temp);
    		
    		// Sound codes are 1 none, 2 winxp, 3 terminator, matching AnimatedOff's sound_mode
    		// checks.
    		if (soundGroup.getCheckedRadioButtonId() == R.id.nosound)
    			temp = 1;
    		if (soundGroup.getCheckedRadioButtonId() == R.id.winxp)
    			temp = 2;
    		if (soundGroup.getCheckedRadioButtonId() == R.id.terminator)
    			temp = 3;
    		edit.putInt("sound", temp);
    		
    		// commit writes synchronously, so the values are stored before the activity finishes.
    		edit.commit();

            // Make sure we pass back the original appWidgetId
            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
            setResult(RESULT_OK, resultValue);
            // The host sends no update for a widget that has a configuration screen.
            new WidgetProvider().onUpdate(ConfigurationActivity.this, AppWidgetManager.getInstance(ConfigurationActivity.this), new int[] { mAppWidgetId });
            finish();
        }
    };
}
