/*
 * Starts the ad SDK by touching the SdkStartup object, then initializing Env with a callback that,
 * through ThreadUtil.runOnPoolSafe, initializes Track and touches ApplicationObserver.
 */
package quatevan.carousel

import android.content.Context
import com.valvilio.android.ads.core.util.Env
import com.valvilio.android.ads.runa.track.Track

internal class AdsInitializer {

    companion object {
        /**
         * Readable from anywhere but set only by init.
         */
        var isInitialized = false
        private set

        fun init(context: Context) {
            // self init
            SdkStartup
            Env.init(context) {
                ThreadUtil.runOnPoolSafe {
                    Track.init(context, "1.9.3")

                    // self init
                    ApplicationObserver
                }
            }
            // Set once Env.init returns; the flag does not record whether the callback's work has
            // finished.
            isInitialized = true
        }
    }
}
