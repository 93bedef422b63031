/*
 * Binds the error screen's root view to typed fields. bind looks up six required children by id in
 * a fixed order and wraps the toolbar child in its own PointBarBinding. It builds the immutable
 * holder only when all six are found. The first missing id stops the search and is reported by
 * name in a NullPointerException. The root is cast to RelativeLayout, so the layout's root must be
 * that type.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valvilio.cytevan.android.R;

/** View binding of layout/fragment_reward_error.xml: its root and the views with ids. */
public final class LayoutBinding implements ViewBinding {
    /**
     * Root as passed to bind; getRoot hands it back unchanged.
     */
    private final RelativeLayout rootView;
    /**
     * Not a raw view but the nested binding built from the toolbar child, so the bar's own
     * children are reached through its fields.
     */
    public final PointBarBinding toolbarContainer;
    public final TextView errorTitle;
    public final ImageView errorImage;
    public final TextView reloadView;
    public final TextView openBrowserView;
    public final ProgressBar loadingView;

    private LayoutBinding(RelativeLayout rootView, PointBarBinding toolbarContainer, TextView errorTitle,
                          ImageView errorImage, TextView reloadView, TextView openBrowserView,
                          ProgressBar loadingView) {
        this.rootView = rootView;
        this.toolbarContainer = toolbarContainer;
        this.errorTitle = errorTitle;
        this.errorImage = errorImage;
        this.reloadView = reloadView;
        this.openBrowserView = openBrowserView;
        this.loadingView = loadingView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Each step stores the id it is about to look up before the null check, so when a lookup
     * fails, id still names that view for the throw below. For example, if error_title is missing,
     * id holds R.id.error_title and the message names that resource.
     */
    public static LayoutBinding bind(View rootView) {
        int id = R.id.toolbar_container;
        View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
        if (toolbarContainer != null) {
            id = R.id.error_title;
            TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
            if (errorTitle != null) {
                id = R.id.login_error_image;
                ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
                if (errorImage != null) {
                    id = R.id.generic_reload;
                    TextView reloadView = ViewBindings.findChildViewById(rootView, id);
                    if (reloadView != null) {
                        id = R.id.generic_open_point_club_browser;
                        TextView openBrowserView = ViewBindings.findChildViewById(rootView, id);
                        if (openBrowserView != null) {
                            id = R.id.error_loading_view;
                            ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
                            if (loadingView != null) {
                                // Reached only once all six lookups succeed; the cast throws
                                // ClassCastException if the root is not a RelativeLayout.
                                return new LayoutBinding((RelativeLayout) rootView, PointBarBinding.bind(toolbarContainer),
                                        errorTitle, errorImage, reloadView, openBrowserView, loadingView);
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed lookup; getResourceName turns the int id into its full resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
