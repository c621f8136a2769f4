package com.dalveren.sz.mmsplayer.util;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

/**
 * Holds the system audio focus for the RN players. The module requests it; this gives it back and
 * notes when another app takes it.
 */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {
    public final Context context;
    public AudioManager audioManager;
    public AudioFocusRequest focusRequest;
    public boolean hasFocus;

    public AudioFocusManager(Context context) {
        this.context = context;
    }

    /** Returns whether the focus is released now; true when it was not held. */
    public boolean releaseAudioFocus() {
        if (!hasFocus) {
            return true;
        }
        if (audioManager == null) {
            return false;
        }
        int result;
        if (Build.VERSION.SDK_INT < 26 || focusRequest == null) {
            result = audioManager.abandonAudioFocus(this);
        } else {
            result = audioManager.abandonAudioFocusRequest(focusRequest);
        }
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            hasFocus = false;
        }
        return !hasFocus;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            hasFocus = false;
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            hasFocus = true;
        }
    }
}
