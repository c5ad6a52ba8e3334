/*
 * Robolectric tests of KidsActivity's start-up and its local reminders. Each test builds the
 * activity before calling the static showLocalNotification or cancelLocalNotification. The tests
 * then read the alarm those calls leave in the shadowed AlarmManager. The alarm's PendingIntent
 * targets LocalNotificationReceiver, and firing it shows that receiver posting a notification
 * which reopens KidsActivity.
 */
package com.brivivex.kids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class KidsActivityTest {

	private final Context app = RuntimeEnvironment.getApplication();

	private KidsActivity start() {
		// setup() takes the activity through create, start and resume and makes it visible, so the
		// work done in onCreate is finished before any assertion.
		return Robolectric.buildActivity(KidsActivity.class).setup().get();
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	/** Schedules the reminder "Play!" under tag 7 at the given moment, as the native game does. */
	private static void remind(Calendar at, boolean repeat) {
		// Calendar.MONTH counts from 0 while showLocalNotification takes a 1-based month, so July
		// (6 in Calendar) is passed as 7; the trigger-time checks below confirm that reading.
		KidsActivity.showLocalNotification("Play!", at.get(Calendar.DAY_OF_MONTH), at.get(Calendar.MONTH) + 1,
				at.get(Calendar.YEAR), at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), at.get(Calendar.SECOND),
				repeat, 7);
	}

	private static Calendar secondsFromNow(int seconds) {
		Calendar at = Calendar.getInstance();
		at.add(Calendar.SECOND, seconds);
		// showLocalNotification takes whole seconds, so the trigger time can only equal
		// at.getTimeInMillis() when the milliseconds of at are zero.
		at.set(Calendar.MILLISECOND, 0);
		return at;
	}

	@Test
	public void startStoresAvailableMemoryAndKeepsScreenOn() {
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 300 MiB plus 5 bytes; the expected stored value of 300 shows that availMem is divided by
		// 1024 * 1024 and rounded down, and the extra 5 bytes test that rounding.
		memory.availMem = 300L * 1024 * 1024 + 5;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

		KidsActivity game = start();

		assertEquals(300, game.getPreferences(Context.MODE_PRIVATE).getInt("AvailableDeviceMemory", -1));
		assertNotEquals(0, game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Test
	public void futureReminderSetsOneWakeupAlarmAtThatMomentForTheReceiver() {
		start();
		Calendar at = secondsFromNow(3600);

		remind(at, false);

		assertEquals(1, alarms().getScheduledAlarms().size());
		// One-shot alarm checks: RTC_WAKEUP, the exact moment, an interval of 0, and a broadcast
		// to LocalNotificationReceiver carrying the message and the tag as notification_id.
		ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(at.getTimeInMillis(), alarm.getTriggerAtMs());
		assertEquals(0, alarm.getIntervalMs());
		// The saved intent is the broadcast that the alarm will send when it fires.
		Intent sent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(LocalNotificationReceiver.class.getName(), sent.getComponent().getClassName());
		assertEquals("Play!", sent.getStringExtra("message"));
		assertEquals(7, sent.getIntExtra("notification_id", -1));
	}

	@Test
	public void repeatSetsDailyAlarm() {
		start();
		Calendar at = secondsFromNow(3600);

		remind(at, true);

		ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(at.getTimeInMillis(), alarm.getTriggerAtMs());
		// With repeat set, the same first moment is kept and the alarm repeats every
		// AlarmManager.INTERVAL_DAY.
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
	}

	@Test
	public void rescheduledReminderCarriesItsNewMessage() {
		start();
		Calendar at = secondsFromNow(3600);
		remind(at, false);

		// Same tag 7 with a new text: the next alarm's intent must carry the latest message, not
		// the first one.
		KidsActivity.showLocalNotification("Come back!", at.get(Calendar.DAY_OF_MONTH), at.get(Calendar.MONTH) + 1,
				at.get(Calendar.YEAR), at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), at.get(Calendar.SECOND),
				false, 7);

		assertEquals("Come back!", shadowOf(alarms().getNextScheduledAlarm().operation).getSavedIntent().getStringExtra("message"));
	}

	@Test
	public void pastMomentSetsNoAlarm() {
		start();

		// A moment 60 seconds in the past schedules nothing at all.
		remind(secondsFromNow(-60), false);

		assertTrue(alarms().getScheduledAlarms().isEmpty());
	}

	@Test
	public void cancelRemovesScheduledReminder() {
		start();
		remind(secondsFromNow(3600), false);

		// Cancelling goes by the same tag 7 that was used to schedule.
		KidsActivity.cancelLocalNotification(7);

		assertTrue(alarms().getScheduledAlarms().isEmpty());
	}

	@Test
	public void firedAlarmPostsNotificationThatOpensTheGame() {
		start();
		remind(secondsFromNow(3600), false);

		// Firing only sends the broadcast; idling the main looper runs the receiver's onReceive
		// before the notification is looked up.
		alarms().fireAlarm(alarms().peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();

		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification id is the tag, passed on through the notification_id extra.
		Notification shown = shadowOf(notifications).getNotification(7);
		// The title is the app's label, taken from ApplicationInfo by the receiver.
		assertEquals("Kids", shadowOf(shown).getContentTitle().toString());
		assertEquals("Play!", shadowOf(shown).getContentText().toString());
		// setAutoCancel in the receiver sets FLAG_AUTO_CANCEL, so tapping removes the
		// notification.
		assertNotEquals(0, shown.flags & Notification.FLAG_AUTO_CANCEL);
		Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
		assertTrue(shadowOf(shown.contentIntent).isActivityIntent());
		assertEquals(KidsActivity.class.getName(), tap.getComponent().getClassName());
	}
}
