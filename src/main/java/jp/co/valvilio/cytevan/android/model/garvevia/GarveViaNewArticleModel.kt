package jp.co.valvilio.cytevan.android.model.garvevia

import k8.b_2

/**
 * Image, caption and link are each nullable on their own. Any one may be present without the
 * others.
 */
data class GarveViaNewArticleModel(@b_2("image_url")
                                     val imageUrl: String?,
                                     @b_2("caption")
                                     val caption: String?,
                                     @b_2("link_url")
                                     val linkUrl: String?)
