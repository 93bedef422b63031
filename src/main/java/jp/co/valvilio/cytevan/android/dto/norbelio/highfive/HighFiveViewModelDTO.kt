/*
 * Carries a date helper, preferences and an image-asset and JSON location pair for each of three
 * stages.
 */
package jp.co.valvilio.cytevan.android.dto.norbelio.highfive

import app.analytics.AppPreferences
import datetime.DateHelper

/**
 * The stage strings are mutable vars, and equals, hashCode and copy include them.
 */
data class HighFiveViewModelDTO(
    val dateService: DateHelper,
    val localDataRepo: AppPreferences,
    var stage1ImageAssetLocation : String = "",
    var stage1JsonLocation : String = "",
    var stage2ImageAssetLocation : String = "",
    var stage2JsonLocation : String = "",
    var stage3ImageAssetLocation : String = "",
    var stage3JsonLocation : String = ""
)
