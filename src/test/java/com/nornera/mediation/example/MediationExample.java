/*
 * Plays AdMob's side of mediation by hand and prints each callback NorneRaAdapter sends back, so
 * the flow can be watched on the console. printing() builds listeners as dynamic proxies that
 * print instead of recording, and ShadowLog.stream sends the SDK's log lines to the same output,
 * interleaved with those prints in call order. Both tests reuse the key, secret and parameter
 * bundle from NorneRaAdapterTest.
 */
package com.nornera.mediation.example;

import static com.nornera.mediation.admob.NorneRaAdapterTest.KEY;
import static com.nornera.mediation.admob.NorneRaAdapterTest.SECRET;
import static com.nornera.mediation.admob.NorneRaAdapterTest.parameters;

import android.app.Application;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.internal.zzfd;
import com.nornera.mediation.util.NorneRaUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Does AdMob's part and prints what AdMob's listeners receive: mvn -q test -Dtest=MediationExample */
@RunWith(RobolectricTestRunner.class)
public class MediationExample {

    @SuppressWarnings("unchecked")
    static <T> T printing(final Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                // Each call prints the interface, the method and its second argument, such as an
                // error code, or nothing when there is none; the first argument is the adapter and
                // is left out.
                Object argument = args.length > 1 ? args[1] : "";
                // A banner load carries only the adapter, so the view it now returns is printed
                // instead.
                if (type == MediationBannerListener.class && method.getName().equals("onAdLoaded")) {
                    argument = ((MediationBannerAdapter) args[0]).getBannerView();
                }
                System.out.println("AdMob " + type.getSimpleName() + "." + method.getName() + " " + argument);
                // Every listener method is void, so null is the only answer needed.
                return null;
            }
        });
    }

    final Application app = RuntimeEnvironment.getApplication();
    final MediationBannerListener banner = printing(MediationBannerListener.class);
    // AdMob's own MediationAdRequest: birthday, gender 2 (female), keywords
    final MediationAdRequest request = new zzfd(new Date(631152000000L), 2,
            new HashSet<String>(Arrays.asList("music", "travel")), null, false, 0, false);

    @Test
    public void adMobLoadsTheAdapter() {
        ShadowLog.stream = System.out;
        MediationInterstitialListener interstitial = printing(MediationInterstitialListener.class);
        CustomEventAdapter adapter = new CustomEventAdapter();
        // One adapter serves the whole sequence, so onDestroy at the end is expected to reach the
        // banner loaded first, after the interstitial has been shown.
        adapter.requestBannerAd(app, banner, parameters(KEY + SECRET), AdSize.BANNER, request, null);
        adapter.getBannerView().performClick();
        adapter.onPause();
        adapter.onResume();
        adapter.requestInterstitialAd(app, interstitial, parameters(KEY + SECRET), request, null);
        adapter.showInterstitial();
        adapter.onDestroy();
    }

    @Test
    public void appSetsTheSdkUpItself() {
        ShadowLog.stream = System.out;
        System.out.println("An app sets the NorneRa SDK up itself; AdMob's parameter holds no key:");
        NorneRaUtils.setupNorneRa(app, KEY, SECRET);
        // An empty parameter can load only because the SDK was set up just above.
        new CustomEventAdapter().requestBannerAd(app, banner, parameters(""), AdSize.SMART_BANNER, request, null);
    }
}
