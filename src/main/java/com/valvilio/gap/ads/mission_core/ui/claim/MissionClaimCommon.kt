/*
 * Shows the mission claim UI as soon as it is built. On a FragmentActivity it shows a
 * non-cancelable dialog fragment, and on other activities it adds a full-screen MissionClaimView
 * to the content. Later calls such as loadAd, status and finishClaim reach whichever view exists
 * through getMissionClaimView, which looks up the fragment by tag each time. finishClaim,
 * failedClaim and failedTokenExpireClaim mark the claim processed and make it closable. After
 * that, closeClaim dismisses the dialog or notifies the listener.
 */
package com.valvilio.gap.ads.mission_core.ui.claim

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.valvilio.gap.ads.mission_core.R
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardClaimStatus
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData

class MissionClaimCommon(private val activity: Activity, private val missionAchievementData: MissionAchievementData, private val claimViewEventCallback: ((MissionClaimViewEvent) -> Unit)?) {
  var listener: MissionClaimFlowListener? = null

  /**
   * Set only by closableClaim. Until then closeClaim does nothing.
   */
  private var processed: Boolean = false
  /**
   * Only set on the non-fragment path. It stays null on a FragmentActivity.
   */
  private var claimView: MissionClaimView? = null

  var opened  = false
    private set
  /**
   * closeClaim clears this before dismissing the dialog itself, so dialogClosed does not report
   * that dismissal as DismissByUser.
   */
  private var invokeDialogDismissCallback = true

  companion object {
    private const val FRAGMENT_TAG = "MissionClaim"
  }

  init {
    if (activity is FragmentActivity) {
      val fm = activity.supportFragmentManager
      // dialogClosed is handed to the fragment as its close callback.
      val dialog = MissionClaimDialogFragment.newInstance(claimViewEventCallback) { dialogClosed()  }
      dialog.show(fm, FRAGMENT_TAG)
      // While it is not cancelable, the user cannot dismiss the dialog until closableClaim sets it
      // back to true.
      dialog.isCancelable = false
    } else {
      val mcv = MissionClaimView(activity)
      activity.addContentView(mcv, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
      mcv.binding.root.setBackgroundColor(ContextCompat.getColor(activity, R.color.dialog_background))
      // A tap on the dimmed background and a tap on the close button do the same thing: mark the
      // UI closed, send DismissByUser, then call closeClaim. closeClaim only notifies the listener
      // once the claim is processed.
      mcv.binding.root.setOnClickListener(object : View.OnClickListener {
        override fun onClick(view: View?) {
          opened = false
          invokeDismissByUserEvent()
          closeClaim()
        }
      })
      mcv.binding.rakutenrewardClaimClose.setOnClickListener(object : View.OnClickListener {
        override fun onClick(view: View?) {
          opened = false
          invokeDismissByUserEvent()
          closeClaim()
        }
      })

      mcv.setEventCallback(claimViewEventCallback)

      claimView = mcv
    }
    opened = true
  }

  private fun closableClaim() {
    processed = true
    getClaimDialog()?.isCancelable = true
    getMissionClaimView()?.showCloseButton()
    getMissionClaimView()?.enableAdClick()
  }

  private fun dialogClosed() {
    opened = false
    // The reported status comes from the fragment's view, or NOTYET if that view can no longer be
    // found.
    listener?.missionClaimClosed(missionAchievementData, status)
    if (invokeDialogDismissCallback) {
      invokeDismissByUserEvent()
    }
  }

  var status: RakutenRewardClaimStatus
    get() {
      // NOTYET is also returned when neither the fragment nor the inline view exists.
      return getMissionClaimView()?.status ?: RakutenRewardClaimStatus.NOTYET
    }
    set(value) {
      getMissionClaimView()?.status = value
    }

  fun loadAd() {
    getMissionClaimView()?.loadAd()
  }

  fun enableAds(enable: Boolean) {
    getMissionClaimView()?.enableAds(enable)
  }

  fun finishClaim() {
    getMissionClaimView()?.finishClaim()
    // The view shows the finished state first, and only then is the claim made closable.
    closableClaim()
  }

  fun failedTokenExpireClaim() {
    // The view is not changed here. The claim is only made closable.
    closableClaim()
  }

  fun failedClaim() {
    getMissionClaimView()?.failedClaim()
    closableClaim()
  }

  // the dialog fragment's view when shown as a fragment, otherwise the inline view
  private fun getMissionClaimView(): MissionClaimView? {
    val dialog = getClaimDialog()
    return if (dialog != null) dialog.claimView else claimView
  }

  /**
   * Returns null on a plain Activity, or once the tagged fragment is gone from the manager. In
   * that case getMissionClaimView falls back to claimView, which is null on the fragment path, so
   * the delegating calls do nothing.
   */
  private fun getClaimDialog(): MissionClaimDialogFragment? {
    return when (activity) {
      is FragmentActivity -> {
        val activity = activity as FragmentActivity
        val fm = activity.supportFragmentManager
        val fragment = fm.findFragmentByTag(FRAGMENT_TAG)
        if (fragment is MissionClaimDialogFragment) {
          fragment
        } else {
          null
        }
      }
      else -> {
        null
      }
    }
  }

  /**
   * On the fragment path claimView is null, so only destroyView runs and opened is left unchanged.
   */
  fun close() {
    getMissionClaimView()?.destroyView()
    val view = claimView
    if (view != null && view.parent != null && view.parent is ViewGroup) {
      opened = false
      (view.parent as ViewGroup).removeView(view)
    }
  }

  private fun invokeDismissByUserEvent() {
    claimViewEventCallback?.invoke(DismissByUser)
  }

  fun closeClaim() {
    if (processed) {
      // Runs only if the fragment exists and has a Dialog. The flag is cleared before dismiss, so
      // dialogClosed skips the DismissByUser event for this dismissal.
      getClaimDialog()?.dialog?.run {
        invokeDialogDismissCallback = false
        dismiss()
      }
      // Only the inline view path notifies the listener here. The fragment path reports through
      // dialogClosed.
      val mcv = claimView
      if (mcv != null)
        listener?.missionClaimClosed(missionAchievementData, mcv.status)
    }
  }
}
