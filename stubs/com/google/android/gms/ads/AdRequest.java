// Stand-in for AdMob's AdRequest (ad service, not served here): carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    /** There is no ad network here: every load fails with this code. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
