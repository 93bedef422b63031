package discoverapi

/** Holds the primary app-discover API (the service a PrimarySollaTraApiDTO carries). */
class JalriZaRepository(val api: JalriZaApi)
