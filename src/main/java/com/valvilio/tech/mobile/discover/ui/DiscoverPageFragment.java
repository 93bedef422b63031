/*
 * Shows the Discover apps in a GridView, building on BaseDiscoverFragment's loading and click
 * handling. The theme is applied in onCreate using the attached context, and the adapter is
 * created in onAttach and connected to the grid in onCreateView. A visit event is broadcast only
 * when the page is first created. The progress bar appears while an empty list loads. Each result
 * hides the progress bar and any error message, then passes the adapter a copy of the list without
 * the host app. Errors show a no-network or a general message, and the tap and redirect event
 * names come from Analytics.
 */
package com.valvilio.tech.mobile.discover.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.VisibleForTesting;

import com.android.volley.NoConnectionError;
import com.valvilio.tech.mobile.discover.Discover;
import com.valvilio.tech.mobile.discover.DiscoverUtil;
import com.valvilio.tech.mobile.discover.R;
import com.valvilio.tech.mobile.discover.models.DiscoverApp;
import com.valvilio.tech.mobile.discover.models.DiscoverAppList;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for displaying the content of Discover page.
 * It displays list of Discover apps in a GridView.
 */
public class DiscoverPageFragment extends BaseDiscoverFragment
        implements DiscoverAppAdapter.AppClickListener {

    private DiscoverAppAdapter adapter;
    private ProgressBar progressBar;
    private TextView messageView;
    private TextView titleView;
    /**
     * Set in onAttach or by the test constructor; setTheme reads it in onCreate, which the
     * fragment lifecycle runs after onAttach.
     */
    private Context context;

    /**
     * Written by setTheme and read by setTitleColor; it stays false when dark mode is disabled.
     */
    private boolean isDarkThemeEnabled;

    /**
     * A public no-argument constructor lets the framework re-create the fragment.
     */
    public DiscoverPageFragment() {
    }

    /**
     * Test-only constructor that injects collaborators; the lint check is suppressed because
     * fragments normally use only the no-argument constructor.
     */
    @SuppressLint("ValidFragment")
    @VisibleForTesting
    DiscoverPageFragment(Context context,
                         DiscoverAppAdapter adapter,
                         ProgressBar progressBar,
                         TextView messageView,
                         TextView titleView) {
        this.context = context;
        this.adapter = adapter;
        this.progressBar = progressBar;
        this.messageView = messageView;
        this.titleView = titleView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Created here so that it exists before onCreateView attaches it to the grid.
        adapter = new DiscoverAppAdapter(context, this, Discover.instance().getImageLoader());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.discover_page_fragment, container, false);

        titleView = view.findViewById(R.id.title);
        messageView = view.findViewById(R.id.discover_message);
        progressBar = view.findViewById(R.id.discover_progress_bar);

        GridView listView = view.findViewById(R.id.discover_gridview);
        listView.setAdapter(adapter);

        // A null bundle means a first creation rather than a re-creation, so a configuration
        // change does not count as a second visit.
        if (savedInstanceState == null) {
            DiscoverUtil.sendLocalBroadcast(context,
                    Analytics.ACTION_VISIT_PAGE, null, null);
        }

        // This relies on setTheme having already set isDarkThemeEnabled in onCreate.
        setTitleColor();
        return view;
    }

    @Override
    public void onAppClicked(DiscoverApp app) {
        if (app != null) {
            super.onAppClicked(app);
        }
    }

    @Override
    protected void loadDiscoverApps() {
        // When onStart has already delivered a cached list, discoverApps is non-empty and the
        // refresh runs without the progress bar.
        if (discoverApps.size() == 0) {
            progressBar.setVisibility(View.VISIBLE);
        }
        super.loadDiscoverApps();
    }

    @Override
    public void onDiscoverResult(DiscoverAppList appList) {
        // The superclass stores the unfiltered list for saved state; only the adapter receives the
        // filtered copy. Hiding messageView clears an earlier error.
        super.onDiscoverResult(appList);
        progressBar.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);

        // Remove the app that is viewing the discover page.
        adapter.updateAppList(removeDiscoverApp(appList, context.getPackageName()));
    }

    @Override
    public void onDiscoverError(Exception e) {
        progressBar.setVisibility(View.GONE);
        // Only the direct cause is checked; any other error, including a NoConnectionError wrapped
        // more deeply, shows the general message. Grid contents already shown stay in place.
        if (e.getCause() instanceof NoConnectionError) {
            showMessage(R.string.discover_error_no_network);
        } else {
            showMessage(R.string.discover_error_general);
        }
    }

    /**
     * Remove the app that has the same package name as the app providing the UI.
     *
     * @param appList         The whole list of discover apps.
     * @param packageToRemove The app that will be removed from the discover page.
     * @return The filtered app list.
     */
    private DiscoverAppList removeDiscoverApp(DiscoverAppList appList, String packageToRemove) {
        // Builds a new list and leaves the input unchanged; for example, [com.a, host.pkg, com.b]
        // with host host.pkg gives [com.a, com.b].
        List<DiscoverApp> apps = new ArrayList<>();
        for (DiscoverApp app : appList) {
            if (app.getAppId().equals(packageToRemove)) {
                continue;
            }
            apps.add(app);
        }
        return DiscoverAppList.of(apps);
    }

    private void showMessage(@StringRes int resId) {
        messageView.setText(resId);
        messageView.setVisibility(View.VISIBLE);
    }

    private void setTheme() {
        // When dark mode is allowed, the night bits of uiMode decide the theme:
        // UI_MODE_NIGHT_YES|UI_MODE_TYPE_NORMAL (0x21) masked with 0x30 gives 0x20, which selects
        // the dark theme.
        if (Discover.instance().isDarkModeDisabled()) {
            context.setTheme(R.style.discover_app_light);
        } else {
            isDarkThemeEnabled = ((context.getResources().getConfiguration().uiMode &
                    Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);
            context.setTheme(isDarkThemeEnabled ?
                    R.style.discover_app_dark :
                    R.style.discover_app_light);
        }
    }

    private void setTitleColor() {
        // The dark text color is used only when setTheme chose the dark theme.
        titleView.setTextColor(isDarkThemeEnabled ?
                getResources().getColor(R.color.discover_dark_mode_text_color) :
                getResources().getColor(R.color.discover_app_name_text_color));
    }

    @Override
    protected String getAppLaunchEventName() {
        return Analytics.ACTION__TAP_PAGE;
    }

    @Override
    protected String getRedirectEventName() {
        return Analytics.ACTION_REDIRECT_PAGE;
    }
}
