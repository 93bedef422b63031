/*
 * Holds one CoachingApi instance, exposed read-only through the api property.
 */
package app.coaching2

class CoachingApiHolder(val api: CoachingApi)
