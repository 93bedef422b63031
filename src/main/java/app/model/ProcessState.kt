/*
 * Whether a process starts, does not run, or resets.
 */
package app.model

enum class ProcessState {
    STATE_START_PROCESS,
    STATE_NO_PROCESS,
    STATE_RESET
}
