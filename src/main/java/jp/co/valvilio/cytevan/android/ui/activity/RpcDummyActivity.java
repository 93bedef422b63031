/*
 * Never shows its own UI. It rebuilds the launch intent as one for RpcMainActivity carrying url,
 * message, rid and when, starts that activity, and finishes at once.
 */
package jp.co.valvilio.cytevan.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Dummy activity that forwards the received intent extras to RpcMainActivity.
 */
public class RpcDummyActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    forwardToMainActivity(getIntent());
  }

  private void forwardToMainActivity(Intent intent) {
    Intent mainIntent = new Intent(getApplicationContext(), RpcMainActivity.class);

    // url is copied only when present. message, rid and when are always put, as null or 0 when
    // they are absent.
    if (intent.getStringExtra("url") != null) {
      mainIntent.putExtra("url", intent.getStringExtra("url"));
    }

    mainIntent.putExtra("message",intent.getStringExtra("message"));
    mainIntent.putExtra("rid",intent.getStringExtra("rid"));
    mainIntent.putExtra("when",intent.getIntExtra("when",0));

    // CLEAR_TOP closes any activities above an existing RpcMainActivity in the task instead of
    // stacking them under a new copy.
    mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(mainIntent);
    finish();
  }
}
