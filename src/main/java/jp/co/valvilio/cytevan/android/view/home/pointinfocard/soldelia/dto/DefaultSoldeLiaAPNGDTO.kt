package jp.co.valvilio.cytevan.android.view.home.pointinfocard.soldelia.dto

import androidx.annotation.Keep

import apng.AnimatedImage

@Keep
data class DefaultSoldeLiaAPNGDTO(
    var slotAnimationAvailablePoint: AnimatedImage?,
    var coinAnimationAvailablePoint: AnimatedImage?,
    var auraAnimTotalPoint: AnimatedImage?,
    var auraAnimInvestPoint: AnimatedImage?,
    var auraAnimFuturePoint: AnimatedImage?
) {
    /**
     * Missing animations print as null.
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
