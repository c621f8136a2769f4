/*
 * Exposes audio-focus request and release to React Native JavaScript, resolving each promise with
 * a boolean that says whether the call succeeded. Both methods share one AudioFocusManager,
 * created lazily from the React application context, so the hasFocus flag set by a request is seen
 * by later calls. Requesting focus uses the system call that matches the API level. A null context
 * resolves the promise with a JSON error string instead of a boolean.
 */
package com.dalveren.sz.mmsplayer.player.rn;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mmsplayer.util.AudioFocusManager;

public class RnMmsAudioManagerModule extends ReactContextBaseJavaModule {

    private final static String TAG = "RnMmsAudioManagerModule";
    private final static String NAME = "MmsAudioManagerModule";

    /**
     * Created on the first call of either method and then reused. Its hasFocus flag is what lets a
     * repeated request return true without asking the system again.
     */
    private AudioFocusManager mAudioFocusManager;

    public RnMmsAudioManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void releaseAudioFocus(Promise promise) {
        PlayerUtils.logMmsInfoWithTag(TAG, "rn releaseAudioFocus");

        if (getReactApplicationContext() == null) {
            // The promise is resolved, not rejected, so JavaScript must check whether the value is
            // the error JSON or a boolean.
            promise.resolve(com.dalveren.react.sdk.bridge.protocol.DataResponse.error("context为空，无法为mmsplayer释放系统音频焦点").toJson());
        } else {
            if (mAudioFocusManager == null) {
                mAudioFocusManager = new AudioFocusManager(getReactApplicationContext());
            }

            // Release is left entirely to AudioFocusManager, and its result is passed through
            // unchanged.
            boolean isSuccessful = mAudioFocusManager.releaseAudioFocus();

            promise.resolve(isSuccessful);
            PlayerUtils.logMmsInfoWithTag(TAG, "rn releaseAudioFocus END isSuccessful " + isSuccessful);
        }
    }

    @ReactMethod
    public void requestAudioFocus(Promise promise) {
        PlayerUtils.logMmsInfoWithTag(TAG, "rn requestAudioFocus");

        if (getReactApplicationContext() == null) {
            promise.resolve(com.dalveren.react.sdk.bridge.protocol.DataResponse.error("context为空，无法为mmsplayer获取系统音频焦点").toJson());
        } else {
            if (mAudioFocusManager == null) {
                mAudioFocusManager = new AudioFocusManager(getReactApplicationContext());
            }

            AudioFocusManager focusManager = mAudioFocusManager;
            boolean isSuccessful = focusManager.hasFocus;
            // The system is asked only when the manager does not already hold focus; otherwise
            // true is returned straight away.
            if (!isSuccessful) {
                // The AudioManager is fetched once from the manager's context and cached on the
                // manager.
                if (focusManager.audioManager == null) {
                    focusManager.audioManager = (AudioManager) focusManager.context.getSystemService(Context.AUDIO_SERVICE);
                }
                AudioManager audioManager = focusManager.audioManager;
                if (audioManager != null) {
                    int result;
                    if (Build.VERSION.SDK_INT < 26) {
                        // Before API 26 the stream-based call is used, with the manager itself as
                        // the focus change listener and a transient gain on the music stream.
                        result = audioManager.requestAudioFocus(focusManager, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                    } else {
                        // The request is built once and cached, so a later abandon call passes the
                        // same instance the system registered.
                        if (focusManager.focusRequest == null) {
                            focusManager.focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                                    .setAudioAttributes(new AudioAttributes.Builder()
                                            .setUsage(AudioAttributes.USAGE_MEDIA)
                                            .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                                            .build())
                                    .setAcceptsDelayedFocusGain(true)
                                    .setOnAudioFocusChangeListener(focusManager)
                                    .build();
                        }
                        result = focusManager.audioManager.requestAudioFocus(focusManager.focusRequest);
                        // JS is not told of a delayed grant, so the pending request is withdrawn.
                        if (result == AudioManager.AUDIOFOCUS_REQUEST_DELAYED) {
                            focusManager.audioManager.abandonAudioFocusRequest(focusManager.focusRequest);
                        }
                    }
                    // hasFocus becomes true only when the system grants the request. It stays false
                    // otherwise, or when no AudioManager could be obtained.
                    focusManager.hasFocus = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
                }
                isSuccessful = focusManager.hasFocus;
            }

            promise.resolve(isSuccessful);
            PlayerUtils.logMmsInfoWithTag(TAG, "rn requestAudioFocus END isSuccessful " + isSuccessful);
        }
    }

}
