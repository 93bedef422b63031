/*
 * Wraps a campaign select item view: bind finds its one required text child and keeps it with the
 * root, or throws naming the missing id.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.valvilio.cytevan.android.R;

/** View binding of layout/layout_campaign_select_item.xml: its root and the views with ids. */
public final class LayoutCampaignSelectItemBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextView tvServiceName;

    private LayoutCampaignSelectItemBinding(FrameLayout rootView, TextView tvServiceName) {
        this.rootView = rootView;
        this.tvServiceName = tvServiceName;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The child lookup runs before the root is cast to FrameLayout, so a missing child is reported
     * first, and a root of another type then fails with ClassCastException.
     */
    public static LayoutCampaignSelectItemBinding bind(View rootView) {
        TextView tvServiceName = ViewBindings.findChildViewById(rootView, R.id.tv_service_name);
        if (tvServiceName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_service_name));
        }
        return new LayoutCampaignSelectItemBinding((FrameLayout) rootView, tvServiceName);
    }
}
