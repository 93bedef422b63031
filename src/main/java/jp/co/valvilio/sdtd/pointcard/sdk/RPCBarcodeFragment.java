/*
 * Shows the user's point-card barcode and keeps it current, or shows a progress, missing or
 * blacklisted panel instead. Between onStart and onStop, connectivity changes post work on the
 * handler. That work checks the device's compatibility status, then fetches a barcode or schedules
 * one. Requests go out through the shared barcode services, and their results come back through
 * weak-reference callbacks. Each callback updates the stored barcode, may open a dialog through
 * the host activity, and redraws through updateView. The in-flight requests and the handler are
 * torn down in onStop, so any callback that arrives later sees a stopped fragment.
 */
package jp.co.valvilio.sdtd.pointcard.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.sdtd.pointcard.sdk.network.RPCConnectivityManager;

import jp.co.valvilio.pointpartner.barcode.BarcodeManager;
import jp.co.valvilio.pointpartner.barcode.BarcodeService;
import jp.co.valvilio.pointpartner.barcode.CompatibilityService;
import jp.co.valvilio.sdtd.pointcard.sdk.network.DefaultConnectivityManager;

public class RPCBarcodeFragment extends Fragment
        implements View.OnClickListener, RPCConnectivityManager.ConnectivityChangeListener,
        RPCSDKPointCardLayout.PointCardListener {

    /**
     * Not used by the code shown.
     */
    public static final int REQUEST_CODE_NONE = 0;

    /**
     * Set in onAttach from the activity context; every dialog and refresh notification goes
     * through it.
     */
    public BarcodeFragmentHost host;
    /**
     * Non-null only between onStart and onStop, so onStart registers once and onStop unregisters
     * once.
     */
    public RPCConnectivityManager connectivityManager;
    public RPCSDKPointCardLayout cardLayout;
    public View progressView;
    public View missingView;
    public View blacklistedView;
    /**
     * The most recently started barcode or compatibility request. updateView shows the progress
     * panel while this request has no response delivered, and the result callbacks remove this
     * request from pendingRequests.
     */
    public Request request;
    /**
     * Every request started here is added so that onStop can cancel it; the result callbacks
     * remove entries again.
     */
    public final Set<Request<?>> pendingRequests = new HashSet<>();
    /**
     * Set by a card-initiated refresh so that the next successful barcode fetch reports
     * onRefreshDone to the host exactly once.
     */
    public boolean refreshPending;
    /**
     * Set to null in onStop and recreated in onStart; callers check for null so nothing is posted
     * after stop.
     */
    public Handler handler = new Handler();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The fragment cannot work without a host, so attaching to any other context fails right
        // away.
        if (context instanceof BarcodeFragmentHost) {
            host = (BarcodeFragmentHost) context;
        } else {
            throw new IllegalArgumentException(context.getClass().getName() + " does not implement " +
                    BarcodeFragmentHost.class.getName());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rpcsdk_fragment_barcode, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A tap anywhere on the root view is reported to the host.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                host.onBarcodeTapped();
            }
        });
        cardLayout = view.findViewById(R.id.barcode_card);
        cardLayout.setOnRefreshListener(this);
        progressView = view.findViewById(R.id.barcode_progress);
        missingView = view.findViewById(R.id.barcode_missing);
        // The refresh icon inside the missing panel reruns the device check through onClick.
        View refreshIcon = missingView.findViewById(R.id.barcode_missing_refresh_icon);
        refreshIcon.setOnClickListener(this);
        blacklistedView = view.findViewById(R.id.barcode_blacklisted);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop clears the handler, so a restart needs a fresh one before connectivity callbacks
        // can post.
        if (handler == null) {
            handler = new Handler();
        }
        if (connectivityManager == null) {
            getContext();
            DefaultConnectivityManager manager = new DefaultConnectivityManager();
            connectivityManager = manager;
            Context context = getContext();
            // Registration may report the current connection state at once, which is why the
            // handler must already exist.
            manager.register(context, this);
        }
        // A barcode cached from an earlier fetch is shown at once instead of waiting for a network
        // event.
        if (BarcodeManager.INSTANCE.getBarcodeService().getBarcodeNumber() != null) {
            updateView();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The manager is created as a DefaultConnectivityManager in onStart, so it is unregistered
        // with the same context type here.
        if (connectivityManager != null) {
            Context context = getContext();
            ((DefaultConnectivityManager) connectivityManager).unregister(context);
            connectivityManager = null;
        }
        if (handler != null) {
            // Drops any scheduled refresh and any queued connectivity work; the handler is set to
            // null so later events return early.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Cancelling here means no callbacks for these requests arrive after the fragment stops.
        for (Request<?> request : pendingRequests) {
            request.cancel();
        }
        pendingRequests.clear();
    }

    @Override
    public void onNetworkConnectedStateChanged(boolean connected) {
        // Events that arrive after onStop are ignored.
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Gray and white devices go straight to the timed refresh, and an unknown status
                // triggers a server check. Any other status, such as black, only redraws.
                int barcodeCompat = BarcodeManager.INSTANCE.getCompatibilityService().getStatus();
                switch (barcodeCompat) {
                    case CompatibilityService.DEVICE_STATUS_GRAY: // Greylisted
                    case CompatibilityService.DEVICE_STATUS_WHITE: // OK
                        scheduleRefresh();
                        break;
                    case CompatibilityService.DEVICE_STATUS_UNKNOWN:
                        checkDevice();
                        break;
                }
                updateView();
            }
        });
    }

    /**
     * The callback holds the fragment weakly, and the result comes back through
     * onCompatibilityResult or onCompatibilityNetworkError.
     */
    public final void checkDevice() {
        CompatibilityService.CompatibilityCallback callback = new FragmentRefDeviceCallback(this);
        request = BarcodeManager.INSTANCE.getCompatibilityService().checkDeviceCompatibility(callback);
        pendingRequests.add(request);
    }

    public final void fetchBarcode() {
        // While authentication is in progress, the call is queued under the name "fetchBarcode"
        // and runs again once RPCManager drains its queue.
        if (RPCManager.INSTANCE.isAuthPending()) {
            RPCManager.INSTANCE.enqueue(this::fetchBarcode, "fetchBarcode");
        } else {
            BarcodeService.BarcodeCallback callback = new FragmentRefBarcodeCallback(this);
            request = BarcodeManager.INSTANCE.getBarcodeService().requestNewOTB(callback);
            pendingRequests.add(request);
        }
    }

    public final void scheduleRefresh() {
        if (handler == null) {
            return;
        }
        // Keeps at most one scheduled refresh, but this also removes any connectivity runnables
        // still waiting on the handler.
        handler.removeCallbacksAndMessages(null);
        BarcodeService store = BarcodeManager.INSTANCE.getBarcodeService();
        // The wait is the time left until renewal. For example, a renewal time 30000 ms ahead
        // gives a 30 s delay. A renewal time already past gives a negative delay, so the fetch
        // runs as soon as the handler is free.
        long delay = store.getRenewalTime() - System.currentTimeMillis();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // updateView runs right after the fetch starts, so the progress panel shows while
                // the new request is in flight.
                fetchBarcode();
                updateView();
            }
        }, delay);
    }

    public final void updateView() {
        // Shows one of four panels. Progress shows while the latest request is still open. The
        // blacklisted or missing panel shows when there is no barcode number, and the card shows
        // when there is one.
        if (request == null || request.hasHadResponseDelivered()) {
            BarcodeService store = BarcodeManager.INSTANCE.getBarcodeService();
            String number = store.getBarcodeNumber();
            if (number == null) {
                progressView.setVisibility(View.GONE);
                missingView.setVisibility(View.GONE);
                cardLayout.setVisibility(View.GONE);
                CompatibilityService compatibilityService = BarcodeManager.INSTANCE.getCompatibilityService();
                int barcodeCompat = compatibilityService.getStatus();
                // Only a black status shows the blacklist panel; a null barcode for any other
                // status shows the missing panel with its retry icon.
                if (barcodeCompat == CompatibilityService.DEVICE_STATUS_BLACK) {
                    // Server-provided message for blacklisted devices, if any
                    String warningMessage = compatibilityService.getMessage();
                    TextView blacklistTxt = this.blacklistedView.findViewById(R.id.blacklist_txt);
                    String newLine = System.getProperty("line.separator");
                    // An empty message falls back to the bundled text. Text with a line separator
                    // is shown as plain text; otherwise it is parsed as HTML, so "<b>Blocked</b>"
                    // renders in bold.
                    if (TextUtils.isEmpty(warningMessage)) {
                        blacklistTxt.setText(R.string.rpcsdk_barcode_device_black_message);
                    } else if (warningMessage.contains(newLine)) {
                        blacklistTxt.setText(warningMessage);
                    } else {
                        blacklistTxt.setText(Html.fromHtml(warningMessage));
                    }
                    blacklistedView.setVisibility(View.VISIBLE);
                } else {
                    missingView.setVisibility(View.VISIBLE);
                    blacklistedView.setVisibility(View.GONE);
                }
            } else {
                progressView.setVisibility(View.GONE);
                missingView.setVisibility(View.GONE);
                blacklistedView.setVisibility(View.GONE);
                cardLayout.setVisibility(View.VISIBLE);

                // The points-usable flag comes from the same store as the number, so the card
                // shows both from a single fetch.
                boolean canUsePoints = store.getPointsUsable();
                cardLayout.setBarcodeNumber(number);
                cardLayout.setPointsUsable(canUsePoints);
            }
        } else {
            progressView.setVisibility(View.VISIBLE);
            missingView.setVisibility(View.GONE);
            blacklistedView.setVisibility(View.GONE);
            cardLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefreshClicked() {
        fetchBarcode();
        updateView();
        // Set after the fetch starts; onBarcodeSuccess reports onRefreshDone and clears it. The
        // error paths leave it set.
        refreshPending = true;
    }

    @Override
    public void onWarningClicked() {
        showPointsNotUsableDialog(false);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.barcode_missing_refresh_icon:
                checkDevice();
                updateView();
                // The host is told the refresh is done as soon as the device check starts, not
                // when it completes.
                host.onRefreshDone();
                break;
        }
    }

    public void onBarcodeSuccess() {
        pendingRequests.remove(request);
        // Each successful fetch schedules the next one from the new renewal time, which keeps the
        // barcode rotating.
        scheduleRefresh();
        updateView();

        // Show points not usable message unless the user dismissed it
        BarcodeService store = BarcodeManager.INSTANCE.getBarcodeService();
        if (!store.getPointsUsable()) {
            Context context = getContext();
            SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            String key = RPCPreferenceUtils.getHashedUsername(context) + ".can_use_points_dismissed";
            // The stored value is true while the dialog should still appear, and it defaults to
            // true when nothing was saved. Passing true adds the "don't show again" checkbox.
            if (sp.getBoolean(key, true)) {
                showPointsNotUsableDialog(true);
            }
        }

        if (refreshPending) {
            host.onRefreshDone();
            refreshPending = false;
        }
    }

    public final void showPointsNotUsableDialog(boolean dontShowAgain) {
        // Fragment transactions after the fragment has paused are skipped, so the dialog is simply
        // not shown.
        if (!isResumed()) return;

        BarcodeFragmentHost host = this.host;
        PointsNotUsableDialogFragment dialog = new PointsNotUsableDialogFragment();
        Bundle args = new Bundle();
        // "check" chooses the dialog layout that has the "don't show again" checkbox.
        args.putBoolean("check", dontShowAgain);
        dialog.setArguments(args);
        host.showFragment(dialog);
    }

    public void onBarcodeNetworkError(VolleyError error) {
        pendingRequests.remove(request);
        // Marking the request delivered lets updateView leave the progress panel even though no
        // response body arrived.
        request.markDelivered();

        NetworkResponse networkResponse = error.networkResponse;
        // No response at all means the server was not reached. A 401 reauthenticates and
        // refetches, 404 gives a system error, and 503 gives a maintenance notice. Any other
        // status uses the generic network message.
        if (networkResponse == null) {
            showErrorDialog(R.string.rpcsdk_barcode_dialog_no_network_error);
        } else if (networkResponse.statusCode == 401) {
            RPCManager.INSTANCE.reauthenticate(this::fetchBarcode, "fetchBarcode");
        } else if (networkResponse.statusCode == 404) {
            showErrorDialog(R.string.rpcsdk_barcode_dialog_system_error);
        } else if (networkResponse.statusCode == 503) {
            String title = getString(R.string.rpcsdk_barcode_dialog_maintenance_title);
            String message = getString(R.string.rpcsdk_barcode_dialog_maintenance_message);
            showDialog(title, message);
        } else {
            showErrorDialog(R.string.rpcsdk_barcode_dialog_no_network_error);
        }
        updateView();
    }

    public void onBarcodeError(String errorCode) {
        pendingRequests.remove(request);
        // Both named server errors clear the cached barcode, so updateView shows the missing or
        // blacklisted panel instead of the old number.
        if ("CLIENT_CLOCK".equals(errorCode)) {
            BarcodeService store = BarcodeManager.INSTANCE.getBarcodeService();
            store.clearCacheBarcode();
            showErrorDialog(R.string.rpcsdk_barcode_dialog_clock_error);
        } else if ("PERSONA_NON_GRATA".equals(errorCode)) {
            BarcodeService store = BarcodeManager.INSTANCE.getBarcodeService();
            store.clearCacheBarcode();
            // Unlike showDialog, this builds the dialog with a button that opens the help page in
            // WebViewActivity.
            if (isResumed()) {
                String message = getString(R.string.rpcsdk_barcode_dialog_persona_non_grata);
                String action = getString(R.string.rpcsdk_go_to_details);
                String url = "https://help.example/link/help/ask3/?scid=wi_rpc_app_help_ppb_b";
                BarcodeDialogFragment d = BarcodeDialogFragment.newInstanceSimple(message, action, url);
                host.showFragment(d);
            }
        } else {
            showErrorDialog(R.string.rpcsdk_barcode_dialog_no_network_error);
        }
        updateView();
    }

    public void onCompatibilityResult(int result, String message) {
        pendingRequests.remove(request);

        switch (result) {
            case CompatibilityService.DEVICE_STATUS_GRAY:
                String title = getString(R.string.rpcsdk_barcode_dialog_device_gray_title);
                String backupMessage = getString(R.string.rpcsdk_barcode_dialog_device_gray_message);
                // The server's message is used when present; an empty one falls back to the
                // bundled gray-device text.
                message = TextUtils.isEmpty(message) ? backupMessage : message;
                showDialog(title, message);
                scheduleRefresh();
                break;
            case CompatibilityService.DEVICE_STATUS_WHITE:
                // OK: proceed
                scheduleRefresh();
                break;
            default:
                // Not usable: don't proceed
                BarcodeService store = BarcodeManager.INSTANCE.getBarcodeService();
                store.clearCacheBarcode();
                break;
        }

        updateView();
    }

    public void onCompatibilityNetworkError(VolleyError error) {
        pendingRequests.remove(request);
        request.markDelivered();
        BarcodeService store = BarcodeManager.INSTANCE.getBarcodeService();
        // The cache is cleared even when the fragment is detached, but the dialog and redraw need
        // an attached fragment.
        store.clearCacheBarcode();
        if (!isAdded()) {
            return;
        }
        showErrorDialog(R.string.rpcsdk_barcode_dialog_no_network_error);
        updateView();
    }

    public final void showErrorDialog(int message) {
        String messageText = getString(message);
        // A null title is still stored in the arguments, so the dialog sets an empty title.
        String title = null;
        showDialog(title, messageText);
    }

    public final void showDialog(String title, String message) {
        // Skipped while the fragment is not resumed, so errors that arrive in the background show
        // no dialog.
        if (!isResumed()) return;

        BarcodeDialogFragment dialog = BarcodeDialogFragment.newInstanceSimple(title,
                message);
        host.showFragment(dialog);
    }

    /**
     * Alert dialog built from string arguments, with an optional button that opens a URL in
     * WebViewActivity.
     */
    public static class BarcodeDialogFragment extends DialogFragment {
        public String buttonUrl;

        /**
         * Creates a dialog with only a title and a message.
         */
        public static BarcodeDialogFragment newInstanceSimple(String title, String message) {
            BarcodeDialogFragment dialog = new RPCBarcodeFragment.BarcodeDialogFragment();
            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("message", message);
            dialog.setArguments(args);
            return dialog;
        }

        /**
         * Creates a dialog with a message and a button that opens the given URL; it has no title
         * key.
         */
        public static BarcodeDialogFragment newInstanceSimple(String message, String buttonText, final String url) {
            BarcodeDialogFragment dialog = new RPCBarcodeFragment.BarcodeDialogFragment();
            Bundle args = new Bundle();
            args.putString("message", message);
            args.putString("button_text", buttonText);
            args.putString("button_url", url);
            dialog.setArguments(args);
            return dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

            Bundle args = getArguments();
            // A key that is present but null is still applied, which is how showErrorDialog gets
            // its title.
            if (args.containsKey("title")) {
                String title = args.getString("title");
                builder.setTitle(title);
            }
            if (args.containsKey("message")) {
                String message = args.getString("message");
                builder.setMessage(message);
            }

            // The link button is added only when the three-argument factory supplied both keys.
            if (args.containsKey("button_text") && args.containsKey("button_url")) {
                String buttonUrl = args.getString("button_url");
                this.buttonUrl = buttonUrl;
                builder.setPositiveButton(args.getString("button_text"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        Uri uri = Uri.parse(buttonUrl);
                        intent.setData(uri);
                        startActivity(intent);
                        dismiss();
                    }
                });
            }
            builder.setNegativeButton(R.string.rpcsdk_close, null);
            return builder.create();
        }
    }

    /**
     * Explains that points cannot be used, offers a contact link, and can save a "don't show
     * again" choice.
     */
    public static class PointsNotUsableDialogFragment extends DialogFragment
            implements View.OnClickListener, DialogInterface.OnShowListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

            Bundle args = getArguments();
            builder.setTitle(R.string.rpcsdk_dialog_points_not_usable_title);
            // The custom layout, which holds the checkbox, is used only when the caller asked for
            // it. Otherwise a plain message is shown.
            if (args.getBoolean("check")) {
                builder.setView(R.layout.rpcsdk_dialog_points_not_usable);
            } else {
                builder.setMessage(R.string.rpcsdk_dialog_points_not_usable_message);
            }
            DialogInterface.OnClickListener handler = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    Uri uri = Uri.parse("https://help.example/link/help/ask3/?scid=wi_rpc_app_help_ppb_b");
                    intent.setData(uri);
                    startActivity(intent);
                    dismiss();
                }
            };
            builder.setPositiveButton(R.string.rpcsdk_option_contact_us, handler);
            builder.setNegativeButton(R.string.rpcsdk_close, null);
            Dialog dialog = builder.create();
            // The checkbox exists only in the custom layout and can be found only once the dialog
            // is shown, so the listener is attached in onShow.
            if (args.getBoolean("check")) {
                dialog.setOnShowListener(this);
            }
            return dialog;
        }


        @Override
        public void onShow(DialogInterface dialogInterface) {
            final Dialog dialog = (Dialog) dialogInterface;
            CheckBox dontShowAgain = dialog.findViewById(R.id.rpcsdk_checkbox_points_not_usable_dont_show);
            dontShowAgain.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.rpcsdk_checkbox_points_not_usable_dont_show:
                    CheckBox checkBox = (CheckBox) view;
                    boolean dontShow = checkBox.isChecked();
                    Context context = getContext();
                    SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                    String key = RPCPreferenceUtils.getHashedUsername(context) + ".can_use_points_dismissed";
                    SharedPreferences.Editor editor = sp.edit();
                    // Stores the inverse of the checkbox, so checking it saves false, and
                    // onBarcodeSuccess then stops showing the dialog.
                    editor.putBoolean(key, !dontShow);
                    editor.apply();
            }
        }
    }

    /**
     * Holds the fragment weakly so an open request does not keep it alive; results for a collected
     * fragment are dropped.
     */
    public static class FragmentRefBarcodeCallback implements BarcodeService.BarcodeCallback {
        public final WeakReference<RPCBarcodeFragment> fragmentRef;

        public FragmentRefBarcodeCallback(RPCBarcodeFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onBarcodeSuccess() {
            RPCBarcodeFragment fragment = fragmentRef.get();
            if (fragment != null) fragment.onBarcodeSuccess();
        }

        @Override
        public void onBarcodeError(String errorMessage) {
            RPCBarcodeFragment fragment = fragmentRef.get();
            if (fragment != null) fragment.onBarcodeError(errorMessage);
        }

        @Override
        public void onBarcodeNetworkError(VolleyError error) {
            RPCBarcodeFragment fragment = fragmentRef.get();
            if (fragment != null) fragment.onBarcodeNetworkError(error);
        }
    }

    /**
     * Same weak forwarding as the barcode callback, for compatibility-check results.
     */
    public static class FragmentRefDeviceCallback implements CompatibilityService.CompatibilityCallback {
        public final WeakReference<RPCBarcodeFragment> fragmentRef;

        public FragmentRefDeviceCallback(RPCBarcodeFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onCompatibilityResult(int status, String message) {
            RPCBarcodeFragment fragment = fragmentRef.get();
            if (fragment != null) fragment.onCompatibilityResult(status, message);
        }

        @Override
        public void onCompatibilityNetworkError(VolleyError error) {
            RPCBarcodeFragment fragment = fragmentRef.get();
            if (fragment != null) fragment.onCompatibilityNetworkError(error);
        }
    }

    /**
     * Must be implemented by the activity the fragment is attached to; onAttach checks this.
     */
    public interface BarcodeFragmentHost {
        void showFragment(DialogFragment dialog);

        void onRefreshDone();

        void onBarcodeTapped();
    }
}
