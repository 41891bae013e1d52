package il.cydetro.parking;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import app.parking.helpers.ParkingUiHelper;

import app.dialog.UiUtils;

/**
 * Home-screen widget with three tap targets: new parking, last parking, and the splash screen.
 */
public class MyMiniWidgetProvider extends AppWidgetProvider {

    @Override
    public final void onReceive(Context appContext, Intent intent) {
        // The context is localized before the superclass dispatches to onUpdate, so callbacks
        // receive the localized context.
        appContext = UiUtils.createLocalizedContext(appContext, appContext.getString(R.string.preference_language_key));
        super.onReceive(appContext, intent);
        intent.getAction();
    }

    @Override
    public final void onUpdate
            (Context appContext, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(appContext, appWidgetManager, appWidgetIds);
        // There may be multiple widgets active, so notify all.
        for (int appWidgetId : appWidgetIds) {
            RemoteViews views =
                    new RemoteViews(appContext.getPackageName(), R.layout.mini_widget);
            views.setImageViewResource(R.id.image_view, ParkingUiHelper.getMarkerIcon());
            // Create an intent to launch the main Activity, pass the index and send the
            // pending intent.
            Intent intent = new Intent(appContext, ParkActivity.class);
            intent.setAction(appContext.getPackageName() + ".new_parking_from_widget");
            intent.putExtra("INDEX", appWidgetId);
            // ParkActivity takes its mode from REQ_CODE: 1 is a new parking.
            intent.putExtra("REQ_CODE", 1);
            PendingIntent newParking =
                    PendingIntent.getActivity(appContext, appWidgetId, intent,
                            UiUtils.getPendingIntentFlags());
            views.setOnClickPendingIntent(R.id.new_parking, newParking);
            // Create an intent for MyBroadcastReceiver's onReceive() which would launch
            // image or note Activity as needed, and send the pending intent.
            intent = new Intent(appContext, MyBroadcastReceiver.class);
            intent.setAction(appContext.getPackageName() + ".show_parking_from_widget");
            intent.putExtra("INDEX", appWidgetId);
            PendingIntent showLastParking =
                    PendingIntent.getBroadcast(appContext, appWidgetId, intent,
                            UiUtils.getPendingIntentFlags());
            views.setOnClickPendingIntent(R.id.last_parking, showLastParking);
            // Create an intent to launch the splash Activity, pass the index and send the
            // pending intent.
            intent = new Intent(appContext, SplashActivity.class);
            intent.putExtra("INDEX", appWidgetId);
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(appContext, appWidgetId, intent,
                            UiUtils.getPendingIntentFlags());
            views.setOnClickPendingIntent(R.id.image_view, pendingIntent);

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
