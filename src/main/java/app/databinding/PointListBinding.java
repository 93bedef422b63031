/*
 * Base type for the data binding of the point list screen. The constructor hands the binding
 * component, root and local field count to ViewDataBinding, then keeps the avatar and banner
 * images, progress bar, RecyclerView, text views and content container in final fields. The list
 * model sits in a public @Bindable field, and its assignment and observation are left to the
 * subclass setter.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;
import zaldavia.PriviRenViewModel;

/**
 * Abstract binding that holds the point list views and the bound PriviRenViewModel.
 * Subclasses implement setPointListModel.
 */
public abstract class PointListBinding extends ViewDataBinding {

    public static final int DEFAULT_STATE = 0;

    @NonNull
    public final ShapeableImageView avatarImage;
    @NonNull
    public final FontableTextView titleText;
    @NonNull
    public final ShapeableImageView bannerImage;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final FontableTextView emptyText;
    @NonNull
    public final FontableTextView headerText;
    @NonNull
    public final FontableTextView footerText;
    @NonNull
    public final RelativeLayout contentContainer;
    /**
     * Public and mutable; nothing in this class assigns it, so it is null until set.
     */
    @Bindable
    public PriviRenViewModel mPointListModel;

    /**
     * Subclasses pass views by position, and several parameters share a type (two
     * ShapeableImageView, four FontableTextView). A swapped pair still compiles but fills the
     * wrong field.
     */
    public PointListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ShapeableImageView avatarImage,
        FontableTextView titleText,
        ShapeableImageView bannerImage,
        ProgressBar progressBar, RecyclerView itemList,
        FontableTextView emptyText,
        FontableTextView headerText,
        NestedScrollView scrollableContainer,
        FontableTextView footerText,
        RelativeLayout contentContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.bannerImage = bannerImage;
        this.progressBar = progressBar;
        this.itemList = itemList;
        this.emptyText = emptyText;
        this.headerText = headerText;
        this.footerText = footerText;
        this.contentContainer = contentContainer;
    }

    public abstract void setPointListModel(@Nullable PriviRenViewModel pointListModel);
}
