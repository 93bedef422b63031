/*
 * Abstract data-binding base for the tutorial modal. It holds the title, close icon, image,
 * progress bar, container and scroll view, plus a nullable TutorialModel. Static bind and inflate
 * methods create the binding for fragment_tutorial_modal through the default DataBindingComponent.
 * A concrete subclass, such as TutorialModalBinding in this package, implements setModel and the
 * view updates.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

import tutorial.TutorialModel;

public abstract class ScreenBinding extends ViewDataBinding {

    /** Binds the {@code fragment_tutorial_modal} layout's views (the inflated root carries its layout tag). */
    @androidx.annotation.NonNull
    public static ScreenBinding bind(@androidx.annotation.NonNull android.view.View view) {
        return (ScreenBinding) androidx.databinding.ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, jp.co.valvilio.cytevan.android.R.layout.fragment_tutorial_modal);
    }

    @androidx.annotation.NonNull
    public static ScreenBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller must add getRoot() to a
        // view hierarchy itself.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ScreenBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // inflateInternal picks the binding class from the layout and returns it, with its generic
        // type inferred as ScreenBinding.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, jp.co.valvilio.cytevan.android.R.layout.fragment_tutorial_modal, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    //region Fields
    public static final int DEFAULT_ID = 0;
    public final FontableTextView titleView;
    public final ImageView iconView;
    public final ShapeableImageView tutorialModalImage;
    public final ProgressBar progressBar;
    public final RelativeLayout container;
    public final NestedScrollView scrollView;
    /**
     * Written by setModel, and null is allowed. TutorialModalBinding then binds it as not loading,
     * with every text treated as empty.
     */
    @Nullable
    @Bindable
    public TutorialModel model;
    //endregion

    //region Constructors
    public ScreenBinding(Object bindingComponent, View mRoot, int localFieldId, FontableTextView titleView, ImageView iconView, ShapeableImageView tutorialModalImage, ProgressBar progressBar, RelativeLayout container, NestedScrollView scrollView) {
        // Only the view references are stored; model stays null until setModel.
        super(bindingComponent, mRoot, localFieldId);
        this.titleView = titleView;
        this.iconView = iconView;
        this.tutorialModalImage = tutorialModalImage;
        this.progressBar = progressBar;
        this.container = container;
        this.scrollView = scrollView;
    }

    //endregion

    //region Public methods
    public abstract void setModel(@Nullable TutorialModel model);

    //endregion
}
