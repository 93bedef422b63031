package jp.co.valvilio.cytevan.android.model.garvevia

import k8.b_2

/**
 * Every section is nullable, and nothing here ties them together. A null state does not imply the
 * other sections are null, so check each one before use.
 */
data class GarveViaDataModel(@b_2("state")
                               val state: GarveViaState?,
                               @b_2("headline")
                               val headline: String?,
                               @b_2("sub_headline")
                               val subHeadline: String?,
                               @b_2("headline_image")
                               val headlineImage: GarveViaHeadlineImageModel?,
                               @b_2("previous_articles_link")
                               val previousArticleLink: GarveViaPreviousArticleLinkModel?,
                               @b_2("new_article")
                               val newArticle: GarveViaNewArticleModel?,
                               @b_2("upcoming_article")
                               val upcomingArticle: GarveViaUpcomingArticleModel?,
                               @b_2("previous_article")
                               val previousArticle: GarveViaPreviousArticleModel?)
