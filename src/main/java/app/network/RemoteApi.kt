/*
 * Singleton that forwards GET requests to the shared PrividesProtocol client, passing the path and
 * optional parameters as given.
 */
package app.network

import com.github.kittinunf.fuel.core.Method
import n3.PrividesProtocol
import n3.PropertyWrapper
import n3.RequestExtensionProtocol

object RemoteApi : RequestExtensionProtocol {

    val client: PrividesProtocol = PrividesProtocol.instance

    override fun get(path: String, parameters: List<Pair<String, Any?>>?): PropertyWrapper {
        return this.client.request(Method.GET, path, parameters)
    }

}
