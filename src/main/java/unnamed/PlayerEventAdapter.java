/*
 * Implements every PlayerEventListener callback with an empty body, so a subclass can override
 * only the events it cares about and silently ignore the rest.
 */
package unnamed;

import renlevex.xxxvideoplayer.bettervideoplayer.BetterVideoPlayer;

public class PlayerEventAdapter implements PlayerEventListener {
    public PlayerEventAdapter() {
    }

    @Override
    public void onPrepared(BetterVideoPlayer player) {

    }

    @Override
    public void onStarted(BetterVideoPlayer player) {

    }

    @Override
    public void onPaused(BetterVideoPlayer player) {

    }

    @Override
    public void onCompleted(BetterVideoPlayer player) {

    }

    /**
     * The one callback that receives no player, only a percentage.
     */
    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onError(BetterVideoPlayer player, Exception e) {

    }

    @Override
    public void onStopped(BetterVideoPlayer player) {

    }

    @Override
    public void onControlsToggled(BetterVideoPlayer player, boolean isShowing) {

    }

}
