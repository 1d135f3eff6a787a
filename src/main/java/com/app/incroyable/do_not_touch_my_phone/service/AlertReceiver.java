/*
 * Starts AlertScreenActivity when a broadcast matches the mode in the "alertOption" preference:
 * "0" reacts to the motion broadcast from AlertService, "1" to power disconnect and "2" to screen
 * on. Preferences are re-read on each broadcast. "otherLock" is "1" while an alert screen shows;
 * it blocks new power and screen-on alerts and makes screen-off restart the vibration.
 */
package com.app.incroyable.do_not_touch_my_phone.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.incroyable.do_not_touch_my_phone.ui.AlertScreenActivity;

import unnamed.PrefUtils;

public class AlertReceiver extends BroadcastReceiver {

    String motionAlertOn;
    String alertOption;
    
    @Override
    public void onReceive(Context context, Intent intent) {
        alertOption = PrefUtils.getValue(context,"alertOption");
        motionAlertOn = PrefUtils.getValue(context,"motionAlertOn");
        if (intent.getAction().equals("com.app.incroyable.do_not_touch_my_phone.intent.action.CUSTOM")) {

            if(alertOption.equals("0") && motionAlertOn.equals("1")){
                startAlertActivity(context);
                // Setting this flag stops AlertService from sending motion broadcasts until
                // dismissAlert resets it to "0".
                PrefUtils.setValue(context,"lockScreenOpen","1");
            }

        }
        else if(intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED)){
            if(alertOption.equals("1") && PrefUtils.getValue(context,"otherLock").equals("0")){
                startAlertActivity(context);
            }
        }
        else if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)){
            if(alertOption.equals("2") && PrefUtils.getValue(context,"otherLock").equals("0")){
                startAlertActivity(context);
            }
        }

        else if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
            //restart the vibration while an alert screen is showing
            if(PrefUtils.getValue(context,"otherLock").equals("1")){
                AlertScreenActivity.startVibration(context);
            }
        }
    }

    /**
     * A receiver's context has no task to start an activity in, so NEW_TASK is required; the alert
     * is also kept out of recents.
     */
    public void startAlertActivity(Context context){
        Intent dialogIntent = new Intent(context, AlertScreenActivity.class);
        dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(dialogIntent);
    }
}
