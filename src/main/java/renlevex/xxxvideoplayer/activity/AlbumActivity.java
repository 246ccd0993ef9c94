/*
 * Shows the album (folder) list screen. onCreate starts device registration and places an
 * AlbumListFragment in the flAlbum container. The toolbar search view filters that fragment as the
 * user types, and openAlbum starts MainActivity with the chosen album as an extra. Two receivers
 * are registered only between onResume and onPause: one for connectivity changes, and one local
 * receiver that copies the saved device token into AppConfig.deviceIdKey once registration reports
 * completion. Pressing back opens ExitActivity, and this activity finishes only when that screen
 * returns RESULT_OK.
 */
package renlevex.xxxvideoplayer.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import renlevex.xxxvideoplayer.R;
import renlevex.xxxvideoplayer.notiGCM.RegistrationIntentService;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import unnamed.AlbumInfo;
import unnamed.AlbumListFragment;
import unnamed.AppConfig;
import unnamed.ConnectivityReceiver;
import unnamed.MediaItemHelper;
import android.support.v7.app.AppCompatActivity;
import com.google.android.gms.ads.AdRequest;

public class AlbumActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    /**
     * Static, so the list outlives any single instance of this activity and is shared by all of
     * them.
     */
    public static ArrayList<Uri> albumUris = new ArrayList<>();

    private BroadcastReceiver tokenReceiver;
    private BroadcastReceiver connectivityReceiver;
    private DisplayMetrics displayMetrics;
    private AlbumListFragment folderFragment;
    /**
     * Last text seen in the search view; set when the menu is built and on every query change or
     * submit.
     */
    private String searchQuery;
    private MenuItem searchMenuItem;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);


        setupRegistration();
        setupViews();
    }

    private void setupRegistration() {

        // Built here but registered only in onResume, so it must exist before the first onResume;
        // onCreate calls setupRegistration before that happens.
        tokenReceiver = new BroadcastReceiver() {
            @SuppressLint("LongLogTag")
            @Override
            public void onReceive(Context context, Intent intent) {

                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                // The token is copied only when the stored flag says it was sent to the server;
                // otherwise AppConfig.deviceIdKey keeps its previous value, and if the flag is set
                // but no token was stored it becomes null.
                boolean sentToken = sharedPreferences.getBoolean("sentTokenToServer", false);
                if (sentToken) {
                    AppConfig.deviceIdKey = sharedPreferences.getString("device_token", null);
                }

            }
        };

        // starting Registration Intent
        startService(new Intent(this, RegistrationIntentService.class));
    }

    /**
     * Needs adView, which setupViews assigns. With a network it makes the banner visible and
     * requests a fresh ad on every call; without one it hides the banner with GONE so it takes no
     * layout space.
     */
    public void updateAdVisibility() {
        if (AppConfig.isNetworkAvailable(this)) {
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Each call creates a new AlbumListFragment and replaces whatever sits in flAlbum, so
     * folderFragment always points at the latest one, which the search callbacks filter. Because
     * onBackPressed is overridden, the back key never pops the "Album" back-stack entry.
     */
    public void showFolderFragment() {
        folderFragment = new AlbumListFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.flAlbum, folderFragment);
        transaction.addToBackStack("Album");
        transaction.commit();
    }
    private void setupViews() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Folders");
        }
        // adView and displayMetrics are set here, before any menu is built or the ad visibility is
        // updated, since both of those read them.
        adView = (AdView) findViewById(R.id.adView);
        displayMetrics = getResources().getDisplayMetrics();
        showFolderFragment();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);

        // searchMenuItem is stored for openAlbum, which collapses it, so openAlbum depends on the
        // options menu having been created.
        searchMenuItem = menu.findItem(R.id.action_search);
        final SearchView mSearchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        mSearchView.setInputType(InputType.TYPE_CLASS_TEXT);
        // Lets the expanded search field span the full screen width in pixels.
        mSearchView.setMaxWidth(displayMetrics.widthPixels);
        mSearchView.setOnQueryTextListener(this);
        searchQuery = mSearchView.getQuery().toString();
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            // Collapsing the search hides the keyboard and reloads the full album list, undoing
            // any filter applied while typing.
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                MediaItemHelper.hideKeyboard(AlbumActivity.this, MenuItemCompat.getActionView(searchMenuItem));
                // folderFragment is declared as AlbumListFragment, so this check is false only
                // when it is null.
                if (folderFragment instanceof AlbumListFragment) {
                    folderFragment.refreshAlbums();
                }

                return true;
            }
        });

        return true;
    }

    public void openAlbum(AlbumInfo album) {
        // If the search is open, collapsing it also runs the collapse listener, which refreshes
        // the album list before the next activity starts.
        searchMenuItem.collapseActionView();
        Intent intent = new Intent(this, MainActivity.class);
        // MainActivity reads this back with getSerializableExtra under the same "albumData" key.
        intent.putExtra("albumData", album);
        startActivity(intent);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (folderFragment instanceof AlbumListFragment) {
            searchQuery = query;
            folderFragment.filterAlbums(searchQuery);
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filtering runs on every keystroke; returning false leaves the SearchView's default
        // handling in place.
        if (folderFragment instanceof AlbumListFragment) {
            searchQuery = newText;
            folderFragment.filterAlbums(searchQuery);
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is created on every resume and unregistered in onPause. The two calls
        // must stay paired, because unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        connectivityReceiver = new ConnectivityReceiver(this);
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // The token receiver hears the "registrationComplete" local broadcast only while the
        // activity is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(tokenReceiver,
                new IntentFilter("registrationComplete"));

    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(connectivityReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(tokenReceiver);
    }

    @Override
    public void onBackPressed() {
        // The exit screen is started with request code 101; this activity stays open until it
        // returns RESULT_OK.
        startActivityForResult(new Intent(this, ExitActivity.class),101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // ExitActivity sets RESULT_OK only when "yes" is tapped. "no" leaves this activity open.
        if(resultCode==RESULT_OK && requestCode==101){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
