/*
 * Static helpers used across the app: pixel conversion, point clamping, font loading, Gson-based
 * JSON mapping, number and text formatting, parsing a points-detail JSON payload into a
 * PointDetailTermBean, WebView user-agent tagging, notification channel setup, reading category
 * lines from assets, package lookups and density-based sizing. The methods do not depend on each
 * other, except that loadCategoriesFromAsset reads through readAssetLines. Two of them read static
 * state on RpcApp: the point bean and the application instance. The private constructor means the
 * class is only used through its static methods.
 */
package jp.co.valvilio.cytevan.android.model.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebView;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.NumberFormat;
import java.util.ArrayList;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.PointDetailTermBean;
import jp.co.valvilio.cytevan.android.model.data.DataCategory;
import jp.co.valvilio.cytevan.android.ui.RpcApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtility {

    private CommonUtility() {
    }

    /**
     * Converts dp to whole pixels by scaling with densityDpi / 160 and rounding up. For example,
     * at 480 dpi, 10 dp becomes 3 × 10 = 30 px, and at 240 dpi, 1.1 dp becomes 1.65, which rounds
     * up to 2 px.
     */
    public static int dpToPixels(float dp, Context context) {
        // A null context gives 0 instead of throwing, so callers get a zero size.
        if (context == null)
            return 0;
        Resources r = context.getResources();
        return (int) Math.ceil(r.getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT * dp);
    }

    public static int clampToPointLimit(int pointTotal){
        // Default cap on a displayed point total; it is raised only when the global point bean is
        // loaded and reports rank_id 5.
        int maxPoint = 30000;
        // Higher limit for members of rank 5
        if (RpcApp.mPointApiBean != null && RpcApp.mPointApiBean.rank.rank_id == 5) {
            maxPoint = 500000;
        }
        // Values at or below the cap pass through unchanged. For example, 45000 becomes 30000 for
        // other ranks but stays 45000 for rank 5.
        return pointTotal > maxPoint ? maxPoint: pointTotal;
    }

    public static Typeface getRegularTypeface(@NonNull Context context) {
        // The font asset is always loaded, even on versions where the result is replaced just
        // below.
        Typeface tf = Typeface.createFromAsset(context.getAssets(),
                "fonts/NotoSansJP-Regular.otf");
        // Below Lollipop the asset font is discarded and the system default is returned instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            tf = Typeface.DEFAULT;
        }
        return tf;
    }

    public static Typeface getBoldTypeface(@NonNull Context context) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(),
                "fonts/NotoSansJP-Bold.otf");
        // Same version rule as getRegularTypeface, with the system bold face as the fallback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            tf = Typeface.DEFAULT_BOLD;
        }
        return tf;
    }

    @Nullable
    public static Object parseJsonObject(Context context, JSONObject object, Class type) {
        // Turns the JSONObject back into text and lets Gson map it onto the given class. Any
        // failure, including a mismatched shape, yields null, so callers must check for null and
        // cast the result.
        Object ret = null;
        if (object != null && type != null) {
            try {
                Gson gson = new Gson();
                ret = gson.fromJson(object.toString(), type);
            } catch (Exception e) {
                ret = null;
            }
        }
        return ret;
    }

    public static Object parseJsonArray(JSONArray array, Class type) {
        Object ret = null;
        if (array != null && type != null) {
            try {
                Gson gson = new Gson();
                // Works like parseJsonObject for arrays; type should describe an array or
                // collection for Gson to map the text.
                ret = gson.fromJson(array.toString(), type);
            } catch (Exception e) {
                ret = null;
            }
        }
        return ret;
    }

    public static String formatNumber(String points) {
        if (points == null) {
            return null;
        }
        NumberFormat format = NumberFormat.getNumberInstance();
        // The string must be a plain integer: Integer.valueOf throws NumberFormatException on
        // anything else, including values already containing separators. For "12345", the output
        // uses the default locale's grouping, for example "12,345".
        return format.format(Integer.valueOf(points));
    }

    public static String truncateText(String text, int length) {
        if (text == null) {
            return null;
        }
        String truncatedText = text;
        // A length below 1 always gives an empty string, whatever the text.
        if (length < 1) {
            truncatedText = "";
        } else if (truncatedText.length() > length) {
            // Keeps length − 1 characters and adds three dots, so the result is longer than
            // length. For example, "abcdefgh" with length 5 becomes "abcd...".
            truncatedText = truncatedText.substring(0, length - 1) + "...";
        }
        return truncatedText;
    }

    /**
     * Returns null for a null input or on any JSONException, and also when there is no "point"
     * key. Otherwise it returns a bean, which may be empty if the nested arrays are absent.
     */
    public static PointDetailTermBean parsePointDetailTerm(JSONObject point) {
        PointDetailTermBean pointDetailTerm = null;
        if (point == null) {
            return null;
        }
        try {
            if (!point.isNull("point")) {
                pointDetailTerm = new PointDetailTermBean();
                JSONObject objPoint = point.getJSONObject("point");
                // Each entry of term_point_details writes into the same bean, so a later entry
                // replaces the arrays and the over-a-month value set by an earlier one.
                if (!objPoint.isNull("term_point_details")) {
                    JSONArray termPointDetails = objPoint.getJSONArray("term_point_details");
                    if (termPointDetails.length() > 0) {
                        for (int j = 0; j < termPointDetails.length(); j++) {
                            JSONObject objTermPointDetails = termPointDetails.getJSONObject(j);
                            JSONArray withinAMonth = null;
                            if (!objTermPointDetails.isNull("within_a_month")) {
                                try {
                                    withinAMonth = objTermPointDetails.getJSONArray("within_a_month");
                                } catch (JSONException e1) {
                                    // A within_a_month value that is not an array is treated as
                                    // absent instead of aborting the whole parse.
                                    withinAMonth = null;
                                }
                                if (withinAMonth != null) {
                                    pointDetailTerm.pRecordCount = withinAMonth.length();
                                    // Both arrays are sized to the number of within_a_month
                                    // entries. An entry without a "record" leaves null at its
                                    // index.
                                    pointDetailTerm.pTermEnd = new String[pointDetailTerm.pRecordCount];
                                    pointDetailTerm.pPoints = new String[pointDetailTerm.pRecordCount];

                                    for (int k = 0; k < pointDetailTerm.pRecordCount; k++) {
                                        JSONObject objWithinAMonth = withinAMonth.getJSONObject(k);
                                        if (!objWithinAMonth.isNull("record")) {
                                            JSONArray record = objWithinAMonth.getJSONArray("record");
                                            // Every record writes to the same index k, so when an
                                            // entry holds several records, the last one's term_end
                                            // and points are what remain.
                                            for (int h = 0; h < record.length(); h++) {
                                                JSONObject objRecord = record.getJSONObject(h);
                                                if (!objRecord.isNull("term_end")) {
                                                    pointDetailTerm.pTermEnd[k] = objRecord.getString("term_end");
                                                }
                                                if (!objRecord.isNull("points")) {
                                                    pointDetailTerm.pPoints[k] = objRecord.getString("points");
                                                }
                                            }
                                        }
                                    }
                                }

                            }

                            if (!objTermPointDetails.isNull("for_over_a_month")) {
                                pointDetailTerm.for_over_a_month = objTermPointDetails.getString("for_over_a_month");
                            }

                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A structural error anywhere discards everything parsed so far.
            return null;
        }

        return pointDetailTerm;
    }

    public static void appendUserAgent(@NonNull WebView webView, @NonNull Context context) {
        String httpAgent = webView.getSettings().getUserAgentString();
        String packageName = context.getPackageName();
        String versionName = AdobeAnalyticsManager.getAppVersion(context);
        // Appends a " CyteVanApp-<package>/<versionName>" suffix to the current agent string. Each
        // call appends again, so calling it twice on one WebView repeats the suffix.
        webView.getSettings().setUserAgentString(httpAgent + " CyteVanApp-" + packageName + "/" + versionName);
    }

    public static void createNotificationChannel(@NonNull RpcApp context) {
        // Notification channels exist only from Android O, so older versions do nothing here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel("jp.co.valvilio.cytevan.android.NOTIFICATION_CHANNEL_ID");
            // The channel is built only when the lookup by this fixed id finds none, so repeated
            // calls leave an existing channel as it is.
            if (notificationChannel == null) {
                CharSequence channelName = context.getString(R.string.notification_channel_name);
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel channel = new NotificationChannel(
                        "jp.co.valvilio.cytevan.android.NOTIFICATION_CHANNEL_ID",
                        channelName,
                        importance
                );
                channel.setShowBadge(true);
                // VISIBILITY_SECRET keeps these notifications off the lock screen, while
                // setShowBadge allows launcher badges.
                channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    private static ArrayList<String> readAssetLines(Context ctx, String fileName, Charset c) throws IOException {
        AssetManager mngr = ctx.getAssets();
        InputStream input;
        try {
            // A missing or unopenable asset returns null instead of throwing. Only a failure while
            // closing the reader escapes as IOException.
            input = mngr.open(fileName);
        } catch (IOException e) {
            return null;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(input, c));
        try {
            ArrayList<String> textLines = new ArrayList<>();
            String dat = null;
            // Collects every line without its line terminator, in file order.
            while ((dat = reader.readLine()) != null) {
                textLines.add(dat);
            }
            return textLines;
        } catch (IOException e) {
            return null;
        } finally {
            reader.close();
        }
    }

    public static ArrayList<DataCategory> loadCategoriesFromAsset(Context context, @NonNull String filename) {
        ArrayList<DataCategory> dataCategories = new ArrayList<>();
        try {
            // The charset name comes from a string resource, so the file encoding can be changed
            // without touching code.
            ArrayList<String> lines = readAssetLines(context, filename, Charset.forName(context.getString(R.string.csv_charset)));
            // Null, not an empty list, signals that the asset could not be read; an empty file
            // gives an empty list.
            if (lines == null) {
                return null;
            }
            for (String dat : lines) {
                // Each line, including blank ones, becomes one DataCategory.
                dataCategories.add(new DataCategory(dat));
            }
        } catch (IOException e) {
            dataCategories = null;
        }
        return dataCategories;
    }

    public static boolean isPackageInstalled(@Nullable Context context, @Nullable String targetPackageName) {
        if (context != null && targetPackageName != null) {
            try {
                // The lookup succeeds only if the package is visible to this app, and
                // NameNotFoundException is the "not installed" answer.
                context.getPackageManager().getApplicationInfo(targetPackageName, PackageManager.GET_META_DATA);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Returns width, height and angle, scaled down on low-density screens.
     */
    public static Integer[] getScaledDimensions(Integer width, Integer height) {
        // Reads the default display's metrics through the application instance, so RpcApp must
        // already be running.
        Display display = ((WindowManager)RpcApp.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        android.util.DisplayMetrics outMetrics = new android.util.DisplayMetrics();
        display.getMetrics(outMetrics);
        int angle = 10;
        int scaledWidth = width;
        int scaledHeight = height;
        // Only DENSITY_LOW changes the result. Every other density, including unlisted ones, keeps
        // the input size and angle 10.
        switch(outMetrics.densityDpi) {
            case android.util.DisplayMetrics.DENSITY_HIGH:
            case android.util.DisplayMetrics.DENSITY_MEDIUM:
            case android.util.DisplayMetrics.DENSITY_TV:
            case android.util.DisplayMetrics.DENSITY_400:
                break;
            case android.util.DisplayMetrics.DENSITY_LOW:
                // Scales by 0.75 and truncates. For example, 200 × 100 becomes 150 × 75, with
                // angle 7.
                scaledWidth = (int)(width * 0.75);
                scaledHeight = (int)(height * 0.75);
                angle = 7;
                break;
            case android.util.DisplayMetrics.DENSITY_XHIGH:
            case android.util.DisplayMetrics.DENSITY_280:
            case android.util.DisplayMetrics.DENSITY_360:
            case android.util.DisplayMetrics.DENSITY_420:
            case android.util.DisplayMetrics.DENSITY_560:
            case android.util.DisplayMetrics.DENSITY_XXHIGH:
            default:
        }
        // The order is fixed: index 0 is the width, index 1 the height and index 2 the angle.
        return new Integer[]{
                scaledWidth, scaledHeight, angle
        };

    }

    public static boolean areNotificationsEnabled(@NonNull Context context) {
        // Below KitKat this always reports false, regardless of the user's settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            NotificationManagerCompat managerCompat = NotificationManagerCompat.from(context);
            return managerCompat.areNotificationsEnabled();
        }
        return false;
    }
}
