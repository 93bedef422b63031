package jp.co.valvilio.cytevan.android.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.valvilio.tech.mobile.perf.core.Tracker;
import com.valvilio.tech.mobile.perf.core.annotations.ReplaceMethod;

import java.util.ArrayList;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.SaveOrUseTopBean;
import jp.co.valvilio.cytevan.android.ui.RpcApp;

/**
 * Accumulate pager detail view.
 * 
 */
public class SaveDealsView extends LinearLayout {

    /**
     * Shared by the retry button and the carousel items. It must be non-null, because the retry
     * click calls it without a check.
     */
    private OnClickListener mListener = null;

    /**
     * Kept as an Activity because setAccumulateContent casts its application to RpcApp for the
     * image loader.
     */
    private Activity mContext = null;

    /**
     * Constructor.
     * 
     * @param context - activity context.
     * @param itemClickListener - listener for which the view has been clicked
     */
    public SaveDealsView(Activity context, OnClickListener itemClickListener) {
        super(context);

        mListener = itemClickListener;
        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.save_deals, this);
        findViewById(R.id.accumulate_deals_network_error_button).setOnClickListener(
                new OnClickListener() {
                    @Override
                    @ReplaceMethod
                    public void onClick(View v) {
                        Tracker.d();
                        int trackingId = Tracker.a(this, "onClick");
                        try {
                            mListener.onClick(v);
                        } finally {
                            Tracker.a(trackingId);
                        }
                    }
                });
    }

    /**
     * Show network error view.
     */
    public void showNetworkError() {
        // get views of carousel and network error.
        CarouselView carousel = (CarouselView) findViewById(R.id.accumulate_deals_carousel);
        View networkError = findViewById(R.id.accumulate_deals_network_error);

        // show network error view.
        carousel.setVisibility(View.GONE);
        // Exactly one of the carousel and the error view is visible at a time;
        // setAccumulateContent reverses this.
        networkError.setVisibility(View.VISIBLE);
    }

    /**
     * Set data for accumulate deals.
     * 
     * @param datas - list of deal data.
     */
    public void setAccumulateContent(ArrayList<SaveOrUseTopBean.TopDetail> datas) {
        // get views of carousel and network error.
        CarouselView carousel = (CarouselView) findViewById(R.id.accumulate_deals_carousel);
        View networkError = findViewById(R.id.accumulate_deals_network_error);

        // show carousel.
        carousel.setVisibility(View.VISIBLE);
        networkError.setVisibility(View.GONE);
        // add pager.
        carousel.showAccumulate(mContext, datas, ((RpcApp) mContext.getApplication()).getImageLoader(),
                mListener);
    }

}
