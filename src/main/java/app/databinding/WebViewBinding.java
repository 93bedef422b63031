/*
 * Abstract data-binding class for the in-app web view screen. It holds final references to the web
 * view, progress bar, back and close buttons, icon and text views, plus a bindable WebViewModel
 * that a subclass sets and binds. The static bind attaches to an already inflated root of
 * fragment_in_app_webview through the default binding component and casts the result to this type.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView;
import webview.WebViewModel;

public abstract class WebViewBinding extends ViewDataBinding {

    /** Binds the {@code fragment_in_app_webview} layout's views (the inflated root carries its layout tag). */
    @NonNull
    public static WebViewBinding bind(@NonNull View view) {
        // The cast succeeds only if the binding created for that layout is this type or a subclass
        // of it.
        return (WebViewBinding) ViewDataBinding.bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view,
                jp.co.valvilio.cytevan.android.R.layout.fragment_in_app_webview);
    }
    public static final int sDefaultIndex = 0;

    @NonNull
    public final FontableTextView subtitleText;
    @NonNull
    public final FontableTextView captionText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final WebView webView;
    @NonNull
    public final FontableTextView footerText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final FontableTextView errorText;
    @Bindable
    public WebViewModel mViewModel;

    public WebViewBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount, @NonNull ImageButton backButton, @NonNull ImageButton closeButton, @NonNull FontableTextView captionText, @NonNull FontableTextView subtitleText, @NonNull FontableTextView footerText, @NonNull ImageView iconImage, @NonNull ProgressBar progressBar, @NonNull WebView webView, @NonNull FontableTextView errorText) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.captionText = captionText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.iconImage = iconImage;
        this.progressBar = progressBar;
        this.webView = webView;
        this.errorText = errorText;
    }

    public abstract void setViewModel(@Nullable WebViewModel viewModel);
}
