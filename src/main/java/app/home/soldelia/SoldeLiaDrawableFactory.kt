/*
 * Decodes APNG animations at given pixel sizes and stores them in a DefaultSoldeLiaAPNGDTO.
 * createApngDrawable decodes a raw resource, logs an ApngException and returns null instead of
 * throwing. The two setters fill the DTO's slot and aura fields. The aura drawable is copied
 * through its constant state, so the DTO gets a new instance rather than the passed one.
 */
package app.home.soldelia

import android.content.Context
import android.content.res.Resources
import com.linecorp.apng.ApngDrawable
import com.linecorp.apng.decoder.ApngException
import app.di2.AppServices
import app.logging.LogErrorType
import java.util.Objects
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.soldelia.dto.APNGScalePixelsDTO
import jp.co.valvilio.cytevan.android.view.home.pointinfocard.soldelia.dto.DefaultSoldeLiaAPNGDTO

class SoldeLiaDrawableFactory {

    fun createApngDrawable(
        appServices: AppServices,
        context: Context,
        resource: Int,
        width: Int,
        height: Int
    ): ApngDrawable? {
        // Throws NullPointerException when settings is null, before any decoding. The settings
        // value is not otherwise used here.
        Objects.requireNonNull(appServices.settings)

        val decoded: ApngDrawable? = try {

            val resources: Resources = context.resources

            ApngDrawable.decode(resources, resource, width, height)

        } catch (aeq: ApngException) {
            // The cast throws if the application is not a CyteVanApplication.
            val applicationContext = context.applicationContext as CyteVanApplication
            applicationContext.appComponent.logService.logException(
                aeq,
                LogErrorType.UnexpectedError
            )
            // A failed decode gives null, which also makes the method return null.
            null
        }
        // A fresh drawable is created from the decoded image's shared state
        return decoded
            ?.constantState
            ?.newDrawable() as? ApngDrawable
    }


    fun setSlotAndAuraAnimations(
        appServices: AppServices,
        context: Context,
        dto: APNGScalePixelsDTO,
        groundAuraAnimation: ApngDrawable?,
        apngdto: DefaultSoldeLiaAPNGDTO
    ) {
        // The slot animation comes from the slot1000 resource at the DTO's slot pixel size. It is
        // null if decoding fails.
        apngdto.slotAnimationAvailablePoint = createApngDrawable(
            appServices = appServices,
            context = context,
            resource = R.raw.slot1000,
            width = dto.slotWidthPixel,
            height = dto.slotHeightPixel
        )
        // The result is null when groundAuraAnimation is null, has no constant state, or copies to
        // a non-ApngDrawable.
        apngdto.auraAnimTotalPoint = groundAuraAnimation
            ?.constantState
            ?.newDrawable() as? ApngDrawable
    }

    fun setAuraAnimation(
        apngdto: DefaultSoldeLiaAPNGDTO,
        groundAuraAnimation: ApngDrawable?
    ) {
        // Coin and slot are cleared, so only the aura animation is left set.
        apngdto.coinAnimationAvailablePoint = null
        apngdto.slotAnimationAvailablePoint = null
        // Aura Grant Animation
        apngdto.auraAnimTotalPoint = groundAuraAnimation
            ?.constantState
            ?.newDrawable() as? ApngDrawable
    }
}
