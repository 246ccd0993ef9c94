/*
 * Callbacks a BetterVideoPlayer client receives about playback: preparation, start, pause, stop,
 * completion, errors, buffering progress and whether the controls are showing.
 */
package unnamed;

import renlevex.xxxvideoplayer.bettervideoplayer.BetterVideoPlayer;

public interface PlayerEventListener {
    void onPrepared(BetterVideoPlayer player);
    void onStarted(BetterVideoPlayer player);
    void onPaused(BetterVideoPlayer player);
    void onCompleted(BetterVideoPlayer player);
    /**
     * percent is the share of the media buffered so far.
     */
    void onBufferingUpdate(int percent);
    void onError(BetterVideoPlayer player, Exception e);
    void onControlsToggled(BetterVideoPlayer player, boolean isShowing);
    void onStopped(BetterVideoPlayer player);
}
