/*
 * Lets the user change or remove the app's PIN through a PinView that starts in authenticate mode.
 * After a successful check, onAuthenticated switches the same view to setup mode and reveals the
 * remove button; onPinSaved then confirms with a toast and closes the screen. Removing the
 * password writes "0" to four stored keys after a confirmation dialog. The twelve pad circles get
 * pressed-state drawables, and the current background image is shown behind them.
 */
package com.app.incroyable.do_not_touch_my_phone.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.incroyable.do_not_touch_my_phone.R;
import com.app.incroyable.do_not_touch_my_phone.pin.PinView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import unnamed.AuthenticationListener;
import unnamed.BackgroundImage;
import unnamed.BitmapConverter;
import unnamed.NetworkUtils;
import unnamed.PrefUtils;
import unnamed.SetupListener;

public class ChangePassActivity extends AppCompatActivity implements AuthenticationListener, SetupListener {

    Activity activity = this;
    PinView pinView;
    ImageView[] digitViews;
    ImageView previewImage;
    /**
     * Twelve pad circles; index 11 also works as a back button, set up in setupListeners.
     */
    int[] digitIds = new int[]{R.id.circle0, R.id.circle1, R.id.circle2, R.id.circle3, R.id.circle4, R.id.circle5, R.id.circle6,
            R.id.circle7, R.id.circle8, R.id.circle9, R.id.circle10, R.id.circle11};

    TextView removeButton;

    private AdView adView;
    private LinearLayout adContainer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);
        setupAds();
        // findViews must come before setupDigits, which draws into previewImage, and before
        // setupListeners, which uses removeButton.
        findViews();
        setupDigits();
        setupListeners();

    }

    private void setupListeners() {

        // The twelfth circle closes the screen through onBackPressed.
        digitViews[11].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });

        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("Are you sure you want to remove password?");

                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {


                        // Writes "0" to passSet, queNo, ans and pass, then finishes the screen
                        // without going through the PIN view.
                        PrefUtils.setValue(activity, "passSet", "0");
                        PrefUtils.setValue(activity, "queNo", "0");
                        PrefUtils.setValue(activity, "ans", "0");
                        PrefUtils.setValue(activity, "pass", "0");

                        dialogInterface.dismiss();
                        finish();

                    }
                });

                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        dialogInterface.dismiss();

                    }
                });


                builder.show();

            }
        });


    }


    private void setupDigits() {

        digitViews = new ImageView[12];

        for (int i = 0; i < digitViews.length; i++) {

            digitViews[i] = (ImageView) findViewById(digitIds[i]);

            // Each circle gets its own StateListDrawable because drawable state lives in each
            // instance; the empty state set comes last because the first matching entry wins,
            // which makes it the default.
            StateListDrawable listDrawable = new StateListDrawable();
            listDrawable.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.ring_pressed));
            listDrawable.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(R.drawable.ring_pressed));
            listDrawable.addState(new int[]{}, getResources().getDrawable(R.drawable.ring_normal));

            digitViews[i].setImageDrawable(listDrawable);

        }

        // Show the current background image behind the pin pad
        for (int i = 0; i < PrefUtils.getImages(activity).size(); i++) {

            // Looks for the first image whose id equals the stored bgImage; if none matches,
            // previewImage keeps the image its layout gives it.
            BackgroundImage model = PrefUtils.getImages(activity).get(i);

            if (PrefUtils.getValue(activity, "bgImage").equals(String.valueOf(model.getId()))) {


                // Resource entries (type 0) load by id; others decode their stored data into a
                // bitmap.
                if (model.getType() == 0)
                    previewImage.setImageResource(model.getResId());
                else
                    previewImage.setImageBitmap(BitmapConverter.decode(model.getImageData()));

                break;

            }


        }


    }

    private void findViews() {

        removeButton = (TextView) findViewById(R.id.removeButton);

        pinView = (PinView) findViewById(R.id.pinView);
        pinView.setMessage(getResources().getString(R.string.authenticate_to_change_password));
        // Starts in authenticate mode with this activity as listener, so the current PIN has to be
        // entered before a new one can be set.
        pinView.setModeAuthenticate(this);
        previewImage = (ImageView) findViewById(R.id.previewImage);
    }

    @Override
    public void onAuthenticated() {

        // Switches the same view to setup mode and resets it; the remove option appears only from
        // this point on.
        pinView.setModeSetup(this);
        pinView.reset();

        removeButton.setVisibility(View.VISIBLE);

    }

    /**
     * Left empty: this screen reacts only to onAuthenticated and onPinSaved.
     */
    @Override
    public void onPinEntered(String setPass) {

    }

    @Override
    public void onAuthenticationFailed() {

    }

    @Override
    public void onPinConfirmed(String confirmPass) {

    }

    @Override
    public void onPinSaved(String s) {
        // The saved PIN string is not used here; the screen only confirms and closes.
        Toast.makeText(activity, "Password changed successfully", Toast.LENGTH_SHORT).show();

        finish();
    }

    @Override
    public void onAuthenticationCancelled() {

    }


    private void setupAds() {
        adContainer = (LinearLayout) findViewById(R.id.adContainer);
        // The banner loads only with a network; otherwise adView stays null, which the lifecycle
        // methods check.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {

            adContainer.setVisibility(View.VISIBLE);

            adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int i) {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                }
            });
        } else {

            adContainer.setVisibility(View.GONE);

        }
    }


    @Override
    public void onResume() {

        super.onResume();
        if (adView != null)
            adView.resume();
    }

    @Override
    public void onPause() {

        super.onPause();
        if (adView != null)
            adView.pause();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        if (adView != null)
            adView.destroy();
    }


}
