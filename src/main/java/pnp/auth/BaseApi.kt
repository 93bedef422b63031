package pnp.auth

import lh.t_2
import lh.y_2

open class BaseApi(api: ApiConfig) {
    // builder for the configured base URL
    val baseUrl: y_2.a_2 = y_2.a_2().apply { f(null, api.baseUrl) }.c().f()
    /**
     * Starts empty; subclasses add the path and headers in their init blocks.
     */
    val headers: t_2.a_2 = t_2.a_2()
}
