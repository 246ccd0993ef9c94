/*
 * Lists the videos of one album, passed in under the "albumData" argument, in a vertical
 * RecyclerView with a title search, and opens the player screen plus an interstitial ad on a tap.
 * onCreateView binds the views, starts the ad load and calls loadVideos, which queries MediaStore
 * for that bucket, builds a VideoInfo per row through MediaItemHelper and VideoMediaQueries, and
 * fills the static videoList. filterVideos narrows that list by title and setVideos hands either
 * list to the adapter, creating it on the first call.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.InterstitialAdListener;

import renlevex.xxxvideoplayer.R;
import renlevex.xxxvideoplayer.activity.VideoActivity;

import java.io.File;
import java.util.ArrayList;

public class VideoListFragment extends Fragment implements SearchView.OnQueryTextListener, VideoAdapter.OnVideoClickListener {
    /**
     * Static, so the last loaded album's videos are shared across instances; loadVideos replaces
     * it each time and filters build new lists from it.
     */
    static ArrayList<VideoInfo> videoList;
    private View rootView;
    private VideoAdapter videoAdapter;
    private RecyclerView videoRecycler;
    private AlbumInfo albumData;
    private MenuItem searchMenuItem;
    private int videoCount;
    private Bitmap[] thumbnails;
    private boolean[] thumbnailLoaded;
    private String searchQuery;
    private DisplayMetrics displayMetrics;
    private InterstitialAd interstitialAd;
    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video, container, false);


        initInterstitialAd();

        displayMetrics = getResources().getDisplayMetrics();
        // getArguments must be non-null and hold an AlbumInfo under "albumData", or this line
        // throws.
        albumData = (AlbumInfo) getArguments().getSerializable("albumData");
        videoRecycler = rootView.findViewById(R.id.video_list);
        emptyView = rootView.findViewById(R.id.no_video_list);
        videoRecycler.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        videoRecycler.setLayoutManager(llm);
        // Runs after the views are bound because loadVideos writes to videoRecycler and emptyView.
        loadVideos(albumData);

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        searchMenuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        searchView.setMaxWidth(displayMetrics.widthPixels);
        searchView.setOnQueryTextListener(this);
        searchQuery = searchView.getQuery().toString();

        MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing the search shows the album's full list again.
                refreshVideos();
                return true;
            }
        });
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Queries every column of the videos whose bucket id equals the album's, binding the id
     * through a ? placeholder, and turns each row into a VideoInfo with its stored thumbnail path.
     * No sort order is given, so rows come in the provider's default order.
     */
    private void loadVideos(AlbumInfo albumData) {
        videoList = new ArrayList<VideoInfo>();
        ContentResolver contentResolver = getActivity().getContentResolver();
        String[] selectionArgs = new String[]{String.valueOf(albumData.bucketId)};
        String selection = MediaStore.Video.VideoColumns.BUCKET_ID + " = ?";

        Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selection, selectionArgs, null);

        int idColumn = cursor.getColumnIndex(MediaStore.Video.Media._ID);
        Log.i("gallary", "doInBackground: "+String.valueOf(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)));
        // Row count before the size filter, e.g. 12 rows give 12-slot arrays even if some files
        // are later left out of videoList.
        videoCount = cursor.getCount();
        thumbnails = new Bitmap[videoCount];
        thumbnailLoaded = new boolean[videoCount];

        while (cursor.moveToNext()) {

            int videoId = cursor.getInt(idColumn);
            int dataColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA);

            MediaStore.Video.Thumbnails.getThumbnail(contentResolver, videoId, MediaStore.Images.Thumbnails.MINI_KIND, null);
            cursor.getString(dataColumn);
            // Empty string when the store has no thumbnail row for this video.
            String videoThumbnailPath = VideoMediaQueries.getVideoThumbnailPath(getActivity(), videoId);
                // createVideoItem reads the same current row, so the cursor must not move between
                // the lookups above and this call.
                VideoInfo videoInfo = MediaItemHelper.createVideoItem(cursor,videoThumbnailPath);
                // Left out when the file's size shows as "0.0 MB" in the list, as VideoAdapter
                // formats it.
                if(!"0.0 MB".equals(VideoAdapter.formatSize(new File(videoInfo.path)))) {
                    videoList.add(videoInfo);
                }


        }
        cursor.close();
        // The list is shown with scrollbars off only when at least one video passed the size
        // filter; otherwise the empty-state text replaces it.
        if (videoList != null && videoList.size()>0) {
            videoRecycler.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            videoRecycler.setVerticalScrollBarEnabled(false);
            videoRecycler.setHorizontalScrollBarEnabled(false);

            setVideos(videoList);
        } else {

            //empty layout view shown
            videoRecycler.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onVideoClick() {
        // The intent carries no extras; an interstitial follows if one is loaded.
        Intent i = new Intent(getActivity(), VideoActivity.class);
        startActivity(i);
        showInterstitialAd();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        searchQuery = newText;
        filterVideos(newText);

        // true reports the text change as handled by this listener.
        return true;
    }

    /**
     * Case-insensitive substring match on titles, e.g. "beach" keeps "Beach_Day" and "MyBEACH". An
     * empty query restores the full list; no match leaves the adapter on its previous items.
     */
    public void filterVideos(String query) {
        if (query.equals("")) {
            setVideos(videoList);
        } else {
            ArrayList<VideoInfo> newVideoList = new ArrayList<>();
            for (VideoInfo videoInfo : videoList) {
                if (videoInfo.getTitle().toLowerCase().contains(query.toLowerCase())) {
                    newVideoList.add(videoInfo);
                }
            }
            if (newVideoList != null && newVideoList.size() > 0) {
                setVideos(newVideoList);
            }
        }

    }

    public void refreshVideos() {
        setVideos(videoList);

    }

    /**
     * The parameter shadows the static field, so the adapter shows whichever list is passed. The
     * first call creates the adapter with this fragment as click listener; later calls swap its
     * items.
     */
    public void setVideos(ArrayList<VideoInfo> videoList) {
        if (videoAdapter == null) {

            videoAdapter = new VideoAdapter(getActivity(), videoList, VideoListFragment.this);
            videoRecycler.setAdapter(videoAdapter);
        } else {
            videoAdapter.replaceItems(videoList);

        }
    }

    void initInterstitialAd(){
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {
                // Reloads after each close so a later tap can show a new ad.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitialAd(){
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
