// Stand-in for the ad SDK's banner view (no ad service is rebuilt here): it loads and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AdEventListener;
import unnamed.AdLoadRequest;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //load
    public void a(AdLoadRequest request) {
    }

    //resume
    public void a() {
    }

    //pause
    public void b() {
    }

    //destroy
    public void c() {
    }

    public void setAdListener(AdEventListener listener) {
    }
}
