/*
 * bind builds one holder per screen-state section by finding each section's LinearLayout under the
 * root. Each holder then finds its own buttons, images and texts inside that container. The
 * sections and dismissView are found once and are final. Only the view model can change, and it is
 * null until setViewModel is called. Nothing here shows or hides a section.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import jp.co.valvilio.cytevan.android.R;
import viewmodel.TorviDexAlreadyUsedViewModel;

/**
 * Binding of layout auto_deposit_already_used_half_modal (the auto-deposit modal for a member who
 * has used it): one section per screen state and the views the modal sets up.
 */
public final class TorviDexHalfModalBinding implements ViewBinding {
    private final View rootView;
    public final ActionSection actionSection;
    public final ImageSection imageSection;
    public final IconSection iconSection;
    public final SuccessSection successSection;
    public final InfoSection infoSection;
    public final HeaderSection headerSection;
    /**
     * This is a plain View with no type requirement, looked up from the whole tree. It is null if
     * the layout has no dismiss_view.
     */
    public final View dismissView;
    /**
     * This field is held only for callers, and no method here reads it.
     */
    private TorviDexAlreadyUsedViewModel viewModel;

    /**
     * Sections are built in declaration order, and each lookup is cast to LinearLayout at the
     * call. A section of another type throws ClassCastException. A missing section makes its
     * holder throw NullPointerException before the later sections are built.
     */
    private TorviDexHalfModalBinding(View rootView) {
        this.rootView = rootView;
        actionSection = new ActionSection(rootView.findViewById(R.id.action_section));
        imageSection = new ImageSection(rootView.findViewById(R.id.image_section));
        iconSection = new IconSection(rootView.findViewById(R.id.icon_section));
        successSection = new SuccessSection(rootView.findViewById(R.id.success_section));
        infoSection = new InfoSection(rootView.findViewById(R.id.info_section));
        headerSection = new HeaderSection(rootView.findViewById(R.id.header_section));
        dismissView = rootView.findViewById(R.id.dismiss_view);
    }

    public static TorviDexHalfModalBinding bind(View rootView) {
        return new TorviDexHalfModalBinding(rootView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public TorviDexAlreadyUsedViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(TorviDexAlreadyUsedViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /** Auto-deposit is off: close, and the button that turns it on. */
    public static final class ActionSection {
        public final LinearLayout container;
        /**
         * ActionSection and ImageSection each have their own close button under a distinct id, so
         * each state closes through its own view.
         */
        public final ImageView closeButton;
        public final Button secondaryButton;

        ActionSection(LinearLayout container) {
            this.container = container;
            closeButton = container.findViewById(R.id.action_close_button);
            secondaryButton = container.findViewById(R.id.secondary_button);
        }
    }

    /** Auto-deposit is on: its image, close, and the button that turns it off. */
    public static final class ImageSection {
        public final LinearLayout container;
        public final ImageView imageView;
        public final ImageView closeButton;
        public final Button confirmButton;

        ImageSection(LinearLayout container) {
            this.container = container;
            imageView = container.findViewById(R.id.image_section_image);
            closeButton = container.findViewById(R.id.image_close_button);
            confirmButton = container.findViewById(R.id.confirm_button);
        }
    }

    /** Turned on: its icon and the link to the details. */
    public static final class IconSection {
        public final LinearLayout container;
        public final ImageView iconImage;
        public final TextView detailView;

        /**
         * Child lookups search only this container, so a view with the same id in another section
         * is not picked up.
         */
        IconSection(LinearLayout container) {
            this.container = container;
            iconImage = container.findViewById(R.id.icon_image);
            detailView = container.findViewById(R.id.detail_view);
        }
    }

    /** Turned off: its image and its button. */
    public static final class SuccessSection {
        public final LinearLayout container;
        public final ImageView successImage;
        public final TextView retryView;

        /**
         * These lookups are also limited to the container, and a child missing from this section
         * leaves its field null.
         */
        SuccessSection(LinearLayout container) {
            this.container = container;
            successImage = container.findViewById(R.id.success_image);
            retryView = container.findViewById(R.id.retry_view);
        }
    }

    /** The outcome is unknown: the link to the setting page. */
    public static final class InfoSection {
        public final LinearLayout container;
        public final TextView linkView;

        InfoSection(LinearLayout container) {
            this.container = container;
            linkView = container.findViewById(R.id.link_view);
        }
    }

    /** The request is under way. */
    public static final class HeaderSection {
        public final LinearLayout container;

        /**
         * Only the container is exposed, so any change to this state is made on the section as a
         * whole.
         */
        HeaderSection(LinearLayout container) {
            this.container = container;
        }
    }
}
