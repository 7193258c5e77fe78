/*
 * A plain stand-in for the NorneRa ads SDK, an ad service that can't be had here.
 */
package in.ubee.api.ads.interstitial;

import android.content.Context;

import in.ubee.api.Ubee;
import in.ubee.api.ads.AdError;
import in.ubee.api.ads.AdRequest;

public class InterstitialAd {

    private final Context context;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Answers at once: ready when the application's SDK is set up, else UNAUTHORIZED. */
    public void loadAd(AdRequest request) {
        Ubee.log(context, "Loading interstitial ad: " + request);
        loaded = Ubee.isReady(context);
        if (loaded) {
            listener.onAdReady(this);
        } else {
            listener.onAdError(this, AdError.UNAUTHORIZED);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Opens the loaded ad; the stand-in closes it at once, and it is used up. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        listener.onAdOpened(this);
        listener.onAdClosed(this);
    }
}
