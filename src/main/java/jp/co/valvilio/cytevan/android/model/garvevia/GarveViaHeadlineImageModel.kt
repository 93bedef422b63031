package jp.co.valvilio.cytevan.android.model.garvevia

import k8.b_2

/**
 * The wrapper and its URL can each be null independently.
 */
data class GarveViaHeadlineImageModel(@b_2("image_url")
                                        val imageUrl: String?)
