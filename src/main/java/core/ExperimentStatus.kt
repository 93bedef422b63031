package core

/**
 * LATEST: a downloaded config waits in the latest file; NO_LATEST: only the applied config file
 * exists; UNAVAILABLE: neither exists.
 */
enum class ExperimentStatus {
    LATEST,
    NO_LATEST,
    UNAVAILABLE
}
