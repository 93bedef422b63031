/*
 * Declares the views and the bindable rankInfo variable shared by rank info bindings, and leaves
 * storing and binding that variable to a subclass. The constructor passes the component, root and
 * local field count to ViewDataBinding. It then stores the container, the panels, the leading icon
 * and the text views in final fields for direct access.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.viewmodel2.PointInfoViewModel;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

public abstract class RankInfoBinding extends ViewDataBinding {

    @NonNull
    public final FontableTextView bonusText;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final FontableTextView captionText;
    @NonNull
    public final FontableTextView footerText;
    @NonNull
    public final FontableTextView hintText;
    @NonNull
    public final ImageView leadingIcon;
    @NonNull
    public final RelativeLayout leftPanel;
    @NonNull
    public final FontableTextView rankLabel;
    @NonNull
    public final RelativeLayout rightPanel;
    @NonNull
    public final FontableTextView secondaryText;
    @NonNull
    public final FontableTextView statusText;
    @NonNull
    public final FontableTextView titleText;

    
    @Bindable
    public PointInfoViewModel rankInfo;

    /**
     * localFieldCount is the number of observable slots a subclass can register through
     * updateRegistration.
     */
    public RankInfoBinding(Object bindingComponent, View root,
            int localFieldCount,
            LinearLayout container,
            ImageView firstIcon,
            ImageView secondIcon,
            ImageView leadingIcon,
            RelativeLayout leftPanel,
            RelativeLayout rightPanel,
            FontableTextView titleText,
            FontableTextView statusText,
            FontableTextView rankLabel,
            FontableTextView bonusText,
            FontableTextView captionText,
            FontableTextView secondaryText,
            FontableTextView footerText,
            FontableTextView hintText) {

        super(bindingComponent, root, localFieldCount);
        this.leadingIcon = leadingIcon;
        this.container = container;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.titleText = titleText;
        this.statusText = statusText;
        this.rankLabel = rankLabel;
        this.bonusText = bonusText;
        this.captionText = captionText;
        this.secondaryText = secondaryText;
        this.footerText = footerText;
        this.hintText = hintText;
    }

    /**
     * A subclass decides how the model is stored and observed; the annotation allows null.
     */
    public abstract void setRankInfo(@Nullable PointInfoViewModel rankInfo);
}
