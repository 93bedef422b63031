/*
 * Abstract binding for the drawer layout. It holds the drawer, navigation, scroll, menu and two
 * container views, plus two nested include bindings for header and footer, as public final fields.
 * The bindable drawerModel is declared here and applied by a concrete subclass through
 * setDrawerModel. The static bind resolves the binding of an already-inflated view using the
 * default DataBindingComponent.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import norbelio.NorbeLioViewModel;
import com.google.android.material.navigation.NavigationView;

import jp.co.valvilio.cytevan.android.view.uiservice.customview.CustomNestedScrollView;

public abstract class DrawerBinding extends ViewDataBinding {

    /** Binds the {@code fragment_home} layout's views (the inflated root carries its layout tag). */
    @androidx.annotation.NonNull
    public static DrawerBinding bind(@androidx.annotation.NonNull android.view.View view) {
        // The cast assumes the binding that data binding resolves for this layout id and view is a
        // DrawerBinding.
        return (DrawerBinding) androidx.databinding.ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, jp.co.valvilio.cytevan.android.R.layout.fragment_home);
    }


    /**
     * Arguments are positional, and contentLayout and footerLayout are both LinearLayouts, so
     * swapping them in a subclass compiles silently. headerInclude and footerInclude are child
     * bindings for included layouts, not plain views.
     */
    public DrawerBinding(Object bindingComponent, View root
        , int localFieldCount, LinearLayout contentLayout, DrawerLayout drawerLayout, ShapeableCardBindingBase headerInclude
        , CustomNestedScrollView scrollView, ImageView menuButton, NavigationView navigationView
        , LinearLayout footerLayout, PointBarBinding footerInclude) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.drawerLayout = drawerLayout;
        this.headerInclude = headerInclude;
        this.scrollView = scrollView;
        this.menuButton = menuButton;
        this.navigationView = navigationView;
        this.footerLayout = footerLayout;
        this.footerInclude = footerInclude;
    }

    public final ShapeableCardBindingBase headerInclude;

    public final PointBarBinding footerInclude;

    public final DrawerLayout drawerLayout;

    public final CustomNestedScrollView scrollView;

    public final NavigationView navigationView;

    public final ImageView menuButton;

    public final LinearLayout contentLayout, footerLayout;

    /**
     * Set once in the static block and always 0.
     */
    public static final int LAYOUT_VERSION;

    static {
        LAYOUT_VERSION = 0;
    }

    @Bindable
    public NorbeLioViewModel drawerModel;

    public abstract void setDrawerModel(NorbeLioViewModel drawerModel);

}
