// The start: runs UnityPlayerActivity under Robolectric (its host here) and plays the Unity engine's
// part and no more. It calls the activity's public methods named in -Dcalls ("Name arg ...; Name arg"),
// as the game does, lets the main looper run, delivers the alarms that the app set when their time
// comes, and prints what the app sent to the game and what Android showed.
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Counts of what report has already printed: log lines to the game, toasts and dialogs. They
     * are kept across calls so that each report prints only what is new.
     */
    private int sent, toasts, dialogs;
    /**
     * Notifications printed so far, because the manager lists every posted notification each time.
     */
    private final List<Notification> printed = new ArrayList<>();

    /** Robolectric leaves the type names null; a device names them WIFI and MOBILE. */
    public static void nameNetworks(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : manager.getAllNetworkInfo()) {
            // Other network types get a null name. The name is written by reflection into the
            // field that getTypeName reads.
            String name = info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : info.getType() == ConnectivityManager.TYPE_MOBILE ? "MOBILE" : null;
            ReflectionHelpers.setField(info, "mTypeName", name);
        }
    }

    @Test
    public void run() throws Exception {
        // setup drives the activity through create, start and resume, as a launch would.
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // The names are set before any call or report, so everything the activity reads from here
        // on sees them.
        nameNetworks(activity);
        report(activity);
        // An unset property or a trailing semicolon gives empty entries, and those are skipped
        // below.
        for (String call : System.getProperty("calls", "").split(";")) {
            // The limit of 2 keeps the method name apart from everything after it: "NotifKuhinja
            // Come and eat 60" gives NotifKuhinja and "Come and eat 60".
            String[] words = call.trim().split("\\s+", 2);
            if (words[0].isEmpty()) continue;
            System.out.println("> " + call.trim());
            // If the method is overloaded, whichever one the reflection listing gives first is
            // used, and its parameter types decide the parsing.
            Method method = find(words[0]);
            Class<?>[] types = method.getParameterTypes();
            // The first argument takes the words left over, so a text may hold spaces: "NotifKuhinja Come and eat 60".
            String rest = words.length < 2 ? "" : words[1];
            Object[] args = new Object[types.length];
            // Parameters are filled from the last one back. For (String, int), the int takes "60"
            // after the last space and the string keeps "Come and eat". Once no space is left,
            // earlier parameters get "".
            for (int i = types.length - 1; i >= 0; i--) {
                int cut = i == 0 ? -1 : rest.lastIndexOf(' ');
                String word = rest.substring(cut + 1);
                rest = cut < 0 ? "" : rest.substring(0, cut);
                // Only int is parsed, so a non-number there throws NumberFormatException. Every
                // other type gets the word as a String.
                args[i] = types[i] == int.class ? (Object) Integer.parseInt(word) : word;
            }
            Object answer = method.invoke(activity, args);
            if (method.getReturnType() != void.class) System.out.println("  returns " + answer);
            report(activity);
        }
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // Each pass removes one alarm and delivers it. Alarms set while that alarm is handled join
        // the queue, so the loop runs until none are left.
        for (ShadowAlarmManager.ScheduledAlarm alarm; (alarm = alarms.getNextScheduledAlarm()) != null; ) {
            System.out.println("> (an alarm's time comes)");
            alarm.operation.send();
            report(activity);
        }
    }

    private static Method find(String name) {
        for (Method method : UnityPlayerActivity.class.getMethods()) {
            if (method.getName().equals(name)) return method;
        }
        throw new IllegalArgumentException("UnityPlayerActivity has no public method " + name);
    }

    private void report(UnityPlayerActivity activity) {
        // Running the queued main-looper tasks first lets work the app posted, such as ad and
        // billing callbacks, finish before the output is gathered.
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(UnityPlayer.TAG);
        for (; sent < logs.size(); sent++) System.out.println("  to the game: " + logs.get(sent).msg);
        List<String> started = new ArrayList<>();
        // Each call removes one intent, and inserting at the front reverses the order they come
        // in. An EXTRA_INTENT that wraps another intent, as in a chooser, is shown as well.
        for (Intent intent; (intent = shadowOf(activity.getApplication()).getNextStartedActivity()) != null; ) {
            Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            started.add(0, "  started: " + describe(intent) + (inner != null ? " of " + describe(inner) : "")); // newest come first
        }
        for (String line : started) System.out.println(line);
        // Only the latest toast's text can be read. If several toasts appeared since the last
        // report, only the last one prints.
        if (toasts < ShadowToast.shownToastCount()) System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        toasts = ShadowToast.shownToastCount();
        List<Dialog> shownDialogs = ShadowDialog.getShownDialogs();
        for (; dialogs < shownDialogs.size(); dialogs++) System.out.println("  dialog: " + describe(shownDialogs.get(dialogs)));
        List<Notification> posted = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        for (Notification notification : posted) {
            if (printed.contains(notification)) continue;
            printed.add(notification);
            System.out.println("  notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }

    private static String describe(Intent intent) {
        // A null action prints as "null". Data, type, target class and EXTRA_TEXT appear only when
        // present.
        String text = intent.getAction() + (intent.getData() != null ? " " + intent.getData() : "") + (intent.getType() != null ? " " + intent.getType() : "");
        if (intent.getComponent() != null) text += " " + intent.getComponent().getClassName();
        return text + (intent.hasExtra(Intent.EXTRA_TEXT) ? " \"" + intent.getStringExtra(Intent.EXTRA_TEXT) + "\"" : "");
    }

    private static String describe(Dialog dialog) {
        // Alert dialogs show their title and message; any other dialog falls back to toString.
        if (dialog instanceof android.app.AlertDialog) {
            return shadowOf((android.app.AlertDialog) dialog).getTitle() + ": " + shadowOf((android.app.AlertDialog) dialog).getMessage();
        }
        return dialog.toString();
    }
}
