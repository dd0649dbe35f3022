// Stand-in for Kakao AdFit's AdListener (ad service, not served here): the callbacks the app implements.
package com.kakao.adfit.ads;

public interface AdListener {

    void onAdLoaded();

    void onAdFailed(int errorCode);

    void onAdClicked();
}
