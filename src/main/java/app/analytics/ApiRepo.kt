package app.analytics

// A use case that starts one API call with the parameters (and observers) its DTO carries.
interface ApiRepo<in T> {
    fun fetch(params: T)
}
