/*
 * A plain stand-in for the NorneRa ads SDK, an ad service that can't be had here.
 */
package in.ubee.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public final class Ubee {

    private static final Set<Context> READY = new HashSet<Context>();

    /** The application's SDK is ready once it was given options holding a key and a secret. */
    public static synchronized void init(Context context, UbeeOptions options) {
        if (!TextUtils.isEmpty(options.adsKey) && !TextUtils.isEmpty(options.adsSecret)) {
            READY.add(context.getApplicationContext());
        }
    }

    public static synchronized boolean isReady(Context context) {
        return READY.contains(context.getApplicationContext());
    }

    public static void log(Context context, String message) {
        if (UbeeOptions.getInstance(context).logEnabled) {
            Log.i("NorneRa", message);
        }
    }
}
