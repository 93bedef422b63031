/*
 * Abstract data binding base for a point info card: it stores the view references passed in by a
 * concrete binding and declares setViewModel for a PointInfoViewModel. Three further views are not
 * passed in but are looked up by id under the root in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.PointInfoViewModel;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

public abstract class PointInfoItemBinding extends ViewDataBinding {

    // Views the point info card fragment reaches by id (see its layout).
    public final android.view.View clTermPoint;
    public final android.widget.TextView noTLimitPoint;
    public final android.widget.TextView tvTlTitle;

    @Bindable
    public PointInfoViewModel mViewModel;
    public final FontableTextView titleText;
    public final RelativeLayout rootLayout;
    public final FontableTextView subtitleText;
    public final RelativeLayout buttonLayout;
    public final FontableTextView firstText;

    public final FontableTextView secondText;
    public final FontableTextView thirdText;
    public final FontableTextView fourthText;
    public final FontableTextView fifthText;
    public final FontableTextView sixthText;
    public final FontableTextView seventhText;

    public PointInfoItemBinding(Object bindingComponent, View root, int localFieldCount, FontableTextView titleText, RelativeLayout rootLayout, FontableTextView subtitleText,
            RelativeLayout buttonLayout, FontableTextView firstText, FontableTextView secondText,
                                   FontableTextView thirdText, FontableTextView fourthText,
                                   FontableTextView fifthText, FontableTextView sixthText, FontableTextView seventhText,
                                   LinearLayout layout) {
        super(bindingComponent, root, localFieldCount);
        // findViewById returns null for an id that is not under root. clTermPoint, noTLimitPoint
        // and tvTlTitle can therefore be null when the inflated layout lacks them, and callers
        // need a null check before using them.
        this.clTermPoint = root.findViewById(jp.co.valvilio.cytevan.android.R.id.cl_term_point);
        this.noTLimitPoint = root.findViewById(jp.co.valvilio.cytevan.android.R.id.no_tlimit_point);
        this.tvTlTitle = root.findViewById(jp.co.valvilio.cytevan.android.R.id.tv_tl_title);
        this.titleText = titleText;
        this.rootLayout = rootLayout;
        this.subtitleText = subtitleText;
        this.buttonLayout = buttonLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
    }

    public abstract void setViewModel(PointInfoViewModel viewModel);



}
