// Stand-in for the Facebook Audience Network SDK (not served by any registry): a banner view.
// There is no ad server behind it, so loadAd reports an error to the listener and the view
// stays empty.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        // Drops the placement id and size, which the real view uses to request its banner.
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError(1001, "No fill: no ad server"));
        }
    }
}
