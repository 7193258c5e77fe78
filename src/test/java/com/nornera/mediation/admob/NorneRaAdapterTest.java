/*
 * Drives NorneRaAdapter through AdMob's CustomEventAdapter, the way AdMob mediation reaches it,
 * while the SDK answers every load at once. Each test builds the parameter bundle with
 * parameters(), passes it to the AdMob adapter, and checks the Mockito listener callbacks and the
 * lines logged under the adapter's tag. The SDK reports a load as ready only when the
 * application's SDK holds a key and a secret, so the parameter string, or an earlier NorneRaUtils
 * setup, decides success or failure.
 */
package com.nornera.mediation.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.internal.zzfd;
import com.nornera.mediation.util.NorneRaUtils;

import in.ubee.api.ads.AdError;
import in.ubee.api.ads.AdView;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NorneRaAdapterTest {

    /**
     * Each is 64 repeated characters, made by replacing the NUL chars of a fresh array; loads pass
     * KEY + SECRET, while KEY alone is expected to fail.
     */
    public static final String KEY = new String(new char[64]).replace('\0', 'k');
    public static final String SECRET = new String(new char[64]).replace('\0', 's');

    final Application app = RuntimeEnvironment.getApplication();
    final CustomEventAdapter adapter = new CustomEventAdapter();
    final MediationBannerListener banner = mock(MediationBannerListener.class);
    final MediationInterstitialListener interstitial = mock(MediationInterstitialListener.class);

    /** AdMob's own MediationAdRequest, as an app's AdRequest reaches a custom event. */
    static MediationAdRequest request(Date birthday, int gender) {
        return new zzfd(birthday, gender, new HashSet<String>(Arrays.asList("sports")), null, false, 0, false);
    }

    /**
     * The bundle AdMob hands a custom event: class_name names the class CustomEventAdapter is
     * expected to load, here NorneRaAdapter, and parameter is the string passed on to it.
     */
    public static Bundle parameters(String parameter) {
        Bundle bundle = new Bundle();
        bundle.putString("class_name", NorneRaAdapter.class.getName());
        bundle.putString("parameter", parameter);
        return bundle;
    }

    void requestBanner(String parameter, AdSize size) {
        adapter.requestBannerAd(app, banner, parameters(parameter), size, request(null, 0), null);
    }

    /**
     * Searches every entry logged so far under NorneRaAdapter.TAG, so lines from earlier requests
     * in the same test still match.
     */
    boolean logged(String text) {
        return ShadowLog.getLogsForTag(NorneRaAdapter.TAG).toString().contains(text);
    }

    @Test
    public void bannerThroughAdMob() {
        requestBanner(KEY + SECRET, AdSize.BANNER);

        verify(banner).onAdLoaded(adapter);
        assertTrue(adapter.getBannerView() instanceof AdView);
        // The SDK's performClick reports leaving the application; AdMob is expected to see both a
        // click and a leave from this one call.
        adapter.getBannerView().performClick();
        verify(banner).onAdClicked(adapter);
        verify(banner).onAdLeftApplication(adapter);
        assertTrue(logged("Loading BANNER ad"));
    }

    @Test
    public void interstitialThroughAdMob() {
        adapter.requestInterstitialAd(app, interstitial, parameters(KEY + SECRET), request(null, 0), null);
        verify(interstitial).onAdLoaded(adapter);

        adapter.showInterstitial();
        // The SDK clears its loaded flag on show, so this second call must open and close nothing.
        adapter.showInterstitial();
        verify(interstitial, times(1)).onAdOpened(adapter);
        verify(interstitial, times(1)).onAdClosed(adapter);
    }

    @Test
    public void lifecycleReachesTheBannerOnly() {
        adapter.requestInterstitialAd(app, interstitial, parameters(KEY + SECRET), request(null, 0), null);
        adapter.onPause();
        // With only an interstitial requested there is no AdView for onPause to reach.
        assertFalse(logged("AdView"));

        requestBanner(KEY + SECRET, AdSize.BANNER);
        adapter.onPause();
        adapter.onResume();
        adapter.onDestroy();
        assertTrue(logged("AdView paused") && logged("AdView resumed") && logged("AdView destroyed"));
    }

    @Test
    public void appSetsTheSdkUpItself() {
        NorneRaUtils.setupNorneRa(app, KEY, SECRET);
        requestBanner("", AdSize.BANNER);
        verify(banner).onAdLoaded(adapter);
    }

    @Test
    public void sdkNotSetUpFailsAndDestroysTheBanner() {
        // No SDK setup and only a key: the SDK answers UNAUTHORIZED, which the errors test maps to
        // 1.
        requestBanner(KEY, AdSize.BANNER);
        verify(banner).onAdFailedToLoad(adapter, 1);

        // Setup with an empty key and secret is expected to leave loads failing with 1 as well.
        NorneRaUtils.setupNorneRa(app, "", "");
        requestBanner(KEY, AdSize.BANNER);
        verify(banner, times(2)).onAdFailedToLoad(adapter, 1);
        verify(banner, never()).onAdLoaded(any(CustomEventAdapter.class));
        // A failed banner is expected to be destroyed, so the later onPause must log no pause.
        assertTrue(logged("AdView destroyed"));
        adapter.onPause();
        assertFalse(logged("AdView paused"));

        adapter.requestInterstitialAd(app, interstitial, parameters(KEY), request(null, 0), null);
        adapter.showInterstitial();
        verify(interstitial).onAdFailedToLoad(adapter, 1);
        verify(interstitial, never()).onAdOpened(any(CustomEventAdapter.class));
    }

    @Test
    public void sizes() {
        // 123x45 matches no AdType, so the request must fail with 1 and leave no banner view.
        requestBanner(KEY + SECRET, new AdSize(123, 45));
        verify(banner).onAdFailedToLoad(adapter, 1);
        assertNull(adapter.getBannerView());

        requestBanner(KEY + SECRET, AdSize.SMART_BANNER);
        requestBanner(KEY + SECRET, AdSize.MEDIUM_RECTANGLE);
        assertTrue(logged("AdType: SMART_BANNER") && logged("AdType: MEDIUM_RECTANGLE"));
        verify(banner, times(2)).onAdLoaded(adapter);
    }

    @Test
    public void errors() {
        // Indexed by AdError ordinal, so it follows the enum's declaration order: NO_FILL, ordinal
        // 0, expects 3, and UNAUTHORIZED, ordinal 3, expects 1.
        int[] expected = {3, 1, 2, 1, 0, 2, 1, 3};
        for (AdError error : AdError.values()) {
            assertEquals(error.name(), expected[error.ordinal()], NorneRaAdapter.adErrorToAdMobError(error));
        }
    }

    @Test
    public void request() {
        // A birthday at -1 ms is expected to come out as null, gender 1 as MALE, keywords copied
        // and the request agent set to admob.
        assertEquals("AdRequest{UserProfile{birthdate=null, gender=MALE}, keywords=[sports], requestAgent=admob}",
                NorneRaAdapter.createAdRequest(request(new Date(-1L), 1)).toString());
        // Gender 2 gives FEMALE with the birthdate kept as milliseconds; gender 7 with no birthday
        // gives UNDEFINED.
        assertTrue(NorneRaAdapter.createAdRequest(request(new Date(5L), 2)).toString().contains("=5, gender=FEMALE"));
        assertTrue(NorneRaAdapter.createAdRequest(request(null, 7)).toString().contains("gender=UNDEFINED"));
    }
}
