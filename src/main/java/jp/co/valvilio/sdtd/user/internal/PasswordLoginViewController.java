/*
 * Builds the password login screen inside the given activity and turns taps on it into calls on a
 * PasswordLoginUserInteractions callback. The constructor sets the base layout, inflates the login
 * view into its stub, hides the optional links and wires the listeners, so the view getters return
 * nothing useful before it finishes. Clicks pass through onClick, which wraps handleClick in
 * Tracker timing; handleClick clears focus, hides the keyboard and dispatches by view id. A login
 * tap copies the typed user ID and password into fields that the getters return afterwards, and
 * the show-password checkbox switches masking of the password field.
 */
package jp.co.valvilio.sdtd.user.internal;

import android.app.Activity;
import androidx.annotation.NonNull;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.valvilio.tech.mobile.perf.core.Tracker;
import com.valvilio.tech.mobile.perf.core.annotations.ReplaceMethod;

import jp.co.valvilio.sdtd.user.R;

/**
 * Manages the UI elements of {@code activity} for logging into the current app with a userId-password combination.
 * This class handles the display of all the views during login.
 */
public class PasswordLoginViewController implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private Activity activity;

    private EditText userIdView;

    private EditText passwordView;

    private CheckBox showPasswordView;

    /**
     * Snapshot taken at the last login tap: it is null until the first tap and does not follow
     * later typing.
     */
    private String userId;

    private String password;


    private PasswordLoginUserInteractions callbacks;


    /**
     * Shows all three optional links: forgot credentials, privacy policy and help.
     */
    public PasswordLoginViewController(@NonNull Activity activity, @NonNull PasswordLoginUserInteractions callbacks) {
        this(activity, callbacks, true, true, true);
    }


    public PasswordLoginViewController(@NonNull Activity activity, @NonNull PasswordLoginUserInteractions callbacks,
                                       boolean showForgotCredentials, boolean showPrivacyPolicy, boolean showHelp) {

        this.callbacks = callbacks;

        this.activity = activity;
        // Must come first, because the stub and every view below are looked up by id in this
        // layout.
        activity.setContentView(R.layout.user__base_activity);

        ViewStub stub = (ViewStub) activity.findViewById(R.id.user__main_view_stub);
        stub.setLayoutResource(R.layout.user__passwordlogin_main_view);
        // Inflating replaces the stub with the login view, so the fields and buttons below can
        // only be found after this call.
        stub.inflate();

        activity.setTitle(R.string.user__login);

        Button loginButton = (Button) activity.findViewById(R.id.user__login);
        Button registerButton = (Button) activity.findViewById(R.id.user__register);

        TextView privacyPolicyNoticeView = (TextView) activity.findViewById(R.id.user__privacy_policy_notice);

        TextView forgotCredentialsView = (TextView) activity.findViewById(R.id.user__forgot_userid_password);
        TextView privacyPolicyView = (TextView) activity.findViewById(R.id.user__privacy_policy);
        TextView helpView = (TextView) activity.findViewById(R.id.user__help);

        // Hidden links still get a click listener below; with GONE visibility they just cannot be
        // tapped.
        if (!showForgotCredentials) {
            forgotCredentialsView.setVisibility(View.GONE);
        }

        if (!showPrivacyPolicy) {
            privacyPolicyView.setVisibility(View.GONE);
        }

        if (!showHelp) {
            helpView.setVisibility(View.GONE);
        }

        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        forgotCredentialsView.setOnClickListener(this);
        privacyPolicyView.setOnClickListener(this);
        helpView.setOnClickListener(this);

        privacyPolicyNoticeView.setText(Utils.getPrivacyPolicyNotice(activity));

        userIdView = (EditText) activity.findViewById(R.id.user__userid);
        passwordView = (EditText) activity.findViewById(R.id.user__password);
        showPasswordView = (CheckBox) activity.findViewById(R.id.user__show_password);
        showPasswordView.setOnCheckedChangeListener(this);

    }

    private void handleClick(View view) {
        // Clearing focus and hiding the keyboard happen for every tap, before the dispatch by id.
        if (activity.getCurrentFocus() != null) {
            activity.getCurrentFocus().clearFocus();
        }
        Utils.hideKeyboard(activity, new View[]{view});

        if (view.getId() == R.id.user__login) {
            // Unchecking the box masks the password again through onCheckedChanged before the
            // values are read and handed to the callback.
            showPasswordView.setChecked(false);
            userId = userIdView.getText().toString();
            password = passwordView.getText().toString();
            callbacks.onLoginRequested(userId, password);

        } else if (view.getId() == R.id.user__forgot_userid_password) {
            callbacks.onForgotCredentialsRequested();

        } else if (view.getId() == R.id.user__help) {
            callbacks.onHelpRequested();

        } else if (view.getId() == R.id.user__privacy_policy) {
            callbacks.onPrivacyPolicyRequested();

        } else if (view.getId() == R.id.user__register) {
            callbacks.onRegisterRequested();
        }
    }

    @Override
    @ReplaceMethod
    public void onClick(View view) {
        // The user action is recorded first, and the timing id is ended in finally, so timing
        // closes even if a callback throws.
        Tracker.onUserAction();
        int trackingId = Tracker.startMethod(this, "onClick");
        try {
            handleClick(view);
        } finally {
            Tracker.endMethod(trackingId);
        }
    }


    /**
     * @return the userId input view.
     */
    public EditText getUserIdView() {
        return userIdView;
    }


    /**
     * @return the password input view.
     */
    public EditText getPasswordView() {
        return passwordView;
    }


    /**
     * @return the userId entered by the user.
     */
    public String getUserId() {
        return userId;
    }


    /**
     * @return the password entered by the user.
     */
    public String getPassword() {
        return password;
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Only the show-password box is handled; any other compound button is ignored.
        if (compoundButton.getId() == R.id.user__show_password) {
            // A null transformation shows plain text, and a new PasswordTransformationMethod masks
            // it again.
            passwordView.setTransformationMethod(checked ? null : new PasswordTransformationMethod());
            //noinspection ConstantConditions
            passwordView.setSelection(passwordView.getText().length());
        }
    }
}
