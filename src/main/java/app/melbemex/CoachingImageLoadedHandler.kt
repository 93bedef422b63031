/*
 * Handles a loaded APNG drawable and ignores null. Inside uiService.runIfAttached, a non-null
 * drawable is stored as the jumping panda animation. For floating coaching, a second image is then
 * downloaded from the coaching image URL; otherwise a normal-coaching finished event carrying the
 * first drawable is posted to coachingState.
 */
package app.melbemex

import com.linecorp.apng.ApngDrawable
import app.coaching.NorbeLioUiService
import norbelio.state.NorbeLioEvent

class CoachingImageLoadedHandler(
    private val uiService: NorbeLioUiService,
    private val controller: NorbeLioController,
) : (ApngDrawable?) -> Unit {

    override operator fun invoke(animation: ApngDrawable?) {
        if (animation != null) {
            uiService.runIfAttached {
                uiService.coachingAnimationDto.pandaJumpingAnimation = animation

                val isFloatingCoachingEnabled = controller.norbeLioViewModel.isFloatingCoachingEnabled()

                if (isFloatingCoachingEnabled) {
                    val imageUrl = uiService.coachingUiDto.imageUrl
                    // An invalid URL ends the block here, so no download starts and no event is
                    // posted for this drawable.
                    if (!controller.norbeLioViewModel.dependencies.appUtil
                        .isValidUrl(imageUrl)
                    ) return@runIfAttached
                    controller.norbeLioUiService.imageLoaderService.downloadImage(controller.homeFragment, imageUrl) { animation1 ->
                        if (animation1 == null) return@downloadImage
                        controller.norbeLioUiService.runIfAttached {
                            controller.norbeLioUiService.coachingState.value =
                                NorbeLioEvent.HighFivePandaBackgroundCalculationFinished(
                                    animation1,
                                )
                        }
                    }
                }
                else if(!isFloatingCoachingEnabled){
                    uiService.coachingState.value=NorbeLioEvent.NormalCoachingPandaBackGroundCalculationFinished(animation)
                }
            }
        }
    }
}
