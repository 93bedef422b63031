package com.valvilio.tech.mobile.discover.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.valvilio.tech.mobile.discover.models.DiscoverApp;

import java.io.IOException;
import java.io.InputStream;

/**
 * @hide Util class for common and helper methods.
 */
final class UiUtil {

    private static final String LOG_TAG = "Discover";
    private static final String ASSET_IMG_FOLDER_PATH = "images/";

    private UiUtil() {
    }

    static String getImageUrlByWidth(String url, int width) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        String host = Uri.parse(url).getHost();
        if (host != null && (host.contains("ggpht.com") ||
                host.contains("googleusercontent.com"))) {
            // GooglePlay image.
            if (url.contains("=w")) {
                // Cuts from the last "=w" onward, which also drops anything after it, before the
                // new width is appended.
                url = url.substring(0, url.lastIndexOf("=w"));
            }

            return url + "=w" + width;
        } else {
            // Other sources.
            return Uri.parse(url).buildUpon()
                    .appendQueryParameter("width", String.valueOf(width))
                    .toString();
        }
    }

    /**
     * Helper function to decode a {@code Bitmap} from the mock images in assets.
     * <p></p>
     * The file path will have a name similar to <code>images/icon_testapp1.png</code>,
     * and the image name is the last segment after the final "/" of {@link DiscoverApp#getAlternativeIconUrl()}.
     *
     * <p>e.g. <code>"alternative_icon_url": "http://assets/icon_testapp1.png",</code>
     * is the {@link DiscoverApp#getAlternativeIconUrl()}, <code>icon_testapp1.png</code> is the
     * destination image we need to get.</p>
     *
     * @param context The context where this function is called.
     * @param app The {@link DiscoverApp} model.
     * @param offlineImageView The image view for displaying the icon image.
     */
    static void decodeBitmapFromAssets(Context context, DiscoverApp app, ImageView offlineImageView) {
        // Uses the "offline" mock assets to display the icon when offline mode is set.
        if (app.getAlternativeIconUrl() != null) {
            String[] tokens = app.getAlternativeIconUrl().split("/");

            String imagePath = ASSET_IMG_FOLDER_PATH + tokens[tokens.length - 1];
            try (InputStream in = context.getAssets().open(imagePath)) {
                offlineImageView.setImageBitmap(
                        BitmapFactory.decodeStream(in)
                );
            } catch (IOException ex) {
                // If the asset cannot be opened, the error is logged and the view's current image
                // is left unchanged.
                Log.w(LOG_TAG, "Error during opening image file from assets: " + ex.getMessage());
            }
        }
    }
}
