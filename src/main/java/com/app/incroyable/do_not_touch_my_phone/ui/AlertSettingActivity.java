/*
 * Lets the user switch four alert preferences on or off and pick one of three alert options,
 * writing every choice straight to PrefUtils. onCreate runs its steps in a fixed order: ad banner,
 * toolbar, view lookup, then loadSettings copies stored values into the switches before
 * setupSwitches attaches listeners, so those first setChecked calls write nothing back. The option
 * button opens a dialog whose three rows and check marks are kept in shared arrays.
 * highlightOption shows a single check, and the OK button stores that row's index as alertOption.
 */
package com.app.incroyable.do_not_touch_my_phone.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.app.incroyable.do_not_touch_my_phone.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import unnamed.NetworkUtils;
import unnamed.PrefUtils;

public class AlertSettingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Kept as a field so the anonymous listeners below can pass this activity to PrefUtils as the
     * Context.
     */
    Activity activity = this;
    Switch soundSwitch, vibrationSwitch, swipeSwitch, usersSwitch;
    ImageView[] optionChecks;
    RelativeLayout[] optionRows;
    LinearLayout optionButton;
    /**
     * Parallel id arrays: index k in checkIds and in rowIds belong to the same dialog row, and
     * that same index k is the value saved as alertOption.
     */
    int[] checkIds = new int[]{R.id.optionCheck0, R.id.optionCheck1, R.id.optionCheck2};
    int[] rowIds = new int[]{R.id.optionRow0, R.id.optionRow1, R.id.optionRow2};

    /**
     * Assigned only when a network is available at creation, which is why every lifecycle method
     * checks it for null.
     */
    private AdView adView;
    private LinearLayout adContainer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_setting);
        setupAds();
        setupToolbar();
        findViews();
        // Must run after findViews, which fills the switch fields, and before setupSwitches, so
        // the stored state is shown without triggering the write-back listeners.
        loadSettings();
        setupSwitches();

    }

    // Settings are stored as "0" for enabled and "1" for disabled
    private void setupSwitches() {

        // Each listener writes on every toggle, so the stored value always follows the visible
        // switch; loadSettings reads the same four keys back on the next creation.
        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                    PrefUtils.setValue(activity, "alertSound", "0");
                else
                    PrefUtils.setValue(activity, "alertSound", "1");
            }
        });

        vibrationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                    PrefUtils.setValue(activity, "alertVibration", "0");
                else
                    PrefUtils.setValue(activity, "alertVibration", "1");
            }
        });

        swipeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                    PrefUtils.setValue(activity, "swipeMsg", "0");
                else
                    PrefUtils.setValue(activity, "swipeMsg", "1");
            }
        });

        usersSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b)
                    PrefUtils.setValue(activity, "usersMsg", "0");
                else
                    PrefUtils.setValue(activity, "usersMsg", "1");
            }
        });

    }


    private void loadSettings() {

        // The option button's click goes to this activity's onClick, which opens the option
        // dialog.
        optionButton.setOnClickListener(this);

        // Any stored value other than "0" leaves the switch off, so an unexpected value reads as
        // disabled.
        if (PrefUtils.getValue(activity, "alertSound").equals("0"))
            soundSwitch.setChecked(true);
        else soundSwitch.setChecked(false);

        if (PrefUtils.getValue(activity, "alertVibration").equals("0"))
            vibrationSwitch.setChecked(true);
        else vibrationSwitch.setChecked(false);

        if (PrefUtils.getValue(activity, "swipeMsg").equals("0"))
            swipeSwitch.setChecked(true);
        else swipeSwitch.setChecked(false);

        if (PrefUtils.getValue(activity, "usersMsg").equals("0"))
            usersSwitch.setChecked(true);
        else usersSwitch.setChecked(false);

    }

    private void setupToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView titleText = (TextView) toolbar.findViewById(R.id.toolbarTitle);
        titleText.setText(getResources().getString(R.string.alert));

    }

    private void findViews() {

        soundSwitch = (Switch) findViewById(R.id.soundSwitch);
        vibrationSwitch = (Switch) findViewById(R.id.vibrationSwitch);
        swipeSwitch = (Switch) findViewById(R.id.swipePasswordSwitch);
        usersSwitch = (Switch) findViewById(R.id.usersSwitch);

        optionButton = (LinearLayout) findViewById(R.id.optionButton);

    }


    @Override
    public void onClick(View view) {

        // The id check keeps clicks from any other view that shares this listener from opening the
        // dialog.
        if (view.getId() == R.id.optionButton) {

            showOptionDialog();
        }

    }

    private void showOptionDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(activity.getLayoutInflater().inflate(R.layout.dialog_alert_option, null));

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // Saves the index of the first visible check. highlightOption leaves exactly one
                // visible for an index from 0 to 2, so this is the highlighted row. If none is
                // visible, nothing is written.
                for (int j = 0; j < optionChecks.length; j++) {

                    if (optionChecks[j].getVisibility() == View.VISIBLE) {

                        PrefUtils.setValue(activity, "alertOption", String.valueOf(j));
                        break;
                    }

                }

            }
        });

        // Cancel has no listener, so the dialog just closes and alertOption keeps its old value
        // even if another row was highlighted.
        builder.setNegativeButton("Cancel", null);

        final AlertDialog alertDialog = builder.create();
        // The dialog's content views exist only after show(), so the findViewById lookups below
        // must come after this call.
        alertDialog.show();

        // Rebuilt on each opening so the arrays point at this dialog's views, which the OK handler
        // and highlightOption both read.
        optionChecks = new ImageView[3];
        optionRows = new RelativeLayout[3];

        for (int k = 0; k < optionChecks.length; k++) {

            optionChecks[k] = (ImageView) alertDialog.findViewById(checkIds[k]);
            optionRows[k] = (RelativeLayout) alertDialog.findViewById(rowIds[k]);

            // Copied into a final local because the anonymous listener cannot capture the changing
            // loop variable k.
            final int position = k;

            optionRows[k].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    highlightOption(position);

                }
            });

        }


        // Preselects the stored option. The stored value must parse as a decimal integer. An index
        // outside 0 to 2 matches no row, e.g. "5" hides all three checks.
        highlightOption(Integer.parseInt(PrefUtils.getValue(activity, "alertOption")));
    }

    private void highlightOption(int position) {

        for (int i = 0; i < optionChecks.length; i++) {

            if (position == i) {

                // The chosen row gets the gray background and a visible check; every other row
                // gets color 0 (transparent) and a hidden check.
                optionRows[i].setBackgroundColor(getResources().getColor(R.color.lightGray));
                optionChecks[i].setVisibility(View.VISIBLE);

            } else {

                optionRows[i].setBackgroundColor(0);
                optionChecks[i].setVisibility(View.GONE);
            }

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The toolbar's up arrow reports this id and is handled as a back press; other items
            // return false so the framework can handle them.
            case android.R.id.home:

                onBackPressed();

                return true;
            default:

                return false;

        }

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }


    private void setupAds() {
        adContainer = (LinearLayout) findViewById(R.id.adContainer);
        // The banner loads only with a network; without one its container is hidden and adView
        // stays null.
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
