package app.norbelio

import app.coachingviewmodel.NorbeLioViewModel

/**
 * Gives the animation callbacks access to the view model and its moduleFactory.
 */
class NorbeLioViewModelHolder(val norbeLioViewModel: NorbeLioViewModel)
