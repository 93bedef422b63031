/*
 * Drives the reward portal screen. It loads member points and unclaimed counts, the unclaimed
 * mission list and, for signed-in users of the auth token type, the auth user's points and ranking
 * badge. After a successful claim, a full screen loading indicator is guarded by the counter in
 * count. claimUiClosed sets the counter to 1, each counted fetch adds one, and stopLoading
 * subtracts one as each fetch finishes and when the countdown ends. The indicator hides at zero,
 * and count then returns to null.
 */
package com.valvilio.gap.ads.mission_ui.viewmodel

import android.content.Context
import android.view.View

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableLong
import androidx.lifecycle.LiveData

import com.valvilio.gap.ads.mission_core.RakutenAuth
import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.RakutenRewardConfig
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardClaimStatus
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.data.RakutenAuthUserInfo
import com.valvilio.gap.ads.mission_core.env.RakutenRewardRegion
import com.valvilio.gap.ads.mission_core.status.RakutenRewardTokentype
import com.valvilio.gap.ads.mission_ui.R

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RewardSDKPortalViewModel : ViewModel() {
    private companion object {
        @Deprecated("Used only with fake data. Will be removed when real data integrated.")
        private const val LOADING_TIME = 1000L * 2
    }

    var unclaimItemNumber: ObservableInt = ObservableInt(0)
    var rewardPoint: ObservableInt = ObservableInt(0)

    var unclaimItems: MutableLiveData<List<MissionAchievementData>> =
        MutableLiveData<List<MissionAchievementData>>()

    var unclaimSuccess = ObservableBoolean(true)
    var unclaimInfoVisible = ObservableBoolean(false)
    val dividerLineVisible = ObservableBoolean(false)

    /**
     * Null whenever no post-claim loading is in progress; every increment and decrement does
     * nothing while it is null.
     */
    private var count: AtomicInteger? = null
    private val _fullscreenLoadIndicator: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val fullscreenLoadIndicator: LiveData<Boolean>
        get() = _fullscreenLoadIndicator
    private var rakutenAuthUserInfo: RakutenAuthUserInfo? = null
    /**
     * Evaluated once when the ViewModel is created, so signing in or out later does not change it.
     */
    var rakutenAuthRowVisibility = if (RakutenReward.tokenType == RakutenRewardTokentype.RAKUTEN_AUTH
        && RakutenAuth.hasUserSignedIn()
    ) View.VISIBLE else View.GONE
    val totalRakutenPoint = ObservableLong(0)

    @Suppress("MagicNumber")
    fun getRakutenAuthUserInfo() {
        // TW refetches on every call, while other regions keep fetching only until one call
        // succeeds and then reuse the cached rakutenAuthUserInfo.
        if (RakutenReward.tokenType == RakutenRewardTokentype.RAKUTEN_AUTH &&
            RakutenAuth.hasUserSignedIn() &&
            (rakutenAuthUserInfo == null || RakutenRewardConfig.region == RakutenRewardRegion.TW)
        ) {
            RakutenAuth.getUserInfo(
                onSuccess = {
                    rakutenAuthUserInfo = it
                    totalRakutenPoint.set(it.points)
                    setRankingBadge(it.rank)
                },
                onError = {
                    totalRakutenPoint.set(0)
                    setRankingBadge(0)
                }
            )
        }
    }

    val userRankingBadgeRes = ObservableInt(0)
    /**
     * Only JP sets a badge, for ranks 2 to 5; any other rank or region leaves userRankingBadgeRes
     * unchanged, so the error path's rank 0 keeps the previous badge.
     */
    private fun setRankingBadge(rank: Int) {
        if (RakutenRewardConfig.region == RakutenRewardRegion.JP) {
            when (rank) {
                2 -> userRankingBadgeRes.set(R.drawable.rakutenreward_badge_silver)
                3 -> userRankingBadgeRes.set(R.drawable.rakutenreward_badge_gold)
                4 -> userRankingBadgeRes.set(R.drawable.rakutenreward_badge_platinum)
                5 -> userRankingBadgeRes.set(R.drawable.rakutenreward_badge_diamond)
                else -> {}
            }
        }
    }

    fun updateMemberInfo() {
        RakutenReward.memberInfo(
            onSuccess = { sdkuser ->
                rewardPoint.set(sdkuser.point)
                unclaimItemNumber.set(sdkuser.unclaimed)
            },
            onFailed = {
                rewardPoint.set(0)
                unclaimItemNumber.set(0)
            }
        )
    }

    fun updateMemberOnlyInfo(point: Int, unclaim: Int) {
        rewardPoint.set(point)
        unclaimItemNumber.set(unclaim)
    }

    fun updateUnclaimlist() {
        // Counted only while a claim's indicator is up; both callbacks call stopLoading to balance
        // this increment.
        count?.incrementAndGet()
        RakutenReward.getUnclaimedItems(onSuccess = {
            val returnSize = 15
            val resultList = if (it.size > returnSize) {
                // At most the first 15 items are posted, for example 15 of 20, but the empty
                // notice and divider below are judged on the full list.
                it.subList(0, returnSize)
            } else {
                it
            }
            unclaimItems.postValue(resultList)
            unclaimSuccess.set(true)
            unclaimInfoVisible.set(it.isEmpty())
            dividerLineVisible.set(!it.isEmpty())
            stopLoading()
        }, onError = {
            unclaimItems.postValue(mutableListOf<MissionAchievementData>())
            unclaimSuccess.set(false)
            unclaimInfoVisible.set(false)
            dividerLineVisible.set(false)
            stopLoading()
        })
    }

    fun getUserName(context: Context): String {
        return RakutenAuth.getUserName(context)
    }

    /**
     * After a successful claim, shows the full screen loading indicator and
     * hides it again once the countdown and any counted fetches have finished.
     */
    fun claimUiClosed(status: RakutenRewardClaimStatus) {
        if (status == RakutenRewardClaimStatus.SUCCESS) {
            // Starts at 1 to stand for the countdown itself.
            count = AtomicInteger(1)
            _fullscreenLoadIndicator.postValue(true)
            startLoadingCountdown()
        }
    }

    private fun startLoadingCountdown() {
        viewModelScope.launch {
            // Waits LOADING_TIME (2000 ms), so the indicator stays up at least that long even if
            // every counted fetch ends sooner.
            delay(LOADING_TIME)
            stopLoading()
        }
    }

    private fun stopLoading() {
        // A null counter yields -1, so the call does nothing. Example: a claim sets 1, a fetch
        // raises it to 2, the fetch ends at 1, and the countdown ends at 0 and hides the
        // indicator.
        if ((count?.decrementAndGet() ?: -1) == 0) {
            _fullscreenLoadIndicator.postValue(false)
            count = null
        }
    }

    /**
     * Closes a fetch counted through incrementCount; unpaired calls leave the indicator up or hide
     * it early.
     */
    fun decrementCount() {
        stopLoading()
    }

    fun incrementCount() {
        count?.incrementAndGet()
    }
}
