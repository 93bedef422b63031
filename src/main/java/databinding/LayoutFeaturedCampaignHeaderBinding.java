/*
 * bind finds the header text view under the root and throws if it is absent. Otherwise it wraps
 * the root and that view in an immutable holder.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.valvilio.cytevan.android.R;

/** View binding of layout/layout_featured_campaign_header.xml: its root and the views with ids. */
public final class LayoutFeaturedCampaignHeaderBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextView tvHeader;

    private LayoutFeaturedCampaignHeaderBinding(FrameLayout rootView, TextView tvHeader) {
        this.rootView = rootView;
        this.tvHeader = tvHeader;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutFeaturedCampaignHeaderBinding bind(View rootView) {
        // The point campaign header layout uses the same id, tv_header. The lookup is limited to
        // this root, so the two layouts do not pick up each other's view.
        TextView tvHeader = ViewBindings.findChildViewById(rootView, R.id.tv_header);
        if (tvHeader == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_header));
        }
        // The root must be a FrameLayout, or the cast throws.
        return new LayoutFeaturedCampaignHeaderBinding((FrameLayout) rootView, tvHeader);
    }
}
