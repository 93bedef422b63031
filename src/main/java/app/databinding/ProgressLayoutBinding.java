/*
 * Base binding that exposes a layout's constraint-layout root and its title text view, which
 * subclasses pass in through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

public abstract class ProgressLayoutBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final FontableTextView titleText;

    /**
     * The int goes to ViewDataBinding as the count of observed local fields.
     */
    public ProgressLayoutBinding(Object obj, View view, int i, ConstraintLayout constraintLayout, ProgressBar progressBar, FontableTextView fontableTextView) {
        super(obj, view, i);
        this.rootLayout = constraintLayout;
        this.titleText = fontableTextView;
    }
}
