/*
 * bind finds the campaign RecyclerView under the root and refuses to build a binding without it.
 * The binding hands out only the root and that list, and it holds no other state.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.valvilio.cytevan.android.R;

/** View binding of layout/layout_featured_campaign_item.xml: its root and the views with ids. */
public final class LayoutFeaturedCampaignItemBinding implements ViewBinding {
    private final FrameLayout rootView;
    /**
     * This field is final and non-null once bind succeeds.
     */
    public final RecyclerView featuredCampaignRecyclerView;

    private LayoutFeaturedCampaignItemBinding(FrameLayout rootView, RecyclerView featuredCampaignRecyclerView) {
        this.rootView = rootView;
        this.featuredCampaignRecyclerView = featuredCampaignRecyclerView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutFeaturedCampaignItemBinding bind(View rootView) {
        // Looks among the root's descendants only, so the root itself is not a match even if it
        // carries this id.
        RecyclerView featuredCampaignRecyclerView = ViewBindings.findChildViewById(rootView, R.id.featured_campaign_recycler_view);
        if (featuredCampaignRecyclerView == null) {
            // Stops binding and puts the missing id's resource name in the message.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.featured_campaign_recycler_view));
        }
        return new LayoutFeaturedCampaignItemBinding((FrameLayout) rootView, featuredCampaignRecyclerView);
    }
}
