/*
 * Shows the HTML text from the intent extra under a toolbar whose up button closes the screen.
 */
package jp.co.valvilio.sdtd.pointcard.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import jp.co.valvilio.cytevan.android.R;

/**
 * Full screen activity showing the HTML message passed in the intent.
 */
public class RPCMessageActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rpcsdk_activity_message);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        Intent intent = getIntent();
        // Html.fromHtml is given this extra as it is, so callers must set it.
        String message = intent.getStringExtra("rpcsdk.intent.extra.MESSAGE");
        TextView messageTxt = findViewById(R.id.rpcsdk_message_text);
        messageTxt.setText(Html.fromHtml(message));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes the activity, then lets the support library do its default up handling.
        finish();
        return super.onSupportNavigateUp();
    }
}
