/*
 * Provides objects built from arguments or fixed resources, namely an ImageUrlHelper, the
 * application's component, a ConfigRepository, a NavDrawerModuleFactory and a fade-out Animation,
 * and also acts as a Glide Lifecycle. Each provider builds a new object on every call, except
 * provideAppServices, which returns the component that the application holds.
 */
package app.di3

import android.app.Activity
import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import config.ConfigRepository
import app.di2.AppServices
import app.logging.LogDelegate
import app.navdrawer.NavDrawerModuleFactory
import app.util.ImageUrlHelper
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication

class AppModule(i: Int) : Lifecycle {
    fun model(logDelegate: LogDelegate): ImageUrlHelper {
        return ImageUrlHelper(logDelegate)
    }

    fun provideAppServices(activity: Activity?): AppServices {
        // The non-null cast throws if activity is null or its application context is not a
        // CyteVanApplication.
        return (activity?.applicationContext as CyteVanApplication).appComponent
    }

    fun provideRepository(context: Context): ConfigRepository {
        return ConfigRepository(context)
    }

    /**
     * onStart is forwarded at once. removeListener does nothing, so listeners never get onStop from
     * this module.
     */
    override fun addListener(listener: LifecycleListener) {
        listener.onStart()
    }

    override fun removeListener(listener: LifecycleListener) {
    }

    fun provideNavDrawerModuleFactory(): NavDrawerModuleFactory {
        return NavDrawerModuleFactory(3)
    }

    fun loadCoachingFadeOut(context: Context): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.coaching_text_fade_out)
    }
}
