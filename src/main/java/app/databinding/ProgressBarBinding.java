/*
 * Base binding for the main activity layout that exposes its single progress bar; bind wraps an
 * already inflated root, and inflate creates the layout detached from any parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.cytevan.android.R;

public abstract class ProgressBarBinding extends ViewDataBinding {

    /** Binds the {@code activity_main} layout's views (the inflated root carries its layout tag). */
    @androidx.annotation.NonNull
    public static ProgressBarBinding bind(@androidx.annotation.NonNull android.view.View view) {
        return (ProgressBarBinding) androidx.databinding.ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, jp.co.valvilio.cytevan.android.R.layout.activity_main);
    }
    /**
     * Always 0, assigned in the static block.
     */
    public static final int DEFAULT_VALUE;
    public final ProgressBar progressBar;

    static {
        DEFAULT_VALUE = 0;
    }

    public ProgressBarBinding(Object obj, View view, int i, ProgressBar progressBar) {
        super(obj, view, i);
        this.progressBar = progressBar;
    }

    public static ProgressBarBinding inflate(LayoutInflater inflater) {
        // With a null parent and attach false, the caller must install the returned binding's root
        // view itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, null, false,
                DataBindingUtil.getDefaultComponent());
    }
}
