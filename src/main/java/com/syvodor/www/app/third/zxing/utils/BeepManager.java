/*
 * Creates the tone generator lazily on the first result and keeps it until close, so repeated
 * scans reuse one generator; both methods share the instance lock.
 */
package com.syvodor.www.app.third.zxing.utils;

import android.app.Activity;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Beeps when a code is read.
 */
public final class BeepManager {

    private ToneGenerator toneGenerator;

    public BeepManager(Activity activity) {
        // The volume keys set the beep's stream while scanning.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    public synchronized void onResult() {
        if (toneGenerator == null) {
            // Volume 50 on ToneGenerator's 0 to 100 scale, on the music stream the constructor
            // ties to the volume keys.
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 50);
        }
        // Plays for 200 ms and returns without waiting for the tone to end.
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 200);
    }

    public synchronized void close() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
