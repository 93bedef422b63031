/*
 * Custom bottom bar built on the Material transient bar. make inflates the SDK's own content
 * layout, strips the container padding and sets the duration. setText and setAction fill views
 * found in that layout and return the bar, so the calls chain before show. The content callback
 * adds no animation of its own.
 */
package jp.co.valvilio.sdtd.pointcard.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public class RPCCustomSnackbar extends BaseTransientBottomBar<RPCCustomSnackbar> {

    private RPCCustomSnackbar(ViewGroup parent, View content, RPCCustomSnackbar.ContentViewCallback contentViewCallback) {
        super(parent, content, contentViewCallback);
    }

    public static RPCCustomSnackbar make(@NonNull ViewGroup parent, int duration) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View content = inflater.inflate(R.layout.rpcsdk_custom_snackbar, parent, false);
        final RPCCustomSnackbar.ContentViewCallback contentViewCallback = new RPCCustomSnackbar.ContentViewCallback(content);
        RPCCustomSnackbar snackbar = new RPCCustomSnackbar(parent, content, contentViewCallback);
        // Zero padding lets the inflated content fill the bar's container edge to edge.
        snackbar.getView().setPadding(0,0,0,0);
        snackbar.setDuration(duration);
        return snackbar;
    }

    public RPCCustomSnackbar setText(final CharSequence text) {

        final TextView textView = getView().findViewById(R.id.rpcsdk_snackbar_text);
        textView.setText(text);
        return this;
    }

    public RPCCustomSnackbar setAction(final CharSequence text, final View.OnClickListener listener) {

        final TextView actionTextView = getView().findViewById(R.id.rpcsdk_snackbar_action);
        actionTextView.setText(text);
        // The given listener is called with the tapped action view; a null listener fails only
        // when the action is tapped.
        actionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                listener.onClick(view);
            }
        });
        return this;
    }

    private static class ContentViewCallback implements BaseTransientBottomBar.ContentViewCallback {

        private View content;

        public ContentViewCallback(View content) {
            this.content = content;
        }

        /**
         * Both hooks are left empty, so the content view gets no separate animation.
         */
        @Override
        public void animateContentIn(int delay, int duration) {

        }

        @Override
        public void animateContentOut(int delay, int duration) {

        }
    }
}
