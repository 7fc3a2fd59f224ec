/*
 * Holds a static network check and the app's package name, with the Play Store listing URL built
 * from that name. isTablet is an instance method, so calling it needs a MobyiUtils object.
 */
package com.bravator.summerpartycooking.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class MobyiUtils
{
    public static String WEB_URL = "http://ads.example/advt/json/advertiseAll?id=com.bravator.summerpartycooking&device=p";
    public static final String PACKAGE_NAME="com.bravator.summerpartycooking";
    public static final String APP_URL="https://play.google.com/store/apps/details?id="+PACKAGE_NAME;

    public static boolean isNetworkConnection(Context ctx)
    {
        boolean connected = false;

        ConnectivityManager connMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        // test for connection
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // No active network gives null, and a network can be available without being connected
        // yet, so only a connected network returns true.
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected())
        {
            connected = true;
        }
        else
        {
            connected = false;
        }

        return connected;
    }

    public boolean isTablet(Context context)
    {
        // Large and xlarge count as tablets; small and normal do not.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        // The mask keeps only the size bits of screenLayout, so the comparison ignores the other
        // bits packed into that field.
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }
}
