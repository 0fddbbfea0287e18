/*
 * updatePrefs must run before playBeepSoundAndVibrate, which only acts on the flags and player it
 * set up. The player is built once, kept between scans, and freed by close. All three public
 * methods lock the same instance, so the player is never released while it is being started.
 */
package com.dalmetor.comm.thirdparty.zxing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dalmetor.R;

import java.io.IOException;

/**
 * Plays the scan beep (raw/success) and vibrates after a scan, as the default preferences
 * "preferences_play_beep" (on unless set) and "preferences_vibrate" (off unless set) say. No beep
 * while the phone is silent or on vibrate.
 */
public final class BeepManager {
    private static final String TAG = BeepManager.class.getSimpleName();
    /**
     * In milliseconds.
     */
    private static final long VIBRATE_DURATION = 200L;

    private final Activity activity;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;

    public BeepManager(Activity activity) {
        this.activity = activity;
    }

    public synchronized void updatePrefs() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        playBeep = prefs.getBoolean("preferences_play_beep", true);
        AudioManager audioService = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Any ringer mode other than normal (silent or vibrate) turns the beep off whatever the
        // preference says.
        if (audioService != null && audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        vibrate = prefs.getBoolean("preferences_vibrate", false);
        // A failed build leaves mediaPlayer null, so the next updatePrefs tries again; once built,
        // the player is reused even if later calls turn the beep off.
        if (playBeep && mediaPlayer == null) {
            // Makes the volume keys adjust the media stream, the same stream the player's
            // USAGE_MEDIA attributes use.
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = buildMediaPlayer();
        }
    }

    public synchronized void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(VIBRATE_DURATION);
            }
        }
    }

    /**
     * After close, a later updatePrefs with the beep on builds a new player.
     */
    public synchronized void close() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private MediaPlayer buildMediaPlayer() {
        MediaPlayer player = new MediaPlayer();
        try {
            AssetFileDescriptor file = activity.getResources().openRawResourceFd(R.raw.success);
            try {
                player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            } finally {
                // The finally block closes the descriptor even when setDataSource throws.
                file.close();
            }
            player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build());
            player.setLooping(false);
            // Prepares synchronously, so the player can start at once when a scan succeeds.
            player.prepare();
            return player;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, e);
            player.release();
            return null;
        }
    }
}
