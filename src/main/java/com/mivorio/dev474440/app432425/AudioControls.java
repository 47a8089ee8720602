/*
 * Holds the PlaybackState enum, whose only value is Paused.
 */
package com.mivorio.dev474440.app432425;

public class AudioControls {
    public enum PlaybackState {
        Paused
    }
}
