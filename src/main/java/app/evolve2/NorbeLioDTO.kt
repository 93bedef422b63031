/*
 * Immutable message payload with nullable id, image, animation and link fields, a lottie type and
 * a resume-trigger flag. It also holds text blocks keyed by integer. No field has a default.
 */
package app.evolve2

import app.model.Answer
import jp.co.valvilio.cytevan.android.common.Constant
import jp.co.valvilio.cytevan.android.model.norbelio.NorbeLioTextModel

data class NorbeLioDTO(
    val messageId: String?,
    val primaryImageUrl: String?,
    val secondaryAnimationUrl: String?,
    val toBeOpenedLink: String?,
    val blockOfMessage: Map<Int, List<NorbeLioTextModel>>,
    val lottieType: Constant.HighFiveType?,
    val onResumeTrigger: Answer,
)
