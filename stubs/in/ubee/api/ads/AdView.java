/*
 * A plain stand-in for the NorneRa ads SDK, an ad service that can't be had here.
 */
package in.ubee.api.ads;

import android.content.Context;
import android.view.View;

import in.ubee.api.Ubee;

public class AdView extends View {

    private boolean destroyed;
    private AdType type;
    private AdViewListener listener;

    public AdView(Context context) {
        super(context);
    }

    /** The stand-in never loads on its own, so there is no refresh to turn off. */
    public void setAutoRefreshDisabled() {
    }

    public void setType(AdType type) {
        this.type = type;
    }

    public void setAdListener(AdViewListener listener) {
        this.listener = listener;
    }

    /** Answers at once: ready when the application's SDK is set up, else UNAUTHORIZED. */
    public void loadAd(AdRequest request) {
        if (destroyed) {
            return;
        }
        Ubee.log(getContext(), "Loading " + type + " ad: " + request);
        if (!Ubee.isReady(getContext())) {
            listener.onAdError(this, AdError.UNAUTHORIZED);
            return;
        }
        listener.onAdViewReady(this);
    }

    /** A click opens the ad, which leaves the application. */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (!destroyed) {
            listener.onAdLeftApplication(this);
        }
        return handled;
    }

    public void onPause() {
        Ubee.log(getContext(), "AdView paused");
    }

    public void onResume() {
        Ubee.log(getContext(), "AdView resumed");
    }

    public void onDestroy() {
        destroyed = true;
        Ubee.log(getContext(), "AdView destroyed");
    }
}
