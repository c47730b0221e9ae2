/*
 * Tests the reminder entry points. They schedule alarms, fire them by sending each pending intent
 * as the system would, and check the notifications that follow. Ids run from 101 in the order of
 * the reminder methods. Cancelling by id, deleting one posted notification and clearing everything
 * are checked against the alarm and notification records.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

public class NotificationsTest extends AppTestBase {
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** As the system does when the alarms' time comes. */
    private void fireAlarms() throws Exception {
        // Takes each scheduled alarm off the queue and sends its pending intent; the idle then
        // delivers what those sends posted.
        for (ScheduledAlarm alarm; (alarm = alarms().getNextScheduledAlarm()) != null; ) alarm.operation.send();
        idle();
    }

    private String text(int id) {
        return notifications().getNotification(id).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void eachReminderPostsItsNotificationWhenItsAlarmFires() throws Exception {
        long now = System.currentTimeMillis();
        // The number is a delay in seconds, so this alarm is due about 10000 ms from now.
        activity.NotifDressUp("dress", 10);
        activity.NotifKupatilo("bath", 20);
        activity.NotifSpavacaSobaDaSpava("sleep", 30);
        activity.NotifSpavacaSobaDaUstane("wake", 40);
        activity.NotifSobaZaIgru("play", 50);
        activity.NotifKuhinja("eat", 60);
        activity.NotifzaNekolikoDana("come back");
        ScheduledAlarm first = alarms().peekNextScheduledAlarm();
        // Allows 5 s of slack for the time taken between reading now and scheduling.
        assertTrue(Math.abs(first.triggerAtTime - now - 10000) < 5000);
        long last = 0;
        for (ScheduledAlarm alarm : alarms().getScheduledAlarms()) last = Math.max(last, alarm.triggerAtTime);
        // 432000000 ms is 5 days, the delay used by NotifzaNekolikoDana, the latest alarm.
        assertTrue(Math.abs(last - now - 432000000L) < 5000);
        fireAlarms();

        String[] texts = {"dress", "bath", "sleep", "wake", "play", "eat", "come back"};
        // The seven reminders post ids 101 to 107 in the order they were called.
        for (int i = 0; i < texts.length; i++) assertEquals(texts[i], text(101 + i));
        Notification notification = notifications().getNotification(101);
        assertEquals("Puppy Games", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("mydog_default", notification.getChannelId());
        // Tapping the notification opens the activity.
        assertEquals(UnityPlayerActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void cancellingRemovesAlarmsAndNotifications() throws Exception {
        // A delay of 0 lets fireAlarms post it at once, so there is a notification to delete
        // later.
        activity.NotifDressUp("dress", 0);
        fireAlarms();
        activity.NotifKupatilo("bath", 20);
        activity.NotifKuhinja("eat", 60);
        // Id 106 is the NotifKuhinja reminder, so only the NotifKupatilo alarm is left.
        activity.CancelNotification(106);
        assertEquals(1, alarms().getScheduledAlarms().size());
        // This removes the posted notification with id 101 from the notification manager.
        activity.izbrisiNotifikaciju(101);
        assertNull(notifications().getNotification(101));
        activity.NotifSobaZaIgru("play", 0);
        fireAlarms();
        activity.NotifKupatilo("bath", 20);
        // This clears both the alarm still pending and the notification posted for
        // NotifSobaZaIgru.
        activity.BrisiSveNotifikacije();
        assertEquals(0, alarms().getScheduledAlarms().size());
        assertEquals(0, notifications().size());
    }
}
