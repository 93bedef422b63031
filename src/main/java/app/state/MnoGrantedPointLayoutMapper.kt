/*
 * Turns an optional MNO granted point model into the layout model for that section and decides
 * whether the section is shown. buildLayoutModel takes the breakdown from the first two entries of
 * the point list, works out a total with the two emptiness checks, keeps the tutorial link only if
 * it passes the URL check, and then checks the images. Any missing or rejected piece sets the
 * result to NO, but the models already built are still returned. displayState is only ever written
 * to NO by this class.
 */
package app.state

import app.model.Answer
import app.util.ImageUrlHelper
import jp.co.valvilio.cytevan.android.model.common.VisibilityStateEnums
import jp.co.valvilio.cytevan.android.model.pointinfo.mnograntedpoint.MnoGrantedPointModel
import jp.co.valvilio.cytevan.android.model.pointinfo.mnograntedpoint.uimodel.MnoBreakDownModel
import jp.co.valvilio.cytevan.android.model.pointinfo.mnograntedpoint.uimodel.MnoGrantedPointLayoutModel
import jp.co.valvilio.cytevan.android.model.pointinfo.mnograntedpoint.uimodel.MnoTutorialAreaModel

class MnoGrantedPointLayoutMapper {

    /**
     * Nothing in this class sets this to YES, so once it is NO it stays NO here.
     */
    var displayState = Answer.NO

    /**
     * Returns true when the diamond rank point or its title is missing.
     */
    fun isDiamondRankEmpty(model: MnoBreakDownModel?): Boolean =
        model == null || model.mnoDiamondRankPoint == null || model.mnoDiamondRankTitle.isNullOrEmpty()

    /**
     * Returns true when the mobile point or its title is missing.
     */
    fun isMobileEmpty(model: MnoBreakDownModel?): Boolean =
        model == null || model.mnoMobilePoint == null || model.mnoMobileTitle.isNullOrEmpty()

    /**
     * Maps the MNO granted point model to its layout model.
     */
    fun buildLayoutModel(
        mnoModel: MnoGrantedPointModel?,
        appUtil: ImageUrlHelper
    ): MnoGrantedPointLayoutModel {
        var eligible: Answer = Answer.NO
        var breakDownModel = MnoBreakDownModel()
        var tutorialAreaModel = MnoTutorialAreaModel()
        var detailImageUrl = ""
        var detailImagePandaUrl = ""

        if (mnoModel != null) {
            val visibility = mnoModel.state == VisibilityStateEnums.VISIBLE
            // Picks the Answer entry whose value equals the visibility boolean; first throws if no
            // entry matches.
            eligible = Answer.values().first { it.value == visibility }

        if (eligible == Answer.YES) {
                val breakDownList = mnoModel.pointBreakDown
                if (!breakDownList.isNullOrEmpty()) {
                    // Entry 0 becomes the diamond rank part and entry 1 the mobile part. With a
                    // single entry, the mobile point is null and its title is empty, so
                    // isMobileEmpty returns true.
                    breakDownModel = MnoBreakDownModel(
                        mnoDiamondRankPoint = breakDownList[0].point,
                        mnoDiamondRankTitle = breakDownList[0].label,
                        mnoMobilePoint = if (breakDownList.size > 1) breakDownList[1].point else null,
                        mnoMobileTitle = if (breakDownList.size > 1) breakDownList[1].label else ""
                    )
                    // When both parts are present, the total is their sum; for example, a mobile
                    // point of 100 and a diamond point of 50 give 150. The non-null assertions
                    // hold because both emptiness checks have passed.
                    if (!isDiamondRankEmpty(breakDownModel) && !isMobileEmpty(breakDownModel)) {
                        breakDownModel.mnoGrantedTotal =
                            breakDownModel.mnoMobilePoint!! + breakDownModel.mnoDiamondRankPoint!!
                    } else {
                        // In this branch at most one part is non-empty, so only one of these
                        // assignments can run. If neither runs, the total keeps whatever the
                        // default model holds.
                        if (!isMobileEmpty(breakDownModel)) breakDownModel.mnoGrantedTotal =
                            breakDownModel.mnoMobilePoint
                        if (!isDiamondRankEmpty(breakDownModel)) breakDownModel.mnoGrantedTotal =
                            breakDownModel.mnoDiamondRankPoint
                    }

                    val tutorial = mnoModel.tutorial
                    val mnoPointTutorialText = tutorial?.text
                    // A link rejected by isSecureUrl becomes null, which later fails the
                    // required-data check.
                    val mnoPointTutorialUrl = if (appUtil.isSecureUrl(tutorial?.linkUrl)) tutorial?.linkUrl else null
                    tutorialAreaModel = MnoTutorialAreaModel(
                        mnoPointTutorial = mnoPointTutorialText,
                        mnoPointTutorialUrl = mnoPointTutorialUrl
                    )

                    // Both image URLs must pass isStaticPng and isSecureUrl. The tutorial text and
                    // link must be non-empty, and the total must be set. If any check fails, the
                    // section is hidden and the image URLs stay empty strings.
                    val hasAllRequiredDisplayData = appUtil.isStaticPng(mnoModel.detailImageUrl) &&
                        appUtil.isSecureUrl(mnoModel.detailImageUrl) &&
                        appUtil.isStaticPng(mnoModel.detailImagePandaUrl) &&
                        appUtil.isSecureUrl(mnoModel.detailImagePandaUrl) &&
                        !tutorialAreaModel.mnoPointTutorial.isNullOrEmpty() &&
                        !tutorialAreaModel.mnoPointTutorialUrl.isNullOrEmpty() &&
                        breakDownModel.mnoGrantedTotal != null
                    if (hasAllRequiredDisplayData) {
                        detailImageUrl = mnoModel.detailImageUrl ?: ""
                        detailImagePandaUrl = mnoModel.detailImagePandaUrl ?: ""
                    } else {
                        eligible = Answer.NO
                    }
                } else {
                    // An empty or null breakdown list hides the section and leaves the default
                    // breakdown model.
                    eligible = Answer.NO
                }
            }
        }

        // Only a NO result is stored in the display state
        if (eligible == Answer.NO) {
            displayState = Answer.NO
        }
        return MnoGrantedPointLayoutModel(
            isShownMNO = eligible,
            mnoBreakDownArea = breakDownModel,
            mnoImageUrl = detailImageUrl,
            mnoImagePandaUrl = detailImagePandaUrl,
            mnoTutorialAreaModel = tutorialAreaModel
        )
    }
}
