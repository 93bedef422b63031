package app.di

import api.RetrofitClient

object ApiFactory {
    @JvmStatic
    fun <T> create(serviceClass: Class<T>?, expression: String?): T {
        // The client is built on first use.
        val retrofit = RetrofitClient.getRetrofit()!!
        // expression is used only as the error message if create returns null.
        return retrofit.create(serviceClass) ?: throw NullPointerException("$expression must not be null")
    }
}
