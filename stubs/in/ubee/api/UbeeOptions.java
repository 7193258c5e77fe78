/*
 * A plain stand-in for the NorneRa ads SDK, an ad service that can't be had here.
 */
package in.ubee.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class UbeeOptions {

    private static final Map<Context, UbeeOptions> INSTANCES = new HashMap<Context, UbeeOptions>();

    String adsKey;
    String adsSecret;
    boolean logEnabled;

    /** One set of options per application. */
    public static synchronized UbeeOptions getInstance(Context context) {
        Context application = context.getApplicationContext();
        UbeeOptions options = INSTANCES.get(application);
        if (options == null) {
            options = new UbeeOptions();
            INSTANCES.put(application, options);
        }
        return options;
    }

    public void setAdsKey(String adsKey, String adsSecret) {
        this.adsKey = adsKey;
        this.adsSecret = adsSecret;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }
}
