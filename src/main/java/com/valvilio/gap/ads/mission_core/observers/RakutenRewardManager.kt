/*
 * Ties the reward SDK to an activity's lifecycle. bindRakutenRewardIn creates an observer that
 * registers itself on the owner's lifecycle and forwards create, start, resume and stop events to
 * RewardSDKActivityModule. It also points the shared CoroutineScopeProvider at the owner's
 * lifecycleScope, at construction and again on every start, so the provider holds the scope of the
 * most recently started owner.
 */
package com.valvilio.gap.ads.mission_core.observers

import android.app.Activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.valvilio.gap.ads.mission_core.di.AppContainerHolder
import com.valvilio.gap.ads.mission_core.di.provider.CoroutineScopeProvider
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKActivityModule

import androidx.lifecycle.lifecycleScope

import java.lang.ref.WeakReference

class RakutenRewardManager {

    companion object {
        fun bindRakutenRewardIn(lifecycleOwner: LifecycleOwner, activity: Activity) {
            // The observer is not kept here; the lifecycle's observer list holds it.
            RakutenRewardObserver(activity, lifecycleOwner)
        }

        class RakutenRewardObserver(
            activity: Activity,
            val lifecycleOwner: LifecycleOwner
        ) :
            LifecycleObserver {

            /**
             * Held weakly, so onCreate skips the call once the activity is collected, while
             * onResume and onStart pass null on.
             */
            var activityRef: WeakReference<Activity> = WeakReference(activity)

            init {
                // A lifecycle already past CREATED replays missed events to a new observer, so
                // binding late still triggers onCreate and onStart.
                lifecycleOwner.lifecycle.addObserver(this)
                AppContainerHolder.getInstance().get(CoroutineScopeProvider::class.java)
                    .setScope(lifecycleOwner.lifecycleScope)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            fun onCreate() {
                activityRef.get()?.let { RewardSDKActivityModule.onActivityCreate(it) }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                RewardSDKActivityModule.onActivityResume(activityRef.get())
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onStart() {
                AppContainerHolder.getInstance().get(CoroutineScopeProvider::class.java)
                    .setScope(lifecycleOwner.lifecycleScope)
                RewardSDKActivityModule.onActivityStart(activityRef.get())
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onStop() {
                // The module's destroy hook runs on ON_STOP, so it fires each time the activity
                // leaves the foreground.
                RewardSDKActivityModule.onActivityDestroy()
            }

        }
    }

}
