package jp.co.valvilio.cytevan.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valvilio.tech.mobile.perf.core.Tracker;
import com.valvilio.tech.mobile.perf.core.annotations.ReplaceMethod;

import java.util.ArrayList;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.util.CommonUtility;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.adapter.CampaignListAdapter;

/**
 * Both listeners are held per instance and are set by the constructor.
 */
public class CampaignSortListView extends LinearLayout
        implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Click interface.
     */
    private OnClickListener mListener = null;

    /**
     * Callback handles click events.
     */
    private CampaignSortViewCallback mCallback = null;

    /**
     * Construction with click callback.
     *
     * @param context  activity context
     * @param listener click listener
     * @param callback campaign sort callback
     */
    public CampaignSortListView(Context context, OnClickListener listener,
                                CampaignSortViewCallback callback) {
        super(context);
        mListener = listener;
        mCallback = callback;
        // Initiate view
        LayoutInflater.from(context).inflate(R.layout.campaign_sort_view, this);
        // The copy buttons call mListener directly; this view's onClick is reached only where the
        // view itself is set as a listener.
        setOnClicked(mListener);
    }

    private void handleClick(View v) {
        mListener.onClick(v);
    }

    private void handleItemClick(AdapterView<?> parent, View view, int position, long id) {
        // There is no null check, so an item click needs a non-null callback from the constructor.
        mCallback.onSortItemClick(parent, view, position, id);
    }

    /**
     * Triangle image setup.
     *
     * @param triangleView triangle view for setup
     */
    private void setTriangleImageSize(ImageView triangleView) {

        // The result is read as width, height and a Y offset, so it must hold at least three
        // entries.
        Integer[] dimensions = CommonUtility.getScaledDimensions(54, 30);

        // The triangle comes from the inflated layout, so its layout params are already there to
        // be changed.
        ViewGroup.LayoutParams imageParams = triangleView.getLayoutParams();
        imageParams.width = dimensions[0];
        imageParams.height = dimensions[1];

        triangleView.setLayoutParams(imageParams);
        // The offset is applied as a translation on top of the layout position, not as a margin.
        triangleView.setY(dimensions[2]);
    }

    /**
     * Populate the list of campaign sort category.
     *
     * @param application the application
     * @param sortList    the ArrayList to be populated
     */
    public void showSortList(RpcApp application, ArrayList<String> sortList) {
        CampaignListAdapter adapter = new CampaignListAdapter(application.getAppContext(), 0, sortList);
        ListView campaignListView =
                (ListView) findViewById(R.id.listView_campaign_sort);
        campaignListView.setAdapter(adapter);
        // Row clicks come back through onItemClick and go on to mCallback.
        campaignListView.setOnItemClickListener(this);

        // Add triangle image
        setTriangleImageSize((ImageView) findViewById(R.id.triangle_image));
    }

    @Override
    @ReplaceMethod
    public void onClick(View v) {
        // Performance tracking around the click handling
        Tracker.d();
        int trackingId = Tracker.a(this, "onClick");
        // The finally block makes the closing call with trackingId run even when the handler
        // throws.
        try {
            handleClick(v);
        } finally {
            Tracker.a(trackingId);
        }
    }

    @Override
    @ReplaceMethod
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Performance tracking around the item click handling
        Tracker.d();
        int trackingId = Tracker.a(this, "onItemClick");
        // The finally block makes the closing call with trackingId run even when the callback
        // throws.
        try {
            handleItemClick(parent, view, position, id);
        } finally {
            Tracker.a(trackingId);
        }
    }

    /**
     * Set on click.
     *
     * @param onClick click event
     */
    public void setOnClicked(OnClickListener onClick) {
        if (onClick != null) {
            // A null listener is skipped, so listeners set earlier on these buttons stay in place.
            findViewById(R.id.sort_copy_button).setOnClickListener(onClick);
            findViewById(R.id.triangle_copy_button).setOnClickListener(onClick);
        }
    }

    /**
     * Callback event for campaign sort click.
     *
     */
    public static interface CampaignSortViewCallback {
        /**
         * Handle sort item click event.
         *
         * @param parent  {@link AdapterView}
         * @param view    View
         * @param p       the position of the clicked item
         * @param id      the row id of the clicked item
         */
        void onSortItemClick(AdapterView<?> parent, View view, int p, long id);
    }
}
