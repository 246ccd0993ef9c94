/*
 * Groups the device's videos into folder albums read from MediaStore, shows them in a vertical
 * RecyclerView with a name search, and on a tap hands the album to the host activity and shows an
 * interstitial ad. onCreateView binds the views and starts the ad, then requestPermissionThenLoad
 * either loads at once or asks for read-storage access, in which case onRequestPermissionsResult
 * does the loading. Loaded albums go into the static albumList, which filterAlbums narrows by name
 * and setAlbums pushes into the adapter, creating the adapter on its first call. Views must be
 * bound before any load, since loading writes straight to albumRecycler and emptyView.
 */
package unnamed;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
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
import renlevex.xxxvideoplayer.activity.AlbumActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumListFragment extends Fragment implements SearchView.OnQueryTextListener,
        AlbumAdapter.OnAlbumClickListener
{
    /**
     * Static, so the full album list outlives this fragment instance and is visible to other
     * instances and classes in the package; loadAlbums replaces it on every load, and filterAlbums
     * builds new lists from it.
     */
    static ArrayList<AlbumInfo> albumList;
    private View rootView;
    private AlbumAdapter albumAdapter;
    private RecyclerView albumRecycler;
    private MenuItem searchMenuItem;
    private String searchQuery;
    /**
     * Set in onCreateView and read in onCreateOptionsMenu to let the SearchView stretch to the
     * full screen width, so the menu callback relies on onCreateView having run first.
     */
    private DisplayMetrics displayMetrics;
    private InterstitialAd interstitialAd;
    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_album, container, false);

        // The ad starts loading before the list, so one may be ready by the first tap.
        initInterstitialAd();

        displayMetrics = getResources().getDisplayMetrics();
        albumRecycler = rootView.findViewById(R.id.album_list);
        emptyView = rootView.findViewById(R.id.no_album_list);
        albumRecycler.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        albumRecycler.setLayoutManager(llm);
        // Stays last because loading writes to albumRecycler and emptyView, which are bound above.
        requestPermissionThenLoad();
        return rootView;
    }

    /**
     * Request code 22 matches the one used in requestPermissionThenLoad. A denial leads to another
     * request while the permission is still missing and the system would still show the dialog;
     * after "don't ask again" it does not.
     */
    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        // A cancelled request returns empty arrays and is left unanswered: asking again while a
        // request is pending is cancelled the same way.
        if(requestCode==22 && grantResults.length>0){
            if(grantResults[0]==PackageManager.PERMISSION_GRANTED){
                loadAlbums();
            }else {
                if (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 22);
                }
            }
        }
    }

    private void requestPermissionThenLoad(){
        // Below API 23 storage access is granted at install, so there is no runtime check.
        if(Build.VERSION.SDK_INT>=23) {
            if (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                loadAlbums();
            }
            else if (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},22);
            }
        }else {
            loadAlbums();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Expects the menu to already hold an action_search item whose action view is a
        // SearchView; otherwise the cast or the calls below throw.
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
                // On collapse the keyboard is hidden and the full albumList replaces any filtered
                // view, undoing the last search.
                MediaItemHelper.hideKeyboard(getActivity(), MenuItemCompat.getActionView(searchMenuItem));
                setAlbums(albumList);
                return true;
            }
        });
    }

    /**
     * Reads every video's path and bucket, ordered by bucket id, and turns each run of rows that
     * share a bucket into one AlbumInfo, with its thumbnail and count from extra per-bucket
     * queries. Example: rows with bucket ids 5, 5, 9 give two albums, 5 then 9. It updates views
     * at the end, so it has to run on the UI thread.
     */
    private void loadAlbums() {
        List<String> thumblist=new ArrayList<>();
        Log.e("TT", String.valueOf(thumblist));
        thumblist.clear();

        ContentResolver contentResolver = getActivity().getContentResolver();
        String[] projections = new String[]{
                MediaStore.Video.VideoColumns.DATA
                , MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME
                , MediaStore.Video.VideoColumns.BUCKET_ID};

        // The projection keeps only the three columns read below; sorting by BUCKET_ID puts each
        // folder's rows next to each other, which the grouping loop depends on.
        Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projections, null, null, MediaStore.Video.Media.BUCKET_ID);
        long lastAlbumId = 0;
        int bucketNameColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME);
        int dataColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
        int bucketIdColumn = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
        String thumbnailName=null;
        // A fresh list per load, so a reload does not stack albums onto the old ones.
        albumList=new ArrayList<>();
        albumList.clear();
        Log.e("TAGcountttt", String.valueOf(cursor.getCount()));
        if (cursor.getCount() < 0) {

            //empty layout view shown
            albumRecycler.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {

        albumList.clear();
        while (cursor.moveToNext()) {

            long currentAlbumId = cursor.getInt(bucketIdColumn);

            // rows are sorted by bucket, so a new id starts a new album
            if (lastAlbumId != currentAlbumId) {

                AlbumInfo albumInfo = new AlbumInfo();
                albumInfo.bucketId = currentAlbumId;
                albumInfo.name = cursor.getString(bucketNameColumn);

                Log.e("TAG", "doInBackground: counter" + albumInfo.videoCount);
                thumbnailName = VideoMediaQueries.getBucketThumbnailPath(getActivity(), albumInfo.bucketId);
                // From VideoMediaQueries: the stored thumbnail of the bucket's first video if one
                // exists, else that video's own file path, or an empty string for a bucket with no
                // rows.
                albumInfo.thumbnailPath = VideoMediaQueries.getBucketThumbnailPath(getActivity(), albumInfo.bucketId);

                // A separate count query over the whole bucket, not a tally of the rows seen so
                // far.
                albumInfo.videoCount = VideoMediaQueries.getBucketVideoCount(getActivity(), albumInfo.bucketId);
                String path = cursor.getString(dataColumn);

                // Cuts the file name off the first video's path to get its folder, e.g.
                // /storage/emulated/0/Movies/clip.mp4 becomes /storage/emulated/0/Movies.
                path = path.substring(0, path.lastIndexOf('/'));
                albumInfo.path = path;
                albumInfo.setSelected(false);
                Log.e("xxxxx", "path: " + path);
                // A bucket whose folder no longer exists on disk is left out, but lastAlbumId
                // still advances below, so its remaining rows are not checked again.
                if (new File(path).exists()) {
                    albumList.add(albumInfo);
                }
                thumblist.add(thumbnailName);
                lastAlbumId = currentAlbumId;
            }

        }
        cursor.close();
    }
        // An empty result, including the case where every folder is missing on disk, swaps the
        // list for the empty-state text.
        if (albumList != null && albumList.size()>0) {
            albumRecycler.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            setAlbums(albumList);
        } else {
            //empty layout view shown
            albumRecycler.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        Log.e("thumblist", String.valueOf(thumblist));
    }

    @Override
    public void onItemClick(AlbumInfo albumInfo, int position) {
        if (albumInfo != null) {
            // Marks the tapped row as selected before the host opens the album; the host must be
            // an AlbumActivity or the cast throws.
            albumAdapter.selectItem(position);
            ((AlbumActivity) getActivity()).openAlbum(albumInfo);
            showInterstitialAd();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // false leaves submit handling to the SearchView; filtering already runs on each text
        // change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        searchQuery = newText;
        filterAlbums(newText);

        return false;
    }

    /**
     * Case-insensitive substring match on album names, e.g. query "cam" keeps "Camera" and
     * "WebCam". An empty query restores the full albumList; a query matching nothing leaves the
     * adapter on whatever it showed before, since setAlbums is not called.
     */
    public void filterAlbums(String query) {
        if (query.equals("")) {

            setAlbums(albumList);
        } else {
            ArrayList<AlbumInfo> newAlbumList = new ArrayList<AlbumInfo>();
            for (AlbumInfo albumInfo : albumList) {
                if (albumInfo.getName().toLowerCase().contains(query.toLowerCase())) {
                    newAlbumList.add(albumInfo);
                }
            }
            if (newAlbumList != null && newAlbumList.size() > 0) {
                setAlbums(newAlbumList);
            }
        }

    }

    /**
     * Re-pushes the full static list, dropping any filter.
     */
    public void refreshAlbums(){
        setAlbums(albumList);
    }

    /**
     * The parameter shadows the static field, so the adapter shows whichever list is passed, full
     * or filtered. The first call builds the adapter with this fragment as click listener; later
     * calls only swap its items.
     */
    public void setAlbums(ArrayList<AlbumInfo> albumList){
        if (albumAdapter == null) {
            albumAdapter = new AlbumAdapter(getActivity(), albumList, AlbumListFragment.this);
            albumRecycler.setAdapter(albumAdapter);
        } else {
            albumAdapter.replaceItems(albumList);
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
                // Each closed ad starts a fresh load, so a later showInterstitialAd can find one
                // ready.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitialAd(){
        // If no ad has finished loading, nothing is shown and no load is started here.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
