/*
 * Looks up each section of the modal once, when bind runs, and wraps that section's container in a
 * nested holder that finds its own child views. The holders and the action button are final, so
 * they keep whatever the lookup found. The view model is the only mutable field and stays null
 * until setViewModel is called. A missing id gives null rather than an exception for actionButton
 * and for the views inside a section.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import jp.co.valvilio.cytevan.android.R;
import viewmodel.TorviDexViewModel;

/** Binding of layout auto_deposit_never_used_half_modal: its sections and the views the modal sets up. */
public final class AutoDepositNeverUsedHalfModalBinding implements ViewBinding {
    private final View rootView;
    public final ActionBar actionBar;
    public final ModalOne modalOne;
    public final ModalTwo modalTwo;
    public final Button2 button2;
    public final Button actionButton;
    /**
     * This field is held only for callers, and the binding itself never reads it.
     */
    private TorviDexViewModel viewModel;

    /**
     * Each section lookup is cast to LinearLayout at the call. A section of another view type
     * throws ClassCastException, and a missing section id makes the holder's constructor throw
     * NullPointerException.
     */
    private AutoDepositNeverUsedHalfModalBinding(View rootView) {
        this.rootView = rootView;
        actionBar = new ActionBar(rootView.findViewById(R.id.action_bar));
        modalOne = new ModalOne(rootView.findViewById(R.id.modal_one));
        modalTwo = new ModalTwo(rootView.findViewById(R.id.modal_two));
        button2 = new Button2(rootView.findViewById(R.id.button2_section));
        // This lookup runs over the whole tree rather than inside a section, so the button may sit
        // anywhere under the root.
        actionButton = rootView.findViewById(R.id.action_button);
    }

    public static AutoDepositNeverUsedHalfModalBinding bind(View rootView) {
        return new AutoDepositNeverUsedHalfModalBinding(rootView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public void setViewModel(TorviDexViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public TorviDexViewModel getViewModel() {
        return viewModel;
    }

    /** The bar with the close and back buttons and the text button that asks again. */
    public static final class ActionBar {
        public final LinearLayout container;
        public final ImageView xButton;
        public final ImageView backButton;
        public final TextView textButton;

        /**
         * Looks for the three buttons only within this bar, not elsewhere under the root.
         */
        ActionBar(LinearLayout container) {
            this.container = container;
            xButton = container.findViewById(R.id.x_button);
            backButton = container.findViewById(R.id.back_button);
            textButton = container.findViewById(R.id.text_button);
        }
    }

    /** The offer: its thumbnail and its button. */
    public static final class ModalOne {
        public final LinearLayout container;
        public final ImageView thumbnailCc;
        public final Button modalButton;

        ModalOne(LinearLayout container) {
            this.container = container;
            thumbnailCc = container.findViewById(R.id.thumbnail_cc);
            modalButton = container.findViewById(R.id.modal_button);
        }
    }

    /** The result section. */
    public static final class ModalTwo {
        public final LinearLayout container;

        ModalTwo(LinearLayout container) {
            this.container = container;
        }
    }

    /** The section with the second (close) button. */
    public static final class Button2 {
        public final LinearLayout container;
        public final Button button2;

        /**
         * The inner button has its own id, button2, which is separate from the section id
         * button2_section.
         */
        Button2(LinearLayout container) {
            this.container = container;
            button2 = container.findViewById(R.id.button2);
        }
    }
}
