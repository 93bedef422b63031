/*
 * bind checks for the one required image view before it builds the holder, so a binding never has
 * a null ivCampaignImage. Callers get the root through getRoot.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.valvilio.cytevan.android.R;

/** View binding of layout/feature_campaign_grid_item.xml: its root and the views with ids. */
public final class FeatureCampaignGridItemBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView ivCampaignImage;

    private FeatureCampaignGridItemBinding(FrameLayout rootView, ImageView ivCampaignImage) {
        this.rootView = rootView;
        this.ivCampaignImage = ivCampaignImage;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FeatureCampaignGridItemBinding bind(View rootView) {
        // findChildViewById searches only below the root, not the root itself.
        ImageView ivCampaignImage = ViewBindings.findChildViewById(rootView, R.id.iv_campaign_image);
        if (ivCampaignImage == null) {
            // The message names the missing id by its resource name, in the form
            // package:id/iv_campaign_image.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_campaign_image));
        }
        // The cast throws ClassCastException if the layout's root is not a FrameLayout.
        return new FeatureCampaignGridItemBinding((FrameLayout) rootView, ivCampaignImage);
    }
}
