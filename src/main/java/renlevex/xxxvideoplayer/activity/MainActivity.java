/*
 * Shows the videos of one album. onCreate reads the AlbumInfo passed under "albumData" and uses
 * its name as the toolbar title. It shows a banner ad only if a network is available at that
 * moment. It then places a VideoListFragment, carrying the same album in its arguments, into the
 * flAlbum container. The toolbar search view filters that fragment on every keystroke, collapsing
 * the search refreshes the list to clear the filter, and back always closes the activity.
 */
package renlevex.xxxvideoplayer.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import renlevex.xxxvideoplayer.R;

import com.google.android.gms.ads.AdView;

import unnamed.AlbumInfo;
import unnamed.AppConfig;
import unnamed.MediaItemHelper;
import unnamed.VideoListFragment;
import android.support.v7.app.AppCompatActivity;
import com.google.android.gms.ads.AdRequest;

public class MainActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    AdView adView;
    Fragment contentFragment;
    private AlbumInfo album;
    private MenuItem searchMenuItem;
    private DisplayMetrics displayMetrics;
    private String searchQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // album stays null without the extra, and album.getName() below would then throw whenever
        // the toolbar exists; AlbumActivity.openAlbum supplies the extra.
        album = (AlbumInfo) getIntent().getSerializableExtra("albumData");
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(album.getName());
        }
        adView = (AdView) findViewById(R.id.adView);
        // The network is checked only once here; nothing in this activity checks it again later.
        if (AppConfig.isNetworkAvailable(this)) {
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }
        // Must be set before the options menu is built, since onCreateOptionsMenu uses its width.
        displayMetrics = getResources().getDisplayMetrics();
        showVideosFragment();

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);

        searchMenuItem = menu.findItem(R.id.action_search);
        final SearchView mSearchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        mSearchView.setInputType(InputType.TYPE_CLASS_TEXT);
        // Lets the expanded search field span the full screen width, with plain text input; this
        // activity receives every query change and submit.
        mSearchView.setMaxWidth(displayMetrics.widthPixels);

        mSearchView.setOnQueryTextListener(this);

        searchQuery = mSearchView.getQuery().toString();

        MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Hiding the keyboard and refreshing the videos undoes the filter left by the last
                // query.
                MediaItemHelper.hideKeyboard(MainActivity.this, MenuItemCompat.getActionView(searchMenuItem));
                // contentFragment is typed as Fragment, so this check guards the cast below and is
                // false when the field is null.
                if (contentFragment instanceof VideoListFragment) {
                    ((VideoListFragment) contentFragment).refreshVideos();
                }

                return true;
            }
        });

        return true;
    }

    public void showVideosFragment() {
        contentFragment = new VideoListFragment();

        //using bundle to send data
        Bundle bundle = new Bundle();
        // The album travels in the arguments bundle rather than through a setter, so a fragment
        // recreated by the system still receives it.
        bundle.putSerializable("albumData", album);
        contentFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.flAlbum, contentFragment);
        transaction.addToBackStack("Videos");
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Every branch calls finish, so back closes the activity whatever the back-stack count;
        // this key never pops the "Videos" entry.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            if (getSupportFragmentManager().getBackStackEntryCount()>1) {
                finish();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        if (contentFragment instanceof VideoListFragment) {
            searchQuery = query;
            ((VideoListFragment) contentFragment).filterVideos(searchQuery);
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Submitting filters the same way as typing; returning false leaves the SearchView's
        // default handling in place.
        if (contentFragment instanceof VideoListFragment) {
            searchQuery = newText;
            ((VideoListFragment) contentFragment).filterVideos(searchQuery);
        }
        return false;
    }
}
