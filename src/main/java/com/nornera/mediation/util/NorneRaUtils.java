/*
 * Holds a log tag and a helper that sets Ubee's ads key, secret and logging, then initializes
 * Ubee.
 */
package com.nornera.mediation.util;

import android.content.Context;

import in.ubee.api.Ubee;
import in.ubee.api.UbeeOptions;

public class NorneRaUtils
{

    public static final String TAG = "NorneRa";

    public static void setupNorneRa(Context ctx, String adsKey, String adsSecret)
    {
        UbeeOptions options = UbeeOptions.getInstance(ctx);
        options.setAdsKey(adsKey, adsSecret);
        options.setLogEnabled(true);
        // Called last so that initialization receives the configured options.
        Ubee.init(ctx, options);
    }

}
