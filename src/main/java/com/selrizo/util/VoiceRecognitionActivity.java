package com.selrizo.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;

import com.selrizo.playback.PlayerService;

import java.util.List;
import java.util.Locale;

/**
 * Asks the speech recognizer for one phrase and hands a spoken player command (next, previous,
 * pause, play, stop) to the player service. instance is set while the screen is open.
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
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SPEECH && resultCode == RESULT_OK && data != null) {
            List<String> phrases = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            String command = phrases == null || phrases.isEmpty() ? null : toCommand(phrases.get(0));
            if (command != null) {
                Intent intent = new Intent(PlayerService.ACTION_SERVICE_COMMAND);
                intent.setClassName(this, PlayerService.class.getName());
                intent.putExtra(PlayerService.EXTRA_COMMAND, command);
                startService(intent);
            }
        }
        finish();
    }

    static String toCommand(String phrase) {
        String p = phrase.toLowerCase(Locale.US);
        if (p.contains("next")) {
            return PlayerService.CMD_NEXT;
        } else if (p.contains("previous") || p.contains("back")) {
            return PlayerService.CMD_PREVIOUS;
        } else if (p.contains("pause")) {
            return PlayerService.CMD_PAUSE;
        } else if (p.contains("play")) {
            return PlayerService.CMD_TOGGLE_PAUSE;
        } else if (p.contains("stop")) {
            return PlayerService.CMD_STOP;
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        instance = null;
        super.onDestroy();
    }
}
