package jp.co.valvilio.cytevan.android.model.garvevia

import k8.b_2

/**
 * The text and the link can each be null independently.
 */
data class GarveViaPreviousArticleLinkModel(@b_2("text")
                                              val text: String?,
                                              @b_2("link_url")
                                              val linkUrl: String?)
