/*
 * Tracks the load status of each of the four images in mutable fields, plus a loadCount that
 * starts at 0 unless a value is passed in.
 */
package jp.co.valvilio.cytevan.android.model.garvevia

data class GarveViaImagesLoadedModel(var headerImageStatus: GarveViaImageLoadedStatus,
                                       var latestArticleImageStatus: GarveViaImageLoadedStatus,
                                       var upComingArticleImageStatus: GarveViaImageLoadedStatus,
                                       var pastArticleImageStatus: GarveViaImageLoadedStatus,
                                       var loadCount: Int = 0)
