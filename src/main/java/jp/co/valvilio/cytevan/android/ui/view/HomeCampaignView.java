/*
 * Builds the home screen's campaign card: a themed header, a large banner, and a grid of at most
 * nine randomly ordered campaigns read from the app-wide RpcApp.mCampaignBottomBean. The
 * constructor inflates the layout and wires the fixed links to the one OnClickListener it
 * receives. setHomeBigBanner and the grid's item handler send their clicks to that same listener,
 * so the callback must tell views apart by the clicked View. setContent and showNetworkError
 * switch the grid and the error view in opposite directions. applyTheme restyles the header from
 * RpcThemeSwitcher each time it is called.
 */
package jp.co.valvilio.cytevan.android.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.valvilio.tech.mobile.perf.core.Tracker;
import com.valvilio.tech.mobile.perf.core.annotations.ReplaceMethod;

import java.util.ArrayList;
import java.util.Collections;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.CampaignBigBean;
import jp.co.valvilio.cytevan.android.model.bean.CampaignBottomBean;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.RpcThemeSwitcher;
import jp.co.valvilio.cytevan.android.ui.adapter.HomeCampaignGridAdapter;

public class HomeCampaignView extends FrameLayout {

    /**
     * Upper bound on grid cells: with 12 usable campaigns setContent shows 9 of them, and with 5
     * it shows all 5.
     */
    private static final int NUM_CAMPAIGN_MAX = 9;
    /**
     * Listener of this instance, also used by the grid item handler built in setContent.
     */
    private OnClickListener mListener = null;

    public HomeCampaignView(Context context, OnClickListener listener) {
        super(context);
        this.mListener = listener;
        // Inflating with this as root attaches the layout's views to this FrameLayout, so every
        // findViewById here and in later methods depends on this running first.
        View.inflate(context, R.layout.home_campaign, this);

        Typeface face = CommonUtility.getRegularTypeface(context);
        Typeface bold = CommonUtility.getBoldTypeface(context);

        ((TextView) findViewById(R.id.home_campaign_board_title)).setTypeface(bold);
        ((TextView) findViewById(R.id.home_campaign_more_txt)).setTypeface(face);
        ((TextView) findViewById(R.id.home_campaign_point_save_service_txt)).setTypeface(face);
        findViewById(R.id.home_campaign_point_save_service).setOnClickListener(mListener);
        findViewById(R.id.home_campaign_more_container).setOnClickListener(mListener);

    }

    private void loadImage(ImageView mImage, String urlString) {
        ImageLoader imageLoader = RpcApp.getInstance().getImageLoader();
        // The view's tag holds the ImageContainer of the last request made for it. Cancelling it
        // stops an older, slower download from overwriting the new image when the banner is set
        // again.
        ImageLoader.ImageContainer imgContainer = (ImageLoader.ImageContainer) (mImage.getTag());
        if (imgContainer != null) {
            imgContainer.cancelRequest();
        }
        // The same placeholder is used for both the loading and the error state. The new container
        // is kept in the tag so the next call can cancel it.
        mImage.setTag(imageLoader.get(urlString,
                ImageLoader.getImageListener(mImage,
                        R.drawable.loading_864_192,
                        R.drawable.loading_864_192)));
    }

    public void applyTheme() {
        // Only the Default theme gets bg_home_velrizo. Other themes pass 0, which clears the
        // background.
        findViewById(R.id.home_campaign_linear)
                .setBackgroundResource(RpcThemeSwitcher.getAppTheme() == RpcThemeSwitcher.AppTheme.Default ? R.drawable.bg_home_velrizo : 0);
        findViewById(R.id.home_campaign_header)
                .setBackgroundResource(RpcThemeSwitcher.getCardHeaderBackground());

        ImageView heading = (ImageView) findViewById(R.id.campaign_card_heading_bar);
        heading.setImageResource(RpcThemeSwitcher.getPandaBanner03());
        // The cast needs margin-capable params from the heading's parent. Handing the edited
        // params back through setLayoutParams makes the view lay itself out again with the new
        // margin.
        ViewGroup.LayoutParams lp = heading.getLayoutParams();
        ((MarginLayoutParams) lp).leftMargin = getResources().getDimensionPixelSize(RpcThemeSwitcher.getCardHeadingBarMargin());
        heading.setLayoutParams(lp);

        ((TextView) findViewById(R.id.home_campaign_board_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(RpcThemeSwitcher.getCardHeadingBarFontSize()));
    }

    public void showNetworkError() {
        findViewById(R.id.home_campaign_grid).setVisibility(View.GONE);
        findViewById(R.id.home_campaign_network_error).setVisibility(View.VISIBLE);
    }

    public void setContent(RpcApp rpcApp) {
        findViewById(R.id.home_campaign_grid).setVisibility(View.VISIBLE);
        findViewById(R.id.home_campaign_network_error).setVisibility(View.GONE);
        ArrayList<CampaignBottomBean.CampaignBottomJsonItemBean> item = null;
        // This is the app-wide list itself, so the removals and the shuffle below change
        // RpcApp.mCampaignBottomBean.data for every other reader.
        item = RpcApp.mCampaignBottomBean.data;
        try {
            // Drop campaigns without a link and default missing images to an empty string
            for (int i = item.size() - 1; i >= 0; i--){
                if (item.get(i).link == null) {
                    item.remove(i);
                }
                else {
                    if (item.get(i).image == null) {
                        item.get(i).image = "";
                    }
                }
            }
        } catch (NullPointerException e) {
            // Reached when the bean or its data is null, or when any entry is null. The grid then
            // gets an empty list instead of partial data.
            item = new ArrayList<CampaignBottomBean.CampaignBottomJsonItemBean>();
        }
        // Each call reorders the campaigns, so which nine appear, and in what order, changes on
        // every refresh.
        Collections.shuffle(item);
        HomeCampaignGridAdapter adapter = null;
        if (item.size() > NUM_CAMPAIGN_MAX){
            // Show only the first NUM_CAMPAIGN_MAX of the shuffled campaigns
            ArrayList<CampaignBottomBean.CampaignBottomJsonItemBean> newItems = new ArrayList<CampaignBottomBean.CampaignBottomJsonItemBean>(0);
            for (int i = 0; i < NUM_CAMPAIGN_MAX; i++ ){
                newItems.add(item.get(i));
            }
            adapter = new HomeCampaignGridAdapter(
                    rpcApp.getCurrentContext(), newItems, rpcApp.getImageLoader());
        }
        else {
            adapter = new HomeCampaignGridAdapter(
                    rpcApp.getCurrentContext(), item, rpcApp.getImageLoader());
        }
        GridViewExpandable gv = (GridViewExpandable) findViewById(R.id.home_campaign_grid);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private void handleItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Position and id are ignored, so the listener sees only the clicked cell view.
                mListener.onClick(v);
            }

            @Override
            @ReplaceMethod
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Tracker.d();
                int traceIndex = Tracker.a(this, "onItemClick");
                // The finally block makes sure the closing Tracker call runs even if the click
                // handler throws.
                try {
                    handleItemClick(parent, v, position, id);
                } finally {
                    Tracker.a(traceIndex);
                }
            }
        });
        gv.setFocusable(true);
        gv.setClickable(true);
        gv.setAdapter(adapter);

    }

    public void setHomeBigBanner(CampaignBigBean item) {
        ImageView iv = (ImageView) findViewById(R.id.home_campaign_banner);
        if (item != null && item.data != null && !item.data.isEmpty()) {
            // Only the first entry is used. A value starting with "http" is downloaded, and any
            // other value is treated as the name of a bundled drawable.
            if (item.data.get(0).image_home != null && !item.data.get(0).image_home.equals("")) {
                String resourceName = item.data.get(0).image_home;
                if (resourceName.startsWith("http")) {
                    // Drops the previous image before the download starts, so the old banner does
                    // not stay visible while the new one loads.
                    iv.setImageResource(0);
                    loadImage(iv, resourceName);
                } else {
                    // A name such as "banner_top.png" becomes "banner_top", because drawable
                    // lookups take names without an extension.
                    if (resourceName.endsWith(".png")) resourceName = resourceName.substring(0, resourceName.length() - 4);
                    // getIdentifier returns 0 when no drawable has that name, and that 0 is passed
                    // to setImageResource unchanged.
                    int resId = getResources().getIdentifier(resourceName, "drawable", RpcApp.getInstance().getPackageName());
                    iv.setImageResource(resId);
                }
            } else iv.setImageResource(R.drawable.img_android_home_entry_push);
        } else iv.setImageResource(R.drawable.img_android_home_entry_push);

        // The banner shares mListener with the other links, so the callback must recognise it by
        // its id.
        findViewById(R.id.home_campaign_banner).setOnClickListener(mListener);
    }

}
