// Stand-in for the androidx data-binding runtime, which the registry does not serve.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
