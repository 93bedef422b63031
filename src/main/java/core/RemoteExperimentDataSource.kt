package core

/** Fetches the experiments config from the remote service (SignedConfigFetcher). */
interface RemoteExperimentDataSource {
    fun fetch(rp: String?, headers: HashMap<String, String>, listener: HttpResponseListener)
}
