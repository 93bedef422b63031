/*
 * Holds one parsed experiment feature. Lists of these are produced by ExperimentParser and written
 * to the LatestConfig file. It is Serializable, and action defaults to "noAction" when it is not
 * given.
 */
package experiment

import java.io.Serializable

data class Feature(
        val featureKey: String?,
        val featureContent: String?,
        val action: String = "noAction",
        val experimentId: Int,
        val experimentStartDate: String?,
        val experimentEndDate: String?,
        val campaignName: String?,
        val patternId: String?,
        val patternName: String?,
        val abTestValue: Double): Serializable
