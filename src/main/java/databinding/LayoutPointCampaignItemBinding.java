/*
 * bind finds the point campaign RecyclerView under a FrameLayout root. If the list is absent, bind
 * throws instead of returning a binding, so pointCampaignRecyclerView is never null.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.valvilio.cytevan.android.R;

/** View binding of layout/layout_point_campaign_item.xml: its root and the views with ids. */
public final class LayoutPointCampaignItemBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final RecyclerView pointCampaignRecyclerView;

    private LayoutPointCampaignItemBinding(FrameLayout rootView, RecyclerView pointCampaignRecyclerView) {
        this.rootView = rootView;
        this.pointCampaignRecyclerView = pointCampaignRecyclerView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutPointCampaignItemBinding bind(View rootView) {
        // Only views beneath the root are searched, not the root itself.
        RecyclerView pointCampaignRecyclerView = ViewBindings.findChildViewById(rootView, R.id.point_campaign_recycler_view);
        if (pointCampaignRecyclerView == null) {
            // The message gives the id's resource name rather than its number.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.point_campaign_recycler_view));
        }
        // Throws ClassCastException if the root is not a FrameLayout.
        return new LayoutPointCampaignItemBinding((FrameLayout) rootView, pointCampaignRecyclerView);
    }
}
