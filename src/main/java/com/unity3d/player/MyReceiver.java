/*
 * Posts a notification each time a broadcast arrives, built from the intent's extras. onReceive
 * fetches the notification service into NM and registers the "mydog_default" channel on API 26+.
 * It then cancels any notification with the same id and posts a new one whose tap opens
 * UnityPlayerActivity. izbrisiNotifikaciju reads NM, so it needs onReceive to have run first on
 * the same instance.
 */
package com.unity3d.player;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

public class MyReceiver extends BroadcastReceiver {
    public static final String TITLE_KEY = "TITLE_KEY";
    public static final String SUBJECT_KEY = "subject_key";
    public static final String BODY_KEY = "body_key";
    public static final String ID_KEY = "id";
    NotificationManager NM;
    @Override
    public void onReceive(Context context, Intent intent) {
        NM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A failure while creating the channel is only logged, so the notification is still built
        // and posted.
        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                NotificationChannel channel = new NotificationChannel("mydog_default","mydog_default", NotificationManager.IMPORTANCE_DEFAULT);
                NM.createNotificationChannel(channel);
            }
        }
        catch (Exception e)
        {
            Log.i("Unity", "greska pri kreiranju notification kanala ");
        }
        // When the extra is missing the id is 101. The id serves as both the notification id and
        // the PendingIntent request code, so a broadcast with the same id replaces the earlier
        // notification.
        int id = intent.getIntExtra(ID_KEY, 101);
        izbrisiNotifikaciju(id);
        String title = intent.getStringExtra(TITLE_KEY);
        String subject = intent.getStringExtra(SUBJECT_KEY);
        String body = intent.getStringExtra(BODY_KEY);
        Log.i("Unity", "Prikazujem notifikaciju " + subject);

        // The tap target is UnityPlayerActivity, built here as an explicit intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,id,
                new Intent(context,UnityPlayerActivity.class),0);
        // The content title is the app name and not the TITLE_KEY extra, and the text is the
        // subject extra. The sound is the raw "notification" resource, addressed through an
        // android.resource URI for this package.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,"mydog_default")
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(subject)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setSound(Uri.parse("android.resource://"+context.getPackageName() + "/" + R.raw.notification));
        // The color is ARGB: fully opaque, with red 0x76, green 0x57 and blue 0xD9.
        builder.setColor(0xFF7657D9);
        builder.setChannelId("mydog_default");

        NM.notify(id, builder.build());
    }

    /**
     * Cancels by id through NM, which only onReceive assigns.
     */
    public void izbrisiNotifikaciju(int id)
    {
            NM.cancel(id);
    }
}
