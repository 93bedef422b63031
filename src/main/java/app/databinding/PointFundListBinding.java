/*
 * Abstract data binding base that holds the views of the fragment_notification_box layout together
 * with a NotificationBoxViewModel. bind creates the concrete binding for an already inflated view
 * through the default binding component, and subclasses implement setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;
import notification.push.NotificationBoxViewModel;

public abstract class PointFundListBinding extends ViewDataBinding {

    /** Binds the {@code fragment_notification_box} layout's views (the inflated root carries its layout tag). */
    @NonNull
    public static PointFundListBinding bind(@NonNull View view) {
        // The result is cast to this type, so the binding produced for fragment_notification_box
        // must extend PointFundListBinding.
        return (PointFundListBinding) ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view,
                jp.co.valvilio.cytevan.android.R.layout.fragment_notification_box);
    }

    public static final int DEFAULT_STATE = 0x0;
    @Bindable
    public NotificationBoxViewModel mViewModel;
    public final ImageView iconView;
    public final FontableTextView titleText;
    public final RecyclerView list;
    public final FontableTextView footerText;
    public final FontableTextView emptyText;
    /**
     * The nested PointBarBinding is kept with the plain view references and set once in the
     * constructor.
     */
    public final PointBarBinding adapter;

    /**
     * Stores the views supplied by the concrete binding; localFieldCount tells the base class how
     * many observable fields it tracks.
     */
    public PointFundListBinding(Object bindingComponent, View root, int localFieldCount,
                                   ImageView iconView, FontableTextView titleText,
                                   RecyclerView list,
                                   FontableTextView footerText, FontableTextView emptyText, PointBarBinding adapter) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.titleText = titleText;
        this.emptyText = emptyText;
        this.list = list;
        this.footerText = footerText;
        this.adapter = adapter;
    }

    public abstract void setViewModel(NotificationBoxViewModel viewModel);

}
