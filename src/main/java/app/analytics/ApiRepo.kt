package app.analytics

// A use case that starts one API call with the parameters (and observers) its DTO carries.
interface ApiRepo<T> {
    fun fetch(params: T)
}
