package lottery

/**
 * Only holds the API; callers use api.fetchPelvaRix directly.
 */
class PelvaRixRepository(val api: PelvaRixApi)
