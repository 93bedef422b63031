/*
 * A fragment that holds the PIN field. The field grows and shows a trailing clear icon while it
 * has text. Send, from the button or the keyboard, passes the raw text to the host through
 * SmsAuthPinInputFragmentListener. The help text below the field has two tappable ranges: one
 * reports that no SMS arrived, and one asks to re-enter the phone number.
 */
package jp.co.valvilio.pointpartner.sms_auth;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import jp.co.valvilio.cytevan.android.R;


public class SmsAuthPinInputFragment extends Fragment {
    public SmsAuthPinInputFragmentListener listener;
    public EditText pinNumberInput;

    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (SmsAuthPinInputFragmentListener) context;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(context.getClass().getName()
                    + " does not implement " + SmsAuthPinInputFragmentListener.class.getName());
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sms_auth_fragment_pin_input, container, false);
        pinNumberInput = view.findViewById(R.id.sms_auth_edt_pin_number_input);
        pinNumberInput.addTextChangedListener(new TextWatcher() {
            // The PIN is not reformatted. The watcher only switches between the large style with a
            // clear icon and the small style with no icons.
            public void beforeTextChanged(CharSequence oldString, int replaceStart, int replaceLength, int newLength) {
                pinNumberInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28.0F);
                pinNumberInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sms_auth_ic_clear, 0);
            }

            public void onTextChanged(CharSequence newString, int replaceStart, int replaceLength, int newLength) {
            }

            // Unlike the phone field, an empty PIN field shows no leading icon, so index 2 below
            // is null and taps do nothing.
            public void afterTextChanged(Editable newString) {
                if (newString.length() == 0) {
                    pinNumberInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
                    pinNumberInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        });
        // The hit test matches the phone fragment: an ACTION_UP inside the end drawable's width
        // clears the field, and returning false keeps normal touch handling.
        pinNumberInput.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Drawable drawableEnd = pinNumberInput.getCompoundDrawables()[2];
                    if (drawableEnd != null) {
                        int xPositionOfClearBtn = pinNumberInput.getRight()
                                - pinNumberInput.getPaddingRight()
                                - drawableEnd.getBounds().width();
                        if (event.getRawX() >= xPositionOfClearBtn && event.getRawX() <= (xPositionOfClearBtn
                                + drawableEnd.getBounds().width())) {
                            pinNumberInput.setText("");
                        }
                    }
                }
                return false;
            }
        });
        // Only IME_ACTION_SEND submits the PIN. No length or content check happens here.
        pinNumberInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    listener.clickSendPinCode(pinNumberInput.getText().toString());
                    return true;
                }
                return false;
            }
        });
        ((Button) view.findViewById(R.id.sms_auth_btn_pin_number_send))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        listener.clickSendPinCode(pinNumberInput.getText().toString());
                    }
                });

        // Two clickable ranges inside the help text
        TextView helpText = view.findViewById(R.id.sms_auth_txt_pin_code_help);
        // The ranges are fixed character offsets into the text resource: 11 to 14 and 21 to 30,
        // end exclusive. setSpan throws IndexOutOfBoundsException if the text is shorter than 30
        // characters, and editing the string means updating these offsets.
        SpannableString ss = new SpannableString(helpText.getText());
        ss.setSpan(new ClickableSpan() {
            public void onClick(View view) {
                listener.clickDidNotReceiveSms();
            }

            // Overriding updateDrawState without calling super sets only the colour, so the link
            // gets no underline.
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.sms_auth_blue));
            }
        }, 11, 14, 17);
        ss.setSpan(new ClickableSpan() {
            public void onClick(View view) {
                listener.clickReenterPhoneNumber();
            }

            public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.sms_auth_blue));
            }
        }, 21, 30, 17);
        // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpans.
        helpText.setText(ss);
        helpText.setMovementMethod(LinkMovementMethod.getInstance());
        return view;
    }

    /**
     * Safe to call before the view exists: it then does nothing. Clearing also brings back the
     * small, icon-free style through the watcher.
     */
    public void clearPinCode() {
        if (pinNumberInput != null) {
            pinNumberInput.setText("");
        }
    }
}
