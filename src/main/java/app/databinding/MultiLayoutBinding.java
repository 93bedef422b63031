/*
 * Holds the views of four different layouts in one ViewBinding type, with kind recording which
 * constructor filled the shared fields. A shared field can hold a different view type for each
 * kind, so contentView, secondaryView, imageView and rootView are typed Object and must be cast
 * according to kind. For example imageView is a RecyclerView for kind 0, an ImageView for kind 1,
 * a FontableTextView for kind 2 and a RelativeLayout for kind 3. bind builds only kind 2, and
 * getRoot casts rootView according to kind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valvilio.cytevan.android.R;

import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

public final class MultiLayoutBinding implements ViewBinding {
    // which constructor built this binding; only kind 2 has a LinearLayout root
    public final int kind;
    public final Object contentView;
    public final Object secondaryView;
    public final Object imageView;
    public final Object rootView;
    public final FontableTextView subtitleText;
    public final FontableTextView titleText;

    // Kind 2 (home_half_modal_error_fragment): the error image, title and the two buttons.
    public ImageView errorImage;
    public FontableTextView tvErrorTitle;
    public FontableTextView reloadButton;
    public FontableTextView openBrowserButton;

    /**
     * Kind 0: rootView and contentView are ConstraintLayouts, secondaryView is a plain View and
     * imageView a RecyclerView.
     */
    public MultiLayoutBinding(final ConstraintLayout rootView,
        final View secondaryView, final ConstraintLayout contentView,
        final RecyclerView imageView, final FontableTextView titleText,
        final FontableTextView subtitleText) {
        this.kind = 0;
        this.rootView = rootView;
        this.contentView = contentView;
        this.secondaryView = secondaryView;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Kind 1: secondaryView is a CardView and imageView an ImageView.
     */
    public MultiLayoutBinding(final ConstraintLayout rootView,
        final CardView secondaryView, final ConstraintLayout contentView,
        final ImageView imageView, final FontableTextView titleText,
        final FontableTextView subtitleText) {
        this.kind = 1;
        this.rootView = rootView;
        this.contentView = contentView;
        this.secondaryView = secondaryView;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Kind 2 fills both the shared fields and the four named error fields, which point at the same
     * objects: titleText is tvErrorTitle, contentView is errorImage, subtitleText is reloadButton
     * and imageView is openBrowserButton.
     */
    public MultiLayoutBinding(final LinearLayout rootView,
        final FontableTextView titleText, final ImageView contentView,
        final LinearLayout secondaryView,
        final FontableTextView subtitleText, final FontableTextView imageView) {
        this.kind = 2;
        this.rootView = rootView;
        this.titleText = titleText;
        this.contentView = contentView;
        this.secondaryView = secondaryView;
        this.subtitleText = subtitleText;
        this.imageView = imageView;
        this.tvErrorTitle = titleText;
        this.errorImage = contentView;
        this.reloadButton = subtitleText;
        this.openBrowserButton = imageView;
    }

    /**
     * Kind 3: contentView and secondaryView are both ImageViews, and imageView is a
     * RelativeLayout.
     */
    public MultiLayoutBinding(final ConstraintLayout rootView,
        final ImageView contentView, final ImageView secondaryView,
        final FontableTextView titleText, final FontableTextView subtitleText,
        final RelativeLayout imageView) {
        this.kind = 3;
        this.rootView = rootView;
        this.contentView = contentView;
        this.secondaryView = secondaryView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.imageView = imageView;
    }

    /**
     * Binds home_half_modal_error_fragment (kind 2: a LinearLayout root). A missing view throws,
     * naming its id.
     */
    public static MultiLayoutBinding bind(View rootView) {
        // Holds the id being looked up, so after a break it names the first view that was not
        // found.
        int id;
        // Each failed lookup breaks out to the single throw below; reaching the return means all
        // five views were found.
        missingId: {
            id = R.id.tv_error_title;
            FontableTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.login_error_image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = R.id.half_modal_error_buttons;
            LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
            if (buttons == null) {
                break missingId;
            }
            id = R.id.generic_reload;
            FontableTextView reload = ViewBindings.findChildViewById(rootView, id);
            if (reload == null) {
                break missingId;
            }
            id = R.id.generic_open_point_club_browser;
            FontableTextView openBrowser = ViewBindings.findChildViewById(rootView, id);
            if (openBrowser == null) {
                break missingId;
            }
            // The button container becomes secondaryView, and the cast throws ClassCastException
            // if the root itself is not a LinearLayout.
            return new MultiLayoutBinding((LinearLayout) rootView, title, image, buttons, reload, openBrowser);
        }
        // getResourceName gives the id's full package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Every branch casts to ConstraintLayout, so this is only valid for kinds 0, 1 and 3; on a
     * kind 2 binding the cast throws ClassCastException.
     */
    public ConstraintLayout getConstraintRoot() {
        switch (this.kind) {
            default:
                return (ConstraintLayout) this.rootView;
            case 0:
            case 1:
            case 3:
                return (ConstraintLayout) this.rootView;
        }
    }

    @Override
    public View getRoot() {
        // Kind 2 returns its LinearLayout root directly; every other kind goes through
        // getConstraintRoot.
        switch (this.kind) {
            default:
            case 0:
            case 1:
            case 3:
                return this.getConstraintRoot();
            case 2:
                return (LinearLayout) this.rootView;
        }
    }
}
