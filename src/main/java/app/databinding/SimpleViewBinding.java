/*
 * Holds a LinearLayout root for view binding and returns it from getRoot.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

public final class SimpleViewBinding implements ViewBinding {

    public final LinearLayout rootView;

    /**
     * Only rootView is kept. The other views passed in are not stored by this class, so a caller
     * must look them up under the root.
     */
    public SimpleViewBinding(LinearLayout rootView, LinearLayout dataContainer, LinearLayout root
        , ImageView mediaContainer, ImageView imageContainer, androidx.constraintlayout.widget.ConstraintLayout media, FontableTextView title
        , FontableTextView subtitle, FontableTextView primaryValue) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        // Returns the LinearLayout given to the constructor.
        return rootView;
    }
}
