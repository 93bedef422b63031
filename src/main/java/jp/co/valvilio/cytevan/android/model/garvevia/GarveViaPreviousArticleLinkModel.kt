/*
 * Holds the text and target URL of the link to previous articles; either one is null when the JSON
 * lacks its key.
 */
package jp.co.valvilio.cytevan.android.model.garvevia

import com.google.gson.annotations.SerializedName

data class GarveViaPreviousArticleLinkModel(@SerializedName("text")
                                              val text: String?,
                                              @SerializedName("link_url")
                                              val linkUrl: String?)
