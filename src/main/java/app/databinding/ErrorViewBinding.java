/*
 * Holds the child views of one of two layouts in a single binding type: a RelativeLayout-rooted
 * error screen (layout type 1) and a ConstraintLayout-rooted point type change dialog (layout type
 * 2). bind checks the class of the root and then either looks up the six error-screen children
 * itself or passes the work to bindPointTypeChange. Each path fills the same seven Object fields
 * through its own constructor, so what a field holds depends on layoutType. getRoot reads
 * layoutType to turn the stored root back into a View. If a required child is not found, binding
 * ends with a NullPointerException naming that child's resource.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

public final class ErrorViewBinding implements ViewBinding {
    /**
     * Which layout this binding was created for: 1 for the error layout, 2 for the constraint layout.
     */
    public final int layoutType;

    /**
     * The root view of this binding.
     */
    public final Object rootView;

    /**
     * In the error layout, the {@code error_loading_view} view.
     */
    public final Object errorLoadingView;

    /**
     * In the error layout, the {@code error_message} view.
     */
    public final Object errorMessage;

    /**
     * In the error layout, the {@code error_title} view.
     */
    public final Object errorTitle;

    /**
     * In the error layout, the {@code generic_open_point_club_browser} view.
     */
    public final Object openBrowserButton;

    /**
     * In the error layout, the {@code generic_reload} view.
     */
    public final Object reloadButton;

    /**
     * In the error layout, the {@code login_error_image} view.
     */
    public final Object errorImage;

    /**
     * Builds the layout type 1 form: each view goes into the field with the matching role, and the
     * root is kept as the RelativeLayout passed in.
     */
    public ErrorViewBinding(
            RelativeLayout rootView,
            ProgressBar errorLoadingView,
            FontableTextView errorMessage,
            FontableTextView errorTitle,
            FontableTextView openBrowserButton,
            FontableTextView reloadButton,
            ImageView errorImage
    ) {
        this.layoutType = 1;
        this.rootView = rootView;
        this.errorLoadingView = errorLoadingView;
        this.errorMessage = errorMessage;
        this.errorTitle = errorTitle;
        this.openBrowserButton = openBrowserButton;
        this.reloadButton = reloadButton;
        this.errorImage = errorImage;
    }

    /**
     * Looks up the children in a fixed order and stops at the first one that is missing, so only
     * that id is reported even if later ones are also absent. Any root that is not a
     * ConstraintLayout is cast to RelativeLayout when the binding is built.
     */
    public static ErrorViewBinding bind(View rootView) {
        // The point type change dialog's layout (ConstraintLayout root) is the layoutType 2 form.
        if (rootView instanceof ConstraintLayout) {
            return bindPointTypeChange(rootView);
        }
        // Holds the id currently being looked up, so that after a break out of the labeled block
        // it names the child that was not found.
        int id;
        missingId: {
            id = R.id.error_loading_view;
            ProgressBar errorLoadingView = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.error_loading_view);
            if (errorLoadingView == null) {
                break missingId;
            }

            id = R.id.error_message;
            FontableTextView errorMessage = (FontableTextView) ViewBindings.findChildViewById(rootView, R.id.error_message);
            if (errorMessage == null) {
                break missingId;
            }

            id = R.id.error_title;
            FontableTextView errorTitle = (FontableTextView) ViewBindings.findChildViewById(rootView, R.id.error_title);
            if (errorTitle == null) {
                break missingId;
            }

            id = R.id.generic_open_point_club_browser;
            FontableTextView openBrowserButton = (FontableTextView) ViewBindings.findChildViewById(rootView, R.id.generic_open_point_club_browser);
            if (openBrowserButton == null) {
                break missingId;
            }

            id = R.id.generic_reload;
            FontableTextView reloadButton = (FontableTextView) ViewBindings.findChildViewById(rootView, R.id.generic_reload);
            if (reloadButton == null) {
                break missingId;
            }

            id = R.id.login_error_image;
            ImageView errorImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.login_error_image);
            if (errorImage == null) {
                break missingId;
            }

            return new ErrorViewBinding((RelativeLayout) rootView, errorLoadingView, errorMessage,
                                        errorTitle, openBrowserButton, reloadButton, errorImage);
        }
        // This is reached only through a break, because the success path returns inside the block.
        // For example, if error_title is absent, id still equals R.id.error_title here and the
        // exception message ends with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Casts the stored root to ConstraintLayout whatever layoutType is; getRoot calls this for
     * every layout type other than 1.
     */
    public ConstraintLayout getConstraintRoot() {
        switch (layoutType) {
            case 0:
                return (ConstraintLayout) rootView;
            default:
                return (ConstraintLayout) rootView;
        }
    }

    @Override
    public View getRoot() {
        // Type 1 returns the RelativeLayout root directly; types 0 and 2, and any other value, go
        // through getConstraintRoot.
        switch (layoutType) {
            case 0:
                return getConstraintRoot();
            case 1:
                return (RelativeLayout) rootView;
            default:
                return getConstraintRoot();
        }
    }

    /**
     * Builds the layout type 2 form and fills the type 1 fields by position rather than by
     * meaning: the close button goes into errorLoadingView, the image into errorMessage, the
     * scroll view into errorTitle, and the three texts into openBrowserButton, reloadButton and
     * errorImage. Code that reads these fields needs layoutType to know which view each one holds.
     */
    public ErrorViewBinding(
            ConstraintLayout root,
            Button button,
            ImageView imageView,
            NestedScrollView scrollView,
            FontableTextView firstText,
            FontableTextView secondText,
            FontableTextView thirdText
    ) {
        this.layoutType = 2;
        this.rootView = root;
        this.errorLoadingView = button;
        this.errorMessage = imageView;
        this.errorTitle = scrollView;
        this.openBrowserButton = firstText;
        this.reloadButton = secondText;
        this.errorImage = thirdText;
    }

    /**
     * Binds fragment_point_type_change_dialog as a layoutType 2 binding: close button, image,
     * scroll view, then the title, available-points and note texts.
     */
    private static ErrorViewBinding bindPointTypeChange(View rootView) {
        // Uses the same first-missing-child scheme as bind, here over the dialog's six children;
        // the constructor arguments follow the lookup order.
        int id;
        missingId: {
            id = R.id.btn_close;
            Button closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.iv_point_type_change;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = R.id.point_type_change_scroll;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.tv_title;
            FontableTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.tv_available_points;
            FontableTextView availablePoints = ViewBindings.findChildViewById(rootView, id);
            if (availablePoints == null) {
                break missingId;
            }
            id = R.id.tv_point_type_note;
            FontableTextView note = ViewBindings.findChildViewById(rootView, id);
            if (note == null) {
                break missingId;
            }
            // The root cast holds because bind calls this method only when the root is a
            // ConstraintLayout.
            return new ErrorViewBinding((ConstraintLayout) rootView, closeButton, image, scrollView, title, availablePoints, note);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
