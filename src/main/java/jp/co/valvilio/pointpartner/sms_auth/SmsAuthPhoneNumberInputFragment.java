/*
 * A fragment that holds the phone number field. As the user types, a TextWatcher strips every
 * non-digit, caps the number at 11 digits and inserts hyphens. It also keeps the cursor next to
 * the character the user just touched. The Send button and the keyboard's send action both pass
 * the formatted text to the host through SmsAuthPhoneNumberInputFragmentListener. A tap on the
 * trailing clear icon empties the field.
 */
package jp.co.valvilio.pointpartner.sms_auth;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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


public class SmsAuthPhoneNumberInputFragment extends Fragment {

    public EditText phoneNumberInput;
    public SmsAuthPhoneNumberInputFragmentListener listener;

    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (SmsAuthPhoneNumberInputFragmentListener) context;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(context.getClass().getName()
                    + " does not implement " + SmsAuthPhoneNumberInputFragmentListener.class.getName());
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sms_auth_fragment_phone_number_input, container, false);
        phoneNumberInput = view.findViewById(R.id.sms_auth_edit_phone_number_input);
        phoneNumberInput.addTextChangedListener(new TextWatcher() {
            // Per-edit state shared by the three watcher callbacks. beforeTextChanged sets
            // textBeforeChange, onTextChanged derives delete and changeCount from it, and
            // afterTextChanged reads them.
            public int changeCount;
            public String textBeforeChange;
            public boolean delete;
            public int cursor;

            // Runs on every edit. It switches to the large text and a trailing clear icon, and
            // afterTextChanged switches back if the result is empty.
            public void beforeTextChanged(CharSequence oldString, int replaceStart, int replaceLength, int newLength) {
                phoneNumberInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28.0F);
                phoneNumberInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sms_auth_ic_clear, 0);
                textBeforeChange = oldString.toString();
            }

            // changeCount is the number of characters inserted, for example 11 for a pasted
            // 11-digit number and 1 for a single keystroke.
            public void onTextChanged(CharSequence newString, int replaceStart, int replaceLength, int newLength) {
                delete = textBeforeChange.length() > newString.length();
                changeCount = newLength;
            }

            // When the field becomes empty, the phone icon moves to the start and the end drawable
            // is removed, which also turns off the clear tap below.
            public void afterTextChanged(Editable newString) {
                if (newString.length() == 0) {
                    phoneNumberInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
                    phoneNumberInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sms_auth_ic_phone, 0, 0, 0);
                }

                // The watcher is detached while setText runs. Otherwise setText would call
                // afterTextChanged again and recurse.
                phoneNumberInput.removeTextChangedListener(this);
                // Keep at most 11 digits and group them as 3-4-4
                String format = newString.toString().replaceAll("[^0-9]", "").trim();
                if (format.length() > SmsAuthConstants.PHONE_NUMBER_LENGTH_11) {
                    format = format.substring(0, SmsAuthConstants.PHONE_NUMBER_LENGTH_11);
                }

                // Examples: 7 digits "0901234" gives "090-1234", and 11 digits "09012345678" gives
                // "090-1234-5678". Three or fewer digits stay as typed.
                if (format.length() >= 8) {
                    format = format.substring(0, 3) + '-' + format.substring(3, 7) + '-' + format.substring(7);
                } else if (format.length() >= 4) {
                    format = format.substring(0, 3) + '-' + format.substring(3);
                }

                // Move the cursor past a hyphen that was added or removed
                cursor = phoneNumberInput.getSelectionStart();
                // The cursor is read before setText resets the selection. Each whole group of 4
                // inserted characters adds one position for a hyphen. Pasting 11 digits into an
                // empty field gives 11 + 2 = 13, the end of "090-1234-5678".
                cursor += changeCount / 4;
                phoneNumberInput.setText(format);
                // Typing an 8th digit after "090-1234" leaves the cursor at 9 in "090-1234-5".
                // Index 8 holds a hyphen, so the cursor moves on to 10. Deleting that 5 gives
                // cursor 9 against length 8, so the cursor is clamped to 8.
                if (cursor > format.length()) {
                    cursor = format.length();
                } else if (cursor > 0 && !Character.isDigit(format.charAt(cursor - 1))) {
                    if (!delete) {
                        cursor += 1;
                    } else {
                        cursor -= 1;
                    }
                }

                phoneNumberInput.setSelection(cursor);
                phoneNumberInput.addTextChangedListener(this);
            }
        });

        // getCompoundDrawables()[2] is the right-hand drawable, which is only set while the field
        // has text. Returning false lets the field still handle the touch and place the cursor.
        phoneNumberInput.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Drawable drawableEnd = phoneNumberInput.getCompoundDrawables()[2];
                    if (drawableEnd != null) {
                        int xPositionOfClearBtn = phoneNumberInput.getRight()
                                - phoneNumberInput.getPaddingRight()
                                - drawableEnd.getBounds().width();
                        if (event.getRawX() >= xPositionOfClearBtn && event.getRawX() <= (xPositionOfClearBtn
                                + drawableEnd.getBounds().width())) {
                            phoneNumberInput.setText("");
                        }
                    }
                }
                return false;
            }
        });
        // Returning true consumes the send action. Other IME actions fall through to the default
        // handling.
        phoneNumberInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    listener.clickSendPhoneNumber(phoneNumberInput.getText().toString());
                    return true;
                }
                return false;
            }
        });
        ((Button) view.findViewById(R.id.sms_auth_btn_phone_number_send))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        listener.clickSendPhoneNumber(phoneNumberInput.getText().toString());
                    }
                });
        return view;
    }

    /**
     * The view is created lazily by the pager, so this may run before onCreateView. It then does
     * nothing. Clearing also goes through the watcher, which restores the empty-field style.
     */
    public void clearPhoneNumber() {
        if (phoneNumberInput != null) {
            phoneNumberInput.setText("");
        }
    }
}
