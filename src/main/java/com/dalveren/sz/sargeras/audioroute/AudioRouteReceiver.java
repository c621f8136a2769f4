/*
 * Listens for Bluetooth headset connection changes and wired headset plug broadcasts, and switches
 * the AudioManager output route in response. Each branch of onReceive either calls routeToSpeaker
 * or sets mode, SCO and speakerphone directly. An AudioManager exception during a route change is
 * only logged.
 */
package com.dalveren.sz.sargeras.audioroute;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.dalveren.sz.sargeras.utils.SSPEditorLogger;

public class AudioRouteReceiver extends BroadcastReceiver {

  /**
   * Shared receiver instance.
   */
  public static volatile AudioRouteReceiver instance;

  /**
   * Obtained once from the context passed to the constructor and used by every routing call.
   */
  public final AudioManager audioManager;

  public AudioRouteReceiver(Context context) {
    audioManager = (AudioManager) context
        .getSystemService(Context.AUDIO_SERVICE);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
      //bt connection action
      int connectionState = BluetoothAdapter.getDefaultAdapter()
          .getProfileConnectionState(BluetoothProfile.HEADSET);
      // The state comes from the default adapter's HEADSET profile, not from the intent extras, so
      // any state other than disconnected takes the SCO branch, including connecting and
      // disconnecting.
      if (connectionState == BluetoothProfile.STATE_DISCONNECTED) {
        routeToSpeaker();
      } else {
        // route to bluetooth SCO
        try {
          audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
          audioManager.startBluetoothSco();
          audioManager.setBluetoothScoOn(true);
          audioManager.setSpeakerphoneOn(false);
        } catch (Exception e) {
          SSPEditorLogger
              .e("SSPEditorAudioManager", "changeToSpeaker catch exception: ", e);
        }
      }
    } else if (Intent.ACTION_HEADSET_PLUG.equals(action) &&
        intent.hasExtra("state")) {
      // The hasExtra check above means the default 0 is never used for a missing extra; state
      // values other than 0 and 1 change nothing.
      if (0 == intent.getIntExtra("state", 0)) {
        routeToSpeaker();
      } else if (1 == intent.getIntExtra("state", 0)) {
        // route to wired headset
        try {
          audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
          // Stopping SCO and turning speakerphone off leaves the wired headset as the output.
          audioManager.stopBluetoothSco();
          audioManager.setBluetoothScoOn(false);
          audioManager.setSpeakerphoneOn(false);
        } catch (Exception e) {
          SSPEditorLogger
              .e("SSPEditorAudioManager", "changeToSpeaker catch exception: ", e);
        }
      }
    }
  }

  public final void routeToSpeaker() {
    try {
      // When A2DP output is on, this routes to Bluetooth SCO in communication mode; speakerphone
      // in normal mode is chosen only without A2DP.
      if (audioManager.isBluetoothA2dpOn()) {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.startBluetoothSco();
        audioManager.setBluetoothScoOn(true);
        audioManager.setSpeakerphoneOn(false);
      } else {
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
      }
    } catch (Exception e) {
      SSPEditorLogger
          .e("SSPEditorAudioManager", "changeToSpeaker catch exception: ", e);
    }
  }
}
