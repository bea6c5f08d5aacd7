/*
 * Checks the app's entry points under Robolectric: the launcher intent, the widget configuration
 * screen and the widget button. The configuration test binds widget id 7 and picks the old-TV
 * animation and no sound. It then checks the saved preferences, the returned result and that
 * widget 7's button starts AnimatedOff. The shared helper clicks a widget's imageButton1 and reads
 * the next activity started on the application.
 */
package com.ralverix.widgetXPreboot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
	Application app = RuntimeEnvironment.getApplication();

	@Test
	public void launcherOpensTempActivityDrawingNothing() {
		// The manifest's launcher entry must resolve to TempActivity, whose content view is
		// expected to have no children.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(TempActivity.class.getName(), launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(TempActivity.class, launch).setup().get();
		assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
	}

	@Test
	public void configurationSavesChoicesAndGivesThePlacedWidgetItsButton() {
		ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(app));
		// Binding id 7 to WidgetProvider gives the configuration screen a real widget to set up.
		manager.bindAppWidgetId(7, new ComponentName(app, WidgetProvider.class));
		Intent intent = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7);
		Activity activity = Robolectric.buildActivity(ConfigurationActivity.class, intent).setup().get();
		// Defaults before any click are the fade animation and the winxp sound.
		assertEquals(R.id.fadeanim, ((RadioGroup) activity.findViewById(R.id.animgroup)).getCheckedRadioButtonId());
		assertEquals(R.id.winxp, ((RadioGroup) activity.findViewById(R.id.soundgroup)).getCheckedRadioButtonId());

		activity.findViewById(R.id.oldtvanim).performClick();
		activity.findViewById(R.id.nosound).performClick();
		activity.findViewById(R.id.savebutton).performClick();
		SharedPreferences prefs = app.getSharedPreferences("com.ralverix.widgetXPreboot", 0);
		// oldtvanim saves as 3 and nosound as 1, the values AnimatedOffTest feeds to the animation
		// and the sound.
		assertEquals(3, prefs.getInt("anim", 0));
		assertEquals(1, prefs.getInt("sound", 0));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// The result must carry the same widget id back, or the placed widget would not match the
		// configured one.
		assertEquals(7, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
		assertTrue(activity.isFinishing());
		assertStartsAnimatedOff(manager.getViewFor(7));
	}

	@Test
	public void configurationWithoutWidgetIdIsCanceled() {
		// Started with no widget id extra, the screen must cancel and finish at once.
		Activity activity = Robolectric.buildActivity(ConfigurationActivity.class).setup().get();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}

	@Test
	public void widgetButtonStartsAnimatedOff() {
		ShadowAppWidgetManager manager = shadowOf(AppWidgetManager.getInstance(app));
		// createWidget runs the provider for a new id, so this checks the button without going
		// through configuration.
		assertStartsAnimatedOff(manager.getViewFor(manager.createWidget(WidgetProvider.class, R.layout.main)));
	}

	void assertStartsAnimatedOff(View widget) {
		// Clicking the inflated RemoteViews button fires its PendingIntent, which Robolectric
		// records as a started activity.
		widget.findViewById(R.id.imageButton1).performClick();
		assertEquals(AnimatedOff.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
