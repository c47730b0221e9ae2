/*
 * Keeps a draggable image floating over other apps as a system alert window, plus a bottom exit
 * target built from two more overlay views. onCreate measures the screen, stores width and height
 * in the default SharedPreferences through Sacuvaj, adds the three views and attaches a touch
 * listener that reads those sizes back through VratiVrednost. A short tap opens
 * UnityPlayerActivity and stops the service. A drag moves the image and fades in the exit target;
 * on release it either stops the service over the target or snaps to an edge. A receiver re-stores
 * the sizes on configuration changes.
 */
package com.unity3d.player;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

@SuppressLint("NewApi")
public class ChatHeadService extends Service {
	private WindowManager windowManager;
	private ImageView chatHead;
	private static final String BCAST_CONFIGCHANGED = "android.intent.action.CONFIGURATION_CHANGED";
	private ImageView chatHeadExit; // exit X
	private ImageView chatHeadExitBCG; // bcg for exit button
	private WindowManager.LayoutParams params;
	private WindowManager.LayoutParams chatHeadExitParams;
	private WindowManager.LayoutParams chatHeadExitBCGParams;
	/**
	 * Time of the last ACTION_DOWN in milliseconds; ACTION_UP compares against it to tell a tap
	 * from a drag.
	 */
	private long vreme;
	/**
	 * Holds this service so the anonymous listener and receiver can build Intents, read
	 * preferences and call stopSelf on it.
	 */
	private Service serv = null;
	/**
	 * Width of the idle image in pixels, subtracted from the screen width to place the image flush
	 * with the right edge.
	 */
	private int sirinaChatHead = 0;
	
	Display display;
	int width = 0;
	int height = 0;
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service cannot be bound and runs only while started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		serv = this;
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		// register broadcast receiver
		IntentFilter filter = new IntentFilter();
		filter.addAction(BCAST_CONFIGCHANGED);
		registerReceiver(mBroadcastReceiver, filter);

		// The sizes are stored before the touch listener is attached, so its reads through
		// VratiVrednost find real values instead of the default 0.
		VratiSirinuIVisinu();
		Sacuvaj("Visina", height);
		Sacuvaj("Sirina", width);

		// add dog head
		chatHead = new ImageView(this);
		chatHead.setImageResource(R.drawable.chathead_left_side);
		// The view is not laid out yet, so its width is the image's; it goes into the right-side snap position.
		sirinaChatHead=chatHead.getDrawable().getIntrinsicWidth();
		// exit button
		chatHeadExitBCG= new ImageView(this);
		chatHeadExitBCG.setBackgroundResource(R.drawable.chathead_bottom_shadow);
		
		chatHeadExit = new ImageView(this);
		chatHeadExit.setImageResource(R.drawable.chathead_x_close);
		

		
		chatHeadExitParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		// show in the bottom center
		chatHeadExitParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		// Added fully transparent; ACTION_MOVE raises the alpha as the finger nears the bottom of
		// the screen.
		chatHeadExitParams.alpha = 0f;
		
		chatHeadExitBCGParams= new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		// show in the bottom center
		chatHeadExitBCGParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		chatHeadExitBCGParams.alpha = 0f;
			
		windowManager.addView(chatHeadExitBCG, chatHeadExitBCGParams);
		windowManager.addView(chatHeadExit, chatHeadExitParams);
		// first time not visible ,only when dragging
		chatHeadExit.setVisibility(View.INVISIBLE);
		chatHeadExitBCG.setVisibility(View.INVISIBLE);
		
		params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		// show at the top left corner
		params.gravity = Gravity.TOP | Gravity.LEFT;
		// With TOP|LEFT gravity, x and y are pixel offsets from the top-left corner, so the head
		// starts at the left edge 100 px down.
		params.x = 0;
		params.y = 100;

		// add the view to the screen
		windowManager.addView(chatHead, params);

		chatHead.setOnTouchListener(new View.OnTouchListener() {

			// switches the picture to "dragging" once a drag has started;
			// a single tap never sets it
			private boolean PrstDole = false;
			// Window position and raw finger position captured at ACTION_DOWN; each move adds the
			// finger's travel since then to that starting window position.
			private int initialX = 0;
			private int initialY = 0;
			private float initialTouchX = 0;
			private float initialTouchY = 0;

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Read on every event, so sizes the receiver saves after a rotation take effect on
				// the next touch.
				int visina = VratiVrednost("Visina");
				int sirina = VratiVrednost("Sirina");
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Made visible at once, but their alpha is still 0 until the first ACTION_MOVE
					// sets it.
					chatHeadExit.setVisibility(View.VISIBLE);
					chatHeadExitBCG.setVisibility(View.VISIBLE);
					// record current time for registering taps
					vreme = System.currentTimeMillis();
					initialX = params.x;
					initialY = params.y;
					initialTouchX = event.getRawX();
					initialTouchY = event.getRawY();
					return true;
				case MotionEvent.ACTION_UP:

					// Reset so the next drag switches to the dragging image again.
					PrstDole = false;
					chatHeadExitParams.alpha = 0f;
					chatHeadExitBCGParams.alpha = 0f;
					// Decided only by elapsed time: a press released within 300 ms counts as a tap
					// even if the finger moved.
					if ((System.currentTimeMillis() - vreme) < 300) {
						// a short tap: open the app and stop the service
						Intent in = new Intent(serv,UnityPlayerActivity.class);
						in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(in);
						Log.i("Dule", "Ugasi Servis a pokreni aplikaciju");
						serv.stopSelf();
					} else {
						// released after a drag
						float pomX = event.getRawX() / sirina;
						float pomY = event.getRawY() / visina;

						// Positions are fractions of the screen: on a 1080 by 1920 screen a
						// release at (540, 1700) gives pomX 0.5 and pomY about 0.885, inside the
						// exit zone (bottom 15%, middle 40% of the width), so the service stops; a
						// release at (200, 900) gives pomX about 0.185 and snaps left.
						if (pomY > 0.85 && pomX > 0.3 && pomX < 0.7) {
							Log.i("Dule", "Ugasi Servis");
							serv.stopSelf();
							
						} else if (pomX < 0.5) {
							// release on left side/middle, but not on X
							// reposition left
							Log.i("Dule", "lepi levo");
							chatHead.setImageResource(R.drawable.chathead_left_side);

							params.x = 0;

						} else {
							// right side
							Log.i("Dule", "lepi desno");
							chatHead.setImageResource(R.drawable.chathead_right_side);

							// Example: a 1080 px wide screen and a 150 px wide image give x = 930,
							// so the image's right side touches the screen edge.
							params.x = sirina-sirinaChatHead;

						}
						// update position on screen
						windowManager.updateViewLayout(chatHead, params);
						// update exit button alpha and make invisible
						windowManager.updateViewLayout(chatHeadExit, chatHeadExitParams);
						// Pushes the alpha 0 values set at the start of ACTION_UP, so the exit
						// views are transparent before being hidden.
						windowManager
								.updateViewLayout(chatHeadExitBCG, chatHeadExitBCGParams);
						chatHeadExit.setVisibility(View.INVISIBLE);
						chatHeadExitBCG.setVisibility(View.INVISIBLE);

					}
					return true;
				case MotionEvent.ACTION_MOVE:
					
					// set icon to dragging
					if(!PrstDole){
						// Swapped only once per drag because of PrstDole; the release then
						// replaces it with the left or right image.
						chatHead.setImageResource(R.drawable.chathead_dragging);
						PrstDole=true;
						}

					// Example: grabbed at raw (100, 500) with the window at (0, 300), and the
					// finger now at (160, 700), the window moves to (60, 500).
					params.x = initialX + (int) (event.getRawX() - initialTouchX);
					params.y = initialY + (int) (event.getRawY() - initialTouchY);
					
					
					// update layout for new position
					windowManager.updateViewLayout(chatHead, params);

					// alpha the exit button: 0.5 in the upper half of the
					// screen, 1 in the lowest 20%
					
					
					float pomYTemp = event.getRawY() / visina;

					// Alpha follows the finger's vertical fraction of the screen: 0.5 above the
					// middle, 1 below 80%, and linear in between.
					if (pomYTemp < 0.5) {
						chatHeadExitParams.alpha = 0.5f;
						chatHeadExitBCGParams.alpha = 0.5f;
					} else if (pomYTemp > 0.8) {
						chatHeadExitParams.alpha = 1f;
						chatHeadExitBCGParams.alpha = 1f;
					} else {
						// pomYTemp between .5 and .8 -> alpha between .5 and 1
						float pomA = 1.6667f * pomYTemp - 0.3334f;
						// This is the line through (0.5, 0.5) and (0.8, 1): at pomYTemp 0.65, pomA
						// is 1.6667 * 0.65 - 0.3334, about 0.75.
						chatHeadExitParams.alpha = pomA;
						chatHeadExitBCGParams.alpha = pomA;
					}

					windowManager.updateViewLayout(chatHeadExit, chatHeadExitParams);
					windowManager.updateViewLayout(chatHeadExitBCG, chatHeadExitBCGParams);

					
					return true;
				}
				// Other actions, such as ACTION_CANCEL, are not handled here and are reported as
				// not consumed.
				return false;
			}
		});
	}

	  /**
	   * Measures the default display into the width and height fields, which callers then store
	   * with Sacuvaj; below HONEYCOMB_MR2 it uses the older getWidth and getHeight, otherwise
	   * getSize fills a Point.
	   */
	  public void VratiSirinuIVisinu() {
	        
	        display = windowManager.getDefaultDisplay(); 
	        
	        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2){
	              
	            width = display.getWidth();
	            height = display.getHeight();
	              
	        }
	        else{
	              
	            Point size = new Point();
	            display.getSize(size);
	            width = size.x;
	            height = size.y;

	        }
	    }
	  
	@Override
	public void onDestroy() {
		// unregister the broadcastreceiver - very important!!!
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
		// Removal is skipped when chatHead is null; otherwise the three overlay views added in
		// onCreate are removed together.
		if (chatHead != null) {
			windowManager.removeView(chatHead);
			windowManager.removeView(chatHeadExit);
			windowManager.removeView(chatHeadExitBCG);
			
		}
	}

	public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent myIntent) {
			String action = myIntent.getAction();
			// On each configuration change the display is measured again and the new sizes stored,
			// so later drags snap and test the exit zone against the new width and height; the
			// orientation check below only logs.
			if (action.equals(BCAST_CONFIGCHANGED)) {
				Log.d("Servis", "received->" + BCAST_CONFIGCHANGED);
				
				// force change when moving between landscape and portrait
				VratiSirinuIVisinu();
				Sacuvaj("Visina", height);
				Sacuvaj("Sirina", width);
				
				if (getResources()
						.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
					Log.d("Servis", "LANDSCAPE");
				}
				else{
					Log.d("Servis", "PORTRAIT");
				}
			}
		}
	};
	
	/**
	 * Writes to the app's default SharedPreferences; apply updates the in-memory values at once
	 * and writes to disk in the background, so VratiVrednost sees the new value immediately.
	 */
	public void Sacuvaj(String ime,int vrednost){
		SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(serv);
		sp.edit().putInt(ime, vrednost).apply();
	}
	
	/**
	 * Returns 0 for a key that was never stored.
	 */
	public int VratiVrednost(String Ime){
		SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(serv);
		return sp.getInt(Ime,0);
	}
}
