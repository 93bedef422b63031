/*
 * Bundles five nullable APNG drawables: one slot, one coin and three aura animations. Every
 * property is a var, so holders can set or clear a drawable after construction.
 */
package jp.co.valvilio.cytevan.android.view.home.pointinfocard.soldelia.dto

import androidx.annotation.Keep

import com.linecorp.apng.ApngDrawable

@Keep
data class DefaultSoldeLiaAPNGDTO(
    var slotAnimationAvailablePoint: ApngDrawable?,
    var coinAnimationAvailablePoint: ApngDrawable?,
    var auraAnimTotalPoint: ApngDrawable?,
    var auraAnimInvestPoint: ApngDrawable?,
    var auraAnimFuturePoint: ApngDrawable?
) {
    /**
     * Prints each field in declaration order.
     */
    override fun toString(): String {
        return "DefaultSoldeLiaAPNGDTO(" +
            "slotAnimationAvailablePoint=$slotAnimationAvailablePoint, " +
            "coinAnimationAvailablePoint=$coinAnimationAvailablePoint, " +
            "auraAnimTotalPoint=$auraAnimTotalPoint, " +
            "auraAnimInvestPoint=$auraAnimInvestPoint, " +
            "auraAnimFuturePoint=$auraAnimFuturePoint)"
    }
}
