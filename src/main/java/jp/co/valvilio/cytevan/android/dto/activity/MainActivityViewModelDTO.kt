/*
 * Gathers eighteen dependencies into a single immutable data class, so they travel together as one
 * value instead of a long parameter list. These are services, preference stores, typed API
 * repositories and a shared auto-sync model.
 */
package jp.co.valvilio.cytevan.android.dto.activity

import accesstoken.AccessTokenInfoAdapter
import accesstoken2.AccessTokenClient
import android.content.SharedPreferences
import app.analytics.ApiRepo
import app.analytics.AppPreferences
import app.listeners.InAppReviewProvider
import app.logging.LogDelegate
import app.pushhistory.AuthManager
import app.pushhistory.PushHistorySync
import app.pushhistory.RewardActionQueue
import app.util.ImageUrlHelper
import callback.CallbackListener
import datetime.DateHelper
import forceupdate.ForceUpdateRepository
import jp.co.valvilio.cytevan.android.dto.appreview.InAppReviewApiDTO
import jp.co.valvilio.cytevan.android.dto.common.accesstoken.AccessTokenApiDTO
import jp.co.valvilio.cytevan.android.dto.mno.EvnerenContentDTO
import jp.co.valvilio.cytevan.android.dto.mno.EvnerenStateApiDTO
import pnpsync.PnpAutoSyncSharedViewModel

/**
 * Every property is a val and only pnpSdkService is nullable, so any reader must handle its
 * absence, while the other seventeen are non-null by type. The four ApiRepo fields differ only in
 * their type argument, which ties each repository to one response DTO. The trailing comma after
 * factory lets a new property be appended without touching the previous line.
 */
data class MainActivityViewModelDTO(
    val apiService: ForceUpdateRepository,
    val sharedPreferences: SharedPreferences,
    val rewardSdkService: RewardActionQueue,
    val accessTokenApi: AccessTokenClient,
    val loggerService: LogDelegate,
    val listener: CallbackListener,
    val oblaRiaService: AuthManager,
    val dateService: DateHelper,
    val fetchAccessTokenApiRepo: ApiRepo<AccessTokenApiDTO>,
    val fetchInAppReviewApiRepo: ApiRepo<InAppReviewApiDTO>,
    val localDataRepo: AppPreferences,
    val fetchAccessTokenLocalRepo: AccessTokenInfoAdapter,
    val fetchEvnerenContentRepo: ApiRepo<EvnerenContentDTO>,
    val fetchEvnerenStateRepo: ApiRepo<EvnerenStateApiDTO>,
    val appUtil: ImageUrlHelper,
    val pnpSdkService: PushHistorySync?,
    val pnpAutoSyncSharedViewModel: PnpAutoSyncSharedViewModel,
    val factory: InAppReviewProvider,
)
