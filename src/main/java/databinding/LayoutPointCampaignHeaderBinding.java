/*
 * bind checks two required text views in turn, the header and then the service selector. Only then
 * does it wrap them with the LinearLayout root in an immutable holder.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.valvilio.cytevan.android.R;

/** View binding of layout/layout_point_campaign_header.xml: its root and the views with ids. */
public final class LayoutPointCampaignHeaderBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvHeader;
    /**
     * Like tvHeader, this field is non-null whenever a binding exists.
     */
    public final TextView tvServiceSelector;

    private LayoutPointCampaignHeaderBinding(LinearLayout rootView, TextView tvHeader, TextView tvServiceSelector) {
        this.rootView = rootView;
        this.tvHeader = tvHeader;
        this.tvServiceSelector = tvServiceSelector;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutPointCampaignHeaderBinding bind(View rootView) {
        // This view is checked first, so when both views are missing the error names tv_header.
        TextView tvHeader = ViewBindings.findChildViewById(rootView, R.id.tv_header);
        if (tvHeader == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_header));
        }
        // This lookup is reached only after tv_header has been found.
        TextView tvServiceSelector = ViewBindings.findChildViewById(rootView, R.id.tv_service_selector);
        if (tvServiceSelector == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_service_selector));
        }
        // The root must be a LinearLayout here, while the featured campaign header's root is a
        // FrameLayout.
        return new LayoutPointCampaignHeaderBinding((LinearLayout) rootView, tvHeader, tvServiceSelector);
    }
}
