/*
 * Declares the abstract base for the campaign card binding. A subclass constructor passes the
 * inflated views in, and they are kept as final fields. The subclass implements setDorvoTor to
 * store the model and schedule a rebind, and the static bind attaches to an already inflated root
 * through the default binding component.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;
import viewmodel.DorvoTorModel;

/**
 * Base binding for the campaign card layout. It holds the bound views and the observable
 * dorvoTor variable; the generated subclass supplies the binding logic.
 */
public abstract class DorvoTorBinding extends ViewDataBinding {

    /** Binds the {@code fragment_campaign_card} layout's views (the inflated root carries its layout tag). */
    @androidx.annotation.NonNull
    public static DorvoTorBinding bind(@androidx.annotation.NonNull android.view.View view) {
        // ViewDataBinding.bind resolves the binding class registered for this layout id, and the
        // cast holds only if that class extends DorvoTorBinding.
        return (DorvoTorBinding) androidx.databinding.ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, jp.co.valvilio.cytevan.android.R.layout.fragment_campaign_card);
    }

    public static final int DEFAULT_VALUE;

    @Bindable
    public DorvoTorModel dorvoTor;

    public final RelativeLayout bannerLayout;

    public final RecyclerView recyclerView;

    public final LinearLayout errorLayout;

    public final ShimmerFrameLayout shimmerLayout;

    public final FontableTextView titleText;

    public final View dividerView;

    static {
        // Assigned here rather than at the declaration, so DEFAULT_VALUE is not a compile-time
        // constant and other classes read it at run time.
        DEFAULT_VALUE = 0;
    }

    /**
     * obj, view and i go straight to ViewDataBinding as binding component, root view and local
     * field count before any view field is set.
     */
    public DorvoTorBinding(Object obj, View view, int i,
                                 LinearLayout linearLayout, RelativeLayout relativeLayout,
                                 RecyclerView recyclerView, LinearLayout linearLayout2, ShimmerFrameLayout shimmerFrameLayout,
                                 FontableTextView fontableTextView, View view2) {
        super(obj, view, i);
        this.bannerLayout = relativeLayout;
        this.recyclerView = recyclerView;
        this.errorLayout = linearLayout2;
        this.shimmerLayout = shimmerFrameLayout;
        this.titleText = fontableTextView;
        this.dividerView = view2;
    }

    /**
     * In DorvoTorBindingImpl this also moves observation to the new model, sets dirty bit 0x1 and
     * requests a rebind.
     */
    public abstract void setDorvoTor(DorvoTorModel dorvoTorModel);
}
