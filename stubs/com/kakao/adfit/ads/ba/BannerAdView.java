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
        // 302: no ad, as there is no ad network here.
        final AdListener listener = adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed(302));
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
