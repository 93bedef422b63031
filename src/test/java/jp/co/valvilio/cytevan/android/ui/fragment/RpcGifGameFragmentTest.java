package jp.co.valvilio.cytevan.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import java.io.InputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivity;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivityTest;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

/** The GIF game (603) enters, draws on a tap, plays the lottery and result GIFs and ends on the result page. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = RpcMainActivityTest.LocalServerApp.class,
        instrumentedPackages = "pl.droidsonroids.gif", shadows = RpcGifGameFragmentTest.ShadowGifInfoHandle.class)
public class RpcGifGameFragmentTest {

    /** The GIF library's decoder is an Android-only native library: this steps through the frames' timing as it does (draws no pixels). */
    @Implements(className = "pl.droidsonroids.gif.GifInfoHandle")
    public static class ShadowGifInfoHandle {
        private int width;
        private int height;
        private int[] delays;
        private int next;

        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected void __constructor__(AssetFileDescriptor afd) throws Exception {
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            // left open: Robolectric's close reaches into java.io internals that the JDK's modules keep shut
            InputStream in = afd.createInputStream();
            reader.setInput(ImageIO.createImageInputStream(in));
            width = reader.getWidth(0);
            height = reader.getHeight(0);
            delays = new int[reader.getNumImages(true)];
            for (int i = 0; i < delays.length; i++) {
                IIOMetadataNode gce = (IIOMetadataNode) ((IIOMetadataNode) reader.getImageMetadata(i)
                        .getAsTree("javax_imageio_gif_image_1.0")).getElementsByTagName("GraphicControlExtension").item(0);
                delays[i] = 10 * Integer.parseInt(gce.getAttribute("delayTime"));
            }
        }

        @Implementation protected boolean isRecycled() { return false; }
        @Implementation protected int getWidth() { return width; }
        @Implementation protected int getHeight() { return height; }
        @Implementation protected int getNumberOfFrames() { return delays.length; }
        /** The frame to render next. */
        @Implementation protected int getCurrentFrameIndex() { return next; }

        @Implementation protected boolean reset() { next = 0; return true; }

        /** Renders the next frame: the delay until the one after, or -1 at the end (no loop extension: plays once). */
        @Implementation
        protected long renderFrame(Bitmap buffer) {
            return next == delays.length - 1 ? -1 : delays[next++];
        }
    }

    private final MockWebServer server = new MockWebServer();
    private RpcMainActivity activity;

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        System.clearProperty("robolectric.areWindowsMarkedVisible");
    }

    /** Runs the clock in small steps (OlderMainScreen's) while the requests and the GIFs' frames run on their own threads (20 s of clock at most). */
    private void playUntil(BooleanSupplier done) {
        assertTrue(OlderMainScreen.pumpUntil(done, 1000));
    }

    @Test
    public void aTapDrawsAWinWhoseGifsEndOnTheWinPage() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                switch (request.getPath()) {
                    case "/club/inc/output/sp/app_kuji_url.json":
                        return new MockResponse().setBody("[{\"cytevan_kuji\":\"" + server.url("/kuji") + "\"}]");
                    case "/kuji": return new MockResponse().setBody("status=ok member_key=G1");
                    case "/kuji/G1/decide": return new MockResponse().setBody("lot_answer=0&redirect_url=" + server.url("/win"));
                    case "/kuji/G1/accept": return new MockResponse().setBody("accepted");
                    case "/win": return new MockResponse().setBody("3ポイント");
                    default: return new MockResponse().setResponseCode(404);
                }
            }
        });
        server.start();
        // A GIF drawable animates only in a shown window, and Robolectric adds windows hidden unless asked;
        // shown windows redraw, so frames follow the clock (every 16 ms) rather than come at once.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        RpcMainActivityTest.LocalServerApp.startOn(server);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), RpcMainActivity.class)
                .putExtra("deepLinkCheck", "cytevan://kuji");
        activity = Robolectric.buildActivity(RpcMainActivity.class, intent).setup().get();
        playUntil(() -> activity.findViewById(R.id.tennis_button).hasOnClickListeners());

        activity.findViewById(R.id.tennis_button).performClick();
        playUntil(() -> activity.findViewById(R.id.game_view) != null && activity.findViewById(R.id.game_view).hasOnClickListeners());
        activity.findViewById(R.id.game_view).performClick();
        String win = activity.getString(R.string.game_win_message);
        playUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && win.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        playUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(RpcWebViewGameResultFragment.TAG) != null);
        assertEquals("win", activity.getSupportFragmentManager()
                .findFragmentByTag(RpcWebViewGameResultFragment.TAG).getArguments().getString("result"));
    }
}
