/*
 * Builds a vertical PIN pad that adds its own prompt and dot rows, then, once inflated, collects
 * every tagged leaf view beneath it as a key and paints each tag over that key. Digit and "Del"
 * keys go to press, which keeps at most four digits in enteredPin and redraws the dots; the fourth
 * digit hands the entry to pinEntered. With no setup listener, pinEntered checks the entry against
 * the stored "pass"; otherwise it runs the two-entry setup that stores "pass" and "passSet". The
 * authenticate branch calls authenticationListener directly, so setModeAuthenticate must be called
 * before a full entry when not in setup mode.
 */
package com.app.incroyable.do_not_touch_my_phone.pin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.AuthenticationListener;
import unnamed.PrefUtils;
import unnamed.SetupListener;

/**
 * The PIN pad: a prompt, the count of digits entered, and the keys laid out inside it in its layout.
 * A key is a view with a tag, which is written on it: a digit enters that digit, "Del" clears the
 * last one, and any other word is a key that the screen handles itself.
 */
public class PinView extends LinearLayout {

    /**
     * Digits per PIN: press stops accepting digits at this count and submits on reaching it, and
     * showDigits draws this many dots.
     */
    private static final int PIN_LENGTH = 4;

    TextView messageText, digitsText;
    ArrayList<View> keys = new ArrayList<>();
    Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    String enteredPin = "";
    //Setup mode: the first entry, waiting for its confirmation
    String firstPin;
    AuthenticationListener authenticationListener;
    SetupListener setupListener;

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Added in the constructor, before inflation adds the layout's children, so the prompt and
        // dots sit above the keys.
        messageText = addText(18);
        digitsText = addText(28);
        setMessage("Enter your PIN");
        showDigits();
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        // 20 sp turned into pixels with scaledDensity, so labels follow the user's font scale; at
        // scaledDensity 2 this is 40 px.
        labelPaint.setTextSize(20 * getResources().getDisplayMetrics().scaledDensity);
    }

    private TextView addText(int size) {
        TextView text = new TextView(getContext());
        text.setTextSize(size);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return text;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children from the layout exist only after inflation, so keys are gathered here; the two
        // text rows have no tag and are skipped.
        findKeys(this);
    }

    /**
     * Depth-first walk: a ViewGroup is always descended into and never taken as a key, even if
     * tagged.
     */
    private void findKeys(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                findKeys((ViewGroup) child);
            } else if (child.getTag() != null) {
                keys.add(child);
                final String key = child.getTag().toString();
                // matches needs the whole tag to fit, so exactly one digit or "Del"; other tagged
                // views stay in keys and get a drawn label but no listener here.
                if (key.matches("[0-9]|Del")) {
                    child.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            press(key);
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the labels land on top of the key backgrounds.
        super.dispatchDraw(canvas);
        Rect bounds = new Rect();
        for (View key : keys) {
            key.getDrawingRect(bounds);
            // Keys may sit inside nested groups, so the key's own rectangle is shifted into this
            // view's coordinates before drawing.
            offsetDescendantRectToMyCoords(key, bounds);
            // ascent is negative and descent positive, so subtracting half their sum puts the
            // text's middle on the key's middle; ascent -30 and descent 10 give a baseline 10 px
            // below the centre.
            canvas.drawText(key.getTag().toString(), bounds.exactCenterX(),
                    bounds.exactCenterY() - (labelPaint.ascent() + labelPaint.descent()) / 2, labelPaint);
        }
    }

    private void press(String key) {
        // "Del" on an empty entry changes nothing but the dots are still redrawn.
        if (key.equals("Del")) {
            if (enteredPin.length() > 0)
                enteredPin = enteredPin.substring(0, enteredPin.length() - 1);
        } else if (enteredPin.length() < PIN_LENGTH) {
            enteredPin = enteredPin + key;
        }
        showDigits();
        // True only on the keypress that adds the fourth digit; pinEntered then resets, so the
        // count restarts at zero.
        if (enteredPin.length() == PIN_LENGTH)
            pinEntered(enteredPin);
    }

    private void pinEntered(String pin) {
        // Cleared before checking so the dots empty whatever the outcome.
        reset();
        if (setupListener == null) {
            // An unset "pass" reads "0", which no four-digit entry can equal.
            if (pin.equals(PrefUtils.getValue(getContext(), "pass"))) {
                authenticationListener.onAuthenticated();
            } else {
                setMessage("Wrong PIN, try again");
                authenticationListener.onAuthenticationFailed();
            }
        } else if (firstPin == null) {
            firstPin = pin;
            setMessage("Enter the PIN again");
            setupListener.onPinEntered(pin);
        } else if (pin.equals(firstPin)) {
            setupListener.onPinConfirmed(pin);
            // Stored after onPinConfirmed and before onPinSaved, so onPinSaved can rely on "pass"
            // and "passSet" being written.
            PrefUtils.setValue(getContext(), "pass", pin);
            PrefUtils.setValue(getContext(), "passSet", "1");
            setupListener.onPinSaved(pin);
        } else {
            // A mismatch drops the first entry, so the next entry starts setup over; no listener
            // is told.
            firstPin = null;
            setMessage("The PINs differ: enter a new PIN");
        }
    }

    private void showDigits() {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < PIN_LENGTH; i++) {
            // Filled circle per entered digit, hollow for the rest: two digits give "● ● ○ ○" once
            // trim removes the trailing space.
            digits.append(i < enteredPin.length() ? "\u25CF " : "\u25CB ");
        }
        digitsText.setText(digits.toString().trim());
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    public void setModeAuthenticate(AuthenticationListener listener) {
        authenticationListener = listener;
        // Clearing setupListener is what sends pinEntered down the authentication branch.
        setupListener = null;
    }

    public void setModeSetup(SetupListener listener) {
        setupListener = listener;
        firstPin = null;
        setMessage("Enter a new PIN");
    }

    //Clears the digits entered so far
    public void reset() {
        // firstPin is left as is, so clearing the digits keeps setup progress.
        enteredPin = "";
        showDigits();
    }
}
