/*
 * Hosts the Unity player view as the activity's content, forwards lifecycle, key and touch events
 * to it, and exposes public methods that reply to Unity through UnityPlayer.UnitySendMessage,
 * mostly to the "Komunikacija" object. Three Google Mobile Ads interstitial slots and one rewarded
 * slot are loaded in onCreate unless the premium flag in default SharedPreferences is set. Each
 * loaded ad gets a full-screen callback that clears its field once shown; the general, mini-game
 * and rewarded slots then reload themselves after dismissal. In-app billing is only set up when
 * UpalioSe runs, after which the purchase broadcast receiver and inventory queries can write the
 * premium flag that most ad paths check. The class also schedules local notification alarms under
 * fixed request codes 101–107, opens store, web and share intents, and reports permission results
 * back to Unity.
 */
package com.unity3d.player;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;
import com.unity3d.player.util.IabBroadcastReceiver;
import com.unity3d.player.util.IabHelper;
import com.unity3d.player.util.IabResult;
import com.unity3d.player.util.Inventory;
import com.unity3d.player.util.Purchase;
import com.unity3d.player.util.SecurePublicKeyHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IUnityPlayerLifecycleEvents so the Unity player can call onUnityPlayerQuitted and
 * onUnityPlayerUnloaded, and IabBroadcastListener so IabBroadcastReceiver can call
 * receivedBroadcast.
 */
public class UnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents, IabBroadcastReceiver.IabBroadcastListener {
	/**
	 * Set in onCreate and cleared in onDestroy; ad load and show calls inside anonymous callbacks
	 * pass it as their Activity argument.
	 */
	public UnityPlayerActivity activityInstance = null;

	// Customized UnityPlayer Wrapper
	protected UnityPlayer mUnityPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before the ad loads at the end of onCreate, because those loads pass
		// activityInstance rather than this.
		activityInstance = this;
		// Window features must be requested before any content is added, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		context=this;

		// The UnityPlayer view becomes the whole content view and takes focus so that key events
		// are routed to it.
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();

		// The analytics instance that FlurryLog uses for its second event.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		// Supplies the key string passed to IabHelper just below.
		securePublicKeyHelper = new SecurePublicKeyHelper();

		// Both fields read the same default preferences file; the first holds the premium flag
		// read by isAppPremium, the second holds the "permissionChecked" flag used in UpalioSe.
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		permissionSP = PreferenceManager.getDefaultSharedPreferences(this);



		// The helper is only constructed here; startSetup is called in UpalioSe, so inAppPossible
		// stays false and purchases are refused until that setup succeeds.
		mHelper = new IabHelper(this, securePublicKeyHelper.returnSecurekey());
		userPermisionsHelper = new UserPermisionsHelper(this);

// Initialize the Mobile Ads SDK.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			// The completion listener is empty, so the ad loads below start without waiting for
			// initialization to finish.
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}


		});

		// The premium flag is read once here; if it turns true later, ads already loaded stay in
		// their fields, so the show paths repeat the isAppPremium check.
		if(!isAppPremium()) {
			InicijalizujAdMob();

			InicijalizujAdmobMiniGames();

			InitRewardedVideo();
		}

	}
	//===========INICIJALIZOVANJE PROMENLJIVIH===============//
	private Context context;

	/**
	 * Passed to launchPurchaseFlow; onActivityResult hands results carrying it to
	 * mHelper.handleActivityResult.
	 */
	public final int INAPP_PURCHASE_REQUEST_CODE = 10000;
	/**
	 * The one SKU used for purchasing, for the inventory lookup and for matching a finished
	 * purchase.
	 */
	public final String inAppDurableKey = "remove_ads_my_talking_dog";
	/**
	 * Key of the premium flag; setPremiumMode is the only writer and it only ever writes true, so
	 * no path in this class turns premium off.
	 */
	private final String PREMIUM_APP_PREFS_KEY = "PREMIUM_APP_PREFS_KEY";
	private SharedPreferences sp;



	private final String INAPP_TAG = "in_app_log_tag";


	SecurePublicKeyHelper securePublicKeyHelper;
	/**
	 * Set to true only in the successful setup callback in UpalioSe; GetUserCurrentinAppState and
	 * RequestPurchase refuse to work while it is false.
	 */
	boolean inAppPossible = false;
	/**
	 * Created and registered in UpalioSe after billing setup succeeds; onDestroy unregisters it
	 * only when it is non-null.
	 */
	IabBroadcastReceiver mBroadcastReceiver;
	private Intent pomIntent;
	IabHelper mHelper;
	boolean ChartBoostinitialized = false;
	public static final String FLURRY_LOG_TAG = "FLURRY_LOG_TAG";
	public static final String MY_FLURRY_APIKEY = "YOUR_FLURRY_API_KEY";
	/**
	 * Cleared on every onResume and set by methods that leave the app for an ad, link or share;
	 * onStop starts ChatHeadService only while it is false.
	 */
	private boolean PrikazanaJe = false;
	/**
	 * Nothing in this class changes it, so the onStop condition depends only on PrikazanaJe.
	 */
	private boolean PrikaziChatHead = true;
	/**
	 * Scratch result overwritten by each IsOnline and ProveriNet call.
	 */
	private boolean konektovan = false;
	private SharedPreferences permissionSP;

	/**
	 * Ad unit strings for the general, mini-game and churn interstitial slots respectively.
	 */
	private String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
	private String AdMobBrojSve = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	private String AdMobBrojMINIIGRE = "YOUR_MINIGAMES_AD_UNIT_ID";
	private String AdMobBrojChurn = "YOUR_CHURN_AD_UNIT_ID";
	/**
	 * Each slot is null until its load succeeds and is set back to null when its ad is shown or a
	 * load fails, so a non-null value means an ad is ready.
	 */
	private InterstitialAd interstitialMINIIGRE;
	private InterstitialAd interstitial;
	private InterstitialAd ad_mob_interstitialAdChurn;

	private FirebaseAnalytics mFirebaseAnalytics;
	/**
	 * Set when a mini-game ad is shown and cleared when a general or mini-game ad is dismissed.
	 */
	boolean reklamaprikazana = false;


	/**
	 * Gates the general interstitial branch of PozoviAdmobMediation; Reklame sets it true before
	 * every call, and showing a mini-game ad sets it false.
	 */
	private boolean dozvoljenPrikazReklama = true;


	boolean krajIgre = false; //da ne zove reklamu ako je na kraju igre palo
	/**
	 * Holds the progress dialog shown while a purchase or consume request is running.
	 */
	ProgressDialog alertDialogPleaseWait;
	int ResumeCount = 0;
	int ReklameCount = 0;
	/**
	 * Cleared by Reklame, the link methods and OnemoguciResume; only Cekaj restores it, 30 seconds
	 * later.
	 */
	boolean SmeResume = true;
	boolean SmeResumeGoogle = true;
	/**
	 * Last location string that passed the checks in Reklame.
	 */
	private String LokacijaReklame = "Pocetak";
	/**
	 * Language code appended as the hl query parameter of store links; "en" until
	 * PodesiJezikZaLinkove changes it.
	 */
	private String DodatakLink = "en";

	boolean prvaPostavka = false;


	static final String UnityAdsID = "YOUR_UNITY_ADS_ID";
	public boolean skipovaoUnityAds = false;

	static final String APP_IDAdColony = "YOUR_ADCOLONY_APP_ID";
	static final String ZONE_IDAdColony = "YOUR_ADCOLONY_ZONE_ID";
	boolean odgledaoChartboost = false;
	Boolean SkipujUnityVideo = false, SkipujAdColonyVideo = false;
	//getting super sonic ads account

	private String SuperSonicBroj ="YOUR_IRONSOURCE_APP_KEY";
//admob videos ads
	static final String AdMobRewardedVideoID =  "YOUR_REWARDED_AD_UNIT_ID";
	String putanjaZaTrenutnuSliku = "";

	/**
	 * The loaded rewarded ad; ProveraReklama reports an ad only when this is non-null and
	 * isRewardedLoaded is true.
	 */
	private RewardedAd mAd;
	boolean isRewardedLoaded = false;

	/**
	 * Wall-clock time of the last onPause, compared in onResume.
	 */
	long lastExitTime = 0;
	private static final String TAG = "TestHouseAds";
	/**
	 * Lets onResume tell the first resume after onCreate apart from later ones.
	 */
	boolean prviResume = true;
	/**
	 * Starts 30 seconds before the epoch, so the 30 second gap check in Reklame passes until an
	 * interstitial has actually been shown.
	 */
	long lastInterstitialShowTime = -30000;


	private String MoreGamesLink = "https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID" ;

	/**
	 * The argument is ignored; the load is posted to the UI thread, and LoadChurnInterstitial
	 * posts again, which has no further effect once already there.
	 */
	public void UcitajReklamuZaChurnUsera (final String aaa){

		runOnUiThread(
				new Runnable() {

					@Override
					public void run() {


						LoadChurnInterstitial();

					}
				});

	}


	/**
	 * Checks premium on the UI thread before ShowChurnAd, which repeats the same check inside its
	 * own posted runnable.
	 */
	public void ChurnReklame (final String aaa){

		runOnUiThread(
				new Runnable() {

					@Override
					public void run() {

						if(!isAppPremium()) {
						ShowChurnAd();

					}
					}
				});

	}


	/**
	 * Shows the churn ad only if one has loaded; otherwise it just logs and starts no new load, so
	 * another load has to go through UcitajReklamuZaChurnUsera.
	 */
	public void ShowChurnAd(){
		Log.i("Reklame"," ShowChurnAd ");

		runOnUiThread(

				new Runnable() {
					@Override
					public void run() {
						if(!isAppPremium()) {
							if (ad_mob_interstitialAdChurn != null) {
								ad_mob_interstitialAdChurn.show(activityInstance);
							} else {
								Log.d("TAG", "The interstitial ad wasn't ready yet.");
							}
						}
					}
				}
		);
	}



	/**
	 * Dereferences ad_mob_interstitialAdChurn, so it may only run after that field has been
	 * assigned, as in onAdLoaded below.
	 */
	void SetContentChurn(){
		ad_mob_interstitialAdChurn.setFullScreenContentCallback(
				new FullScreenContentCallback() {
					@Override
					public void onAdShowedFullScreenContent() {
						// Called when fullscreen content is shown.
						// Make sure to set your reference to null so you don't
						// show it a second time.
						ad_mob_interstitialAdChurn = null;
						// Stamping the show time makes the 30 second throttle in Reklame also
						// count this churn ad.
						setInterstitialShown(true);
						Log.d("TAG", "The ad was shown.");
					}

					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						// Called when fullscreen content failed to show.
						Log.d("TAG", "The ad failed to show.");
					}

					@Override
					public void onAdDismissedFullScreenContent() {
						// Called when fullscreen content is dismissed.
						Log.d("TAG", "The ad was dismissed.");

						// The Handler is tied to the thread running the callback; 500 ms after
						// dismissal the show time is stamped again, so the throttle in Reklame
						// counts from roughly the moment the ad closed.
						final Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								setInterstitialShown(false);

							}
						}, 500);
					}
				});
	}


	/**
	 * On success it stores the ad, tells Unity through "UcitanaChurnRekalama" and attaches the
	 * full-screen callback; on failure it clears the slot and sends nothing to Unity.
	 */
	public void LoadChurnInterstitial () {

		runOnUiThread(

				new Runnable() {
					@Override
					public void run() {
						if(!isAppPremium()) {
							AdRequest adRequest = new AdRequest.Builder().build();

							InterstitialAd.load(activityInstance, AdMobBrojChurn, adRequest, new InterstitialAdLoadCallback() {
										@Override
										public void onAdLoaded(InterstitialAd interstitialAd) {
										    ad_mob_interstitialAdChurn = interstitialAd;
											Log.i(TAG, "onAdLoaded");
                                             // Unity learns that a churn ad is ready only through
                                             // this message; no message is sent when loading
                                             // fails.
                                             UnityPlayer.UnitySendMessage("Komunikacija", "UcitanaChurnRekalama", "aaaa");

											SetContentChurn();
										}

										@Override
										public void onAdFailedToLoad(LoadAdError loadAdError) {
											Log.i(TAG, loadAdError.getMessage());
											ad_mob_interstitialAdChurn = null;
										}
									}
							);

						}
					}
				}
		);
	}


	//REWARDED VIDEO ADS

	void SetRewardedAdContent() {
		// Attached right after each load; on show it sends "UgasiZvukZaVideoReklame" and clears
		// mAd, and on dismissal it starts a new load and sends "UpaliZvukZaVideoReklame".
		mAd.setFullScreenContentCallback(
				new FullScreenContentCallback() {
					@Override
					public void onAdShowedFullScreenContent() {
						// Called when fullscreen content is shown.
						// Make sure to set your reference to null so you don't
						// show it a second time.
						Log.d("TestHouseAds", "Ad was shown.");
						UnityPlayer.UnitySendMessage("Komunikacija", "UgasiZvukZaVideoReklame", "sss");


						// isRewardedLoaded may still be true here, but ProveraReklama tests mAd
						// first, so it reports no ad once this runs.
						mAd = null;
					}

					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						// Called when fullscreen content failed to show.
						Log.d("TestHouseAds", "Ad failed to show.");
					}

					@Override
					public void onAdDismissedFullScreenContent() {

						// Called when fullscreen content is dismissed.
						Log.d("TestHouseAds", "Ad was dismissed.");
						// The reward listener in PustiVideoReklame also calls LoadRewardedVideo,
						// so a fully watched ad starts two loads and whichever callback finishes
						// last leaves its ad in mAd.
						LoadRewardedVideo();
						UnityPlayer.UnitySendMessage("Komunikacija", "UpaliZvukZaVideoReklame", "sss");



					}
				});
	}
	/**
	 * Plain entry point; it adds nothing to LoadRewardedVideo.
	 */
	void InitRewardedVideo(){
		LoadRewardedVideo();
	}

	/**
	 * Has no premium check of its own; only the onCreate path is gated, while reloads after a view
	 * run regardless.
	 */
	void LoadRewardedVideo(){
		AdRequest adRequest = new AdRequest.Builder().build();

		RewardedAd.load(activityInstance, AdMobRewardedVideoID,
				adRequest, new RewardedAdLoadCallback() {
					@Override
					public void onAdFailedToLoad(LoadAdError adError) {
						// Handle the error.
						Log.d("TestHouseAds", adError.getMessage());
						LogToConsole("AdmobRewaredVideo onRewardedAdFailedToLoad");
						// Clearing both fields on failure makes ProveraReklama report no ad until
						// a later load succeeds.
						mAd = null;
						isRewardedLoaded = false;
					}

					@Override
					public void onAdLoaded(RewardedAd rewardedAd) {
						mAd = rewardedAd;
						Log.d("TestHouseAds", "Ad was loaded.");
						LogToConsole("AdmobRewaredVideo onRewardedVideoAdLoaded");
						isRewardedLoaded = true;

						// The callback is attached on every successful load because each load
						// delivers a new RewardedAd object.
						SetRewardedAdContent();
					}
				});
	}

	/**
	 * The Unity player is destroyed first; after that the receiver is unregistered and the billing
	 * helper disposed and nulled, so billing callbacks that check mHelper for null return early.
	 */
	@Override protected void onDestroy ()
	{
		mUnityPlayer.destroy();
		activityInstance = null;
		super.onDestroy();





		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
		}

		if (mHelper != null) mHelper.dispose();
		mHelper = null;
	}


	/**
	 * Suppresses the ChatHeadService start in the next onStop; onResume clears the flag again.
	 */
	public void OnemoguciSledeciChatHead(){
		PrikazanaJe = true;
	}

	/**
	 * Records when the app went to the background so onResume can compute how long it was away.
	 */
	protected void onPause() {
		IronSource.onPause(activityInstance);

		lastExitTime =System.currentTimeMillis();

		super.onPause();
		mUnityPlayer.pause();
	}

	/**
	 * Resetting PrikazanaJe here means each visit to the foreground re-enables the ChatHeadService
	 * start until something sets the flag again.
	 */
	@Override protected void onResume()
	{
		PrikazanaJe = false;



		super.onResume();
		mUnityPlayer.resume();
		IronSource.onResume(activityInstance);

		// Milliseconds spent in the background; for example a pause at 1,000,000 and a resume at
		// 1,700,000 gives 700,000, which exceeds 600,000 and takes the ten-minute branch, which
		// only logs.
		long poslednjiExit = System.currentTimeMillis() - lastExitTime;

		// On the first resume lastExitTime is still 0, so the difference would be the whole epoch
		// time; this branch skips that case.
		if(prviResume){
			Log.i("Reklame","Prvi resume preskoci");
			prviResume = false;
		}
		else{
			Log.i("Reklame","svaki drugi resume");

			if(poslednjiExit > 600000){
				Log.i("Reklame","vise od 10 minuta");
			}
		}



	}
	////// SVE O VIDEO REKLAMAMA

	public void ProveravajVideoReklame (final String aaa){
		// Replies on "ProverioVideoReklameShop" with "ima" only when online and ProveraReklama is
		// true; offline, it answers "nema" without looking at the ad state.
		runOnUiThread(
				new Runnable() {

					@Override
					public void run() {
						if (IsOnline()) {
							if (ProveraReklama()) {
								UnityPlayer.UnitySendMessage("Komunikacija", "ProverioVideoReklameShop", "ima");
							} else {
								UnityPlayer.UnitySendMessage("Komunikacija", "ProverioVideoReklameShop", "nema");
							}
						} else {
							UnityPlayer.UnitySendMessage("Komunikacija", "ProverioVideoReklameShop", "nema");
							Log.d("AdColony", "NEMA INTERNET");
						}
					}
				});
	}

	public void ProveriVideokovceg (final String a){
		// Same check as ProveravajVideoReklame, but the reply goes to the "ProverioReklame"
		// method.
		runOnUiThread(

				new Runnable() {
					@Override
					public void run() {
						if (IsOnline()) {
							if (ProveraReklama()) {
								UnityPlayer.UnitySendMessage("Komunikacija", "ProverioReklame", "ima");
							} else {
								UnityPlayer.UnitySendMessage("Komunikacija", "ProverioReklame", "nema");
							}
						} else {
							UnityPlayer.UnitySendMessage("Komunikacija", "ProverioReklame", "nema");
							Log.d("AdColony", "NEMA INTERNET");
						}
					}
				}
		);


	}


	/**
	 * True only when the app is not premium, mAd is non-null and isRewardedLoaded is true; any
	 * other combination gives false.
	 */
	public boolean ProveraReklama() {
		if (isAppPremium()){
			return false;
		}

		if (mAd == null)
			return false;

		if (isRewardedLoaded){
			return true;
		}
		return false;
	}

	/**
	 * Checks neither premium nor connectivity; if no ad is loaded it only logs, and Unity gets no
	 * reply.
	 */
	public void PustiVideoReklame (final String aaaa){

		runOnUiThread(

				new Runnable() {
					@Override
					public void run() {

							if (mAd != null) {

								// Unity receives "OdgledaoCeoVideo" only when the reward is
								// earned; closing early sends no reward message, though the
								// dismissal callback still reloads and sends
								// "UpaliZvukZaVideoReklame".
								mAd.show(activityInstance, new OnUserEarnedRewardListener() {
									@Override
									public void onUserEarnedReward(RewardItem rewardItem) {
										// Handle the reward.
										Log.d("TestHouseAds", "The user earned the reward.");

										UnityPlayer.UnitySendMessage("Komunikacija", "OdgledaoCeoVideo", "AdMobVideo");
										isRewardedLoaded = false;
										LoadRewardedVideo();


									}
								});
							} else {
							  Log.d("TestHouseAds", "The rewarded ad wasn't ready yet.");
							}
						}




				}
		);
	}

	/**
	 * Warning-level log under a fixed tag, used for the rewarded ad load results.
	 */
	private void LogToConsole(String message) {
		Log.w("admob video", message);
	}
	@Override
	protected void onStart(){
		Log.i(TAG,"Flurry pozvan");
		super.onStart();

	}

	/**
	 * Leaving the foreground starts ChatHeadService unless PrikazanaJe marks the exit as one the
	 * app itself started.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (PrikaziChatHead && !PrikazanaJe) startService(new Intent(this, ChatHeadService.class));

	}

	@Override
	public void onBackPressed () {
		super.onBackPressed();
	}


	public void onLowMemory ()
	{
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}

	/**
	 * Only TRIM_MEMORY_RUNNING_CRITICAL is forwarded to Unity; other trim levels reach just the
	 * superclass.
	 */
	public void onTrimMemory (int level)
	{
		super.onTrimMemory(level);
		if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
			mUnityPlayer.lowMemory();
		}
	}

	public void onConfigurationChanged (Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Configuration and focus changes are forwarded after the superclass handles them.
		mUnityPlayer.configurationChanged(newConfig);
	}

	public void onWindowFocusChanged (boolean b)
	{
		super.onWindowFocusChanged(b);
		mUnityPlayer.windowFocusChanged(b);
	}


	public boolean dispatchKeyEvent (KeyEvent event)										// Pass any events not handled by (unfocused) views straight to UnityPlayer
	{
		// Only ACTION_MULTIPLE events bypass normal dispatch; other key events go through the
		// framework and reach onKeyUp and onKeyDown below, which also inject them.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}
	/**
	 * These overrides do not call the superclass, so the value returned by injectEvent decides
	 * whether each event counts as handled.
	 */
	public boolean onKeyUp   (int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
	public boolean onKeyDown (int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
	public boolean onTouchEvent        (MotionEvent event) { return mUnityPlayer.injectEvent(event); }
	public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }

	public void onUnityPlayerQuitted() {
		// Ends the whole process as soon as Unity reports it has quit, without finishing the
		// activity first.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	public void onUnityPlayerUnloaded() {
		// On unload the task moves to the background instead of the activity being finished.
		moveTaskToBack(true);
	}
	///////////////////////////////FUNKCIJE



	public void ProveriNet(final String aaa) {
		// Same network scan as IsOnline, answered on "ProverioNet"; when the ConnectivityManager
		// is null, no reply is sent at all.
		runOnUiThread(
				new Runnable() {

					@Override
					public void run() {
						konektovan = false;
						ConnectivityManager check = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
						if (check != null) {
							NetworkInfo[] info = check.getAllNetworkInfo();
							for (NetworkInfo networkInfo : info) {
								// Type names are compared case-insensitively, and only WIFI and
								// MOBILE entries count; a network of any other type does not make
								// konektovan true.
								if ((networkInfo.getTypeName().equalsIgnoreCase("WIFI") || networkInfo.getTypeName().equalsIgnoreCase("MOBILE"))) {
									if (networkInfo.isConnected() && networkInfo.isAvailable()) {

										konektovan = true;
									}

								}
							}

							if (konektovan) {
								UnityPlayer.UnitySendMessage("Komunikacija","ProverioNet","ima");
							} else {
								UnityPlayer.UnitySendMessage("Komunikacija","ProverioNet","nema");
							}

							// Reset after replying so the shared flag does not carry this result
							// into the next check.
							konektovan = false;
						}
					}
				}
		);

	}

	/**
	 * Synchronous version of the scan, returning true if any WIFI or MOBILE network reports both
	 * connected and available; the link and ad-check methods call it.
	 */
	public boolean IsOnline(){
		konektovan = false;
		ConnectivityManager check = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (check != null) {
			NetworkInfo[] info = check.getAllNetworkInfo();
			for (NetworkInfo networkInfo : info) {
				if ((networkInfo.getTypeName().equalsIgnoreCase("WIFI") || networkInfo.getTypeName().equalsIgnoreCase("MOBILE"))) {
					if (networkInfo.isConnected() && networkInfo.isAvailable()) {

						konektovan = true;
					}

				}
			}
		}

		if (konektovan) return true;
		else return false;
	}


	/**
	 * Callback for the general slot: on show it clears the slot, stamps the show time and sends
	 * "UgasiZvukZaVideoReklame"; on dismissal it tells Unity "ReklamaPrikazana", stamps the time
	 * again, reloads and sends "UpaliZvukZaVideoReklame".
	 */
	private void setFullScreenContentAdMob(){
		interstitial.setFullScreenContentCallback(
				new FullScreenContentCallback() {
					@Override
					public void onAdShowedFullScreenContent() {
						// Called when fullscreen content is shown.
						// Make sure to set your reference to null so you don't
						// show it a second time.
						interstitial = null;
						Log.d("TAG", "The ad was shown.");
						setInterstitialShown(true);
						UnityPlayer.UnitySendMessage("Komunikacija", "UgasiZvukZaVideoReklame", "sss");
					}

					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						// Called when fullscreen content failed to show.
						Log.d("TAG", "The ad failed to show.");
					}

					@Override
					public void onAdDismissedFullScreenContent() {
						// Called when fullscreen content is dismissed.
						Log.d("TAG", "The ad was dismissed.");

						UnityPlayer.UnitySendMessage("Komunikacija", "ReklamaPrikazana", "aaaa");
						setInterstitialShown(false);
						reklamaprikazana = false;


						// The general slot is refilled only here and in the empty-slot branch of
						// PozoviAdmobMediation, so a slot cleared by a failed load stays empty
						// until one of those runs.
						InicijalizujAdMob();

						UnityPlayer.UnitySendMessage("Komunikacija", "UpaliZvukZaVideoReklame", "sss");

					}
				});
	}
    /**
     * Has no premium check; onCreate, the dismissal callback and the empty-slot branch of
     * PozoviAdmobMediation all call it.
     */
    public void InicijalizujAdMob()
	{

		AdRequest adRequest = new AdRequest.Builder().build();


		InterstitialAd.load(activityInstance, AdMobBrojSve, adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) {
				interstitial = interstitialAd;
				Log.i(TAG, "onAdLoaded");

				Log.d("Unity", "Uspeo da ucita google admb");

				Log.i("Reklame","Ucitan admob obican");

				// The callback is attached right after the slot is assigned, so the show in
				// PozoviAdmobMediation always uses an ad whose callback is already set.
				setFullScreenContentAdMob();
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				Log.i(TAG, loadAdError.getMessage());
				interstitial = null;

			}
		});

	}

	/**
	 * Works like the general callback, but showing also sets reklamaprikazana and clears
	 * dozvoljenPrikazReklama, which blocks the general branch of PozoviAdmobMediation until
	 * Reklame sets it again.
	 */
	void SetContentAdmobMiniGames(){

		interstitialMINIIGRE.setFullScreenContentCallback(
				new FullScreenContentCallback() {
					@Override
					public void onAdShowedFullScreenContent() {
						// Called when fullscreen content is shown.
						// Make sure to set your reference to null so you don't
						// show it a second time.
						interstitialMINIIGRE = null;
						Log.d("TAG", "The ad was shown.");
						setInterstitialShown(true);
						UnityPlayer.UnitySendMessage("Komunikacija", "UgasiZvukZaVideoReklame", "sss");
						reklamaprikazana = true;
						dozvoljenPrikazReklama = false;

					}



					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						// Called when fullscreen content failed to show.
						Log.d("TAG", "The ad failed to show.");
					}

					@Override
					public void onAdDismissedFullScreenContent() {
						// Called when fullscreen content is dismissed.
						Log.d("TAG", "The ad was dismissed.");
						UnityPlayer.UnitySendMessage("Komunikacija", "ReklamaPrikazana", "aaaa");
						setInterstitialShown(false);
						reklamaprikazana = false;

						InicijalizujAdmobMiniGames();

						UnityPlayer.UnitySendMessage("Komunikacija", "UpaliZvukZaVideoReklame", "sss");

					}
				});
	}
	/**
	 * Loads the mini-game slot with its own ad unit; called from onCreate, from the mini-game
	 * dismissal callback and when PozoviAdmobMediation finds the slot empty.
	 */
	void InicijalizujAdmobMiniGames()
	{
		AdRequest adRequest = new AdRequest.Builder().build();


		InterstitialAd.load(activityInstance, AdMobBrojMINIIGRE, adRequest, new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) {
				interstitialMINIIGRE = interstitialAd;
				Log.i(TAG, "onAdLoaded");

				Log.d("Unity", "Uspeo da ucita google admb");

				Log.i("Reklame","Ucitan admob obican");

				SetContentAdmobMiniGames();
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				Log.i(TAG, loadAdError.getMessage());
				interstitialMINIIGRE = null;

			}
		});

	}


	public void UcitajReklame (final String aaa){

		runOnUiThread(
				new Runnable() {

					@Override
					public void run() {
					}
				});

	}	public void UbijIgru(){ finish(); }
	/**
	 * The order matters: the 30 second throttle and the premium check return before the location
	 * is stored or SmeResume is cleared; for example, with the last ad at 100,000 ms a call at
	 * 120,000 returns (20,000 < 30,000) and a call at 131,000 proceeds.
	 */
	public void Reklame (final String location){


		long trenutnoVreme = System.currentTimeMillis();
		if(trenutnoVreme - lastInterstitialShowTime < 30000) {
		Log.i("Reklame","ako je manje od 30 sec ne prikazuj reklame");

			return ;
		}



		if(isAppPremium()) return;

		Log.i("Reklame", "lokacija reklame: " + location);

		LokacijaReklame = location;
		SmeResume = false;

		Log.i("Reklame","Obicne_reklame:"+location );

		runOnUiThread(
				new Runnable() {


					@Override
					public void run() {

						Log.i("Reklame","Zove obicne reklame");
						// Re-enabled before each call so a mini-game ad shown earlier does not
						// keep blocking the general slot.
						dozvoljenPrikazReklama =true;
						PozoviAdmobMediation(location);
					}
				});
	}

	/**
	 * The argument is ignored; every call, whether true or false, just stamps the current time
	 * that Reklame throttles against.
	 */
	public void setInterstitialShown(boolean shown) {
		lastInterstitialShowTime = System.currentTimeMillis();
	}


	/**
	 * A location containing "MiniIgrice" uses the mini-game slot and every other location uses the
	 * general slot; when the chosen slot is empty, Unity gets "NativeAfterInterstitial" with the
	 * location and a reload starts. There is no premium check here, because Reklame makes it.
	 */
	public void  PozoviAdmobMediation(String location){


			if(location.contains("MiniIgrice")){
				if(interstitialMINIIGRE != null){
					// Marks the coming exit as app-started so onStop does not start
					// ChatHeadService while the ad covers the screen.
					PrikazanaJe = true;
					Log.i("Reklame","prikazuje admob mini igre");
					interstitialMINIIGRE.show(this);

				}
				else{
					Log.i("Reklame","nema admob mini igre");
					UnityPlayer.UnitySendMessage("Komunikacija","NativeAfterInterstitial", location);

					InicijalizujAdmobMiniGames();
				}
			}
		else	if(interstitial != null && dozvoljenPrikazReklama) {
				PrikazanaJe = true;

			Log.i("Reklame","prikazuje admob ostalo");


			interstitial.show(this);

			}
			else if(dozvoljenPrikazReklama)
			{
                Log.i("Reklame","nema admob mini ostalo");

                UnityPlayer.UnitySendMessage("Komunikacija","NativeAfterInterstitial", location);
				InicijalizujAdMob();
			}


	}

	/**
	 * Sets the hl value used by the store links built afterwards.
	 */
	public void  PodesiJezikZaLinkove(String jez){
		DodatakLink = jez;

	}
	/**
	 * Sets PrikazanaJe and opens a fixed web address without a connectivity check.
	 */
	public void OtvoriMajice()
	{
		PrikazanaJe = true;
		Uri uri = Uri.parse("http://www.zazzle.com/examplestudio/my%20talking%20dog?q=my%20talking%20dog");
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(goToMarket);
	}

	/**
	 * The Handler is tied to the calling thread's Looper, so this must run on a thread that has
	 * one; SmeResume comes back to true 30,000 ms later.
	 */
	public void Cekaj()
	{
		SmeResume = false;
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				SmeResume = true;
			}
		}, 30000);
	}
	/**
	 * PrikazanaJe is cleared again on the next onResume, SmeResume only by Cekaj, and nothing in
	 * this class sets SmeResumeGoogle back to true.
	 */
	public void OnemoguciResume(final String aaa){
		Log.i("Reklame","zove OnemoguciResume");

		SmeResume = false;
		SmeResumeGoogle = false;
		PrikazanaJe = true;
	}

	/**
	 * Any exception from the lookup, such as NameNotFoundException for an absent package, yields
	 * false.
	 */
	private boolean isPackageInstalled(String packagename, Context context) {
		try {
			context.getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	////FLURRY TRACKER


	public void LogujAnimaciju(String ime){
		// Sends the name to Flurry unchanged.
		FlurryAgent.logEvent(ime);
	}



	/**
	 * Flurry gets the raw name, while Firebase gets it with spaces and colons turned into
	 * underscores; for example "Level 2: start" becomes "Level_2__start", and the same cleaned
	 * name is also stored under "ime_eventa".
	 */
	public void FlurryLog (String ime){
		FlurryAgent.logEvent(ime);
		//- remove both ' ' and ':'
		ime = ime.replace(" ","_").replace(":","_");

		Bundle bundle = new Bundle();
		bundle.putString("ime_eventa", ime);
		Log.i("Unity", "Loguj Flurry Dogadjaj android studio : "+ime);
		mFirebaseAnalytics.logEvent(ime, bundle);
	}

	///////////////LINKOVI


	public void RateLink(final String aaa)
	{
		// Unlike RateUS, this opens the store page without a connectivity check; the page language
		// comes from DodatakLink.
		Log.i("Unity",aaa);

		SmeResume = false;
		runOnUiThread(
				new Runnable() {

					@Override
					public void run() {
						Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.welmerel.puppygames&hl="+ DodatakLink);
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(goToMarket);
					}
				}
		);
	}
	/**
	 * PrikazanaJe is set even when offline, so the next onStop skips ChatHeadService in that case
	 * too; offline it only shows a toast.
	 */
	public void MoreGamesLink(String jez)
	{

		Log.i("Unity",jez);

		PrikazanaJe = true;

		if(IsOnline()) {
			SmeResume = false;
			Uri uri = Uri.parse(MoreGamesLink);
			Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(launchBrowser);
		}
		else{

			Toastuj("No internet connection. Please connect to the internet.");
		}

	}

	/**
	 * Uses an app-scheme URI when the given package is installed and a web URL otherwise; both go
	 * out through ACTION_VIEW.
	 */
	public void FaceLike(String aaaa) {
		PrikazanaJe = true;
		if(IsOnline()) {


			SmeResume = false;

			String facebookUrl = null;
			if (isPackageInstalled("com.facebook.katana", getApplicationContext())) {
				facebookUrl = "fb://page/000000000000000";
			} else {

				facebookUrl = "https://www.facebook.com/pages/Example-Studio/000000000000000";
			}

			Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
			facebookIntent.setData(Uri.parse(facebookUrl));
			startActivity(facebookIntent);

		}
		else{

			Toastuj("No internet connection. Please connect to the internet.");
		}


	}


	/**
	 * Opens a fixed profile address through ACTION_VIEW only when IsOnline is true; offline it
	 * only shows a toast.
	 */
	public void FollowUS(String aaaa) {
		PrikazanaJe = true;
		if(IsOnline()) {
			Log.i("Unity",aaaa);
			SmeResume = false;

			Log.i("mika", "twitter");
			Intent twitterIntent = new Intent(Intent.ACTION_VIEW);
			twitterIntent.setData(Uri.parse("https://twitter.com/ExampleStudio"));
			startActivity(twitterIntent);
		}
		else{

			Toastuj("No internet connection. Please connect to the internet.");
		}


	}




	/**
	 * Sends a plain-text store link, localized through DodatakLink, through a chooser; PrikazanaJe
	 * is set only when online.
	 */
	public void Share(String aaa)
	{

		if(IsOnline()) {
			PrikazanaJe = true;

			SmeResume = false;
            Log.i("mika", "share");
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.welmerel.puppygames&hl="+ DodatakLink);
			intent.putExtra(Intent.EXTRA_SUBJECT, "Check out this game!");
			Intent i = Intent.createChooser(intent, "Share");
			startActivity(i);
		}else{

			Toastuj("No internet connection. Please connect to the internet.");
		}
	}


	/**
	 * The message/rfc822 type narrows the chooser to mail apps; when none can handle it, the
	 * caught ActivityNotFoundException becomes a short toast.
	 */
	public void MailUS(String aaa)
	{
		Log.i("Unity",aaa);

		if(IsOnline()) {
			PrikazanaJe = true;
			SmeResume = false;
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

			emailIntent.setType("message/rfc822");
			emailIntent
					.putExtra(
							android.content.Intent.EXTRA_EMAIL,
							new String[]{"support@examplestudio.example"});
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					"My Talking Dog");
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
			try {
				startActivity(Intent.createChooser(emailIntent,
						"Send mail..."));

			} catch (ActivityNotFoundException ex) {
				Toast.makeText(this,
						"There are no email clients installed.", Toast.LENGTH_SHORT).show();
			}
		}
		else{

			Toastuj("No internet connection. Please connect to the internet.");
		}
	}

	public void RateUS(String aaa)
	{
		Log.i("Unity",aaa);

		// The connectivity check runs on the calling thread and only the store intent is posted to
		// the UI thread.
		if(IsOnline()) {
			PrikazanaJe = true;
			SmeResume = false;

			runOnUiThread(
					new Runnable() {
						@Override
						public void run() {
							Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.welmerel.puppygames&hl="+ DodatakLink);
							Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(goToMarket);
						}
					}
			);
		}
		else{

			Toastuj("No internet connection. Please connect to the internet.");
		}

	}






	///DODAVANJE I BRISANJE ALARMA ZA NOTIFIKACIJE

	public void NotifDressUp( String zaslat, int zavreme) {


		// Each Notif method builds the same MyReceiver intent with its own fixed request code;
		// alarm intents that differ only in extras are treated as equal, so scheduling the same
		// method again replaces its pending alarm instead of adding a second one.
		Intent intent1 = new Intent(this, MyReceiver.class);
		intent1.putExtra("subject_key", zaslat);
		// The "id" extra equals the request code, which is also the id that izbrisiNotifikaciju
		// and BrisiSveNotifikacije use.
		intent1.putExtra("id", 101);

		AlarmManager alarmManager1 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		PendingIntent pendingIntent1 = PendingIntent.getBroadcast(
				this,
				101, // id
				intent1,
				0
		);


		// zavreme is in seconds and is turned into milliseconds; for example 3600 fires 3,600,000
		// ms from now, and RTC_WAKEUP wakes the device when the alarm is due.
		alarmManager1.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + zavreme*1000, pendingIntent1);

		Log.i("Unity","Notif Dress UP je --->"+zaslat.toString()+" za vreme "+ zavreme + " id je: "+" subject_key");

	}

	/**
	 * Same scheme as NotifDressUp, under request code 102.
	 */
	public void NotifKupatilo( String zaslat, int zavreme) {

		Intent intent1 = new Intent(this, MyReceiver.class);
		intent1.putExtra("subject_key", zaslat);
		intent1.putExtra("id", 102);

		AlarmManager alarmManager1 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		PendingIntent pendingIntent1 = PendingIntent.getBroadcast(
				this,
				102, // id
				intent1,
				0
		);


alarmManager1.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + zavreme*1000, pendingIntent1);

		Log.i("Unity","Notif Kupatilo je --->"+zaslat.toString()+" za vreme "+ zavreme + " id je: "+" subject_key");

	}




	/**
	 * Same scheme as NotifDressUp, under request code 103.
	 */
	public void NotifSpavacaSobaDaSpava( String zaslat, int zavreme) {

		Intent intent1 = new Intent(this, MyReceiver.class);
		intent1.putExtra("subject_key", zaslat);
		intent1.putExtra("id", 103);

		AlarmManager alarmManager1 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		PendingIntent pendingIntent1 = PendingIntent.getBroadcast(
				this,
				103, // id
				intent1,
				0
		);

alarmManager1.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + zavreme*1000, pendingIntent1);

		Log.i("Unity","Notif SpavacaSobaDaSpava je --->"+zaslat.toString()+" za vreme "+ zavreme + " id je: "+" subject_key");

	}


	/**
	 * Same scheme as NotifDressUp, under request code 104.
	 */
	public void NotifSpavacaSobaDaUstane( String zaslat, int zavreme) {


		Intent intent1 = new Intent(this, MyReceiver.class);
		intent1.putExtra("subject_key", zaslat);
		intent1.putExtra("id", 104);

		AlarmManager alarmManager1 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		PendingIntent pendingIntent1 = PendingIntent.getBroadcast(
				this,
				104, // id
				intent1,
				0
		);

alarmManager1.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + zavreme*1000, pendingIntent1);


		Log.i("Unity","Notif SpavacaSobaDaUstane je --->"+zaslat.toString()+" za vreme "+ zavreme + " id je: "+" subject_key");

	}


	/**
	 * Same scheme as NotifDressUp, under request code 105.
	 */
	public void NotifSobaZaIgru( String zaslat, int zavreme) {


		Intent intent1 = new Intent(this, MyReceiver.class);
		intent1.putExtra("subject_key", zaslat);
		intent1.putExtra("id", 105);

		AlarmManager alarmManager1 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		PendingIntent pendingIntent1 = PendingIntent.getBroadcast(
				this,
				105, // id
				intent1,
				0
		);


alarmManager1.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + zavreme*1000, pendingIntent1);

		Log.i("Unity","Notif SobaZaIgru je --->"+zaslat.toString()+" za vreme "+ zavreme + " id je: "+" subject_key");

	}



	/**
	 * Same scheme as NotifDressUp, under request code 106.
	 */
	public void NotifKuhinja( String zaslat, int zavreme) {


		Intent intent1 = new Intent(this, MyReceiver.class);
		intent1.putExtra("subject_key", zaslat);
		intent1.putExtra("id", 106);

		AlarmManager alarmManager1 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		PendingIntent pendingIntent1 = PendingIntent.getBroadcast(
				this,
				106, // id
				intent1,
				0
		);


alarmManager1.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + zavreme*1000, pendingIntent1);

		Log.i("Unity","Notif Kuhinja je --->"+zaslat.toString()+" za vreme "+ zavreme + " id je: "+" subject_key");

	}


	/**
	 * Request code 107 with a fixed delay instead of a parameter: 432,000,000 ms = 5 × 24 × 3600 ×
	 * 1000.
	 */
	public void NotifzaNekolikoDana( String zaslat) {



		Intent intent1 = new Intent(this, MyReceiver.class);
		intent1.putExtra("subject_key", zaslat);
		intent1.putExtra("id", 107);

		AlarmManager alarmManager1 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		PendingIntent pendingIntent1 = PendingIntent.getBroadcast(
				this,
				107, // id
				intent1,
				0
		);

		// 5 days
		alarmManager1.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 432000000L , pendingIntent1);

		Log.i("Unity","Notif za nekoliko dana je --->"+zaslat.toString()+" id je: "+" subject_key");

	}

	/**
	 * Cancels the alarm for the id first and then removes any notification already posted under
	 * that same id; it uses the context field set in onCreate.
	 */
	public void izbrisiNotifikaciju(int id){

		final NotificationManager notificationManager =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		CancelNotification(id);

		notificationManager.cancel(id);
		Log.i("Unity","Brisem notif. Sve");
	}

	public void CancelNotification(int notifyId){

		AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent notificationIntent = new Intent(this, MyReceiver.class);
		// Rebuilding a PendingIntent with the same component and request code matches the one from
		// the Notif method, because extras are ignored when intents are matched.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, notifyId, notificationIntent, 0);

		// Cancelling the PendingIntent and removing it from AlarmManager together stop a pending
		// alarm for this code from firing.
		pendingIntent.cancel();
		mgr.cancel(pendingIntent);

	}

	public void BrisiSveNotifikacije(){

		// Codes 101 to 107 cover all seven Notif methods.
		izbrisiNotifikaciju(101);
		izbrisiNotifikaciju(102);
		izbrisiNotifikaciju(103);
		izbrisiNotifikaciju(104);
		izbrisiNotifikaciju(105);
		izbrisiNotifikaciju(106);
		izbrisiNotifikaciju(107);

	}

	////////////////




	public void Toastuj(final String poruka)
	{

		// Toasts must be shown from a Looper thread, so posting to the UI thread lets this be
		// called from any thread.
		runOnUiThread(
				new Runnable() {

					@Override
					public void run() {

						Toast.makeText(getApplicationContext(), poruka, Toast.LENGTH_LONG).show();

					}
				}
		);

	}



	public void SkloniChartboost(final String aaa){
	}


	////////////////***** LINKOVI *****//////////////////

	public void ProveriDownload(String a){
		// Builds a six-character flag string in a fixed package order, 'i' for installed and 'n'
		// otherwise; for example, only the first and fourth packages installed gives "inninn". The
		// receiver on the Unity side depends on this order.
		String instaliraneIgrice ="";

		//proverava install My Cat Emma
		if (isPackageInstalled("com.mycatemma.virtualpet", getApplicationContext()))
		{
			instaliraneIgrice+="i";
		}
		else
		{
			instaliraneIgrice+="n";
		}
		//proverava install masha
		if (isPackageInstalled("com.mashathedog.myvirtualpet", getApplicationContext()))
		{
			instaliraneIgrice+="i";
		}
		else
		{
			instaliraneIgrice+="n";
		}

		//proverava install Lui
		if (isPackageInstalled("com.myvirtualpetdog.louiethepuggame", getApplicationContext()))
		{
			instaliraneIgrice+="i";
		}
		else
		{
			instaliraneIgrice+="n";
		}
		//proverava install LadyDog
		if (isPackageInstalled("com.mytalkingladydog.virtualpet", getApplicationContext()))
		{
			instaliraneIgrice+="i";
		}
		else
		{
			instaliraneIgrice+="n";
		}
		//proverava install Kimmy
		if (isPackageInstalled("com.kimmysuperstarcat.virtualpet", getApplicationContext()))
		{
			instaliraneIgrice+="i";
		}
		else
		{
			instaliraneIgrice+="n";
		}
		//proverava install Pregnant Emma
		if (isPackageInstalled("com.pregnantcatemma.virtualpet", getApplicationContext()))
		{
			instaliraneIgrice+="i";
		}
		else
		{
			instaliraneIgrice+="n";
		}
		Log.i("Mika", "instalirane su: " + instaliraneIgrice);
		// The result goes to the "DownloadIcons" object, not to "Komunikacija".
		UnityPlayer.UnitySendMessage("DownloadIcons","PodesiIkonice", instaliraneIgrice);
	}

	/**
	 * Matches the name exactly; an installed game is launched through startNewActivity, which
	 * finishes this activity, and otherwise its store page opens with DodatakLink as hl. An
	 * unknown name does nothing.
	 */
	public void OtvoriIgricu(final String igrica){
		runOnUiThread(
				new Runnable() {
					public void run() {

						if (igrica.equals("MyPinocchio")) {

							if (isPackageInstalled("com.mytalkingpinocchio.virtualpet", getApplicationContext())) {
								startNewActivity("com.mytalkingpinocchio.virtualpet");

							} else {
								Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.mytalkingpinocchio.virtualpet&hl="+ DodatakLink);
								Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(goToMarket);

							}

						}

						else if (igrica.equals("MyEli")) {

							if (isPackageInstalled("com.myvirtualpetgame.talkingpet", getApplicationContext())) {

								startNewActivity("com.myvirtualpetgame.talkingpet");

							} else {
								Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.myvirtualpetgame.talkingpet&hl="+ DodatakLink);
								Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(goToMarket);

							}


						}




						else if (igrica.equals("MyDog2Igra")) {

							if (isPackageInstalled("com.myvirtualpetgames.mytalkingdog2", getApplicationContext())) {

								startNewActivity("com.myvirtualpetgames.mytalkingdog2");

							} else {
								Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.myvirtualpetgames.mytalkingdog2&hl="+ DodatakLink);
								Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(goToMarket);
							}


						}


						else if (igrica.equals("TalkingPig")) {

							if (isPackageInstalled("com.talkingpig.funtalkinggames", getApplicationContext())) {

								startNewActivity("com.talkingpig.funtalkinggames");

							} else {
								Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.talkingpig.funtalkinggames&hl="+ DodatakLink);
								Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(goToMarket);
							}


						}

						else if (igrica.equals("TalkingPanda")) {

							if (isPackageInstalled("com.mytalkingpanda.virtualpet", getApplicationContext())) {

								startNewActivity("com.mytalkingpanda.virtualpet");

							} else {
								Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.mytalkingpanda.virtualpet&hl="+ DodatakLink);
								Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(goToMarket);
							}


						}


						else if (igrica.equals("MyTalkingCat")) {

							if (isPackageInstalled("com.mycatemma.virtualpet", getApplicationContext())) {

								startNewActivity("com.mycatemma.virtualpet");

							} else {
								Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.mycatemma.virtualpet&hl="+ DodatakLink);
								Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(goToMarket);
							}


						}

						else if (igrica.equals("LadyDogIgra")) {

							if (isPackageInstalled("com.mytalkingladydog.virtualpet", getApplicationContext())) {

								startNewActivity("com.mytalkingladydog.virtualpet");

							} else {
								Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.mytalkingladydog.virtualpet&hl="+ DodatakLink);
								Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(goToMarket);

							}


						}

						else if (igrica.equals("MashaIgra")) {

							if (isPackageInstalled("com.mashathedog.myvirtualpet", getApplicationContext())) {

								startNewActivity("com.mashathedog.myvirtualpet");

							} else {
								Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.mashathedog.myvirtualpet&hl="+ DodatakLink);
								Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(goToMarket);
							}


						}
						else if (igrica.equals("OscarIgra")) {

							if (isPackageInstalled("com.oscarthecat.myvirtualpet", getApplicationContext())) {

								startNewActivity("com.oscarthecat.myvirtualpet");

							} else {
								Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.oscarthecat.myvirtualpet&hl="+ DodatakLink);
								Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(goToMarket);
							}


						}
						else if (igrica.equals("KimmyIgra")) {

							if (isPackageInstalled("com.kimmysuperstarcat.virtualpet", getApplicationContext())) {

								startNewActivity("com.kimmysuperstarcat.virtualpet");

							} else {
								Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.kimmysuperstarcat.virtualpet&hl="+ DodatakLink);
								Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(goToMarket);
							}


						}

						else if (igrica.equals("PregnantEmmaIgra")) {

							if (isPackageInstalled("com.pregnantcatemma.virtualpet", getApplicationContext())) {

								startNewActivity("com.pregnantcatemma.virtualpet");

							} else {
								Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.pregnantcatemma.virtualpet&hl="+ DodatakLink);
								Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(goToMarket);
							}


						}

						else if (igrica.equals("LuiIgra")) {

							if (isPackageInstalled("com.myvirtualpetdog.louiethepuggame", getApplicationContext())) {

								startNewActivity("com.myvirtualpetdog.louiethepuggame");

							} else {
								Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.myvirtualpetdog.louiethepuggame&hl="+ DodatakLink);
								Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(goToMarket);
							}


						}

					}
				});
	}

	/**
	 * The jezik argument is appended to the address as the locale parameter without encoding.
	 */
	public void OtvoriFAQ(String jezik){
		Log.i("Unity","FAQ  "+jezik);

		runOnUiThread(
				new Runnable() {

					@Override
					public void run() {

						Uri uri = Uri.parse("http://examplestudio.example/faq/?locale=" + jezik);
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(goToMarket);

					}
				}
		);
	}

	/**
	 * With a launch intent, the other app starts in a new task and this activity finishes; without
	 * one, a market URI for the package is opened and this activity stays.
	 */
	public void startNewActivity(String package_name) {
		Intent sendIntent = getPackageManager().getLaunchIntentForPackage(package_name);
		if (sendIntent != null) {
			sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

			startActivity(sendIntent);
			// Finishing here triggers onDestroy, which destroys the Unity player and disposes the
			// billing helper.
			finish();

		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse("market://details?id=" + package_name));
			startActivity(intent);


		}
	}



	//----------INAPP----------//

	private void ShowErrorAlert(Activity activity, String message) {
		// Non-cancelable dialog with a single OK button; title and text come from string
		// resources.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getResources().getString(R.string.problem_purchasing));
		builder.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(activity.getResources().getString(R.string.ok_label),
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog, final int id) {
								// Cancel triggers any cancel listener and dismiss closes the
								// dialog.
								dialog.cancel();
								dialog.dismiss();
							}


						});
		builder.create().show();
	}



	/**
	 * Indeterminate progress dialog with an empty title; the field keeps only the latest dialog,
	 * and StopPleaseWaittDialog dismisses that one.
	 */
	public void StartPleaseWaitDialog(Activity roditelj) {

		alertDialogPleaseWait = ProgressDialog.show(roditelj, "", roditelj.getResources().getString(R.string.please_wait), true);

	}


	public void StopPleaseWaittDialog() {

		// The null check lets the purchase callbacks call this even when no dialog is showing.
		if (alertDialogPleaseWait != null) {
			Log.d("TestHouseAds", "StopPleaseWaittDialog: 2");
			alertDialogPleaseWait.dismiss();
		}

		Log.d("TestHouseAds", "StopPleaseWaittDialog: 3");
		alertDialogPleaseWait = null;
	}







	boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();
		return true;
	}






	/**
	 * Needs completed billing setup; it queries details for the single SKU and turns premium on if
	 * a purchase for it is owned. A failed query or a missing purchase leaves the stored flag as
	 * it is.
	 */
	public void GetUserCurrentinAppState() {
		if (null == mHelper || !inAppPossible) {
			Log.d("TestHouseAds", "mHelper was not initialized, cannot find product data");
			return;
		}

		List<String> additionalSkuList = new ArrayList<>();
		additionalSkuList.add(inAppDurableKey); // add other SKU here etc

		mHelper.queryInventoryAsync(true,additionalSkuList,
				new IabHelper.QueryInventoryFinishedListener() {
					@Override
					public void onQueryInventoryFinished(IabResult result, Inventory inv) {
						// mHelper is nulled in onDestroy, so a query finishing after the activity
						// is gone returns here.
						if (mHelper == null) return;


						boolean succsess = false;
						if (result != null && !result.isFailure()) {
							succsess = true;
						}



						if (succsess && inv != null) {
							Purchase purchase =  inv.getPurchase(inAppDurableKey);
							if ((purchase != null) && verifyDeveloperPayload(purchase)) {
								setPremiumMode(true);
							}
						}
					}});
	}


	/**
	 * Shows the wait dialog before the asynchronous consume; the listener dismisses it when the
	 * consume finishes.
	 */
	public void ConsumePurchase(final Purchase purchase){
		Log.d("TestHouseAds","ConsumePurchase");
		StartPleaseWaitDialog(this);




		IabHelper.OnConsumeFinishedListener mConsumeListener =
				new IabHelper.OnConsumeFinishedListener() {
					@Override
					public void onConsumeFinished(Purchase purchase, IabResult result) {
						if (mHelper == null) return;
						StopPleaseWaittDialog();

						if (result.isSuccess()) {
							String purchaseSKU = purchase.getSku();
							Log.i("TestHouseAds", "Product with SKU = " + purchase.getSku() + " succsessfully consumed");
							switch (purchaseSKU) {
								case "one_stage":
									break;
								case "two_stage":

									break;
								case "three_stage":
									break;
								case "four_stage":
									break;
								default:
								case "five_stage":
									break;
							}
						}

					}
				};

		mHelper.consumeAsync(purchase, mConsumeListener);
	}

	/**
	 * Replies "KupioInApp" only when premium; a non-premium state produces no message at all.
	 */
	public void ProveriStanjeKupovine() {
		Log.i("proveristanje","Pozvao ProveriStanjeKupovine");
		if(isAppPremium()) {
			Log.i("proveristanje","Salje unitiju poruku");
			UnityPlayer.UnitySendMessage("Komunikacija", "KupioInApp", "idKupovine");
		}
	}

	/**
	 * Only true has any effect; apply() writes to disk in the background but updates the in-memory
	 * preferences at once, so isAppPremium sees the new value right away.
	 */
	public void setPremiumMode(boolean value) {
		if (value) {
			sp.edit().putBoolean(PREMIUM_APP_PREFS_KEY, true).apply();
			UnityPlayer.UnitySendMessage("Komunikacija", "KupioInApp", "idKupovine");
		}

	}

	public boolean isAppPremium() {
		// Defaults to false when the key has never been written.
		return sp.getBoolean(PREMIUM_APP_PREFS_KEY, false);
	}

	//kraj sa proverom za inapp


	@Override
	public void receivedBroadcast() {
		// Each purchases-updated broadcast triggers a fresh inventory query, which can turn
		// premium on.
		GetUserCurrentinAppState();
	}


	/**
	 * Check order: a running async operation makes it return silently, missing setup shows an
	 * error dialog, and otherwise the wait dialog appears and the purchase flow starts with an
	 * empty payload.
	 */
	public void RequestPurchase(final String productId) {

		if (mHelper != null && mHelper.ismAsyncInProgress()) {
			return;
		}

		if (null == mHelper || !inAppPossible) {
			ShowErrorAlert(this, getResources().getString(R.string.please_try_again_later));
			Log.d("TestHouseAds", "mHelper was not initialized, canot list product data");
			return;
		}


		IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener =
				new IabHelper.OnIabPurchaseFinishedListener() {
					@Override
					public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

						Log.d("TestHouseAds","onIabPurchaseFinished "+result);
						if (mHelper == null) return;

						StopPleaseWaittDialog();

						if (result == null)
						{
							ShowErrorAlert(UnityPlayerActivity.this,getResources().getString(R.string.please_try_again_later));
							return;
						}

						if (result.isFailure())
						{
							Log.d("TestHouseAds", "Error purchasing: " + result);
							ShowErrorAlert(UnityPlayerActivity.this,getResources().getString(R.string.please_try_again_later));
							return;
						}

						// Any result other than a successful purchase that passes this check ends
						// in the "try again later" dialog.
						if (!verifyDeveloperPayload(purchase))
						{
							Log.d("TestHouseAds", "Error purchasing: user not uthenticated");
							ShowErrorAlert(UnityPlayerActivity.this, getString(R.string.please_try_again_later));
							return;
						}

						// Only the durable SKU turns premium on; any other SKU just dismisses the
						// wait dialog.
						if (purchase.getSku().equals(inAppDurableKey)) {
							Log.d("TestHouseAds", "Product with sku " + inAppDurableKey + " succsessfully bought");

							FlurryAgent.logEvent("kupio_innApp");
                            setPremiumMode(true);

						}
					}
				};


		StartPleaseWaitDialog(this);

		// The outcome comes back through onActivityResult, which passes it to
		// mHelper.handleActivityResult, and that call reaches mPurchaseFinishedListener.
		mHelper.launchPurchaseFlow(this,
				productId, INAPP_PURCHASE_REQUEST_CODE, mPurchaseFinishedListener, "");
	}






	/**
	 * Permission request codes are checked first and answered to Unity; the result then goes to
	 * the billing helper, and only a result the helper does not handle reaches the superclass.
	 * With mHelper null, the superclass is not called.
	 */
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {

		Log.d("TestHouseAds", "onActivityResult(" + requestCode + "," + resultCode + "," + data);

		if(requestCode == UserPermisionsHelper.sPERMISSIONS_MICROPHONE_REQUEST_CONST){

			if(userPermisionsHelper.CheckIfUserPermmisionGranted(requestCode)){
				UnityPlayer.UnitySendMessage("Komunikacija","ImaPermisiju", "microphone");
			}
			else{
				UnityPlayer.UnitySendMessage("Komunikacija","NemaPermisiju", "microphone");
			}
		}


		if(requestCode == UserPermisionsHelper.sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST){

			// The method name is chosen by the current grant state and the argument is
			// "writeExternal".
			UnityPlayer.UnitySendMessage("Komunikacija", userPermisionsHelper.CheckIfUserPermmisionGranted(requestCode) ? "ImaPermisiju" : "NemaPermisiju", "writeExternal");
		}




		if (mHelper == null) return;

		// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves (here's where you'd
			// perform any handling of activity results not related to in-app
			// billing...
			super.onActivityResult(requestCode, resultCode, data);
		}
		else {
			Log.d("TestHouseAds", "onActivityResult handled by IABUtil.");
		}
	}




	/**
	 * Clears kliknutHouseAd and starts the purchase of the fixed durable SKU on the UI thread; the
	 * argument is ignored.
	 */
	public void KupiInApp(final String aaa) {
		FlurryAgent.logEvent("pozvao_innApp");


		runOnUiThread(
				new Runnable() {

					@Override
					public void run() {

					     kliknutHouseAd = false;


						RequestPurchase(inAppDurableKey);
					}

				});
	}








	/**
	 * Same launch-or-store logic as OtvoriIgricu for one package, but the store link carries no hl
	 * parameter.
	 */
	public void OtvoriLadyDog(final String aaa){

		runOnUiThread(
				new Runnable() {

					@Override
					public void run() {


						FlurryAgent.logEvent("Kliknut Kupidon Oblak");

						if (isPackageInstalled("com.mytalkingladydog.virtualpet", getApplicationContext())) {

							startNewActivity("com.mytalkingladydog.virtualpet");

						} else {
							Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.mytalkingladydog.virtualpet");
							Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(goToMarket);

						}

					}

				});
	}

boolean kliknutHouseAd = false;


	public void PodesiChatHead(String started){
	}private class HelloWebViewClient extends WebViewClient {
		/**
		 * Returning false lets the WebView load the URL itself instead of handing it to another
		 * app.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return false;
		}}public void CloseWebViewDialog(){}public void Putanja2(String fajl){}public void Sacuvaj(int i){
	}public void OtkaziNative(){}public int Procitaj(){return 0;}













	//PERMISIJE
	private UserPermisionsHelper userPermisionsHelper;


	//permision external storage
	public void ProveriPermisijuExternalStorage(String a){

		//ako nema permisija
		if(!userPermisionsHelper.CheckIfUserPermmisionGranted(UserPermisionsHelper.sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST)){
			// The answer for this branch is sent later from onRequestPermissionsResult or
			// onActivityResult, both of which handle this request code.
			userPermisionsHelper.RequestUserPermission(UserPermisionsHelper.sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST);
		}
		else{
			// Already granted, so Unity is answered at once.
			UnityPlayer.UnitySendMessage("Komunikacija","ImaPermisiju", "writeExternal");
		}

	}

	/**
	 * Same flow as ProveriPermisijuExternalStorage but for the microphone code, answered with
	 * "microphone".
	 */
	public void ProveriPermisijuMikrofon(String a){


		//ako nema permisija
		if(!userPermisionsHelper.CheckIfUserPermmisionGranted(UserPermisionsHelper.sPERMISSIONS_MICROPHONE_REQUEST_CONST)){
			userPermisionsHelper.RequestUserPermission(UserPermisionsHelper.sPERMISSIONS_MICROPHONE_REQUEST_CONST);
		}
		else{
			UnityPlayer.UnitySendMessage("Komunikacija","ImaPermisiju", "microphone");
		}

	}



	//////PROVERAVA DA LI SU PERMISIJE VEC ODOBRENE
	public boolean CheckMicPermision(String a){



		// Returns the current state directly and sends no message to Unity.
		return userPermisionsHelper.CheckIfUserPermmisionGranted(UserPermisionsHelper.sPERMISSIONS_MICROPHONE_REQUEST_CONST);

	}

	/**
	 * Returns the storage state directly without requesting anything.
	 */
	public boolean CheckExternalStoragePermision(String a){



		return	userPermisionsHelper.CheckIfUserPermmisionGranted(UserPermisionsHelper.sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST);

	}

	/**
	 * The grant array is not read; the state is checked again through the helper, and request
	 * codes other than these two are ignored.
	 */
	@Override
	public void onRequestPermissionsResult(int RequestCode, String PermissionName[], int result[]) {

		Log.i("Unity","mika glavna:  onRequestPermissionsResult "+RequestCode + "  ---permisions: " + PermissionName+ "-----grantres: " + result);
		switch (RequestCode) {

			case UserPermisionsHelper.sPERMISSIONS_MICROPHONE_REQUEST_CONST:

				if(userPermisionsHelper.CheckIfUserPermmisionGranted(RequestCode)){

					UnityPlayer.UnitySendMessage("Komunikacija","ImaPermisiju", "microphone");
				}
				else{
					UnityPlayer.UnitySendMessage("Komunikacija","NemaPermisiju", "microphone");
				}

				break;

			case UserPermisionsHelper.sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST:

				UnityPlayer.UnitySendMessage("Komunikacija", userPermisionsHelper.CheckIfUserPermmisionGranted(RequestCode) ? "ImaPermisiju" : "NemaPermisiju", "writeExternal");

				break;


		}
	}


	/**
	 * Dispatches on the name alone; the second argument is not used, and both the three native-ad
	 * names and unknown names do nothing.
	 */
	public void RazneFunkcije(String ime, String aaa){
		Log.i("Unity", "RazneFunkcije "+ime);

		switch (ime){
			case "nativeAd":
				break;
			case "UcitajNativeADSpava":
				break;
			case "UcitajNativeADObican":
				break;
			case "PozoviPermisijuMicrophone":
				userPermisionsHelper.PozoviPermisijuMicrophone("nebitno");
				break;
			case "GoToSettingsMicrophone":
				Log.i("Unity","mika glavna:  GoToSettingsMicrophone");
				userPermisionsHelper.GoToSettingsMicrophone("aaa");
				break;
			case "PozoviPermisijuExternalStorage":
				userPermisionsHelper.PozoviPermisijuExternalStorage("nebitno");
				break;
			case "GoToSettingsExternalStorage":
				userPermisionsHelper.GoToSettingsExternalStorage("aaa");
				break;

			case "ProveriPermisijuExternalStorage":
				ProveriPermisijuExternalStorage("aaa");
				break;

		}

	}

	/**
	 * Billing setup is asynchronous, so everything after startSetup runs right away without
	 * waiting for it; on success it enables purchases, registers the update receiver and queries
	 * the current purchase state.
	 */
	public void UpalioSe(String aaa){

		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

			@Override
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					Log.d(TAG, "Problem setting up In-app Billing: " + result);
				}
				else {
					if (mHelper == null) return;
					// If another async operation is running, setup returns before setting
					// inAppPossible, so purchases stay refused.
					if (mHelper.ismAsyncInProgress()) return;

					inAppPossible = true;

					Log.d(TAG, "setting up In-app Billing success");

					mBroadcastReceiver = new IabBroadcastReceiver(UnityPlayerActivity.this);
					// The receiver listens for this Play billing action, and each broadcast leads
					// to receivedBroadcast.
					IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
					registerReceiver(mBroadcastReceiver, broadcastFilter);

					GetUserCurrentinAppState();
				}
			}
		});

		// The flag is read before it is written, so the microphone check runs only from the second
		// UpalioSe call onward, counted across launches because the flag is persisted; the first
		// call only stores true.
		if(permissionSP.getBoolean("permissionChecked",false)){
			ProveriPermisijuMikrofon("aaaa");
		}

		permissionSP.edit().putBoolean("permissionChecked",true).apply();

		AudioManager audio = (AudioManager)  getSystemService(Context.AUDIO_SERVICE);

		int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);

		// A music-stream volume below 3 sends "nema" and 3 or more sends "ima"; for example 2
		// gives "nema".
		if(currentVolume < 3 ) {
			UnityPlayer.UnitySendMessage("Komunikacija", "MikrofonEkran", "nema");
		}
		else {
			UnityPlayer.UnitySendMessage("Komunikacija", "MikrofonEkran", "ima");
		}




		// Sends the language string from resources so Unity can select its language.
		UnityPlayer.UnitySendMessage("Komunikacija", "PodesiJezik",getResources().getString(R.string.jezik));
	}


}
