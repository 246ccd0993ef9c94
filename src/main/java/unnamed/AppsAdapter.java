/*
 * Shows apps as rows with a name and an icon loaded by Glide, and opens an app's link when its row
 * or its get button is tapped. The link is each item's subtitle, which SplashLoader.parseApps
 * fills from the "application_link" field. Opening goes through an ACTION_VIEW intent, and a toast
 * is shown when no installed app can handle it.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import renlevex.xxxvideoplayer.R;

import java.util.ArrayList;

public class AppsAdapter extends RecyclerView.Adapter
{
    Context context;
    LayoutInflater inflater;
    ArrayList<ItemInfo>apps=new ArrayList<>();

    public AppsAdapter(Context context, ArrayList<ItemInfo> apps)
    {
        this.context = context;
        // Keeps the caller's list itself rather than a copy, so changes to that list appear once
        // the caller notifies the adapter.
        this.apps=apps;
        // Created once from the constructor's context and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createHolder(parent, viewType);
    }

    class AppViewHolder extends RecyclerView.ViewHolder
    {
        ImageView logo;
        TextView nameView;
        LinearLayout getApkButton,appRow;
        public AppViewHolder(View itemView)
        {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.applogo);
            nameView = (TextView) itemView.findViewById(R.id.appname);
            getApkButton = (LinearLayout) itemView.findViewById(R.id.getapk);
            appRow=(LinearLayout)itemView.findViewById(R.id.ll_app);


            // The button and the whole row start the same intent, so either one opens the link.
            getApkButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        // The position is read at click time. When nothing handles the URI,
                        // startActivity throws ActivityNotFoundException, which is caught below.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(getAdapterPosition()).getSubtitle())));

                    } catch (ActivityNotFoundException e) {
                        // display the error message
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });

            appRow.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(getAdapterPosition()).getSubtitle())));

                    } catch (ActivityNotFoundException e) {
                        // display the error message
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    public AppViewHolder createHolder(ViewGroup parent, int viewType)
    {

        // attachToRoot is false because RecyclerView adds the view itself; passing parent still
        // applies the layout params from the XML.
        View view = inflater.inflate(R.layout.item_apps, parent, false);
        return  new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindHolder((AppViewHolder)holder, position);
    }

    public void bindHolder(AppViewHolder holder, int position)
    {
        holder.nameView.setText(apps.get(position).getLabel());
        // Shows the launcher icon until the image is ready, then center-crops it and cross-fades
        // it in; a new load into a recycled ImageView replaces any earlier pending load for that
        // view.
        Glide
                .with(context).load(apps.get(position).getImagePath())
                .centerCrop().crossFade()
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.logo);
    }

    @Override
    public int getItemCount()
    {
        return apps.size();
    }
}
