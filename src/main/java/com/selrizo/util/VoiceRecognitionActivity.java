/*
 * Opens the platform speech recognizer as soon as the screen is created, and closes the screen
 * once the recognizer returns, whether a phrase was heard, cancelled or failed. Only a successful
 * result for its own request code reaches ResultSink.deliver, with a new ResultLogger. The static
 * instance field points at this screen from creation until destruction.
 */
package com.selrizo.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;

import unnamed.ResultLogger;
import unnamed.ResultSink;

/**
 * Asks the speech recognizer for one phrase and runs the player command whose voice phrase
 * (Options.voiceCommand*) it is. instance is set while the screen is open.
 */
public class VoiceRecognitionActivity extends Activity {
    public static VoiceRecognitionActivity instance;
    private static final int REQUEST_SPEECH = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        try {
            startActivityForResult(intent, REQUEST_SPEECH);
        } catch (ActivityNotFoundException e) {
            // When no recognizer is installed, the screen closes at once.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SPEECH && resultCode == RESULT_OK) {
            ResultSink.deliver(data, new ResultLogger(null));
        }
        // This runs for every result, including a cancellation, so the screen never stays open
        // after the recognizer returns.
        finish();
    }

    @Override
    protected void onDestroy() {
        instance = null;
        super.onDestroy();
    }
}
