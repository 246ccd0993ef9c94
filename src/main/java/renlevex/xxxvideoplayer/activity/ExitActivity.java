/*
 * Exit confirmation screen: "yes" returns RESULT_OK, "no" closes without a result, and a
 * four-column grid can list other apps. loadExitApps chooses where that list comes from. With a
 * network it starts a SplashLoader fetch whose results arrive in onAppsLoaded and are kept in
 * AppConfig.extraApps, and it shows an already stored non-empty list at once. Offline it parses
 * the "data" array of the "exit_json" string kept in PrefsStore. Connectivity events are received
 * only between onResume and onPause.
 */
package renlevex.xxxvideoplayer.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import renlevex.xxxvideoplayer.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.AppsAdapter;
import unnamed.ConnectivityReceiver;
import unnamed.ItemInfo;
import unnamed.PrefsStore;
import unnamed.SplashLoader;
import android.support.v7.app.AppCompatActivity;

public class ExitActivity extends AppCompatActivity implements View.OnClickListener, SplashLoader.OnAppsLoadedListener {
    TextView yesButton, noButton;
    RecyclerView appList;
    AppsAdapter exitAdapter;
    BroadcastReceiver connectivityReceiver;
    SplashLoader listLoader;
    PrefsStore jsonCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        listLoader = new SplashLoader();
        jsonCache =PrefsStore.getInstance(this);
        bindViews();
    }

    private void bindViews() {
        yesButton = (TextView) findViewById(R.id.yes);
        noButton = (TextView) findViewById(R.id.no);
        appList = (RecyclerView) findViewById(R.id.rvApplist);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        findViewById(R.id.privacy).setOnClickListener(this);
        setupGrid();
    }

    private void setupGrid() {
        appList.setHasFixedSize(true);
        // Four columns, scrolling vertically, not reversed; setHasFixedSize tells the RecyclerView
        // that its own size does not change with the adapter contents.
        GridLayoutManager llm = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        appList.setLayoutManager(llm);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yes:
                // AlbumActivity finishes itself only on RESULT_OK together with its request code
                // 101.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.no:
                // Without setResult the caller receives RESULT_CANCELED, so the previous screen
                // stays open.
                finish();
                break;
            case R.id.privacy:
                startActivity(new Intent(this, PivacyPolicyActivity.class));
                break;
        }

    }

    /**
     * The back key is ignored, so the user has to tap yes or no to leave this screen.
     */
    @Override
    public void onBackPressed() {
    }

    public void loadExitApps() {

        if (AppConfig.isNetworkAvailable(this)) {
            fetchExitApps();
            // The fetch has already started above; a non-empty stored list is shown right away
            // instead of waiting for it.
            if (AppConfig.extraApps.size() > 0) {

                showApps(AppConfig.extraApps);

            } else {
                fetchExitApps();
            }

        } else {
            loadCachedApps();
        }
    }

    private void fetchExitApps() {
        // Requests the "renlevex_exit" list; this activity implements the loader's
        // OnAppsLoadedListener, whose onAppsLoaded shows the result.
        listLoader.fetchSplash(this, "renlevex_exit",true);
    }

    private void showApps(ArrayList<ItemInfo> arrExtraApps) {
        appList.setVisibility(View.VISIBLE);
        // A new adapter is built on every call, replacing the previous list rather than merging
        // into it.
        exitAdapter = new AppsAdapter(ExitActivity.this, arrExtraApps);
        appList.setAdapter(exitAdapter);
    }

    private void loadCachedApps() {
        String exitJson = jsonCache.getString("exit_json");

        // A null or empty cached string skips parsing and leaves the grid as it is.
        if (!TextUtils.isEmpty(exitJson)) {
            try {
                JSONObject object = new JSONObject(exitJson);
                JSONArray appsArray = object.getJSONArray("data");
                // An empty "data" array shows nothing: for example, {"data":[]} leaves the grid
                // untouched, while one entry yields a one-item list.
                if (appsArray.length() == 0) {

                } else {

                    ArrayList<ItemInfo> appsInfoList = listLoader.parseApps(appsArray);

                    showApps(appsInfoList);
                }
            } catch (JSONException e) {
                // Malformed JSON or a missing "data" key only prints the stack trace, and the grid
                // is left unchanged.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        connectivityReceiver = new ConnectivityReceiver(ExitActivity.this);
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onAppsLoaded(ArrayList<ItemInfo> appsInfoList) {
        // Storing the list lets a later loadExitApps call show it without waiting for the network.
        AppConfig.extraApps = appsInfoList;
        showApps(appsInfoList);
    }
}
