/*
 * Holds the banner-state API for callers and declares no methods of its own.
 */
package app.evneren

class EvnerenStateRepository(@JvmField val api: EvnerenStateApi)
