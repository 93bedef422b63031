/*
 * Implements AppPreferences by mapping each value to a fixed string key in a LocalTempDb, with a
 * default returned when the key is absent. Each getter and its setter must use the same key and
 * type. Several keys do not match the member names, such as priviRen values under
 * personalized_modal keys and NorbeLio values under evolve_coaching keys. Answer values are stored
 * as booleans and mapped back by matching Answer.value. PelvaRix data is kept as one Gson JSON
 * string, which loadPelvaRix decodes into the DTO and clearPelvaRixData removes together with its
 * entered timestamp.
 */
package app.analytics

import com.google.gson.Gson
import app.model.Answer
import app.storage.LocalTempDb
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import jp.co.valvilio.cytevan.android.common.Constant
import jp.co.valvilio.cytevan.android.dto.pelvarix.PelvaRixApiDTO
import jp.co.valvilio.cytevan.android.model.pelvarix.PelvaRixModel

/**
 * Reads and writes the app's saved settings in the local temp database.
 */
class LocalAppPreferences(localTempDb: LocalTempDb) : AppPreferences {

    @JvmField
    val tempDb: LocalTempDb = localTempDb

    /** Accessors  */

    override val familyName: String
        get() {
            return tempDb.getString("family_name", "")
        }

    override val givenName: String
        get() {
            return tempDb.getString("given_name", "")
        }

    override val saveAppVersion: String
        get() {
            // Returns this fixed version string when nothing has been saved through
            // setSaveAppVersion.
            return tempDb.getString("save_app_version", "5.19.0")
        }

    override val appLanguageSetting: String
        get() {
            // Falls back to the Japanese language constant's value when no setting is stored.
            return tempDb.getString("app_language_setting", Constant.AppLanguage.JAPANESE.value)
        }

    override fun isPnpSetting(): Boolean {
        return tempDb.getBoolean("pnp_setting", false)
    }

    override val userExchangeToken: String
        get() {
            return tempDb.getString("user_exchange_token", "")
        }

    override fun getPnpDialogShow(): Boolean {
        return tempDb.getBoolean("pnp_dialog_show", false)
    }

    override val evnerenExpirationSeconds: Int
        get() {
            return tempDb.getInt("evneren_expiration_seconds", 0)
        }

    override val pandaSetting: Int
        get() {
            // Without a stored value this yields the DEFAULT app theme constant's value;
            // setPandaSetting writes the same key.
            return tempDb.getInt("panda_setting", Constant.AppTheme.DEFAULT.value)
        }

    override val priviRenApiCallTime: Long
        get() {
            // The key names a personalized modal rather than priviRen; setPriviRenApiCallTime
            // writes the same key, and a missing key reads as 0.
            return tempDb.getLong("personalized_modal_api_call_time", 0L)
        }

    override val rankUpModalDisplayTime: Long
        get() {
            return tempDb.getLong("rank_up_modal_display_time", 0L)
        }

    override val rankUpModalDisplayStatus: Answer
        get() {
            val flag = tempDb.getBoolean("rank_up_modal_display_status", false)
            // Maps the stored boolean back to the first Answer constant whose value equals it;
            // with no stored key the flag is false. first throws NoSuchElementException if no
            // constant matches.
            return Answer.values().first { it.value == flag }
        }

    override var priviRenSavedIds: String
        get() {
            return tempDb.getString("personalized_modal_saved_ids", "")
        }
        set(value) {
            tempDb.putString("personalized_modal_saved_ids", value)
        }

    override fun getPreviousPelvaRixEnteredTimestamp(): Long {
        // This key mixes hyphens and underscores. The setter and clearPelvaRixData must repeat
        // it exactly.
        return tempDb.getLong("previous-lottery-card_entered-timestamp", 0L)
    }

    override fun getPreviousAppReviewDisplayTimestamp(): String {
        return tempDb.getString("previous-app-review-display-timestamp", "")
    }

    override fun getAppReviewApiCallTimestamp(): Long {
        return tempDb.getLong("app-review-api-call-timestamp", 0L)
    }

    override fun getGoodbyeFirstVisitTime(): String {
        return tempDb.getString("goodbye_first_visit_time", "")
    }

    override fun getGoodbyeLastVisitTime(): String {
        return tempDb.getString("goodbye_last_visit_time", "")
    }

    override fun getRankBadge(): String {
        // Without a stored badge this returns a fixed ISO-8601 timestamp string with a +09:00
        // offset; getLastAppLaunch and the NorbeLio launch getters use the same default.
        return tempDb.getString("rank_badge", "1970-01-01T00:00:00+09:00")
    }

    override fun getLastAppLaunch(): String {
        return tempDb.getString("last_app_launch", "1970-01-01T00:00:00+09:00")
    }

    override fun getLastSplashApiData(): String {
        return tempDb.getString("last_splash_api_data", "")
    }

    // NorbeLio
    override fun getNorbeLioLastApiLaunch(): String {
        // Stored under an evolve_coaching key; setNorbeLioLastApiLaunch must keep this spelling.
        return tempDb.getString("evolve_coaching_last_api_launch", "1970-01-01T00:00:00+09:00")
    }

    override fun getNorbeLioLastHighFiveLaunch(): String {
        return tempDb.getString("evolve_coaching_last_high_five_launch", "1970-01-01T00:00:00+09:00")
    }

    override fun getNorbeLioUserClickFlag(): Answer {
        // This key ends in _key, unlike its neighbours; the mapping to Answer works as for
        // rankUpModalDisplayStatus.
        val flag = tempDb.getBoolean("evolve_coaching_user_click_flag_key", false)
        return Answer.values().first { it.value == flag }
    }

    /** Mutators */

    override fun setPnpSetting(value: Boolean) {
        tempDb.putBoolean("pnp_setting", value)
    }

    override fun setPnpDialogShow(value: Boolean) {
        tempDb.putBoolean("pnp_dialog_show", value)
    }

    override fun setEvnerenExpirationSeconds(expirationSeconds: Int) {
        tempDb.putInt("evneren_expiration_seconds", expirationSeconds)
    }

    override fun setPandaSetting(setting: Int) {
        tempDb.putInt("panda_setting", setting)
    }

    override fun setPriviRenApiCallTime(rankUpModalDisplayTime: Long) {
        tempDb.putLong("personalized_modal_api_call_time", rankUpModalDisplayTime)
    }

    override fun setRankUpModalDisplayTime(rankUpModalDisplayTime: Long) {
        tempDb.putLong("rank_up_modal_display_time", rankUpModalDisplayTime)
    }

    override fun setRankUpModalStatus(value: Answer) {
        // Stores only the Answer's boolean value, which the getter maps back to a constant.
        tempDb.putBoolean("rank_up_modal_display_status", value.value)
    }

    override fun setPreviousPelvaRixEnteredTimestamp(timestamp: Long) {
        tempDb.putLong("previous-lottery-card_entered-timestamp", timestamp)
    }

    override fun setPreviousAppReviewDisplayTimestamp(value: String) {
        tempDb.putString("previous-app-review-display-timestamp", value)
    }

    override fun setAppReviewApiCallTimestamp(timestamp: Long) {
        tempDb.putLong("app-review-api-call-timestamp", timestamp)
    }

    override fun setGoodbyeFirstVisitTime(value: String) {
        tempDb.putString("goodbye_first_visit_time", value)
    }

    override fun setGoodbyeLastVisitTime(value: String) {
        tempDb.putString("goodbye_last_visit_time", value)
    }

    override fun setSaveAppVersion(value: String) {
        tempDb.putString("save_app_version", value)
    }

    override fun setRankBadge(lastLaunch: String) {
        tempDb.putString("rank_badge", lastLaunch)
    }

    override fun setLastAppLaunch(lastLaunch: String) {
        tempDb.putString("last_app_launch", lastLaunch)
    }

    override fun setLastSplashApiData(data: String) {
        tempDb.putString("last_splash_api_data", data)
    }

    // NorbeLio
    override fun setNorbeLioLastApiLaunch(lastLaunch: String) {
        tempDb.putString("evolve_coaching_last_api_launch", lastLaunch)
    }

    override fun setNorbeLioLastHighFiveLaunch(lastLaunch: String) {
        tempDb.putString("evolve_coaching_last_high_five_launch", lastLaunch)
    }

    override fun setNorbeLioUserClickFlag(value: Answer) {
        tempDb.putBoolean("evolve_coaching_user_click_flag_key", value.value)
    }

    override fun savePelvaRix(data: PelvaRixModel) {
        // A new Gson instance serializes the model by reflection; the resulting JSON replaces any
        // earlier saved data.
        val dataString = Gson().toJson(data)
        tempDb.putString("lottery-card-saved-data", dataString)
    }

    /**
     * For a stored valid JSON object, pelvaRixData gets the decoded model and isError becomes
     * null. For malformed JSON, isError gets the Gson exception and pelvaRixData becomes null. For
     * a missing or empty string, isError gets a new Exception. Exceptions other than these two
     * Gson types propagate.
     */
    override fun loadPelvaRix(params: PelvaRixApiDTO) {
        val savedData = tempDb.getString("lottery-card-saved-data", "")
        if (savedData.isNotEmpty()) {
            try {
                val localData = Gson().fromJson(savedData, PelvaRixModel::class.java)
                params.pelvaRixData.value = localData
                params.isError.value = null
            } catch (e: JsonSyntaxException) {
                params.isError.value = e
                params.pelvaRixData.value = null
            } catch (e: JsonParseException) {
                params.isError.value = e
                params.pelvaRixData.value = null
            }
        } else {
            params.isError.value = Exception("lottery-card-saved-data is empty")
            params.pelvaRixData.value = null
        }
    }

    override fun clearPelvaRixData() {
        // Removes both keys, so afterwards loadPelvaRix reports the empty-data error and
        // getPreviousPelvaRixEnteredTimestamp returns 0.
        tempDb.remove("lottery-card-saved-data")
        tempDb.remove("previous-lottery-card_entered-timestamp")
    }
}
