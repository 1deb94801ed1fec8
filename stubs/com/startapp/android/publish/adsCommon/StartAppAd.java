/*
 * Stand-in written for this project for the ad service's SDK, which no registry here serves: it
 * shows no ad and changes nothing.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    public static void showAd(Context context) {
    }
}
