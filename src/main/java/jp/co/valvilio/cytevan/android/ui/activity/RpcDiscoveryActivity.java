/*
 * Displays the discovery layout and finishes when the header item is tapped, returning to the
 * screen below it.
 */
package jp.co.valvilio.cytevan.android.ui.activity;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;

import jp.co.valvilio.cytevan.android.R;

public class RpcDiscoveryActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.rpc_discovery_activity);

    // 戻るボタンの制御
    findViewById(R.id.ab_sub_item_drawer).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

  }

}
