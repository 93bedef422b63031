/*
 * bind checks for the one required image view and only then builds the binding, so imageView is
 * never null once a binding exists.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.valvilio.cytevan.android.R;

/** View binding of layout/layout_featured_campaign_banner.xml: its root and the views with ids. */
public final class LayoutFeaturedCampaignBannerBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView imageView;

    private LayoutFeaturedCampaignBannerBinding(FrameLayout rootView, ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutFeaturedCampaignBannerBinding bind(View rootView) {
        // Only the root's descendants are searched for image_view.
        ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.image_view);
        if (imageView == null) {
            // Fails at once, giving the id's resource name, instead of returning a binding with a
            // null view.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.image_view));
        }
        // A root of any type other than FrameLayout throws ClassCastException here.
        return new LayoutFeaturedCampaignBannerBinding((FrameLayout) rootView, imageView);
    }
}
