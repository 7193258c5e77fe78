package com.nornera.mediation.admob;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import in.ubee.api.Ubee;
import in.ubee.api.UbeeOptions;
import in.ubee.api.ads.AdError;
import in.ubee.api.ads.AdRequest;
import in.ubee.api.ads.AdType;
import in.ubee.api.ads.AdView;
import in.ubee.api.ads.AdViewListener;
import in.ubee.api.ads.interstitial.InterstitialAd;
import in.ubee.api.ads.interstitial.InterstitialAdListener;
import in.ubee.api.profile.UserProfile;

import java.util.Date;

import static com.google.android.gms.ads.AdRequest.*;

/**
 * <p>
 * This class is the Admob to NorneRa adapter.
 * It treats the call from Admob and call NorneRa API based on the Mediation 
 * AdRequest object. Also, the callbacks from NorneRa
 * SDK is treated and remapped throw AdMob custom events listeners.
 */
public class NorneRaAdapter implements CustomEventBanner, CustomEventInterstitial {
	/**
	 * The log tag for Android LogCat
	 */
	public static final String TAG = "NorneRa";
	
	/**
	 * Request agent tag
	 * Differentiates requests from mediation to direct api
	 */
	public static final String REQUEST_AGENT = "admob";
	
	private InterstitialAd mInterstitialAd;
	private AdView mAdView;
	
	/**
	 * Request to show interstitial ad
	 * 
	 * @param context Activity context
	 * @param listener AdMob custom event listener
	 * @param serverParameter the production key and production secret, both concatenated
	 * @param mediationAdRequest the ad info passed by AdMob SDK
	 * @param customEventExtra extra params
	 */
	@Override
	public void requestInterstitialAd(final Context context,
			final CustomEventInterstitialListener listener,
			String serverParameter, MediationAdRequest mediationAdRequest,
			Bundle customEventExtra) {

		setupNorneRa(context, serverParameter);
		
		// Each request replaces any previous interstitial, and showInterstitial only acts on the
		// latest one.
		mInterstitialAd = new InterstitialAd(context);
		
		mInterstitialAd
				.setInterstitialAdListener(new InterstitialAdListener() {
					@Override
					public void onAdReady(InterstitialAd interstitialAd) {
						Log.i(TAG, "Interstitial ready");
						listener.onAdLoaded();
					}
					
					@Override
					public void onAdOpened(InterstitialAd interstitialAd) {
						Log.i(TAG, "Interstitial opened");
						listener.onAdOpened();
					}
					
					@Override
					public void onAdError(InterstitialAd interstitialAd,
							AdError adError) {
						Log.i(TAG, "Interstitial error: " + adError);
						listener.onAdFailedToLoad(adErrorToAdMobError(adError));						
					}
					
					@Override
					public void onAdClosed(InterstitialAd interstitialAd) {
						Log.i(TAG, "Interstitial closed");						
						listener.onAdClosed();
					}
					
					@Override
					public void onAdLeftApplication(InterstitialAd interstitialAd) {
						Log.i(TAG, "Interstitial left application");
						listener.onAdLeftApplication();
					}
				});
		
		mInterstitialAd.loadAd(createAdRequest(mediationAdRequest));
		
		Log.i(TAG, "Interstitial requested");
	}

	/**
	 * Request to show banner ad
	 * 
	 * @param context Activity context
	 * @param listener AdMob custom event listener
	 * @param serverParameter the production key and production secret, both concatenated
	 * @param adSize the ad size
	 * @param mediationAdRequest the ad info passed by AdMob SDK
	 * @param customEventExtra extra params
	 */
	@Override
	public void requestBannerAd(
			final Context context,
			final CustomEventBannerListener listener,
			String serverParameter,
			AdSize adSize,
			MediationAdRequest mediationAdRequest,
			Bundle customEventExtra) {

		setupNorneRa(context, serverParameter);
		
		AdType adType = convertAdSizeToAdType(adSize);

		// A size with no matching AdType ends the request here, before any AdView is created, so
		// mAdView keeps its previous value.
		if (adType == null) {
			Log.w(TAG, "Requested AdSize is incompatible: " + adSize);
			// AdMob invalid request error code
			listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
			return;
		}
		
		mAdView = new AdView(context);
		// The view loads only when loadAd is called and does not fetch further ads on its own.
		mAdView.setAutoRefreshDisabled();
		mAdView.setType(adType);
		
		mAdView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(TAG, "Ad clicked");
				listener.onAdClicked();
			}
		});
		
		mAdView.setAdListener(new AdViewListener() {
			@Override
			public void onAdViewReady(AdView adView) {
				Log.i(TAG, "Ad ready");
				// The NorneRa view itself is handed to AdMob as the banner to display.
				listener.onAdLoaded(adView);
			}
			
			@Override
			public void onAdLeftApplication(AdView adView) {
				Log.i(TAG, "Ad left application");
				listener.onAdLeftApplication();
			}
			
			@Override
			public void onAdError(AdView adView, AdError adError) {
				Log.i(TAG, "Ad error: " + adError);
				listener.onAdFailedToLoad(adErrorToAdMobError(adError));
				// The failed view is destroyed, and later lifecycle calls no longer reach it.
				adView.onDestroy();
				if (mAdView == adView) {
					mAdView = null;
				}
			}
		});
		
		mAdView.loadAd(createAdRequest(mediationAdRequest));
		
		Log.i(TAG, "Ad requested. AdSize: " + adSize.toString() + " AdType: " + adType.toString());
	}

	/**
	 * Show the interstitial AD
	 */
	@Override
	public void showInterstitial() {
		// Does nothing when no interstitial was requested or it has not finished loading.
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	/*
	 * Methods to manage the state changes and lifecycles of Activity/Fragment/View etc..
	 * 
	 */
	
	@Override
	public void onDestroy() {
		// mAdView is null if no banner was requested yet, so interstitial-only use skips these
		// calls.
		if (mAdView != null) {
			mAdView.onDestroy();
		}
	}

	@Override
	public void onPause() {
		if (mAdView != null) {
			mAdView.onPause();
		}
	}

	@Override
	public void onResume() {
		if (mAdView != null) {
			mAdView.onResume();
		}
	}
	
	/**
	 * Convert NorneRa AdError to AdMob AdError
	 * (AdMob codes: 0 internal error, 1 invalid request, 2 network error, 3 no fill)
	 * 
	 * @param adError NorneRa error code type
	 * @return AdMob adapted error code type
	 */
	static int adErrorToAdMobError(final AdError adError) {
		// Several NorneRa errors fold into one AdMob code, e.g. REQUEST_INVALID, UNAUTHORIZED
		// and GOOGLE_PLAY_SERVICES_NOT_FOUND all report 1 (invalid request). Any error not listed
		// falls back to 0 (internal error).
		switch (adError) {
		
			case NO_FILL:
				return ERROR_CODE_NO_FILL;

			case REQUEST_INVALID:
				return ERROR_CODE_INVALID_REQUEST;

			case NETWORK_NOT_AVAILABLE:
				return ERROR_CODE_NETWORK_ERROR;
				
			case UNAUTHORIZED:
				return ERROR_CODE_INVALID_REQUEST;

			case INTERNAL_ERROR:
				return ERROR_CODE_INTERNAL_ERROR;

			case TIMEOUT:
				return ERROR_CODE_NETWORK_ERROR;

			case GOOGLE_PLAY_SERVICES_NOT_FOUND:
				return ERROR_CODE_INVALID_REQUEST;

			case INVALID_SDK_VERSION:
				return ERROR_CODE_NO_FILL;
				
			default:
				return ERROR_CODE_INTERNAL_ERROR;
		}
	}

	/**
	 * Create NorneRa requestAd object from AdMob custom mediation
	 * 
	 * @param mediationAdRequest ad info passed by adMob SDK
	 * @return the NorneRa requestAd object
	 */
	static AdRequest createAdRequest(final MediationAdRequest mediationAdRequest) {
		// The request agent marks this request as coming through AdMob mediation, not from the
		// direct API.
		return new AdRequest()
				.setUserProfile(new UserProfile(getBirthdate(mediationAdRequest), getGender(mediationAdRequest)))
				.setKeywords(mediationAdRequest.getKeywords())
				.setRequestAgent(REQUEST_AGENT);
	}

	/**
	 * Get the birthdate from the mediationAdRequest object
	 * 
	 * @param mediationAdRequest ad info passed by adMob SDK
	 * @return the birthdate or null
	 */
	private static Date getBirthdate(final MediationAdRequest mediationAdRequest) {
		Date birthdate = mediationAdRequest.getBirthday();
		
		// A birthday whose time is -1 ms is treated the same as no birthday, so the user profile
		// gets null instead of that date.
		if (birthdate != null && birthdate.getTime() == -1L) {
			birthdate = null;
		}
		
		return birthdate;
	}

	/**
	 * Get the gender from the mediationAdRequest object
	 * 
	 * @param mediationAdRequest ad info passed by adMob SDK
	 * @return the gender object or undefined
	 */
	private static UserProfile.Gender getGender(final MediationAdRequest mediationAdRequest) {
		switch (mediationAdRequest.getGender()) {
		
			// AdMob male
			case GENDER_MALE:
				return UserProfile.Gender.MALE;
				
			// AdMob female
			case GENDER_FEMALE:
				return UserProfile.Gender.FEMALE;
				
			// Covers AdMob's unknown gender and any other value.
			default:
				return UserProfile.Gender.UNDEFINED; 
		}
	}

	/**
	 * Convert the AdSize object into an AdType object
	 * 
	 * @param adSize used in the Admob to create an adview layout
	 * @return adType used by NorneRa to request an ad
	 */
	private static AdType convertAdSizeToAdType(final AdSize adSize) {
		// Smart banner is matched first because its width and height do not give a fixed size that
		// getBySize could look up.
		if (adSize.equals(AdSize.SMART_BANNER)) {
			return AdType.SMART_BANNER;
		}
		
		// Returns null when no NorneRa type has these dimensions, which makes requestBannerAd
		// fail with code 1.
		return AdType.getBySize(adSize.getWidth(), adSize.getHeight());
	}
	
	/**
	 * Parse and setup the NorneRa SDK from the serverParameter string.
	 * 
	 * @param context activity context
	 * @param serverParameter the productionKey and productionSecret both concatenated
	 */
	private static void setupNorneRa(final Context context, final String serverParameter) {
		// Only a serverParameter of exactly 128 characters configures the SDK: the first 64 are
		// the key and the remaining 64 the secret. Any other length, or null, is silently ignored,
		// and the ad request still goes ahead with whatever configuration the SDK already has.
		if (serverParameter != null && serverParameter.length() == 128) {
			String adsProductionKey = serverParameter.substring(0, 64);
			String adsProductionSecret = serverParameter.substring(64);
			
			setupNorneRa(context, adsProductionKey, adsProductionSecret);
		}
	}
	
	/**
	 * Setup NorneRa SDK using the production server parameters.
	 * Current user activity context must to be passed to the NorneRa API.
	 * 
	 * @param context
	 * @param adsProductionKey
	 * @param adsProductionSecret
	 */
	private static void setupNorneRa(final Context context, final String adsProductionKey, final String adsProductionSecret) {
		
		UbeeOptions options = UbeeOptions.getInstance(context);
		options.setAdsKey(adsProductionKey, adsProductionSecret);
		// SDK logging is turned on for every setup, whatever the host app's build.
		options.setLogEnabled(true);
		
		Ubee.init(context, options);
	}
}
