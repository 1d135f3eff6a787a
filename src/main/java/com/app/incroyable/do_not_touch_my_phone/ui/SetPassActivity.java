/*
 * First password setup: fills a spinner with the recovery questions and puts PinView in setup mode
 * with this screen as its listener. After the second matching PIN, PinView stores the PIN and
 * calls onPinSaved, which stores the chosen question and answer and closes the screen. The
 * question and answer fields are read only at that moment, so they can be filled before or during
 * PIN entry.
 */
package com.app.incroyable.do_not_touch_my_phone.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.app.incroyable.do_not_touch_my_phone.R;
import com.app.incroyable.do_not_touch_my_phone.pin.PinView;

import java.util.ArrayList;

import unnamed.PrefUtils;
import unnamed.Question;
import unnamed.SetupListener;

/**
 * Sets the first password: a recovery question and its answer, then a PIN entered twice. PinView
 * saves "pass" and "passSet"; this screen saves "queNo" and "ans".
 */
public class SetPassActivity extends AppCompatActivity implements SetupListener {

    Activity activity = this;
    PinView pinView;
    Spinner questionSpinner;
    EditText answerInput;
    ArrayList<Question> questions;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pass);

        questions = PrefUtils.questions(activity);
        // Kept parallel to questions, so spinner position i maps to questions.get(i).
        ArrayList<String> questionTexts = new ArrayList<>();
        for (Question question : questions) {
            questionTexts.add(question.text());
        }
        questionSpinner = (Spinner) findViewById(R.id.questionSpinner);
        questionSpinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, questionTexts));
        answerInput = (EditText) findViewById(R.id.answerInput);

        pinView = (PinView) findViewById(R.id.pinView);
        // Setup mode clears any first entry and sets the prompt.
        pinView.setModeSetup(this);
    }

    /**
     * Nothing to do on the first entry; PinView changes its own prompt.
     */
    @Override
    public void onPinEntered(String pin) {

    }

    @Override
    public void onPinConfirmed(String pin) {

    }

    @Override
    public void onPinSaved(String pin) {
        // Stores the question's id, not its position: choosing the first question stores "1". The
        // answer is stored as typed, even if empty.
        PrefUtils.setValue(activity, "queNo", String.valueOf(questions.get(questionSpinner.getSelectedItemPosition()).id()));
        PrefUtils.setValue(activity, "ans", answerInput.getText().toString());
        Toast.makeText(activity, "Password set successfully", Toast.LENGTH_SHORT).show();
        // Closes only after the PIN and the recovery values are all stored.
        finish();
    }
}
