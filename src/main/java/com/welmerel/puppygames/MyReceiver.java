/*
 * Posts a notification for each broadcast it receives, built from the Intent's extras and opening
 * UnityPlayerActivity when tapped. Before posting, it cancels any earlier notification with the
 * same id.
 */
package com.welmerel.puppygames;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

public class MyReceiver extends BroadcastReceiver {
	public static final String BODY_KEY="body_key";
	public static final String ID_KEY="id";
	public static final String SUBJECT_KEY="subject_key";
	public static final String TITLE_KEY="TITLE_KEY";
	NotificationManager NM;
	
	
	public MyReceiver() {
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		NM = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		

		
		// Defaults to 101 when the Intent has no id; the same id is used to cancel, to post and as
		// the PendingIntent request code.
		int idnotif=intent.getIntExtra(ID_KEY, 101);
		// Removes any earlier notification with this id before the new one is posted.
		izbrisiNotifikaciju(idnotif);
				
		String title=intent.getStringExtra(TITLE_KEY);
		String msg=intent.getStringExtra(SUBJECT_KEY);
		String desc=intent.getStringExtra(BODY_KEY);
		Log.i("Unity","Prikazujem notifikaciju " + msg);
		
		PendingIntent i = PendingIntent.getActivity(context,idnotif,new Intent(context,UnityPlayerActivity.class),0);
		
		// The title shown is the app_name resource and the text is the SUBJECT_KEY extra;
		// setAutoCancel clears the notification once tapped.
		NotificationCompat.Builder mBuilder =    new NotificationCompat.Builder(context)
		.setSmallIcon(R.drawable.ic_launcher)
		        .setContentTitle(context.getResources().getString(R.string.app_name))
		        .setContentText(msg)
		        .setContentIntent(i)
		.setAutoCancel(true)
		        .setWhen(System.currentTimeMillis())
		        .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.round));
		
		  mBuilder.setColor(0xFF7657D9);
		
		NM.notify(idnotif, mBuilder.build());
	}
		
	/**
	 * Uses NM, which onReceive sets, so this works only after onReceive has begun.
	 */
	public void izbrisiNotifikaciju(int idNotifikacije){
		NM.cancel(idNotifikacije);
	}
	

}
