// Stand-in for Google Mobile Ads' AdRequest (an ad service, not rebuilt): a request that carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    /** What an offline device reports for every request. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** Reports the failure to the listener set by the time the main thread gets to it. */
    static void fail(final AdView view, final InterstitialAd interstitial) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                AdListener listener = view != null ? view.listener : interstitial.listener;
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }
}
