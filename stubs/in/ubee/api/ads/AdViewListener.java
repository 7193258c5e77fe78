/*
 * A plain stand-in for the NorneRa ads SDK, an ad service that can't be had here.
 */
package in.ubee.api.ads;

public interface AdViewListener {
    void onAdViewReady(AdView adView);

    void onAdLeftApplication(AdView adView);

    void onAdError(AdView adView, AdError adError);
}
