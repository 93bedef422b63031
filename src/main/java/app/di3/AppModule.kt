package app.di3

import android.app.Activity
import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import app.config.ConfigRepository
import app.di2.AppServices
import app.logging.LogDelegate
import app.navdrawer.LifecycleModule
import app.navdrawer.NavDrawerModuleFactory
import app.util.ImageUrlHelper
import com.bumptech.glide.manager.LifecycleListener
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication

class AppModule(i: Int) : LifecycleModule {
    fun model(logDelegate: LogDelegate): ImageUrlHelper {
        return ImageUrlHelper(logDelegate)
    }

    fun provideAppServices(activity: Activity?): AppServices {
        // The cast is unchecked. A null activity or a context of another type throws here instead
        // of returning.
        return (activity?.applicationContext as CyteVanApplication).appComponent
    }

    fun provideRepository(services: AppServices): ConfigRepository {
        return ConfigRepository(services)
    }

    /**
     * onStart is forwarded at once. stopListener does nothing, so listeners never get onStop from
     * this module.
     */
    override fun startListener(listener: LifecycleListener) {
        listener.onStart()
    }

    override fun stopListener(listener: LifecycleListener) {
    }

    fun provideRequestTracker(): NavDrawerModuleFactory {
        return NavDrawerModuleFactory(3)
    }

    /**
     * Each call loads a new Animation instance.
     */
    fun loadCoachingFadeOut(context: Context): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.coaching_text_fade_out)
    }
}
