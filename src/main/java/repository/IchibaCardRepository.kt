package repository

import pelribex.PelriBexApi

/** Holds the shopping (PelriBex) card's API for its view model. */
class IchibaCardRepository(val api: PelriBexApi)
