/*
 * Reports whether any network of type WIFI or MOBILE is currently connected, by scanning every
 * network the connectivity service lists.
 */
package com.ixrino.streamvideo.livestream.videostreaming.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        boolean isWifiAvailable = false;
        boolean isMobileAvailable = false;
        NetworkInfo[] netInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo();
        // Type names are compared case-insensitively. A connected network of any other type never
        // makes this return true.
        for (NetworkInfo networkInfo : netInfo) {
            if (networkInfo.getTypeName().equalsIgnoreCase("WIFI") && networkInfo.isConnected()) {
                isWifiAvailable = true;
            }
            if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE") && networkInfo.isConnected()) {
                isMobileAvailable = true;
            }
        }
        if (isWifiAvailable || isMobileAvailable) {
            return true;
        }
        return false;
    }
}
