/*
 * Parses a deep link whose scheme part carries a shop code and an item id, and whose remainder is
 * the redirect target. The result is a DeepLinkInfo that is marked valid or invalid.
 */
package com.valvilio.gap.ads.mission_core.activity.viewmodel

class DeepLinkViewModel {

    /**
     * valid is true only when itemId, shopCode and redirectUrl are all non-empty. An invalid
     * result still carries whatever parts were parsed.
     */
    data class DeepLinkInfo(
        val valid: Boolean,
        val redirectUrl: String,
        val shopCode: String,
        val itemId: String,
    )

    fun getVelrizoDeepLinkInfo(url: String?): DeepLinkInfo {
        url?.let {
            val urlPair = url.split("://", limit = 2)
            if (urlPair.size > 1) {
                val prefixPath: String = urlPair[0]
                val path: String = urlPair[1]

                // Tracing "app-shop-a-12": the text after the first hyphen is "shop-a-12", so
                // itemId is "12" and shopCode is "shop-a", which may contain hyphens. A prefix
                // with too few hyphens yields empty parts and an invalid result.
                val prefixCode: String = prefixPath.substringAfter("-", "")
                val targetItemId: String = prefixCode.substringAfterLast("-", "")
                val targetShopCode: String = prefixCode.substringBeforeLast("-", "")
                if (targetItemId.isNotEmpty() && targetShopCode.isNotEmpty() && path.isNotEmpty()) {
                    return DeepLinkInfo(
                        valid = true,
                        redirectUrl = path,
                        shopCode = targetShopCode,
                        itemId = targetItemId
                    )
                } else {
                    return DeepLinkInfo(
                        valid = false,
                        redirectUrl = path,
                        shopCode = targetShopCode,
                        itemId = targetItemId
                    )
                }
            }
        }

        /**
         * A null URL, or one with no "://", gives an invalid result with every field empty.
         */
        return DeepLinkInfo(
            valid = false,
            redirectUrl = "",
            shopCode = "",
            itemId = ""
        )
    }
}
