package com.valvilio.gap.ads.client.api

import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.ErrorDetail
import com.valvilio.gap.ads.client.http.OK
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.client.http.State
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService

interface ApiCall<R> {

    /**インスタンスを[InstancePool]にキャッシュするかどうかを返す
     */
    fun isSingleton(): Boolean

    /**タスクを取得
     * @return タスク
     */
    fun getTask(): Callable<Response<R>>

    /**HTTPレスポンスを取得する
     * @param successCallback クライアント側で実装したロジックのコールバック（レスポンス成功用）
     * @param errorCallback クライアント側で実装したロジックのコールバック（レスポンスエラー用）
     */
    fun execute(successCallback: ((Response<R>) -> Unit)?, errorCallback: ((Response<R>?, Error) -> Unit)?)

    /**HTTPレスポンスを取得する
     * @param resultCallback レスポンスの結果を受け取るコールバック
     */
    fun execute(resultCallback: ((Result<Response<R>>) -> Unit)?)

    /**HTTPレスポンスを取得する
     * @return レスポンス
     */
    fun execute(): Response<R>?

    /**非同期通信をするためのメソード
     *
     * @param executor 非同期で実行する Executor
     * @return [AsyncApiCall]
     */
    fun requestSchedule(executor: ExecutorService): AsyncApiCall<R>

    /**[Response]を処理するためのインターセプタをセットする
     *
     *
     * デフォルトの処理を上書きするために使う
     *
     * @param interceptor [ResponseInterceptor] のサブクラス
     * @return ApiCall ApiCall インスタンス
     */
    fun responseInterceptor(interceptor: ResponseInterceptor<R>): ApiCall<R>

    /**Responseを処理するためのクラスのベース
     *
     */
    abstract class ResponseInterceptor<R> {

        /**レスポンスを処理する
         * @param response レスポンス
         * @return Responseのビルダー
         */
        abstract fun handleResponse(response: Response.Builder<R>): Response.Builder<R>

        /**レスポンスコードに対応するデフォルトのレスポンス処理
         * @param <R> レスポンスタイプ
        </R> */
        class DefaultResponseHandler<R> : ResponseInterceptor<R>() {
            // Maps the HTTP status code to a State, writes it into the same builder and returns
            // that builder so calls can be chained.
            override fun handleResponse(response: Response.Builder<R>): Response.Builder<R> {
                val code: Int = response.code
                var state: State
                state = if (code in 200..299) {
                    OK
                } else if (code in 400..499) {
                    // 408 is the only 4xx code with its own state. Every other 4xx code, not only
                    // 401, becomes UNAUTHENTICATED.
                    if (code == 408) {
                        Error.TIMEOUT_ERROR(ErrorDetail(httpStatusCode = code))
                    } else {
                        Error.UNAUTHENTICATED(ErrorDetail(httpStatusCode = code))
                    }
                } else if (code in 500..599) {
                    Error.SERVER_ERROR(ErrorDetail(httpStatusCode = code))
                } else {
                    // Any code outside 200..599, including 1xx and 3xx, falls through to UNKNOWN.
                    Error.UNKNOWN(ErrorDetail(httpStatusCode = code))
                }
                response.status = state
                return response
            }
        }
    }

    /**
     * Process-wide cache keyed by the prefix followed directly by the fully qualified class name.
     * For example, prefix "user" and class a.B give the key "usera.B".
     */
    object InstancePool {
        @JvmStatic
        val apiCache = HashMap<String, Any>()

        /**指定した ApiCall を HashMap に登録する
         *
         * @param prefix hashのキーのprefix
         * @param klass 登録する ApiCall のインスタンス
         */
        @JvmStatic
        @JvmOverloads
        fun cache(prefix: String = "", klass: ApiCall<*>) {
            // The key comes from the instance's runtime class, so a later get or delete finds it
            // only when given that exact class.
            val klassName = klass.javaClass.name
            if (klassName.isNotEmpty()) {
                val simpleName = if (prefix.isEmpty()) klassName else "$prefix$klassName"
                apiCache[simpleName] = klass
            }
        }

        /**ApiCallのキャッシュからそのクラスを削除する
         *
         * @param klass 削除したいApiCallクラス
         * @param <T> klassの型
        </T> */
        @JvmStatic
        fun <T> delete(klass: Class<T>) {
            delete(klass = klass, prefix = "")
        }

        /**
         * @param prefix hashのキーのprefix
         * @param klass 削除したいApiCallクラス
         * @param <T> klassの型
         */
        @JvmStatic
        fun <T> delete(prefix: String, klass: Class<T>) {
            val simpleName = if (prefix.isEmpty()) klass.name else "$prefix${klass.name}"
            // Removing a key that is not present does nothing.
            apiCache.remove(simpleName)
        }

        /**型 T の ApiCall をキャッシュから取得する
         *
         * @param klass [ApiCall] の型
         * @param <T> klassの型
         * @return 取得した ApiCall
        </T> */
        @JvmStatic
        inline operator fun <reified T : ApiCall<*>> get(klass: Class<T>): T? {
            // Finds only entries cached with an empty prefix. Entries stored under a prefix need
            // the prefixed overload.
            val simpleName = klass.name
            // An entry stored under this key that is not a T yields null rather than a
            // ClassCastException.
            return if (apiCache[simpleName] is T) {
                apiCache[simpleName] as T?
            } else {
                null
            }
        }

        /**型 T の ApiCall をキャッシュから取得する
         *
         * @param klass [ApiCall] の型
         * @param <T> klassの型
         * @return 取得した ApiCall
        </T> */
        @JvmStatic
        inline operator fun <reified T : ApiCall<*>> get(prefix: String, klass: Class<T>): T? {
            val simpleName = if (prefix.isEmpty()) klass.name else "$prefix${klass.name}"
            return if (apiCache[simpleName] is T) {
                apiCache[simpleName] as T?
            } else {
                null
            }
        }
    }
}
