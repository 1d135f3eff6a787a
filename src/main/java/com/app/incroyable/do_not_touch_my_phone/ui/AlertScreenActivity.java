/*
 * Shows a full-screen alarm over the lock screen with looping sound, repeating vibration and a
 * two-card pager: a PIN card that dismisses the alarm and a themed clock card. onCreate picks the
 * theme and starts sound and vibration, then adds the overlay view to the window manager. It then
 * builds the pager inside that view, and the adapter sets up each card as it is instantiated.
 * dismissAlert removes the overlay and stops sound, vibration and the clock timer. It also resets
 * the shared "otherLock" and "lockScreenOpen" flags that AlertReceiver and AlertService read.
 */
package com.app.incroyable.do_not_touch_my_phone.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.incroyable.do_not_touch_my_phone.R;
import com.app.incroyable.do_not_touch_my_phone.pin.PinView;
import com.app.incroyable.do_not_touch_my_phone.util.BlurringView;
import com.app.incroyable.do_not_touch_my_phone.util.CustomTextView;
import com.app.incroyable.do_not_touch_my_phone.util.CustomViewPager;
import com.app.incroyable.do_not_touch_my_phone.util.StyleTextView;
import com.flaviofaria.kenburnsview.KenBurnsView;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppData;
import unnamed.AuthenticationListener;
import unnamed.BackgroundImage;
import unnamed.BitmapConverter;
import unnamed.GestureListener;
import unnamed.PageType;
import unnamed.PrefUtils;
import unnamed.Question;

public class AlertScreenActivity extends AppCompatActivity implements AuthenticationListener {

    Activity activity = this;
    WindowManager windowManager;
    /**
     * Overlay root added through the WindowManager; the pager and keypad buttons are looked up
     * inside it.
     */
    ViewGroup rootView;

    /**
     * Theme layout inflated into the clock card. It is set in setupAlert, before the pager builds
     * its pages.
     */
    int pageLayoutId;

    //View paged elements
    CustomViewPager viewPager;
    ScreenPagerAdapter pagerAdapter;

    KenBurnsView backgroundImage;
    BlurringView blurringView;

    //Static array with button IDs
    int[] keypadButtonIds = {R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4, R.id.button_5, R.id.button_6,
            R.id.button_7, R.id.button_8, R.id.button_9, R.id.button_10, R.id.button_11, R.id.button_12};
    //Dynamic array with corresponding button views
    ImageView[] keypadButtons;

    //Authentication card elements
    PinView pinView;
    LinearLayout submitLayout, inputLayout, displayLayout;
    ImageView editIcon;
    TextView hintText, questionText, answerText;
    EditText answerInput;

    InputMethodManager inputMethodManager;

    //Clock card elements
    RelativeLayout touchLayout, clockLayout;
    StyleTextView timeText, ampmText, dateText, weekdayText, monthText;
    CustomTextView messageText;

    View contentView;
    ShimmerTextView swipeHint;

    /**
     * Static so that startVibration, which AlertReceiver also calls, and dismissAlert share one
     * Vibrator.
     */
    public static Vibrator vibrator;
    MediaPlayer mediaPlayer;
    Timer timer;

    /**
     * Theme style id; values 5, 6 and 7 switch the date layout on the clock card.
     */
    int themeStyle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: setupBackground looks up views in the rootView made by addOverlayWindow,
        // and the pages it creates need the theme values from setupAlert. An exception in any step
        // skips the rest and is only logged.
        try {
            setupAlert();
            addOverlayWindow();
            setupBackground();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Handler handler = new Handler();
        // finish() does not call dismissAlert, so none of its cleanup runs here.
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 5000);   // 5 seconds
    }


    private void setupAlert() throws IOException {
        //Set layout for selected pre-built theme
        pageLayoutId = AppData.themes().get(Integer.parseInt(PrefUtils.getValue(activity, "theme"))).layoutId();
        themeStyle = AppData.themes().get(Integer.parseInt(PrefUtils.getValue(activity, "theme"))).styleId();

        // Marks an alert screen as showing. AlertReceiver then ignores power and screen-on
        // triggers and restarts vibration on screen off.
        PrefUtils.setValue(activity, "otherLock", "1");
        startVibration(activity);

        mediaPlayer = new MediaPlayer();
        // Plays on the alarm stream, so loudness follows the device's alarm volume.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
        //Setup alarm tone (built-in or custom)
        if (PrefUtils.getValue(activity, "alertSound").equals("0")) {

            if (PrefUtils.getValue(activity, "audioFile").equals("0")) {
                mediaPlayer.setDataSource(activity, Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + File.separator + R.raw.siren));
            } else {
                File f = new File(PrefUtils.getValue(activity, "audioFile"));
                if (f.exists()) {
                    mediaPlayer.setDataSource(activity, Uri.parse(PrefUtils.getValue(activity, "audioFile")));
                } else {
                    mediaPlayer.setDataSource(activity, Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + File.separator + R.raw.siren));
                }
            }
            playAlarm();
        }
    }

    /**
     * Static so AlertReceiver can restart vibration without an instance of this activity. It acts
     * only when "alertVibration" is "0".
     */
    public static void startVibration(Context context) {
        //Setup alert vibrations (built-in)
        if (PrefUtils.getValue(context, "alertVibration").equals("0")) {

            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Even indices are pauses and odd indices are vibrations, in ms. One pass lasts 5900
            // ms, and repeat index 0 loops the whole pattern until dismissAlert cancels it.
            long[] pattern = {0, 200, 200, 200, 200, 200, 500, 500, 200, 500, 200, 500, 500, 200, 200, 200, 200, 200, 1000};
            int repeat = 0; // repeat from the start of the pattern
            vibrator.vibrate(pattern, repeat);
        }
    }

    private void playAlarm() {
        mediaPlayer.setVolume(100, 100);
        mediaPlayer.setLooping(true);
        try {
            // prepare() loads the source synchronously. If it fails, both playback and the
            // scheduled stop are skipped.
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        mediaPlayer.start();
        // "deactivation" values 0 to 3 map to 300, 600, 900 or 1200 seconds (5 to 20 minutes). Any
        // other value schedules no stop, so the loop runs until dismissAlert.
        switch (Integer.parseInt(PrefUtils.getValue(activity, "deactivation"))) {
            case 0:
                scheduleSoundStop(300);
                break;
            case 1:
                scheduleSoundStop(600);
                break;
            case 2:
                scheduleSoundStop(900);
                break;
            case 3:
                scheduleSoundStop(1200);
                break;
        }
    }

    /**
     * Converts seconds to ms, so 300 becomes 300000 ms. The stop is wrapped because dismissAlert
     * may already have stopped and released the player, and stop() on a released player throws.
     */
    private void scheduleSoundStop(int delay) {

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    mediaPlayer.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, (1000 * delay)); //deactivation seconds
    }

    //Add alert window to the system window manager
    private void addOverlayWindow() {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // Inflated with no parent, so the view takes its size and flags only from the params
        // passed to addView.
        rootView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.screen_wrapper, null);
        // Full-screen system-error window that shows over the lock screen and dismisses a
        // non-secure keyguard. The same params are also applied to the activity's own window.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSPARENT);

        // Replaces the earlier lookup with the application context's WindowManager; dismissAlert
        // removes rootView through this same instance.
        windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        AlertScreenActivity.this.getWindow().setAttributes(params);
        windowManager.addView(rootView, params);
    }

    //On pin authentication callback
    @Override
    public void onAuthenticated() {
        // This activity is the AuthenticationListener handed to PinView in setupPinPage.
        dismissAlert();
    }

    /**
     * Wrong PIN entries for this alert; the count is never reset.
     */
    int wrongCount = 0;

    @Override
    public void onAuthenticationFailed() {
        wrongCount = wrongCount + 1;
        // The recovery hint appears on exactly the third failure; later failures leave it as it
        // is.
        if (wrongCount == 3)
            hintText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAuthenticationCancelled() {

    }

    //Clock card setup
    private void setupClockPage(ViewGroup layout) {
        // The pager adapter calls this for page 1, after the page is added to the pager.
        swipeHint = (ShimmerTextView) layout.findViewById(R.id.swipe_hint);
        clockLayout = (RelativeLayout) layout.findViewById(R.id.clock_layout);
        touchLayout = (RelativeLayout) layout.findViewById(R.id.touch_layout);

        //Load card layout based on selected theme
        contentView = getLayoutInflater().inflate(pageLayoutId, clockLayout, false);
        // Inflated against clockLayout only for layout params and then added, so the theme's views
        // are found through contentView.
        clockLayout.addView(contentView);

        //Find card layout elements
        dateText = (StyleTextView) contentView.findViewById(R.id.date);
        weekdayText = (StyleTextView) contentView.findViewById(R.id.weekday);
        timeText = (StyleTextView) contentView.findViewById(R.id.time);
        ampmText = (StyleTextView) contentView.findViewById(R.id.ampm);
        messageText = (CustomTextView) contentView.findViewById(R.id.message);
        // Only style 5 has a separate month view. monthText stays null for other styles, and the
        // clock task touches it only for style 5.
        if (themeStyle == 5) {
            monthText = (StyleTextView) contentView.findViewById(R.id.coust_month);
        }
        //Set user defined text
        if (!PrefUtils.getValue(activity, "textDisplay").equals("0")) {
            // A "textDisplay" of "0" keeps the theme's default message.
            messageText.setText(PrefUtils.getValue(activity, "textDisplay").toString());
        }

        Shimmer swipeAnimator = new Shimmer();
        // A repeat count of 0 runs the shimmer once, over 1000 ms.
        swipeAnimator.setRepeatCount(0);
        swipeAnimator.setDuration(1000);
        swipeAnimator.start(swipeHint);

        // Timer tasks run on a background thread, so each update is posted to the UI thread;
        // dismissAlert cancels the timer.
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                // Post code on UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat timeFormat = null;

                        // 12-hour mode shows 14:05 as "02:05" with the marker "PM" in an English
                        // locale. 24-hour mode shows "14:05" and clears the marker.
                        if (PrefUtils.getValue(activity, "hour24Format").equals("0")) {
                            timeFormat = new SimpleDateFormat("hh:mm");
                            ampmText.setText(new SimpleDateFormat("a").format(calendar.getTime()));
                        } else {
                            timeFormat = new SimpleDateFormat("HH:mm");
                            ampmText.setText("");
                        }
                        timeText.setText(timeFormat.format(calendar.getTime()));
                        weekdayText.setText(new SimpleDateFormat("EEEE").format(calendar.getTime()));
                        // Styles 5 to 7 replace the default "MMMM, dd" date. Styles 6 and 7 also
                        // overwrite the full weekday set just above with the short "EEE" form.
                        if (themeStyle == 5) {
                            dateText.setText(new SimpleDateFormat("dd").format(calendar.getTime()));
                            monthText.setText(new SimpleDateFormat("MMM").format(calendar.getTime()));
                        } else if (themeStyle == 6) {
                            dateText.setText(new SimpleDateFormat("MMM.dd.yyyy").format(calendar.getTime()));
                            weekdayText.setText(new SimpleDateFormat("EEE").format(calendar.getTime()));
                        } else if (themeStyle == 7) {
                            dateText.setText(new SimpleDateFormat("MMM.dd").format(calendar.getTime()));
                            weekdayText.setText(new SimpleDateFormat("EEE").format(calendar.getTime()));

                        } else {
                            dateText.setText(new SimpleDateFormat("MMMM, dd").format(calendar.getTime()));
                        }
                    }
                });
            }
        }, 500, 500);   //update the clock every 0.5 seconds

        //Setup swipe action to dismiss dialog if security not set
        if (PrefUtils.getValue(activity, "passSet").equals("0")) {
            // Without a PIN, paging is turned off so the PIN card can't be reached, and swiping up
            // on the clock card dismisses the alert.
            viewPager.setPagingEnabled(false);
            touchLayout.setOnTouchListener(new GestureListener(activity) {
                @Override
                public void onSwipeLeft() {

                }

                @Override
                public void onSwipeRight() {

                }

                @Override
                public void onSwipeUp() {
                    dismissAlert();
                }

                @Override
                public void onSwipeDown() {

                }
            });
        }

        // "swipeMsg" and "usersMsg" set to "1" hide the swipe hint and the message. INVISIBLE
        // keeps their layout space.
        if (PrefUtils.getValue(activity, "swipeMsg").equals("1")) {
            swipeHint.setVisibility(View.INVISIBLE);
        }

        if (PrefUtils.getValue(activity, "usersMsg").equals("1")) {
            messageText.setVisibility(View.INVISIBLE);
        }
    }

    //Authentication card setup
    private void setupPinPage(ViewGroup layout) {

        // The pager adapter calls this for page 0, after adding the page to the pager.
        submitLayout = (LinearLayout) layout.findViewById(R.id.submit_layout);
        displayLayout = (LinearLayout) layout.findViewById(R.id.display_layout);
        inputLayout = (LinearLayout) layout.findViewById(R.id.input_layout);
        editIcon = (ImageView) layout.findViewById(R.id.edit_icon);
        questionText = (TextView) layout.findViewById(R.id.question_text);
        answerText = (TextView) layout.findViewById(R.id.answer_text);
        answerInput = (EditText) layout.findViewById(R.id.answer_input);
        hintText = (TextView) layout.findViewById(R.id.hint_text);
        pinView = (PinView) layout.findViewById(R.id.pin_view);
        // Registers this activity to receive the PIN result callbacks.
        pinView.setModeAuthenticate(this);

        //Get question text based on user selected question id
        for (int i = 0; i < PrefUtils.questions(activity).size(); i++) {
            // Uses the question whose id matches "queNo". With no match, the question text keeps
            // its layout value.
            Question question = PrefUtils.questions(activity).get(i);
            if (PrefUtils.getValue(activity, "queNo").equals(String.valueOf(question.id()))) {
                questionText.setText(question.text().toString());
                break;
            }
        }

        //Create dynamic array for keypad button views
        keypadButtons = new ImageView[12];

        //Setup button touch states
        for (int i = 0; i < 12; i++) {
            // Searched in rootView, not layout. This works because instantiateItem adds the page
            // to the pager before this runs.
            keypadButtons[i] = (ImageView) rootView.findViewById(keypadButtonIds[i]);
            StateListDrawable d = new StateListDrawable();
            d.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(R.drawable.key_circle));
            d.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(R.drawable.key_circle));
            // The empty state set matches any state and the first matching entry wins, so it must
            // come last. The result is key_circle when pressed or focused and key_normal
            // otherwise.
            d.addState(new int[]{}, getResources().getDrawable(R.drawable.key_normal));
            keypadButtons[i].setImageDrawable(d);
        }

        //Last keypad button switches to the clock card
        keypadButtons[11].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Page 1 is the clock card.
                viewPager.setCurrentItem(1);
            }
        });

        //Answer submit button click action
        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String password = PrefUtils.getValue(activity, "pass");
                // The typed answer must equal the stored "ans" exactly. On a match the stored PIN
                // is shown, and the field is cleared either way.
                if (answerInput.getText().toString().equals(PrefUtils.getValue(activity, "ans"))) {
                    answerText.setText("Your password is :- " + password);
                    answerInput.setText("");
                } else {
                    answerInput.setText("");
                }
            }
        });

        //Recovery answer edit button click action
        editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-enables paging and swaps the recovery views back. hideKeyboard also disables
                // the answer field.
                viewPager.setPagingEnabled(true);
                displayLayout.setVisibility(View.GONE);
                inputLayout.setVisibility(View.VISIBLE);
                hintText.setVisibility(View.VISIBLE);
                hideKeyboard(inputMethodManager, answerInput);
            }
        });

        //Forgot pin hint click action
        hintText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Locks the pager on this card while the answer is entered, then enables the field
                // and forces the keyboard open.
                viewPager.setPagingEnabled(false);
                displayLayout.setVisibility(View.VISIBLE);
                inputLayout.setVisibility(View.GONE);
                hintText.setVisibility(View.GONE);
                showKeyboard(inputMethodManager, answerInput);
            }
        });
    }

    private void setupBackground() {
        // Must run after addOverlayWindow, since every view here comes from rootView.
        viewPager = (CustomViewPager) rootView.findViewById(R.id.viewpager);
        backgroundImage = (KenBurnsView) rootView.findViewById(R.id.background_image);

        blurringView = (BlurringView) rootView.findViewById(R.id.blurring_view);
        blurringView.setBlurredView(backgroundImage);
        pagerAdapter = new ScreenPagerAdapter(activity);
        viewPager.setAdapter(pagerAdapter);
        // Opens on the clock card; page 0 is the PIN card.
        viewPager.setCurrentItem(1);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Applies the image whose id matches "bgImage". Type 0 is a drawable resource; other types
        // are decoded from stored image data. With no match, the layout's default image stays.
        for (int i = 0; i < PrefUtils.getImages(activity).size(); i++) {
            BackgroundImage bgImage = PrefUtils.getImages(activity).get(i);
            if (PrefUtils.getValue(activity, "bgImage").equals(String.valueOf(bgImage.getId()))) {
                if (bgImage.getType() == 0) {
                    //Load and set built-in or custom background
                    backgroundImage.setImageResource(bgImage.getResId());
                } else {
                    backgroundImage.setImageBitmap(BitmapConverter.decode(bgImage.getImageData()));
                }
                break;
            }
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the leftmost page in view. The blur therefore shows while any part
                // of the PIN card is on screen and hides once the clock card fills it.
                if (position == 0) {
                    blurringView.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    blurringView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageSelected(int position) {
                //unused
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //unused
            }
        });
    }

    /**
     * Disables the field entirely, not just the keyboard, so it takes no focus or clicks until
     * showKeyboard.
     */
    public void hideKeyboard(InputMethodManager inputManager, EditText editText) {
        editText.setFocusable(false);
        editText.setEnabled(false);
        editText.setFocusableInTouchMode(false);
        editText.setClickable(false);
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.clearFocus();
    }

    public void showKeyboard(InputMethodManager inputManager, EditText editText) {
        editText.setFocusable(true);
        editText.setEnabled(true);
        editText.setFocusableInTouchMode(true);
        editText.setClickable(true);
        // SHOW_FORCED keeps the keyboard up until it is explicitly hidden.
        inputManager.toggleSoftInputFromWindow(editText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        editText.requestFocus();
    }

    /**
     * All steps share one try. If removeView throws, for example when the overlay is no longer
     * attached, the flag resets and the timer, vibration and sound stops are all skipped.
     */
    private void dismissAlert() {
        try {
            windowManager.removeView(rootView);

            // Turning motion alerts off stops AlertService from sending further motion broadcasts.
            if (PrefUtils.getValue(activity, "motionAlertOn").equals("1")) {
                PrefUtils.setValue(activity, "motionAlertOn", "0");
                MainActivity.updateMotionAlert(activity);
            }
            // Resetting both flags lets AlertReceiver and AlertService raise a new alert.
            PrefUtils.setValue(activity, "lockScreenOpen", "0");
            PrefUtils.setValue(activity, "otherLock", "0");
            timer.cancel();
            if (PrefUtils.getValue(activity, "alertVibration").equals("0")) {
                vibrator.cancel();
            }
            if (PrefUtils.getValue(activity, "alertSound").equals("0")) {
                // Released here, so a later scheduled stop throws, and scheduleSoundStop catches
                // it.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //View pager adapter
    public class ScreenPagerAdapter extends PagerAdapter {

        private Context context;

        public ScreenPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The position indexes PageType's constants, which give each page's layout. Positions
            // 0 and 1 also get the PIN and clock setup.
            PageType pageType = PageType.values()[position];

            ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(pageType.layoutId(), container, false);
            container.addView(layout);
            if (position == 0) {
                setupPinPage(layout);
            } else if (position == 1) {
                setupClockPage(layout);
            }
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            container.removeView((View) view);
        }

        @Override
        public int getCount() {
            // Number of PageType constants. Pages beyond index 1 are inflated with no setup.
            return PageType.values().length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key.
            return view == object;
        }
    }
}
