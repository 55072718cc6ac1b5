// Stand-in for Google Mobile Ads' banner view (an ad service, not rebuilt): an empty view that
// loads nothing and reports a network failure later on the main thread, as an offline device would.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        AdRequest.fail(this, null);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }
}
