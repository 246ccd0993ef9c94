/*
 * Shows a list of albums in a RecyclerView and reports taps on an album to a listener. The adapter
 * keeps its own list, filled by copying the caller's list in the constructor and swapped wholesale
 * by replaceItems, which then refreshes every row. Each row holder wires its click handler once
 * when it is created, while bindHolder fills the title and video count for whatever position the
 * holder is showing. selectItem changes only the selected flags on the album objects and does not
 * notify the view.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import renlevex.xxxvideoplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Owned by the adapter, so later changes to the list passed in do not reach the rows unless
     * replaceItems is called.
     */
    ArrayList<AlbumInfo> items = new ArrayList<>();
    OnAlbumClickListener listener;
    public List<String> labels = new ArrayList<String>();

    private int lastPosition = 0;

    /* ----------------------------- Constructors ---------------------------- */

    public AlbumAdapter(Context context, ArrayList<AlbumInfo> items, OnAlbumClickListener listener)
    {
        this.context = context;
        // Copies the entries instead of keeping a reference to the caller's list.
        this.items.addAll(items);
        this.listener = listener;
    }

    /* -------------------- HERE GOES THE ViewHolder CLASS ------------------- */

    public class AlbumViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView subtitle;
        LinearLayout container  ;

        public AlbumViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.gcTextViewServiceTitle);
            // A TextView needs to be selected for marquee ellipsizing to scroll its text, if the
            // layout asks for it.
            title.setSelected(true);
            subtitle = (TextView) itemView.findViewById(R.id.gcTextCounter);
            subtitle.setSelected(true);
            container = (LinearLayout) itemView.findViewById(R.id.ll_item);

            // The handler is attached once per holder rather than on every bind, so recycled
            // holders never stack up several listeners.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so it
                    // follows later data changes. While a full refresh is pending it is NO_POSITION,
                    // and the tap is dropped.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    listener.onItemClick(items.get(getAdapterPosition()),getAdapterPosition());
                }
            });


        }
    }

    /* -------------------------- OVERRIDE METHODS --------------------------- */

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AlbumViewHolder aHolder = (AlbumViewHolder) holder;
        bindHolder(aHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return createHolder(parent, position);
    }

    /* ---------------------------- CUSTOM METHODS --------------------------- */

    public AlbumViewHolder createHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_item, parent, false);
        return  new AlbumViewHolder(view);
    }

    /**
     * Reads the name and count from the album at this position; the count gets a fixed suffix, so
     * a count of 3 shows as "3 Video".
     */
    public void bindHolder(final AlbumViewHolder holder, final int position) {
        File file = new File(items.get(position).getPath());
        BitmapFactory.decodeFile(file.getAbsolutePath());

        holder.title.setText(items.get(position).getName());
        holder.subtitle.setText(items.get(position).getCount()+" Video");

        // The tag carries the bound album, so code holding only the row view can reach its data.
        holder.container.setTag(items.get(position));

    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public interface OnAlbumClickListener {
        void onItemClick(AlbumInfo albumInfo,int position);
    }


    /* ------------------------- CUSTOM METHODS ------------------------------- */
    public void selectItem(int position) {
        // Every flag is cleared before one is set, so at most one album is marked; an out-of-range
        // position throws only after the flags are already cleared.
        for(int i=0; i < items.size(); i++)
            items.get(i).setSelected(false);

        items.get(position).setSelected(true);

    }

    public void replaceItems(ArrayList<AlbumInfo> newItems) {
        items.clear();
        items.addAll(newItems);
        // Rebinds all visible rows; until that pass runs, holders report NO_POSITION, which the
        // click handler checks for.
        notifyDataSetChanged();
    }

}
