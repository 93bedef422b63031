/*
 * Only holds the RalsaRioApi passed in and declares no methods of its own.
 */
package app.ralsario

class RalsaRioRepository (val api: RalsaRioApi)
