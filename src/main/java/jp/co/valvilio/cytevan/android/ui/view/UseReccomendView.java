/*
 * Shows a recommendation area that holds either a carousel or a network-error panel, inflated from
 * the use_recommend layout into this view. showNetworkError and showCarousel switch the two
 * panels' visibility in opposite directions, so only one is visible at a time. The single listener
 * passed to the constructor is shared: the error panel's button forwards its clicks to it, and
 * showCarousel passes it to the carousel.
 */
package jp.co.valvilio.cytevan.android.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.valvilio.tech.mobile.perf.core.Tracker;
import com.valvilio.tech.mobile.perf.core.annotations.ReplaceMethod;

import java.util.ArrayList;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.SaveOrUseTopBean;
import jp.co.valvilio.cytevan.android.ui.RpcApp;

public class UseReccomendView extends LinearLayout
{
    private OnClickListener mListener;
    
    public UseReccomendView(Context context, OnClickListener listener)
    {
        super(context);
        
        // The listener is used without a null check when the error button is clicked, so it must
        // not be null.
        mListener = listener;
        
        LayoutInflater inflater = LayoutInflater.from(context);
        // With this as the root, the layout's children are attached directly to this view. That
        // has to happen before the findViewById calls below, which would otherwise return null.
        inflater.inflate(R.layout.use_recommend, this);
        
        findViewById(R.id.use_recommend_network_error_button)
                .setOnClickListener(new OnClickListener()
                {
                    private void handleClick(View v)
                    {
                        mListener.onClick(v);
                    }

                    // Click handling wrapped in a performance tracking section
                    @Override
                    @ReplaceMethod
                    public void onClick(View v)
                    {
                        Tracker.d();
                        // The int returned here is passed back to Tracker.a in the finally block,
                        // so that call runs even if the listener throws.
                        int token = Tracker.a(this, "onClick");
                        try
                        {
                            handleClick(v);
                        }
                        finally
                        {
                            Tracker.a(token);
                        }
                    }
                });
    }
    
    public void showNetworkError()
    {
        findViewById(R.id.use_recommend_carousel).setVisibility(View.GONE);
        findViewById(R.id.use_recommend_network_error).setVisibility(
                View.VISIBLE);
    }
    
    public void showCarousel(RpcApp app, Activity activity,
            ArrayList<SaveOrUseTopBean.TopDetail> topUses)
    {
        findViewById(R.id.use_recommend_carousel).setVisibility(View.VISIBLE);
        findViewById(R.id.use_recommend_network_error).setVisibility(View.GONE);
        // This cast only succeeds when the layout declares use_recommend_carousel as a
        // CarouselView; any other view type throws ClassCastException.
        CarouselView carouselView = 
                ((CarouselView)findViewById(R.id.use_recommend_carousel));
        // The application object supplies the image loader, and the same listener used by the
        // error button is handed to the carousel.
        carouselView.showUse(activity, topUses,
                app.getImageLoader(), mListener);
    }
}
