package jp.co.valvilio.cytevan.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.valvilio.tech.mobile.perf.core.Tracker;
import com.valvilio.tech.mobile.perf.core.annotations.ReplaceMethod;

import java.util.ArrayList;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.CampaignBottomBean;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.adapter.CampaignBeingAdapter;

/**
 * Each instance uses the listener passed to its own constructor.
 */
public class CampaignBeingView extends LinearLayout implements View.OnClickListener {
    /**
     * Click event listener.
     */
    private OnClickListener mListener = null;

    /**
     * Constructor overloading.
     *
     * @param context activity context
     * @param click   click event listener
     */
    public CampaignBeingView(Context context, OnClickListener click) {
        super(context);
        // Set before inflating and wiring so that setOnClicked and handleClick both see this
        // listener.
        mListener = click;
        // Initiate view
        LayoutInflater.from(context).inflate(R.layout.text_with_icon_campaign, this);
        // The buttons call mListener directly; they do not go through this view's onClick.
        setOnClicked(mListener);
    }

    private void handleClick(View v) {
        // There is no null check, so a click routed here needs a non-null listener from the
        // constructor.
        mListener.onClick(v);
    }

    /**
     * Show being featured section.
     *
     * @param application the application
     * @param campaigns   the list of being featured campaigns
     * @param spaced      true if item will be spaced
     */
    public void populate(RpcApp application, ArrayList<CampaignBottomBean.CampaignBottomJsonItemBean> campaigns,
                         boolean spaced) {
        // The adapter gets this view, and any click that reaches onClick here is passed on to
        // mListener.
        new CampaignBeingAdapter(
                application.getAppContext(),
                application.getImageLoader(),
                this
        ).populate((LinearLayout) findViewById(R.id.text_with_icon_container),
                campaigns,
                spaced
        );
    }

    @Override
    @ReplaceMethod
    public void onClick(View v) {
        // Performance tracking around the click handling
        Tracker.d();
        int trackingId = Tracker.a(this, "onClick");
        // The finally block makes the closing call with trackingId run even when handleClick
        // throws.
        try {
            handleClick(v);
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
            findViewById(R.id.sort_button).setOnClickListener(onClick);
            findViewById(R.id.clear_button).setOnClickListener(onClick);
            findViewById(R.id.paradox_triangle_button).setOnClickListener(onClick);
        }
    }
}
