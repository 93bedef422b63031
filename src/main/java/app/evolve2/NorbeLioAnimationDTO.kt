/*
 * Pairs an overall visibility flag, NO by default, with a fresh coaching view state.
 */
package app.evolve2

import app.model.Answer

data class NorbeLioAnimationDTO(
    var isVisible: Answer = Answer.NO,
    var coachingAnimationViewDTO: CoachingAnimationViewDTO = CoachingAnimationViewDTO(),
)
