/*
 * Concrete data binding for a web view screen that switches between two containers according to
 * WebViewModel.showWebView. The constructor maps twelve view slots, nine of them through an ID
 * table, and passes the buttons, texts, image, progress bar and WebView to WebViewBinding. It
 * keeps the two containers itself and forces a first bind. Setting the model, or a whole-model
 * change notice, ORs in bit 0x1 and invalidateAll sets 0x2. executeBindings copies and clears the
 * flags under the lock and, if either bit is set, makes one container visible and the other gone.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;
import webview.WebViewModel;

public class WebViewBindingImpl extends app.databinding.WebViewBinding {

    /**
     * Maps view IDs to slots 3 to 11 of the bindings array; the root at slot 0 and the two
     * containers at 1 and 2 are not listed here.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout constraintContainer;
    public final LinearLayout linearContainer;

    static {
        sViewsWithIds.put(R.id.btn_web_back, 3);
        sViewsWithIds.put(R.id.webview_title, 4);
        sViewsWithIds.put(R.id.btn_web_close, 5);
        sViewsWithIds.put(R.id.progress_web_view, 6);
        sViewsWithIds.put(R.id.webview_main, 7);
        sViewsWithIds.put(R.id.error_title, 8);
        sViewsWithIds.put(R.id.login_error_image, 9);
        sViewsWithIds.put(R.id.generic_reload, 10);
        sViewsWithIds.put(R.id.generic_open_point_club_browser, 11);
    }

    public WebViewBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots, indexed 0 to 11, matching the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private WebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; only field 0, the model, is watched.
        super(bindingComponent, root, 1
            , (ImageButton) bindings[3]
            , (ImageButton) bindings[5]
            , (FontableTextView) bindings[8]
            , (FontableTextView) bindings[11]
            , (FontableTextView) bindings[10]
            , (ImageView) bindings[9]
            , (ProgressBar) bindings[6]
            , (WebView) bindings[7]
            , (FontableTextView) bindings[4]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // The two containers are the only views this binding changes; the views passed to the
        // superclass are not touched in executeBindings.
        this.constraintContainer = (ConstraintLayout) bindings[1];
        this.constraintContainer.setTag(null);
        this.linearContainer = (LinearLayout) bindings[2];
        this.linearContainer.setTag(null);
        setRootTag(root);
        // Queues a first pass with bit 0x2, so the containers get their null-model visibility even
        // if no model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than ORing drops any pending 0x1, which costs nothing here
                // because both bits trigger the same full pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 10 is accepted; any other id returns false.
        if (10 == variableId) {
            setViewModel((WebViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable WebViewModel WebViewModel) {
        // Moves observation on local field 0 to the new model, so its change callbacks arrive in
        // onFieldChange with localFieldId 0.
        updateRegistration(0, WebViewModel);
        this.mViewModel = WebViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeWebViewModel((WebViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWebViewModel(WebViewModel WebViewModel, int fieldId) {
        // Only fieldId 0 marks the binding dirty; single-property notices return false and do not
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps changes made during this pass for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int webViewModelShowWebViewViewVISIBLEViewGONE1 = 0;
        int webViewModelShowWebViewViewVISIBLEViewGONE = 0;
        // Stays false for a null model, so the constraint container is visible and the linear
        // container gone.
        boolean webViewModelShowWebView = false;

        WebViewModel webViewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {

                if (webViewModel != null) {
                    webViewModelShowWebView = webViewModel.showWebView;
                }

            if((dirtyFlags & 0x3L) != 0) {
                if(webViewModelShowWebView) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }
        // The error layout is hidden while the web view is shown
        webViewModelShowWebViewViewVISIBLEViewGONE1 = ((webViewModelShowWebView) ? View.GONE: View.VISIBLE);
        // The two values are always opposite. Example: showWebView true gives the linear container
        // VISIBLE and the constraint container GONE.
        webViewModelShowWebViewViewVISIBLEViewGONE = ((webViewModelShowWebView) ? View.VISIBLE: View.GONE);
        }
        // Visibility is written only on a pass where bit 0x1 or 0x2 was set; otherwise the
        // containers keep their last state.
        if ((dirtyFlags & 0x3L) != 0) {
            this.constraintContainer.setVisibility(webViewModelShowWebViewViewVISIBLEViewGONE1);
            this.linearContainer.setVisibility(webViewModelShowWebViewViewVISIBLEViewGONE);
        }
    }
}
