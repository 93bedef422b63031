/*
 * Groups factory functions that build the tracking layer's use case, repositories and tracker with
 * their concrete implementations. None of them caches, so each call returns a new object.
 * ErrorLogSender is wired into the error repository here.
 */
package quatevan.tracking

import android.content.Context
import com.valvilio.android.ads.runa.track.Tracker
import com.valvilio.android.ads.runa.track.TrackerImpl

class TrackingModule {
    class UseCaseModule {
        companion object {
            fun createUseCase(): TrackUseCase =
                TrackUseCaseImpl(ErrorLogStore())
        }
    }

    class RepositoryModule {
        companion object {
            fun createAdRepository(context: Context): AdRepository =
                AdRepositoryImpl(context)
        }
    }

    class ErrorModule {
        companion object {
            fun createErrorRepository(): ErrorLogRepository =
                ErrorLogRepositoryImpl(ErrorLogSender())
        }
    }

    class TrackerModule {
        companion object {
            fun createTracker(context: Context, sdkVersion: String): Tracker =
                TrackerImpl(context, sdkVersion)
        }
    }
}
