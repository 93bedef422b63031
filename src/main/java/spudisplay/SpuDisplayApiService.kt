/*
 * Holds the SPU display card's API, fixed at construction, for callers.
 */
package spudisplay

class SpuDisplayApiService(val api: SpuDisplayApi)
