/*
 * Wraps a GarveViaApi instance and exposes it only as the api property.
 */
package app.garvevia

class GarveViaRepository(val api: GarveViaApi)
