package renlevex.xxxvideoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import renlevex.xxxvideoplayer.activity.AlbumActivity;

/**
 * The program's start: mvn -B test -Dtest=Start -Dvideos=FOLDER. It puts the videos under FOLDER in
 * the media store, grants storage, connects the network, launches AlbumActivity and prints what the
 * screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Screens.deviceWithVideos(new File(System.getProperty("videos", ".")).getAbsoluteFile());
        Screens.network(true);
        AlbumActivity activity = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println(((Toolbar) activity.findViewById(R.id.app_bar)).getTitle());
        TextView empty = activity.findViewById(R.id.no_album_list);
        if (empty.getVisibility() == View.VISIBLE) {
            System.out.println(empty.getText());
        }
        RecyclerView list = activity.findViewById(R.id.album_list);
        List<String> names = Screens.rows(list, R.id.gcTextViewServiceTitle);
        List<String> counts = Screens.rows(list, R.id.gcTextCounter);
        for (int i = 0; i < names.size(); i++) {
            System.out.println(names.get(i) + "  " + counts.get(i));
        }
    }
}
