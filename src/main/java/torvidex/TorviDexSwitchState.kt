package torvidex

/** The auto-deposit (TorviDex) setting a request asks for. */
enum class TorviDexSwitchState(val enabled: Boolean) {
    YES(true),
    NO(false)
}
