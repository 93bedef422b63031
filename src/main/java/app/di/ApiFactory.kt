package app.di

import api.RetrofitClient
import kotlin.jvm.internal.Intrinsics

object ApiFactory {
    @JvmStatic
    fun <T> create(serviceClass: Class<T>?, expression: String?): T {
        // The client is built on first use.
        val retrofit = RetrofitClient.getRetrofit()!!
        val service = retrofit.create(serviceClass)
        // expression is used only as the error message if create returns null.
        Intrinsics.checkNotNullExpressionValue(service, expression)
        return service
    }
}
