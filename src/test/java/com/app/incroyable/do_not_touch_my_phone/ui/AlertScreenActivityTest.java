/*
 * Robolectric tests of AlertScreenActivity that read its fields directly. openAlert builds the
 * activity and idles the main looper so the overlay and any posted work are in place, and
 * preferences set before it shape what the screen shows. The tests cover the opening state,
 * restarting vibration on screen off, hiding the hint and message, dismissing by swipe, PIN entry
 * with the wrong-PIN hint, and the recovery question that reveals the PIN.
 */
package com.app.incroyable.do_not_touch_my_phone.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.app.incroyable.do_not_touch_my_phone.R;
import com.app.incroyable.do_not_touch_my_phone.service.AlertService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import unnamed.PrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlertScreenActivityTest {

    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void registerSiren() {
        // The host plays the bundled siren; Robolectric needs to be told it exists
        Uri siren = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.siren);
        // MediaInfo gives the siren a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, siren), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    AlertScreenActivity openAlert() {
        // setup runs the activity through create, start, resume and visible.
        AlertScreenActivity alert = Robolectric.buildActivity(AlertScreenActivity.class).setup().get();
        // Runs work the activity posted, such as attaching the overlay.
        idle();
        return alert;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void press(View root, int... keyIds) {
        // Clicks each key by id in order, like a sequence of taps.
        for (int id : keyIds) root.findViewById(id).performClick();
    }

    boolean vibrating() {
        return shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    @Test
    public void alertShowsClockCardWithSirenAndVibration() throws InterruptedException {
        PrefUtils.setValue(context, "bgImage", "1");
        AlertScreenActivity alert = openAlert();

        // An attached rootView means the overlay is on screen.
        assertTrue(alert.rootView.isAttachedToWindow());
        // Opens on the clock card, index 1 in PageType order.
        assertEquals(1, alert.viewPager.getCurrentItem());
        // A "bgImage" of "1" must give the background view a drawable.
        assertNotNull(alert.backgroundImage.getDrawable());
        assertTrue(alert.mediaPlayer.isPlaying());
        assertTrue(alert.mediaPlayer.isLooping());
        assertTrue(vibrating());
        // Showing the alert marks "otherLock" as "1".
        assertEquals("1", PrefUtils.getValue(context, "otherLock"));
        // Hint and message show when their keys are unset and read "0".
        assertEquals(View.VISIBLE, alert.swipeHint.getVisibility());
        assertEquals(View.VISIBLE, alert.messageText.getVisibility());

        // A real sleep followed by idling lets the clock's timed update run; the time then reads
        // as two digits, a colon and two digits.
        Thread.sleep(700);
        idle();
        assertTrue(alert.timeText.getText().toString().matches("\\d\\d:\\d\\d"));
        assertFalse(alert.weekdayText.getText().toString().isEmpty());
    }

    @Test
    public void screenOffRestartsVibrationWhileAlertShows() {
        // The service must be running so a receiver exists for the screen-off broadcast.
        Robolectric.buildService(AlertService.class).create().startCommand(0, 1);
        openAlert();
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).cancel();

        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertTrue(vibrating());
    }

    @Test
    public void hintAndMessageHiddenWhenSwitchedOff() {
        // "1" hides both; INVISIBLE keeps their layout space.
        PrefUtils.setValue(context, "swipeMsg", "1");
        PrefUtils.setValue(context, "usersMsg", "1");
        AlertScreenActivity alert = openAlert();
        assertEquals(View.INVISIBLE, alert.swipeHint.getVisibility());
        assertEquals(View.INVISIBLE, alert.messageText.getVisibility());
    }

    @Test
    public void swipeUpDismissesAlertWithoutPassword() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Creating MainActivity registers it as mainScreen, and clicking its switch arms the
        // motion alert, so the test can check that dismissal disarms it and unchecks the switch.
        main.motionSwitch.performClick();
        AlertScreenActivity alert = openAlert();

        long now = SystemClock.uptimeMillis();
        // The finger goes down at y 600 and lifts at y 100 with no horizontal movement: a 500 px
        // swipe up.
        alert.touchLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 600, 0));
        alert.touchLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 200, 100, 0));
        idle();

        assertFalse(alert.rootView.isAttachedToWindow());
        assertFalse(alert.mediaPlayer.isPlaying());
        assertFalse(vibrating());
        // Dismissal clears both lock flags and disarms the motion alert, and the main screen's
        // switch follows.
        assertEquals("0", PrefUtils.getValue(context, "lockScreenOpen"));
        assertEquals("0", PrefUtils.getValue(context, "otherLock"));
        assertEquals("0", PrefUtils.getValue(context, "motionAlertOn"));
        assertFalse(main.motionSwitch.isChecked());

        // The overlay's clock stops with it
        alert.timeText.setText("");
        Thread.sleep(700);
        idle();
        assertEquals("", alert.timeText.getText().toString());
    }

    @Test
    public void storedPinDismissesAndThirdWrongPinShowsHint() {
        PrefUtils.setValue(context, "passSet", "1");
        PrefUtils.setValue(context, "pass", "1234");
        AlertScreenActivity alert = openAlert();
        View root = alert.rootView;

        alert.viewPager.setCurrentItem(0);
        // This key takes the pager back to the clock card.
        press(root, R.id.button_12);
        assertEquals(1, alert.viewPager.getCurrentItem());

        // The first entry is wrong for the stored "1234".
        press(root, R.id.button_4, R.id.button_3, R.id.button_2, R.id.button_1);
        press(root, R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_10);
        // After one wrong PIN the hint is still hidden; the presses below must complete the third
        // wrong PIN before it appears.
        assertEquals(View.GONE, alert.hintText.getVisibility());
        press(root, R.id.button_9, R.id.button_9, R.id.button_11, R.id.button_9, R.id.button_9, R.id.button_9);
        assertEquals(View.VISIBLE, alert.hintText.getVisibility());
        // Wrong PINs never dismiss the overlay.
        assertTrue(root.isAttachedToWindow());

        // The stored PIN removes the overlay once posted work runs.
        press(root, R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4);
        idle();
        assertFalse(root.isAttachedToWindow());
    }

    @Test
    public void recoveryAnswerShowsPassword() {
        PrefUtils.setValue(context, "passSet", "1");
        PrefUtils.setValue(context, "pass", "1234");
        // Question ids start at 1, so "2" is the question at list index 1.
        PrefUtils.setValue(context, "queNo", "2");
        PrefUtils.setValue(context, "ans", "Lyon");
        AlertScreenActivity alert = openAlert();

        // Tapping the hint opens the recovery layout with the stored question.
        alert.hintText.performClick();
        assertEquals(View.VISIBLE, alert.displayLayout.getVisibility());
        assertEquals(PrefUtils.questions(context).get(1).text(), alert.questionText.getText().toString());

        EditText answer = alert.answerInput;
        answer.setText("Paris");
        alert.submitLayout.performClick();
        // A wrong answer clears the input and reveals nothing.
        assertEquals("", answer.getText().toString());
        assertEquals("", alert.answerText.getText().toString());

        answer.setText("Lyon");
        alert.submitLayout.performClick();
        // The right answer shows text ending in the stored PIN.
        assertTrue(alert.answerText.getText().toString().endsWith("1234"));
    }
}
