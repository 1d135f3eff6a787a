/*
 * Robolectric tests of the main screen. Each builds MainActivity through setup() and checks what
 * it leaves behind: the service started on the application, the "motionAlertOn" value in PrefUtils
 * after switch clicks, and which screen the password row starts. print walks the content view tree
 * depth first and writes each switch with its state, and each text, to standard output.
 */
package com.app.incroyable.do_not_touch_my_phone.ui;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.app.incroyable.do_not_touch_my_phone.R;
import com.app.incroyable.do_not_touch_my_phone.service.AlertService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PrefUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Robolectric's application, the same one the activity uses, so PrefUtils values and the
     * started-service queue read through it show what the activity wrote.
     */
    Application context = RuntimeEnvironment.getApplication();

    // The README's start command runs this test: it prints what the main screen shows
    @Test
    public void startOpensMainScreenAndStartsAlertService() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        print(main.findViewById(android.R.id.content));
        // getNextStartedService takes the first service started on the application, so only that
        // first one has to be AlertService.
        assertEquals(AlertService.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());
    }

    /**
     * Switch is tested before TextView because a Switch is also a TextView; in the other order,
     * switches would print without their on/off state. A view that is neither kind and not a group
     * prints nothing.
     */
    static void print(View view) {
        if (view instanceof Switch)
            System.out.println("[" + (((Switch) view).isChecked() ? "on" : "off") + "] " + ((Switch) view).getText());
        else if (view instanceof TextView)
            System.out.println(((TextView) view).getText());
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }

    @Test
    public void switchArmsAndDisarmsMotionAlert() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first click has to store "1" and the second "0", so a switch on a fresh test
        // application starts off.
        main.motionSwitch.performClick();
        assertEquals("1", PrefUtils.getValue(context, "motionAlertOn"));
        main.motionSwitch.performClick();
        assertEquals("0", PrefUtils.getValue(context, "motionAlertOn"));
    }

    @Test
    public void passwordRowOpensSetOrChangeScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.passwordRow).performClick();
        assertEquals(SetPassActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The same activity, not rebuilt, now opens the change screen, so the row reads "passSet"
        // when it is clicked.
        PrefUtils.setValue(context, "passSet", "1");
        main.findViewById(R.id.passwordRow).performClick();
        assertEquals(ChangePassActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
