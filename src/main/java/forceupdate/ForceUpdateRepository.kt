/*
 * Returns the API's force-update Single for the given URL.
 */
package forceupdate

class ForceUpdateRepository(@JvmField val api: ForceUpdateApi) {
    fun checkForceUpdate(url: String) = api.getForceUpdate(url)
}
