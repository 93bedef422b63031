/*
 * Builds the objects the navigation drawer needs and fills in its menu text. The factory methods
 * create a new local-preferences repository over a new LocalTempDb, and a ZenviRioApiDTO wired to
 * a fresh AlnoNorRepository and AccessTokenCacheSource. The label methods each write one menu
 * group into a DrawerMenuBinding, with the group heading first and then its entries.
 * styleGroupTitles makes exactly those seven heading views bold, so it must be kept in step with
 * the set*Labels methods.
 */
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
import alnonor.api.AlnoNorApi
import alnonor.api.AlnoNorRepository
import cache.AccessTokenCacheSource

open class NavDrawerModuleFactory(
    type: Int,
) : ActivityCallback {

    /**
     * The cast is unchecked: the activity's application must be a CyteVanApplication, or the cast
     * throws.
     */
    fun getAppComponent(activity: Activity?) =
        (activity?.applicationContext as CyteVanApplication).appComponent

    /**
     * Reaches the same appComponent as getAppComponent and returns its ratService.
     */
    fun getRatTracker(activity: Activity?) =
        (activity?.applicationContext as CyteVanApplication).appComponent.ratService

    /**
     * Each call builds a new repository over a new LocalTempDb, so two calls share no instance.
     */
    fun createRepository(context: Context): LocalAppPreferences =
        LocalAppPreferences(
            createDataSource(context)
        )

    fun createDataSource(context: Context): LocalTempDb =
        LocalTempDb(context)

    /**
     * The DTO takes the token first, then the disposable container, then a newly built client and
     * cache source, and then the two LiveData holders. The argument order differs from this
     * method's parameter order, so keep the mapping when editing.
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
            createAccessTokenCacheSource(),
            alnoNorCardData,
            isError,
        )

    /**
     * Wraps a Retrofit-style AlnoNorApi built by ApiFactory; a new repository is made on every
     * call.
     */
    fun createAlnoNorClient(): AlnoNorRepository =
        AlnoNorRepository(
            ApiFactory.create(AlnoNorApi::class.java, null)
        )

    fun createAccessTokenCacheSource(): AccessTokenCacheSource =
        AccessTokenCacheSource()

    override fun onActivityCreated(activity: Activity) {
    }

    /**
     * Bolds the seven group headings: address (member info), email (earn), order (invest), comment
     * (use), shop (information), memo (related services) and phone (other). Each of these views
     * gets a menu_group_* string below.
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
     * shopText is the heading of this group; the other three views hold its entries.
     */
    fun setGroupInformationLabels(binding: DrawerMenuBinding, context: Context) {
        with(binding) {
            shopText.text = context.getString(R.string.menu_group_information)
            priceText.text = context.getString(R.string.menu_point_fun_book)
            totalText.text = context.getString(R.string.menu_point_guide)
            methodText.text = context.getString(R.string.menu_app_usage)
        }
    }

    /**
     * orderText holds the invest-group heading, and balance, rate, name and period hold its four
     * entries.
     */
    fun setInvestLabels(binding: DrawerMenuBinding, context: Context) {
        with(binding) {
            orderText.text = context.getString(R.string.menu_group_invest_rakuten_points)
            balanceText.text = context.getString(R.string.menu_point_interest)
            rateText.text = context.getString(R.string.menu_point_invest)
            nameText.text = context.getString(R.string.menu_point_bitcoin)
            periodText.text = context.getString(R.string.menu_point_rakuten_stock)
        }
    }

    /**
     * addressText is the heading of the member group.
     */
    fun setMemberLabels(binding: DrawerMenuBinding, context: Context) {
        with(binding) {
            addressText.text = context.getString(R.string.menu_group_member_info)
            codeText.text = context.getString(R.string.menu_point_earn)
            limitText.text = context.getString(R.string.menu_rank_treatment)
            typeText.text = context.getString(R.string.menu_notification_box)
        }
    }

    /**
     * phoneText is the heading of the "other" group; logout is the last entry.
     */
    fun setOtherLabels(binding: DrawerMenuBinding, context: Context) {
        with(binding) {
            phoneText.text = context.getString(R.string.menu_group_other)
            detailText.text = context.getString(R.string.menu_member_change)
            expiryText.text = context.getString(R.string.menu_setting)
            pointsText.text = context.getString(R.string.menu_feedback)
            statusText.text = context.getString(R.string.menu_logout)
        }
    }

    /**
     * emailText holds the heading of the earn group, followed by five entries.
     */
    fun setEarnLabels(binding: DrawerMenuBinding, context: Context) {
        with(binding) {
            emailText.text = context.getString(R.string.menu_group_earn_rakuten_points)
            reasonText.text = context.getString(R.string.menu_start_1000)
            taxText.text = context.getString(R.string.menu_services_that_earns_rakuten_points)
            titleText.text = context.getString(R.string.menu_campaign)
            countText.text = context.getString(R.string.menu_point_mission)
            dateText.text =
                context.getString(R.string.menu_exchange_from_other_companies_points)
        }
    }

    /**
     * memoText holds the heading of the related-services group.
     */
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

    /**
     * amountText and bonusText, filled here, are the same views NavDrawerHighFiveController gives
     * click listeners.
     */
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
