/*
 * Holds the content block of a parsed response: a headline, a sub headline, a headline image, a
 * link to previous articles and three article entries (new, upcoming and previous). Every property
 * is nullable, so a key missing from the JSON leaves that property null, and each reader must
 * check it.
 */
package jp.co.valvilio.cytevan.android.model.garvevia

import com.google.gson.annotations.SerializedName

data class GarveViaDataModel(@SerializedName("state")
                               val state: GarveViaState?,
                               @SerializedName("headline")
                               val headline: String?,
                               @SerializedName("sub_headline")
                               val subHeadline: String?,
                               @SerializedName("headline_image")
                               val headlineImage: GarveViaHeadlineImageModel?,
                               @SerializedName("previous_articles_link")
                               val previousArticleLink: GarveViaPreviousArticleLinkModel?,
                               @SerializedName("new_article")
                               val newArticle: GarveViaNewArticleModel?,
                               @SerializedName("upcoming_article")
                               val upcomingArticle: GarveViaUpcomingArticleModel?,
                               @SerializedName("previous_article")
                               val previousArticle: GarveViaPreviousArticleModel?)
