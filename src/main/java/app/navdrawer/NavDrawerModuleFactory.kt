package app.navdrawer

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.analytics.LocalAppPreferences
import app.binding.TextStyleUtils
import app.databinding.DrawerMenuBinding
import app.di.ApiFactory
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.dto.alnonor.ZenviRioApiDTO
import jp.co.valvilio.cytevan.android.model.alnonor.AlnoNorApiModel
import app.storage.LocalTempDb
import org.json.JSONException
import org.json.JSONObject
import alnonor.api.AlnoNorApi
import alnonor.api.AlnoNorRepository
import cache.AccessTokenCacheSource
import java.util.Locale

open class NavDrawerModuleFactory(
    type: Int,
) : ActivityCallback, p7.d_2 {

    @Throws(JSONException::class)
    override fun a(binder: f2.b_2, data: JSONObject): q7.d_2 {
        // Optional keys fall back to defaults, but getJSONObject/getString throw JSONException
        // when "fabric", "app", "features", "status", "bundle_id" or "org_id" is absent.
        val settingsVersion = data.optInt("settings_version", 0)
        // Seconds, converted to milliseconds below; the default 3600 means one hour.
        val cacheDuration = data.optInt("cache_duration", 3600)
        val fabricData = data.getJSONObject("fabric")
        val app = data.getJSONObject("app")
        val appStatus = app.getString("status")
        // Only the exact status "new" picks the collection URL without the bundle id; any other
        // status targets the per-app URL.
        val createApp = appStatus == "new"
        val bundleId = fabricData.getString("bundle_id")
        val orgId = fabricData.getString("org_id")
        val url = if (createApp) {
            "https://update.crashlytics.com/spi/v1/platforms/android/apps"
        } else {
            // A fixed Locale.US keeps the device's default locale out of the URL formatting.
            String.format(
                Locale.US,
                "https://update.crashlytics.com/spi/v1/platforms/android/apps/%s",
                bundleId,
            )
        }
        val reportsUrl = String.format(
            Locale.US,
            "https://reports.crashlytics.com/spi/v1/platforms/android/apps/%s/reports",
            bundleId,
        )
        val ndkReportsUrl = String.format(
            Locale.US,
            "https://reports.crashlytics.com/sdk-api/v1/platforms/android/apps/%s/minidumps",
            bundleId,
        )
        // Missing flags default to no update and variant 0.
        val updateRequired = app.optBoolean("update_required", false)
        val reportUploadVariant = app.optInt("report_upload_variant", 0)
        val ndkReportUploadVariant = app.optInt("native_report_upload_variant", 0)
        val appData = q7.a_2(
            appStatus, url, reportsUrl, ndkReportsUrl, bundleId, orgId,
            updateRequired, reportUploadVariant, ndkReportUploadVariant
        )
        val sessionData = n0.p_2(8, 4)
        val featuresData = data.getJSONObject("features")
        // Report collection stays on unless the features object explicitly disables it.
        val collectReports = featuresData.optBoolean("collect_reports", true)
        val crashlyticsFeaturesData = q7.b_2(collectReports)
        // A server-supplied expires_at is used as is; otherwise expiry is computed from the cache
        // duration.
        val expiresAt = if (data.has("expires_at")) {
            data.optLong("expires_at")
        } else {
            // Widening to Long before multiplying avoids Int overflow; for example, 3600 becomes
            // 3,600,000 ms, one hour after now.
            cacheDuration.toLong() * 1000L + System.currentTimeMillis()
        }

        return q7.d_2(
            expiresAt, appData, sessionData, crashlyticsFeaturesData, settingsVersion, cacheDuration
        )
    }

    /**
     * Requires a non-null activity whose application context is the app's application class; the
     * non-null cast throws otherwise.
     */
    fun getAppComponent(activity: Activity?) =
        (activity?.applicationContext as CyteVanApplication).appComponent

    /**
     * Same cast precondition as getAppComponent.
     */
    fun getUserComponent(activity: Activity?) =
        (activity?.applicationContext as CyteVanApplication).appComponent.ratService

    fun createRepository(context: Context): LocalAppPreferences =
        LocalAppPreferences(
            createDataSource(context)
        )

    /**
     * Each call creates a new NavDrawerModuleFactory, so data sources never share a factory
     * instance.
     */
    fun createDataSource(context: Context): LocalTempDb =
        LocalTempDb(context)

    /**
     * Creates a new client and mapper per DTO; the disposable and both observable holders are
     * passed through unchanged.
     */
    fun createZenviRioDto(
        disposable: io.reactivex.disposables.CompositeDisposable,
        alnoNorCardData: MutableLiveData<AlnoNorApiModel>,
        isError: MutableLiveData<Throwable>,
        accessToken: String,
    ): ZenviRioApiDTO =
        ZenviRioApiDTO(
            accessToken,
            disposable,
            createAlnoNorClient(),
            createAlnoNorMapper(),
            alnoNorCardData,
            isError,
        )

    /**
     * ApiFactory.create is called each time, so every repository gets its own API instance.
     */
    fun createAlnoNorClient(): AlnoNorRepository =
        AlnoNorRepository(
            ApiFactory.create(AlnoNorApi::class.java, null)
        )

    fun createAlnoNorMapper(): AccessTokenCacheSource =
        AccessTokenCacheSource()

    override fun onActivityCreated(activity: Activity) {
    }

    /**
     * Covers all seven group titles; a new group title needs its own line here to be bold.
     */
    fun styleGroupTitles(binding: DrawerMenuBinding) {
        TextStyleUtils.makeBold(binding.addressText)
        TextStyleUtils.makeBold(binding.emailText)
        TextStyleUtils.makeBold(binding.orderText)
        TextStyleUtils.makeBold(binding.commentText)
        TextStyleUtils.makeBold(binding.shopText)
        TextStyleUtils.makeBold(binding.memoText)
        TextStyleUtils.makeBold(binding.phoneText)
    }

    /**
     * Binding field names don't describe the text they receive; the string resource alone decides
     * each row's label.
     */
    fun setGroupInformationLabels(binding: DrawerMenuBinding, context: Context) {
        with(binding) {
            shopText.text = context.getString(R.string.menu_group_information)
            priceText.text = context.getString(R.string.menu_point_fun_book)
            totalText.text = context.getString(R.string.menu_point_guide)
            methodText.text = context.getString(R.string.menu_app_usage)
        }
    }

    fun setInvestLabels(binding: DrawerMenuBinding, context: Context) {
        with(binding) {
            orderText.text = context.getString(R.string.menu_group_invest_rakuten_points)
            balanceText.text = context.getString(R.string.menu_point_interest)
            rateText.text = context.getString(R.string.menu_point_invest)
            nameText.text = context.getString(R.string.menu_point_bitcoin)
            periodText.text = context.getString(R.string.menu_point_rakuten_stock)
        }
    }

    fun setMemberLabels(binding: DrawerMenuBinding, context: Context) {
        with(binding) {
            addressText.text = context.getString(R.string.menu_group_member_info)
            codeText.text = context.getString(R.string.menu_point_earn)
            limitText.text = context.getString(R.string.menu_rank_treatment)
            typeText.text = context.getString(R.string.menu_notification_box)
        }
    }

    fun setOtherLabels(binding: DrawerMenuBinding, context: Context) {
        with(binding) {
            phoneText.text = context.getString(R.string.menu_group_other)
            detailText.text = context.getString(R.string.menu_member_change)
            expiryText.text = context.getString(R.string.menu_setting)
            pointsText.text = context.getString(R.string.menu_feedback)
            statusText.text = context.getString(R.string.menu_logout)
        }
    }

    fun setEarnLabels(binding: DrawerMenuBinding, context: Context) {
        with(binding) {
            emailText.text = context.getString(R.string.menu_group_earn_rakuten_points)
            // Five rows are set here; the group title is set along with them.
            reasonText.text = context.getString(R.string.menu_start_1000)
            taxText.text = context.getString(R.string.menu_services_that_earns_rakuten_points)
            titleText.text = context.getString(R.string.menu_campaign)
            countText.text = context.getString(R.string.menu_point_mission)
            dateText.text =
                context.getString(R.string.menu_exchange_from_other_companies_points)
        }
    }

    fun setRelatedServiceLabels(binding: DrawerMenuBinding, context: Context) {
        with(binding) {
            memoText.text = context.getString(R.string.menu_group_related_services)
            feeText.text = context.getString(R.string.menu_rakuten_point_card)
            discountText.text = context.getString(R.string.menu_rakuten_gift_card)
            endText.text = context.getString(R.string.menu_rakuten_cash)
            noteText.text = context.getString(R.string.menu_my_coupon)
            startText.text = context.getString(R.string.menu_rakuten_group_apps)
        }
    }

    fun setUseLabels(binding: DrawerMenuBinding, context: Context) {
        with(binding) {
            commentText.text = context.getString(R.string.menu_group_use_rakuten_point)
            bonusText.text = context.getString(R.string.menu_rakuten_point_supported_services)
            amountText.text = context.getString(R.string.menu_charge_to_rakuten_edy)
        }
    }

    /** The price prefix of an item: the tilde sign when the item has a price range. */
    fun getPriceText(hasPriceRange: Boolean, priceSign: String, tildeYenSign: String): String =
        if (hasPriceRange) tildeYenSign else priceSign
}
