/*
 * Gives every widget this provider is asked to update a button that opens the AnimatedOff
 * activity. onUpdate builds one immutable PendingIntent, binds it to imageButton1 in the main
 * layout and pushes the same RemoteViews to all the given ids.
 */
package com.ralverix.widgetXPreboot;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

/**
 * The home-screen widget: a tap on its button starts AnimatedOff.
 */
public class WidgetProvider extends AppWidgetProvider {

	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		Intent intent = new Intent(context, AnimatedOff.class);
		// FLAG_IMMUTABLE keeps the launcher from filling in or changing the intent when the button
		// fires it.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.main);
		views.setOnClickPendingIntent(R.id.imageButton1, pendingIntent);
		appWidgetManager.updateAppWidget(appWidgetIds, views);
	}
}
