package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressBarBinding extends ViewDataBinding {
    /**
     * Assigned in a static block, so it is not a compile-time constant and is never inlined into
     * callers.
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
}
