/*
 * Wraps the headline image URL, read from the JSON key image_url.
 */
package jp.co.valvilio.cytevan.android.model.garvevia

import com.google.gson.annotations.SerializedName

data class GarveViaHeadlineImageModel(@SerializedName("image_url")
                                        val imageUrl: String?)
