package unnamed;

/**
 * Playback settings shared by the floating player: repeatType 0 none, 1 all, 2 one; playMode 0
 * plays a single video.
 */
public class PlaybackState
{
    public static int repeatType;
    public static int playMode;
}
