package com.telmetra.funtalkinggames;

import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;
import com.unity3d.player.UnityPlayer;

/**
 * Drives rewarded video ads from three networks, Unity Ads, AdColony and Chartboost's "IAP Store"
 * location, for a Unity game. It reports results to the Unity object "Komunikacija" through
 * UnitySendMessage. The constructor configures AdColony and Unity Ads, and the host activity is
 * expected to forward its resume and pause to ResumePozvan and PauzaPozvana. ProveraReklama and
 * PustiVideoReklame check the networks in the same order, first Unity Ads, then AdColony, then
 * Chartboost. The Unity Ads and AdColony callbacks send either OdgledaoCeoVideo or SkipovaoVideo,
 * followed by ZavrsioVideoReklame.
 */
public class VideoReklame implements IUnityAdsListener  ,AdColonyAdListener,AdColonyV4VCListener {
	
		/**
		 * This is set from the skipped flag in onVideoCompleted and read in onHide to pick the
		 * message. It is reset before each Unity Ads show so that an earlier skip does not carry
		 * over.
		 */
		public boolean skipovaoUnityAds = false;
		boolean odgledaoChartboost = false;
		public boolean inicijalizovaoAdcolony=false;
		/**
		 * When either flag is true, PustiVideoReklame passes over that network and falls through
		 * to the next one in order.
		 */
		Boolean SkipujUnityVideo=false;
		Boolean SkipujAdColonyVideo=false;
		private UnityPlayerActivity instanca;
		/**
		 * This ad object is rebuilt after every AdColony attempt, so later isReady and show calls
		 * act on a new instance.
		 */
		AdColonyV4VCAd v4vc_ad;
		final static String APP_IDAdColony="YOUR_ADCOLONY_APP_ID";
		final static String ZONE_IDAdColony="YOUR_ADCOLONY_ZONE_ID";
		final static String UnityAdsID="YOUR_UNITY_ADS_GAME_ID";
		
		public VideoReklame(UnityPlayerActivity ac){
			instanca=ac;
			InicijalizujVideoReklame();	
				}
		
		void InicijalizujVideoReklame(){
			// AdColony is configured before the V4VC ad object is created for the same zone.
			AdColony.configure(instanca, "version:1.0,store:google", APP_IDAdColony, ZONE_IDAdColony);
			AdColony.addV4VCListener(this);			
			v4vc_ad = new AdColonyV4VCAd(ZONE_IDAdColony).withListener(this);			
			UnityAds.init(instanca, UnityAdsID, this);
			UnityAds.setListener(this);	
			inicijalizovaoAdcolony=true;
			
			}
		
		/**
		 * Unity Ads is pointed back at the activity and this listener is registered again each
		 * time the activity resumes.
		 */
		public void ResumePozvan() {			
		AdColony.resume(instanca);	
		UnityAds.changeActivity(instanca);
		UnityAds.setListener(this);
			}
		
		public void PauzaPozvana() {
			AdColony.pause();	
			}
	
		/**
		 * Premium users always get false, and no network is queried for them. For a non-premium
		 * user, if Unity Ads cannot show but the AdColony ad is ready, the method returns true at
		 * the second branch.
		 */
		public boolean ProveraReklama() {
				boolean ImaReklame=false;
				if(!instanca.isAppPremium()){	
					if (UnityAds.canShow() && UnityAds.canShowAds()) {
						Log.d("AdColony", "IMA unity ads");
						ImaReklame = true;
					} else if (v4vc_ad.isReady()) {
						Log.d("AdColony", "IMA adcolony");
						ImaReklame = true;
					}else if (Chartboost.hasRewardedVideo("IAP Store")){
						Log.d("AdColony", "IMA chartboost video");
						ImaReklame = true;
					} else 
						Log.d("AdColony", "NEMA REKLAME");
				
					}
				return ImaReklame;
				}
		
		
		 /**
		  * The string argument is not read. The result reaches Unity as ProverioReklame with the
		  * value "ima" or "nema".
		  */
		 public void ProveriVideokovceg(String teext){
			  if (ProveraReklama()) {
					UnityPlayer.UnitySendMessage("Komunikacija",
							"ProverioReklame", "ima");
				} else{
					UnityPlayer.UnitySendMessage("Komunikacija",
							"ProverioReklame", "nema");
					}			  
		  }

		  
		 /**
		  * Unlike ProveraReklama, this method does not check premium status. PustioVideoReklame is
		  * sent before the show call, and if no network qualifies, nothing is sent.
		  */
		 public void PustiVideoReklame(String teext) {
			 	
			if (UnityAds.canShow() && UnityAds.canShowAds() && !SkipujUnityVideo) {
						UnityPlayer.UnitySendMessage("Komunikacija",
								"PustioVideoReklame", "aaa");
						skipovaoUnityAds = false;
						UnityAds.show();
						} else if (v4vc_ad.isReady() &&
								 !SkipujAdColonyVideo) {
								UnityPlayer.UnitySendMessage("Komunikacija",
										"PustioVideoReklame", "aaa");
										v4vc_ad.show();
								} else if (Chartboost.hasRewardedVideo("IAP Store")){
									UnityPlayer.UnitySendMessage("Komunikacija",
											"PustioVideoReklame", "aaa");
											odgledaoChartboost = false;
											Chartboost.showRewardedVideo("IAP Store");
								}
								
				
				
		 }
	/**********************Unity ADS************************************************/	 
		@Override
		public void onFetchCompleted() {
			
		}

		@Override
		public void onFetchFailed() {
			
		}

		@Override
		public void onShow() {
			
		}

		@Override
		public void onHide() {
			// This depends on onVideoCompleted having run before onHide to record the skip state.
			// Without it, the value set before show() makes the video count as fully watched.
			if (!skipovaoUnityAds) {
				
				UnityPlayer
						.UnitySendMessage("Komunikacija", "OdgledaoCeoVideo", "aaa");

			} else {
				UnityPlayer
						.UnitySendMessage("Komunikacija", "SkipovaoVideo", "aaa");
				Log.e("AdColony", " Odlgedao UNITYADS video " + skipovaoUnityAds);

			}
			// ZavrsioVideoReklame follows either outcome, so Unity always receives it after the
			// watched or skipped message.
			UnityPlayer.UnitySendMessage("Komunikacija",
					"ZavrsioVideoReklame", "aaa");
			
		}

		@Override
		public void onVideoStarted() {
			
		}

		@Override
		public void onVideoCompleted(String itemKey, boolean skipped) {
			this.skipovaoUnityAds=skipped;			
			}
	/****************************ADCOLONY***********************************************************/

		@Override
		public void onAdColonyV4VCReward(AdColonyV4VCReward reward) {
			if (reward.success()) {
				
			} else {
			}		
		}

		@Override
		public void onAdColonyAdStarted(AdColonyAd ad) {
			Log.d("AdColony", "onAdColonyAdStarted");
		}

		@Override
		public void onAdColonyAdAttemptFinished(AdColonyAd ad) {
			// An attempt that never displayed the ad is reported to Unity as skipped, the same as
			// a skip.
			if (ad.shown()) {
				UnityPlayer.UnitySendMessage("Komunikacija",
						"OdgledaoCeoVideo", "aaa");				
				
			} else {
				UnityPlayer.UnitySendMessage("Komunikacija",
						"SkipovaoVideo", "aaa");

			}
			UnityPlayer.UnitySendMessage("Komunikacija",
					"ZavrsioVideoReklame", "aaa");
			v4vc_ad = new AdColonyV4VCAd(ZONE_IDAdColony).withListener(this);
			Log.d("AdColony", "onAdColonyAdAttemptFinished");
		}
}
