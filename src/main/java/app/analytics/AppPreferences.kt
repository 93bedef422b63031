/*
 * Declares the stored settings that the app reads and writes: read-only properties and
 * getter/setter pairs over strings, booleans, ints, longs and Answer, plus saving, loading and
 * clearing one PelvaRixModel. Some values, such as familyName, givenName, userExchangeToken and
 * appLanguageSetting, have no setter in this interface. Timestamps appear both as Long and as
 * String, depending on the pair.
 */
package app.analytics

import app.model.Answer
import jp.co.valvilio.cytevan.android.dto.pelvarix.PelvaRixApiDTO
import jp.co.valvilio.cytevan.android.model.pelvarix.PelvaRixModel

interface AppPreferences {

    val appLanguageSetting: String

    val familyName: String

    val givenName: String

    val saveAppVersion: String

    /**
     * Returns true if PnP is currently enabled; false otherwise.
     */
    fun isPnpSetting(): Boolean

    /**
     * The stored value is what isPnpSetting returns, and, through the default isPnpRegistered,
     * also what that reports unless an implementation overrides it.
     */
    fun setPnpSetting(value: Boolean)

    /**
     * Returns true once a push registration succeeded: the opt-in that it stores ([setPnpSetting]).
     */
    fun isPnpRegistered(): Boolean = isPnpSetting()

    val userExchangeToken: String

    fun getPnpDialogShow(): Boolean

    fun setPnpDialogShow(value: Boolean)

    val evnerenExpirationSeconds: Int

    fun setEvnerenExpirationSeconds(expirationSeconds: Int)

    val pandaSetting: Int

    fun setPandaSetting(setting: Int)

    val priviRenApiCallTime: Long

    /**
     * Sets the value read by priviRenApiCallTime, whatever the parameter is called.
     */
    fun setPriviRenApiCallTime(rankUpModalDisplayTime: Long)

    val rankUpModalDisplayTime: Long

    fun setRankUpModalDisplayTime(rankUpModalDisplayTime: Long)

    val rankUpModalDisplayStatus: Answer

    fun setRankUpModalStatus(value: Answer)

    var priviRenSavedIds: String

    fun setPreviousPelvaRixEnteredTimestamp(timestamp: Long)

    fun getPreviousPelvaRixEnteredTimestamp(): Long

    fun savePelvaRix(data: PelvaRixModel)

    /**
     * Returns Unit; the loaded model or the failure is put into params instead.
     */
    fun loadPelvaRix(params: PelvaRixApiDTO)

    fun clearPelvaRixData()

    fun setPreviousAppReviewDisplayTimestamp(value: String)

    fun getPreviousAppReviewDisplayTimestamp(): String

    fun setAppReviewApiCallTimestamp(timestamp: Long)

    fun getAppReviewApiCallTimestamp(): Long

    fun setGoodbyeFirstVisitTime(value: String)

    fun getGoodbyeFirstVisitTime(): String

    fun setGoodbyeLastVisitTime(value: String)

    fun getGoodbyeLastVisitTime(): String


    fun setSaveAppVersion(value: String)

    fun setRankBadge(lastLaunch: String)

    fun getRankBadge(): String


    fun setLastAppLaunch(lastLaunch: String)

    fun getLastAppLaunch(): String


    fun setLastSplashApiData(data: String)

    fun getLastSplashApiData(): String


    fun setNorbeLioLastApiLaunch(lastLaunch: String)

    fun getNorbeLioLastApiLaunch(): String


    fun setNorbeLioLastHighFiveLaunch(lastLaunch: String)

    fun getNorbeLioLastHighFiveLaunch(): String


    fun setNorbeLioUserClickFlag(value: Answer)

    fun getNorbeLioUserClickFlag(): Answer
}
