/*
 * Declares the abstract data-binding base for a tutorial pager layout with an action button, a
 * TabLayout and a ViewPager, plus an abstract setViewModel that takes an OblaRiaViewModel. The
 * static bind hands a view to DataBindingUtil's default component with the fragment_proceed_login
 * layout id. The constructor stores the three views after ViewDataBinding's own setup.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import oblaria.OblaRiaViewModel;

public abstract class TutorialPagerBinding extends ViewDataBinding {

    /** Binds the {@code fragment_proceed_login} layout's views (the inflated root carries its layout tag). */
    @NonNull
    public static TutorialPagerBinding bind(@NonNull View view) {
        // The cast holds only if data binding maps that layout to a TutorialPagerBinding subclass;
        // otherwise it throws ClassCastException.
        return (TutorialPagerBinding) ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view,
                jp.co.valvilio.cytevan.android.R.layout.fragment_proceed_login);
    }

    public static final int DEFAULT_STATE;

    public final Button actionButton;

    public final TabLayout tabLayout;

    public final ViewPager pager;

    static {
        DEFAULT_STATE = 0;
    }

    public TutorialPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   Button actionButton, TabLayout tabLayout, ViewPager pager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.tabLayout = tabLayout;
        this.pager = pager;
    }

    public abstract void setViewModel(OblaRiaViewModel viewModel);
}
