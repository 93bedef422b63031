package app.priviren

/** Holds the PriviRen modal's API (PriviRenFetcher calls it through the DTO). */
class PriviRenRepository(@JvmField val api: PriviRenApi)
