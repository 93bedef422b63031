/*
 * Holds a TorviDexApi instance so callers can reach its endpoint.
 */
package torvidex

class TorviDexService(val api: TorviDexApi)
