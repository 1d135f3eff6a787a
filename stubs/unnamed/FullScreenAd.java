// Stand-in for the ad SDK's interstitial: it counts as loaded once asked to load, and having nothing
// to show, show() tells its listener at once that the ad was closed.
package unnamed;

import android.content.Context;

public class FullScreenAd {

    private boolean loaded;
    private AdEventListener listener;

    public FullScreenAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdLoadRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void show() {
        loaded = false;
        if (listener != null)
            listener.onAdClosed();
    }
}
