package jp.co.valvilio.cytevan.android.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.ui.RpcApp;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = RpcApp.class)
public class RpcCopyRightFragmentTest {

    @Test
    public void listsEveryLicenceOfTheBundledFile() {
        // setup runs the activity through create, start and resume, so the fragment manager can
        // commit right away.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        // The transaction below targets content_frame, so the frame must carry that id before the
        // fragment is added.
        frame.setId(R.id.content_frame);
        activity.setContentView(frame);

        // commitNow runs the transaction immediately, so the fragment's views exist for the lookup
        // below without pumping the looper.
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.content_frame, RpcCopyRightFragment.newInstance(), RpcCopyRightFragment.TAG)
                .commitNow();

        // The content list comes from the fragment's own layout inside the frame.
        RecyclerView list = activity.findViewById(R.id.content);
        // assets/oss_license.json holds seven libraries
        assertEquals(7, list.getAdapter().getItemCount());
    }
}
