package service

/** Holds the secondary app-discover API that SecondarySollaTraUseCase calls. */
class SecondaryAppDiscoverApiService(val api: SecondaryAppDiscoverApi)
