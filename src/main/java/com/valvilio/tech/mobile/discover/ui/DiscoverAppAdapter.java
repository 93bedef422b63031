/*
 * Backs the Discover grid with its own DiscoverAppList, which updateAppList replaces before it
 * tells the view to refresh. getView reuses cells through a ViewHolder stored in the view tag and
 * binds each app's name, its icon size, a network icon or a bundled asset icon chosen by the
 * IS_OFFLINE system property, and the "new" tag. A click on a cell sends that cell's app to the
 * AppClickListener.
 */
package com.valvilio.tech.mobile.discover.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.valvilio.tech.mobile.discover.R;
import com.valvilio.tech.mobile.discover.models.DiscoverApp;
import com.valvilio.tech.mobile.discover.models.DiscoverAppList;

/**
 * @hide Special list adapter for holding a list of discover apps,
 * and binds the app data with each layout cell.
 */
class DiscoverAppAdapter extends BaseAdapter {

    private final LayoutInflater layoutInflater;
    /**
     * This list is owned by the adapter and its contents are replaced whole; it starts empty, so
     * getCount is 0 until the first update.
     */
    private final DiscoverAppList serviceList;
    private final Context context;
    private final ImageLoader imageLoader;

    private final AppClickListener listener;

    DiscoverAppAdapter(Context context, AppClickListener listener, ImageLoader imageLoader) {
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        serviceList = new DiscoverAppList();
        this.imageLoader = imageLoader;
        this.listener = listener;
    }

    void updateAppList(DiscoverAppList list) {
        // notifyDataSetChanged makes the attached grid query getCount and getView again.
        serviceList.setApps(list.getAll());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return serviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return serviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0; BaseAdapter reports no stable ids by default, so the grid
        // does not rely on these values.
        return 0;
    }

    /**
     * Binds one app data to the corresponding cell layout.
     *
     * @param position The position of the adapter.
     * @param convertView The view content.
     * @param parent The parent view group.
     * @return View.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A recycled convertView may still show another app's data, so every field below is set
        // again on each bind.
        if (convertView == null) {
            // attachToRoot is false because the grid adds the returned view itself.
            convertView = layoutInflater.inflate(R.layout.discover_app_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final DiscoverApp app = serviceList.get(position);
        viewHolder.nameTextView.setText(app.getAlternativeName());

        viewHolder.networkImageView.setDefaultImageResId(R.drawable.discover_icon_loading);
        // The icon size comes from dimension resources, and the same width also sizes the
        // requested image URL.
        viewHolder.networkImageView.getLayoutParams().width = context.getResources()
                .getDimensionPixelSize(R.dimen.discover_page_icon_width);
        viewHolder.networkImageView.getLayoutParams().height = context.getResources()
                .getDimensionPixelSize(R.dimen.discover_page_icon_height);

        // The default "0" means online mode; any other value loads the icon from assets and swaps
        // which image view is visible.
        if (System.getProperty("IS_OFFLINE", "0").equals("0")) {
            viewHolder.offlineImageView.setVisibility(View.GONE);
            viewHolder.networkImageView.setVisibility(View.VISIBLE);
            String iconUrl = UiUtil.getImageUrlByWidth(app.getAlternativeIconUrl(),
                    context.getResources().getDimensionPixelSize(R.dimen.discover_page_icon_width));
            viewHolder.networkImageView.setImageUrl(iconUrl, imageLoader);
        } else {
            viewHolder.networkImageView.setVisibility(View.GONE);
            viewHolder.offlineImageView.setVisibility(View.VISIBLE);

            UiUtil.decodeBitmapFromAssets(context, app, viewHolder.offlineImageView);
        }

        // Both branches set visibility so that a recycled cell never keeps the previous app's tag.
        if (app.isMarkedNew()) {
            viewHolder.newTagImageView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.newTagImageView.setVisibility(View.GONE);
        }

        // A new listener is set on each bind and captures this position's app, so a reused cell
        // reports the app it now shows.
        convertView.setOnClickListener(v -> listener.onAppClicked(app));
        return convertView;
    }

    /**
     * Caches the findViewById lookups so that reused cells skip them.
     */
    private static class ViewHolder {
        final TextView nameTextView;
        final NetworkImageView networkImageView;
        final ImageView newTagImageView;
        final ImageView offlineImageView;

        ViewHolder(View itemView) {
            nameTextView = (TextView) itemView.findViewById(R.id.discover_app_name);
            networkImageView = (NetworkImageView) itemView.findViewById(R.id.discover_app_icon);
            newTagImageView = (ImageView) itemView.findViewById(R.id.discover_new_tag);
            offlineImageView = (ImageView) itemView.findViewById(R.id.discover_app_icon_offline);
        }
    }

    /**
     * Implemented by DiscoverPageFragment to receive cell clicks.
     */
    public interface AppClickListener {
        void onAppClicked(DiscoverApp app);
    }

}
