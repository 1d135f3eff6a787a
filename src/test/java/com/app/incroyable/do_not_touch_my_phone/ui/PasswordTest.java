/*
 * Robolectric tests of the PIN screens. They type by clicking keys found by tag, then read
 * PrefUtils. The change screen must first get the stored PIN. Only then does it show the remove
 * button and take a new PIN typed twice. Removal, confirmed in a dialog, sets all four password
 * keys to "0". The set screen stores the PIN, question and answer only once two entries match.
 */
package com.app.incroyable.do_not_touch_my_phone.ui;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.app.incroyable.do_not_touch_my_phone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    Application context = RuntimeEnvironment.getApplication();

    /**
     * Each digit clicks the key tagged with that digit as a string; for a digit with no such key,
     * findViewWithTag gives null and the click throws.
     */
    static void type(View pinView, String pin) {
        for (char digit : pin.toCharArray()) pinView.findViewWithTag(String.valueOf(digit)).performClick();
    }

    /**
     * Stores a set PIN of "1234" before the activity is built, so whatever the screen reads during
     * setup already holds it.
     */
    ChangePassActivity openChangePass() {
        PrefUtils.setValue(context, "passSet", "1");
        PrefUtils.setValue(context, "pass", "1234");
        return Robolectric.buildActivity(ChangePassActivity.class).setup().get();
    }

    @Test
    public void changePasswordAfterAuthenticating() {
        ChangePassActivity changePass = openChangePass();
        // A wrong PIN leaves the remove button hidden; the stored one below makes it visible.
        type(changePass.pinView, "1111");
        assertEquals(View.GONE, changePass.removeButton.getVisibility());

        type(changePass.pinView, "1234");
        assertEquals(View.VISIBLE, changePass.removeButton.getVisibility());
        // The new PIN typed twice replaces "1234" and closes the screen.
        type(changePass.pinView, "5678");
        type(changePass.pinView, "5678");
        assertEquals("5678", PrefUtils.getValue(context, "pass"));
        assertTrue(changePass.isFinishing());
    }

    @Test
    public void removePasswordResetsIt() {
        // Non-"0" values here make the final loop prove that removal overwrote these keys.
        PrefUtils.setValue(context, "queNo", "1");
        PrefUtils.setValue(context, "ans", "Rex");
        ChangePassActivity changePass = openChangePass();
        type(changePass.pinView, "1234");
        changePass.removeButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs main-looper work queued by the dialog click so the reset is done before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        for (String key : new String[]{"passSet", "queNo", "ans", "pass"})
            assertEquals("0", PrefUtils.getValue(context, key));
    }

    @Test
    public void setFirstPasswordWithRecoveryQuestion() {
        SetPassActivity setPass = Robolectric.buildActivity(SetPassActivity.class).setup().get();
        // Spinner position 2 is stored as queNo "3", the position plus one.
        setPass.questionSpinner.setSelection(2);
        setPass.answerInput.setText("Soup");
        type(setPass.pinView, "1357");
        type(setPass.pinView, "2468");
        // Mismatched entries mark nothing as set. The matching pair typed next is accepted, so a
        // mismatch sends the screen back to the first entry.
        assertEquals("0", PrefUtils.getValue(context, "passSet"));

        type(setPass.pinView, "1357");
        type(setPass.pinView, "1357");
        assertEquals("1357", PrefUtils.getValue(context, "pass"));
        assertEquals("1", PrefUtils.getValue(context, "passSet"));
        assertEquals("3", PrefUtils.getValue(context, "queNo"));
        assertEquals("Soup", PrefUtils.getValue(context, "ans"));
        assertTrue(setPass.isFinishing());
    }
}
