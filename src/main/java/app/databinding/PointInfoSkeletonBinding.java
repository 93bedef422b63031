/*
 * Abstract binding base for the skeleton layout; its constructor forwards only the binding
 * component, root and observable field count to ViewDataBinding, and keeps none of its four view
 * arguments.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;

public abstract class PointInfoSkeletonBinding extends ViewDataBinding {

    public PointInfoSkeletonBinding(Object _bindingComponent, View _root, int _localFieldCount, FontableTextView title, ImageView exclamation, FontableTextView desc, FontableTextView value) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
