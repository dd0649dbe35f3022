// Stand-in for Kakao AdFit's BannerAdView (ad service, not served here). There is no ad network:
// a load reports a failure to the listener, posted on the main looper as the real SDK calls back
// later, so the app puts its AdMob banner in this one's place.
package com.kakao.adfit.ads.ba;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.kakao.adfit.ads.AdListener;

public class BannerAdView extends View {

    /** There is no ad network here: every load fails with this code. */
    public static final int NO_AD = 302;

    private AdListener adListener;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void setClientId(String clientId) {
    }

    public void setRequestInterval(int seconds) {
    }

    public void setAdUnitSize(String size) {
    }

    public void loadAd() {
        final AdListener listener = adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed(NO_AD));
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
