/*
 * Each broadcast it receives replaces the app's notification id 101 with a new one. The new
 * notification shows the app name as its title and the intent's subject extra as its text, plays a
 * bundled raw sound, and opens UnityPlayerActivity when tapped. onReceive must assign NM before
 * anything calls izbrisiNotifikaciju, because that method uses the field.
 */
package com.telmetra.funtalkinggames;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.unity3d.player.UnityPlayerActivity;

public class MyReceiver extends BroadcastReceiver  {
	public static final String TITLE_KEY="TITLE_KEY";
	 public static final String SUBJECT_KEY="subject_key";
	 public static final String BODY_KEY="body_key";
	 NotificationManager NM;	 
	@Override
	public void onReceive(Context context, Intent intent) {
		// NM is set on every broadcast, so izbrisiNotifikaciju throws a NullPointerException if it
		// is called on an instance that has not yet run onReceive.
		NM=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Id 101 is cancelled here and reposted below, so this receiver keeps at most one
		// notification under that id.
		izbrisiNotifikaciju(101);
		
		 String title= intent.getStringExtra(TITLE_KEY);
		 String subject=intent.getStringExtra(SUBJECT_KEY);
		 String body=intent.getStringExtra(BODY_KEY);
	        
		PendingIntent pi = PendingIntent.getActivity(context, 0,
			     new Intent(context,UnityPlayerActivity.class), 0);
		NotificationCompat.Builder mBuilder =
			    new NotificationCompat.Builder(context)
			    .setSmallIcon(R.drawable.ic_launcher).setContentTitle(context.getResources().getString(R.string.app_name))
			    .setContentText(subject)
			    .setContentIntent(pi)
			    .setWhen(System.currentTimeMillis())
				.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.bang32));

			NM.notify(101, mBuilder.build());	
		
	
	}
	
	public void izbrisiNotifikaciju(int idNotifikacije) {
        NM.cancel(idNotifikacije);
    }
	
}
