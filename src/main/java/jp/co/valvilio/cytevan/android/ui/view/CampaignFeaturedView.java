/*
 * Builds the featured-campaign section from the campaign_featured layout. The section has a banner
 * image and two grids, and only one grid is visible at a time. bindBanner reads the first entry of
 * the shared RpcApp.mCampaignBigBean. It then either loads a remote image through the app's Volley
 * ImageLoader or looks up a bundled drawable by name. showGrid and showBigGrid each attach their
 * own adapter to their own grid and hide the other grid. Grid item taps and banner taps all go to
 * the listener passed to the constructor.
 */
package jp.co.valvilio.cytevan.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.toolbox.ImageLoader;
import com.valvilio.tech.mobile.perf.core.Tracker;
import com.valvilio.tech.mobile.perf.core.annotations.ReplaceMethod;

import java.util.ArrayList;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.CampaignBean;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.adapter.CampaignFeatureGridAdapter;
import jp.co.valvilio.cytevan.android.ui.adapter.CampaignFeatureGridBigAdapter;

public class CampaignFeaturedView extends LinearLayout {
    private static final int NUM_CAMPAIGN_MAX_GRID = 6;
    private static final int NUM_CAMPAIGN_MAX_BIG = 3;

    private OnClickListener mListener = null;

    /**
     * Constructor.
     *
     * @param c     Context of context
     * @param click Listener implementation.
     */
    public CampaignFeaturedView(Context c, OnClickListener click) {
        super(c);
        mListener = click;
        LayoutInflater.from(c).inflate(R.layout.campaign_featured, this);
    }

    /**
     * Loads an image into the ImageView.
     *
     * @param networkImageView The image view to be loaded.
     * @param url              The URL to load.
     */
    private void loadImage(ImageView networkImageView, String url) {
        // The ImageContainer from the previous request is kept in the view's tag, so a reused view
        // can cancel a load still in flight. Without the cancel, a late response could overwrite
        // the newer image.
        ImageLoader loader = RpcApp.getInstance().getImageLoader();
        ImageLoader.ImageContainer imageContainer =
                (ImageLoader.ImageContainer) networkImageView.getTag();

        if (imageContainer != null) {
            // Cancel any pending requests before starting a new one
            imageContainer.cancelRequest();
        }

        // The same loading drawable is used as both placeholder and error image. The returned
        // container is stored in the tag so the next call can cancel it.
        networkImageView.setTag(loader.get(url,
                ImageLoader.getImageListener(networkImageView, R.drawable.loading_888_198,
                        R.drawable.loading_888_198)));
    }

    /**
     * Show campaign banner.
     **/


    public void bindBanner() {
        //Campaign banner
        ImageView image = ((ImageView) findViewById(R.id.campaign_banner));

        // A null bean or a null or empty data list falls back to the default entry banner below.
        if (RpcApp.mCampaignBigBean != null && RpcApp.mCampaignBigBean.data != null
                && !RpcApp.mCampaignBigBean.data.isEmpty()) {
            // Only data.get(0) is read.
            if (RpcApp.mCampaignBigBean.data.get(0).image_campaign != null &&
                    !RpcApp.mCampaignBigBean.data.get(0).image_campaign.equals("")) {
                String imageName = RpcApp.mCampaignBigBean.data.get(0).image_campaign;
                // Values starting with http are fetched over the network. Clearing the current
                // image first stops the previous banner from showing while the request runs.
                if (imageName.startsWith("http")) {
                    // Load image
                    image.setImageResource(0);
                    loadImage(image, imageName);
                } else {
                    // Any other value names a bundled drawable, e.g. banner_a.png becomes
                    // banner_a. That name is then looked up among the drawable resources of the
                    // app's package.
                    String resName = imageName;
                    if(resName.endsWith(".png"))
                        resName = resName.substring(0, resName.length() - 4);
                    int drawableID = getResources().getIdentifier(resName,
                            "drawable", RpcApp.getInstance().getPackageName());
                    ((ImageView) findViewById(R.id.campaign_banner)).setImageResource(drawableID);
                }
            } else {
                ((ImageView) findViewById(R.id.campaign_banner)).setImageResource(R.drawable
            .img_android_campaign_entry_push);
            }
        } else {
                ((ImageView) findViewById(R.id.campaign_banner)).setImageResource(R.drawable
                        .img_android_campaign_entry_push);
            }

        // Banner taps go to the same listener whichever image source was chosen.
        findViewById(R.id.campaign_banner).setOnClickListener(mListener);
    }

    /**
     * Show featured section.
     *
     * @param application the application
     * @param campaigns   the list of featured campaigns
     */
    public void showGrid(final RpcApp application,
                         ArrayList<CampaignBean.CampaignDetail> campaigns) {
        // A null list leaves both grids and their listeners as they were.
        if (campaigns != null) {

            CampaignFeatureGridAdapter featuredGridAdapter =
                    new CampaignFeatureGridAdapter(
                            application.getAppContext(),
                            application.getImageLoader(),
                            campaigns,
                            R.layout.list_item_campaign_grid_big
                    );

            // Showing this grid and hiding campaign_big_list makes showGrid and showBigGrid
            // mutually exclusive, so whichever is called last decides which grid is visible.
            GridViewExpandable featuredCampaigns =
                    (GridViewExpandable) findViewById(R.id.campaign_grid_list);
            featuredCampaigns.setVisibility(VISIBLE);
            findViewById(R.id.campaign_big_list).setVisibility(GONE);
            featuredCampaigns.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Only the tapped cell view reaches the listener; position and id are dropped. The
                // listener must therefore tell campaigns apart from the view alone.
                private void handleItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mListener.onClick(view);
                }

                @Override
                @ReplaceMethod
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Performance tracking around the item click handling
                    Tracker.d();
                    // The int returned here is handed back in the finally block, so each start is
                    // matched even if the listener throws.
                    int trackingId = Tracker.a(this, "onItemClick");
                    try {
                        handleItemClick(parent, view, position, id);
                    } finally {
                        Tracker.a(trackingId);
                    }
                }
            });
            featuredCampaigns.setClickable(true);
            featuredCampaigns.setFocusable(true);
            featuredCampaigns.setAdapter(featuredGridAdapter);

            // The banner listener is also set here, so banner taps work even if bindBanner has not
            // run.
            findViewById(R.id.campaign_banner).setOnClickListener(mListener);
        }
    }

    /**
     * Counterpart of showGrid: it uses the big-banner adapter and item layout on
     * campaign_big_list. It passes campaigns straight to the adapter and leaves the banner
     * listener to bindBanner or showGrid.
     */
    public void showBigGrid(final RpcApp application,
                         ArrayList<CampaignBean.CampaignDetail> campaigns) {
        CampaignFeatureGridBigAdapter featuredGridAdapter =
                new CampaignFeatureGridBigAdapter(
                        application.getAppContext(),
                        application.getImageLoader(),
                        campaigns,
                        R.layout.list_item_campaign_bigbanner
                );

        GridViewExpandable featuredCampaigns =
                (GridViewExpandable) findViewById(R.id.campaign_big_list);
        featuredCampaigns.setVisibility(VISIBLE);
        findViewById(R.id.campaign_grid_list).setVisibility(GONE);
        // Item taps follow the same path as in showGrid: only the cell view is passed to the
        // constructor's listener.
        featuredCampaigns.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private void handleItemClick(AdapterView<?> parent, View view, int position, long id) {
                mListener.onClick(view);
            }

            @Override
            @ReplaceMethod
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Performance tracking around the item click handling
                Tracker.d();
                // As in showGrid, the returned int is passed back in finally so the pairing holds
                // when the listener throws.
                int trackingId = Tracker.a(this, "onItemClick");
                try {
                    handleItemClick(parent, view, position, id);
                } finally {
                    Tracker.a(trackingId);
                }
            }
        });
        featuredCampaigns.setClickable(true);
        featuredCampaigns.setFocusable(true);
        featuredCampaigns.setAdapter(featuredGridAdapter);
    }
}
