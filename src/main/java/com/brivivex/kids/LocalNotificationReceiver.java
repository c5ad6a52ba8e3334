package com.brivivex.kids;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

/**
 * Shows the local notification that KidsActivity scheduled, when its alarm fires: the text in
 * extra "message" under the id in extra "notification_id". Tapping it opens the game.
 */
public class LocalNotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// The id also serves as the request code of the tap intent below, so each reminder id
		// keeps its own intent. A missing extra gives 0.
		int					id = intent.getIntExtra("notification_id", 0);
		ApplicationInfo		app = context.getApplicationInfo();

		Intent				open = new Intent(context, KidsActivity.class);
		open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		Notification		notification = new Notification.Builder(context)
				.setSmallIcon(app.icon)
				.setContentTitle(app.loadLabel(context.getPackageManager()))
				.setContentText(intent.getStringExtra("message"))
				.setContentIntent(PendingIntent.getActivity(context, id, open, 0))
				.setAutoCancel(true)
				.build();

		NotificationManager	nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// An alarm that fires again under the same id replaces the notification still shown for
		// it.
		nm.notify(id, notification);
	}
}
