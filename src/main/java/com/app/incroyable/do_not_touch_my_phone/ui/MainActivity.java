/*
 * Home screen: starts AlertService on each creation, binds the motion switch to "motionAlertOn"
 * and sends three rows to settings screens. The password row picks the change or first-set screen
 * from "passSet". The static mainScreen lets other code refresh the switch through
 * updateMotionAlert while this screen exists, and onDestroy clears it.
 */
package com.app.incroyable.do_not_touch_my_phone.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.app.incroyable.do_not_touch_my_phone.R;
import com.app.incroyable.do_not_touch_my_phone.service.AlertService;

import unnamed.PrefUtils;

/**
 * The app's start: starts the alert service, arms or disarms the motion alert ("motionAlertOn"),
 * and opens the settings screens.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    //The main screen while it exists, for updateMotionAlert
    static MainActivity mainScreen;

    /**
     * Lets the anonymous listeners below use the activity as Context, where this would mean the
     * listener.
     */
    Activity activity = this;
    Switch motionSwitch;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mainScreen = this;
        startService(new Intent(activity, AlertService.class));

        motionSwitch = (Switch) findViewById(R.id.motionSwitch);
        // Goes through mainScreen, so mainScreen and motionSwitch must both be set before this
        // call.
        updateMotionAlert(activity);
        motionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The switch state is written as "1" or "0", the form updateMotionAlert reads
                // back.
                if (b)
                    PrefUtils.setValue(activity, "motionAlertOn", "1");
                else
                    PrefUtils.setValue(activity, "motionAlertOn", "0");
            }
        });

        findViewById(R.id.alertSettingRow).setOnClickListener(this);
        findViewById(R.id.backgroundRow).setOnClickListener(this);
        findViewById(R.id.passwordRow).setOnClickListener(this);
    }

    //Brings the main screen's switch in line with the stored "motionAlertOn"
    public static void updateMotionAlert(Context context) {
        // Does nothing with no main screen; otherwise the switch is on only for exactly "1", so an
        // unset key, which reads "0", leaves it off.
        if (mainScreen != null)
            mainScreen.motionSwitch.setChecked(PrefUtils.getValue(context, "motionAlertOn").equals("1"));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.alertSettingRow)
            startActivity(new Intent(activity, AlertSettingActivity.class));
        else if (view.getId() == R.id.backgroundRow)
            startActivity(new Intent(activity, BackgroundImageActivity.class));
        else if (PrefUtils.getValue(activity, "passSet").equals("1"))
            startActivity(new Intent(activity, ChangePassActivity.class));
        else
            startActivity(new Intent(activity, SetPassActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only when this instance is the registered one, so destroying an older screen
        // doesn't drop a newer one.
        if (mainScreen == this)
            mainScreen = null;
    }
}
