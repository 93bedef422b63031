package jp.co.valvilio.cytevan.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.valvilio.tech.mobile.perf.core.Tracker;
import com.valvilio.tech.mobile.perf.core.annotations.ReplaceMethod;

import java.util.ArrayList;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.SaveHotServiceBean;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.adapter.SaveHotServiceAdapter;

/**
 * Accumulate hot service view.
 * 
 */
public class SaveHotServiceView extends LinearLayout implements OnClickListener {

    /**
     * Receives both retry clicks and the clicks this view forwards. It must be non-null, since
     * neither path checks it.
     */
    private OnClickListener mListener = null;

    /**
     * Constructor.
     * 
     * @param context - activity context.
     * @param itemClickListener - listener for which the view has been clicked
     */
    public SaveHotServiceView(Context context, OnClickListener itemClickListener) {
        super(context);

        mListener = itemClickListener;

        // This layout must make the container a LinearLayout, because showHotServices casts it.
        LayoutInflater.from(context).inflate(R.layout.text_with_icon_standard, this);
        findViewById(R.id.text_with_icon_network_error_button).setOnClickListener(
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

    @Override
    @ReplaceMethod
    public void onClick(View v) {
        Tracker.d();
        int trackingId = Tracker.a(this, "onClick");
        try {
            // This view is passed to SaveHotServiceAdapter, so clicks the adapter routes here
            // reach mListener.
            mListener.onClick(v);
        } finally {
            Tracker.a(trackingId);
        }
    }

    /**
     * Show network error view.
     */
    public void showNetworkError() {
        // get views of hot container and network error.
        findViewById(R.id.text_with_icon_container).setVisibility(View.GONE);
        // Mirrors showHotServices: only one of the container and the error view is shown.
        findViewById(R.id.text_with_icon_network_error).setVisibility(View.VISIBLE);
    }

    /**
     * Show hot service icons.
     * 
     * @param app - app object.
     * @param details - list of hot service data.
     */
    public void showHotServices(RpcApp app, ArrayList<SaveHotServiceBean.HotDetail> details) {
        // get views of hot container and network error.
        View container = findViewById(R.id.text_with_icon_container);
        View networkError = findViewById(R.id.text_with_icon_network_error);

        container.setVisibility(View.VISIBLE);
        networkError.setVisibility(View.GONE);

        // A new adapter is created on every call.
        SaveHotServiceAdapter progressAdapter = new SaveHotServiceAdapter(getContext(),
                app.getImageLoader(), this);
        // bind details to the view.
        progressAdapter.bindHotDetails(
                (LinearLayout) container, details);
    }

}
