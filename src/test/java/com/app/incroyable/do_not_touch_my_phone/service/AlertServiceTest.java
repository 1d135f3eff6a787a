/*
 * Robolectric tests of AlertService. Each test registers a shadow accelerometer and starts the
 * service, drives it with synthetic sensor readings or system broadcasts, and checks whether the
 * next started activity is AlertScreenActivity. Preference values carry from step to step within a
 * test, so each step sets the flags it depends on: "motionAlertOn", "lockScreenOpen",
 * "alertOption" and "otherLock".
 */
package com.app.incroyable.do_not_touch_my_phone.service;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.app.incroyable.do_not_touch_my_phone.ui.AlertScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSensor;

import unnamed.PrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlertServiceTest {

    Application context = RuntimeEnvironment.getApplication();
    Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    AlertService service;

    @Before
    public void startService() {
        // Added before the service is created so the service finds an accelerometer to listen to.
        shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        // Runs onCreate and then onStartCommand with flags 0 and start id 1.
        service = Robolectric.buildService(AlertService.class).create().startCommand(0, 1).get();
    }

    void move(float x, float y, float z) {
        service.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{x, y, z}).build());
        // Idling the main looper runs whatever the service posted, so an activity start is
        // recorded before the check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void broadcast(String action) {
        context.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    void assertAlertOpened() {
        // getNextStartedActivity removes the start it returns, so each check sees only starts
        // since the previous one.
        assertEquals(AlertScreenActivity.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());
    }

    void assertNoAlert() {
        // Null means nothing was started since the last check.
        assertNull(shadowOf(context).getNextStartedActivity());
    }

    @Test
    public void moveWhileArmedOpensAlert() {
        PrefUtils.setValue(context, "motionAlertOn", "1");
        // In these tests, x of 2 with gravity on z counts as movement, while the 0.5 used below
        // does not.
        move(2f, 0f, 9.8f);
        assertAlertOpened();
        // Opening the alert also marks the lock screen as open.
        assertEquals("1", PrefUtils.getValue(context, "lockScreenOpen"));
    }

    @Test
    public void noMotionAlertWhenStillDisarmedOpenOrOtherOption() {
        // Fresh preferences read "0", so the motion alert is disarmed.
        move(2f, 0f, 9.8f);
        assertNoAlert();

        PrefUtils.setValue(context, "motionAlertOn", "1");
        move(0.5f, 0f, 9.8f);
        assertNoAlert();

        // With the lock screen marked open, motion opens no second alert.
        PrefUtils.setValue(context, "lockScreenOpen", "1");
        move(2f, 0f, 9.8f);
        assertNoAlert();

        PrefUtils.setValue(context, "lockScreenOpen", "0");
        // With alertOption "1", motion alone no longer opens the alert.
        PrefUtils.setValue(context, "alertOption", "1");
        move(2f, 0f, 9.8f);
        assertNoAlert();
    }

    @Test
    public void chargerUnpluggedOpensAlertUnlessOneShows() {
        // Option "1" reacts to the charger being unplugged.
        PrefUtils.setValue(context, "alertOption", "1");
        broadcast(Intent.ACTION_POWER_DISCONNECTED);
        assertAlertOpened();

        // "otherLock" set to "1" suppresses the charger alert.
        PrefUtils.setValue(context, "otherLock", "1");
        broadcast(Intent.ACTION_POWER_DISCONNECTED);
        assertNoAlert();
    }

    @Test
    public void screenOnOpensAlertOnlyWithItsOption() {
        // Option "2" reacts to the screen turning on; option "0" below does not.
        PrefUtils.setValue(context, "alertOption", "2");
        broadcast(Intent.ACTION_SCREEN_ON);
        assertAlertOpened();

        PrefUtils.setValue(context, "alertOption", "0");
        broadcast(Intent.ACTION_SCREEN_ON);
        assertNoAlert();
    }

    @Test
    public void taskRemovedSchedulesRestart() {
        // Removing the task must schedule an alarm whose pending intent starts AlertService again.
        service.onTaskRemoved(new Intent());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlertService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
