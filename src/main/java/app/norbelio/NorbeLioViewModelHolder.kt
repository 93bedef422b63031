/*
 * Holds a NorbeLioViewModel, read by DrawableLoadTarget and PandaAnimationStarter.
 */
package app.norbelio

import norbelio.NorbeLioViewModel

class NorbeLioViewModelHolder(val norbeLioViewModel: NorbeLioViewModel)
