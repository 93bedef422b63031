package app.navdrawer

/** The drawer's high-five/point-fund helper type (NavDrawerHighFiveController), as its users hold it. */
interface HighFiveProvider
