/*
 * Static state for subclasses, plus a broadcast receiver that fills it. A caller sets
 * awaitingPause, and when a matching broadcast reports the Paused playback state, the receiver
 * stores the AudioItem carried in the intent and clears the flag.
 */
package com.mivorio.dev474440.app432425;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    static AudioServiceReceiver audioReceiver;
    static AudioItem pausedAudioItem = null;
    static boolean awaitingPause = false;

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                String state = intent.getStringExtra("");
                switch (AudioControls.PlaybackState.valueOf(state)) {
                    case Paused:
                        // Only the first Paused broadcast after the flag is set records an item;
                        // later ones leave pausedAudioItem as it is until the flag is set again.
                        if (awaitingPause) {
                            pausedAudioItem = (AudioItem) intent.getParcelableExtra("");
                            awaitingPause = false;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
