/*
 * Runs as a sticky background service that watches the accelerometer. While motion alerts are on
 * and no alert screen is open, it broadcasts the custom action that AlertReceiver turns into the
 * alert screen. onCreate registers an AlertReceiver for screen and battery broadcasts,
 * onStartCommand attaches the sensor listener, and onDestroy undoes both. Removing the app's task
 * schedules the service to start again one second later.
 */
package com.app.incroyable.do_not_touch_my_phone.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import unnamed.PrefUtils;

public class AlertService extends Service implements SensorEventListener {

    AlertReceiver alertReceiver;
    SensorManager sensorManager;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is only started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        alertReceiver = new AlertReceiver();
        super.onCreate();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(alertReceiver, intentFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Runs on every start request. START_STICKY asks the system to recreate the service after
        // killing it.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
            Sensor accSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(this, accSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        return START_STICKY;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

        float[] values = sensorEvent.values;
        float x = values[0];
        float y = values[1];
        float z = values[2];

        // Readings are in m/s², and a phone lying flat reads about (0, 0, 9.8). Tilting it until x
        // reaches 2.0 passes 1.2 and fires. The y test runs only when x is inside its range: y =
        // 5.0 with z = 8.0 fires, while y = 5.0 with z = 10.5 does not.
        if (x < -0.3 || x > 1.2) {
            // Broadcasts repeat on each reading until AlertReceiver sets lockScreenOpen to "1" or
            // motion alerts are turned off.
            if (PrefUtils.getValue(getApplicationContext(), "lockScreenOpen").equals("0") && PrefUtils.getValue(getApplicationContext(), "motionAlertOn").equals("1")) {
                Intent broadcastIntent = new Intent();
                broadcastIntent.setAction("com.app.incroyable.do_not_touch_my_phone.intent.action.CUSTOM");
                getApplicationContext().sendBroadcast(broadcastIntent);
            }

        } else if ((y < -1.55 || y > 4.8) && z < 10.2) {

            if (PrefUtils.getValue(getApplicationContext(), "lockScreenOpen").equals("0") && PrefUtils.getValue(getApplicationContext(), "motionAlertOn").equals("1")) {
                Intent broadcastIntent = new Intent();
                broadcastIntent.setAction("com.app.incroyable.do_not_touch_my_phone.intent.action.CUSTOM");
                getApplicationContext().sendBroadcast(broadcastIntent);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    //when the app is swiped away from the recent screen, schedule a restart of the service

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        Intent restartIntent = new Intent(getApplicationContext(), AlertService.class);
        // FLAG_ONE_SHOT lets this intent fire once. The alarm wakes the device and restarts the
        // service 1000 ms after the task is removed.
        PendingIntent pendingServiceIntent = PendingIntent.getService(getApplicationContext(), 1001, restartIntent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmService = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmService.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 1000, pendingServiceIntent);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If onStartCommand never ran, sensorManager is null and the listener call throws after
        // the receiver is already unregistered; the exception is only logged.
        try {
            unregisterReceiver(alertReceiver);
            sensorManager.unregisterListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
