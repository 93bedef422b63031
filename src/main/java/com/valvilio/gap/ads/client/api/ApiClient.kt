/*
 * Creates ApiCall instances of a reified type by reflection, reusing one already held in
 * ApiCall.InstancePool when present. Each entry point first looks up the pool, then scans the
 * class's public constructors for one whose parameter count and types fit the given arguments. It
 * builds the instance, passes the class to it if it is Convertible, and caches it only when
 * isSingleton() returns true. call keys the pool by the class name alone, while callWithCache
 * prepends a prefix so one type can have several cached instances. An empty prefix gives the same
 * key as call.
 */
package com.valvilio.gap.ads.client.api

import java.lang.reflect.InvocationTargetException

object ApiClient {
    @JvmStatic
    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    inline fun <reified T : ApiCall<*>> call(vararg constructorParams: Any): T? {
        val constructors =  T::class.java.constructors
        // A cached instance is returned as is, so constructorParams are ignored once the class
        // name is in the pool.
        var api: T? = ApiCall.InstancePool[T::class.java]
        if (api != null) {
            return api
        }
        for (constructor in constructors) {
            // Constructors are checked in the order getConstructors returns them, and the first
            // one that fits wins.
            if (constructor.parameterTypes.isEmpty() && constructorParams.isEmpty()) {
                // オーバロードされたコンストラクタのうち引数が無いものがある場合は
                // それでインスタンス化する
                api = T::class.java.newInstance()
                break
            }
            if (constructor.parameterTypes.size == constructorParams.size) {
                var isMatched = true
                var paramArgType: Class<*>
                var paramType: Class<*>
                for (i in constructor.parameterTypes.indices) {
                    paramArgType = constructorParams[i].javaClass
                    paramType = constructor.parameterTypes[i]
                    // Primitive parameter types are boxed before the check because arguments
                    // arrive boxed. For a (Int, String) constructor given (5, "x"), int becomes
                    // java.lang.Integer, which accepts the argument's class Integer, while
                    // int.class itself would not.
                    if (!paramType.kotlin.javaObjectType.isAssignableFrom(paramArgType)) {
                        isMatched = false
                        break
                    }
                }
                if (isMatched) {
                    // getConstructor is looked up again with the matched parameter types, which
                    // yields the same public constructor.
                    api = T::class.java.getConstructor(*constructor.parameterTypes).newInstance(*constructorParams)
                    break
                }
            }
        }
        // Reached when no constructor fits the argument count and types, for example two arguments
        // passed to a class whose only constructors take one.
        if (api == null) {
            throw IllegalArgumentException("It are incorrect arguments!! Maybe argument's type or argument size is wrong.")
        }
        // Convertible instances receive their concrete class before they are cached or returned.
        if (api is Convertible) {
            api.klass(T::class.java)
        }
        // Only instances reporting isSingleton are pooled, so other instances are rebuilt on every
        // call.
        if (api.isSingleton()) {
            ApiCall.InstancePool.cache(klass =  api)
        }
        return api
    }

    /**HashMapに同じクラス名のApiCallがあるかチェックを行う。もしあればそのApiCallを返す
     *
     * 同じHashMapに指定した引数に一致するApiCallがない場合は newInstance() でインスタンスを生成して返す
     *
     *
     * @param constructorParams 定義されている型に一致するようにパラメータを指定する。
     * `foo(int, String)` と定義されていれば int型, String型 を指定する
     *
     * @param cacheNamePrefix 同じApiCallの型で複数インスタンスを生成し登録する場合に指定する。HashMapで登録する際のキーのprefixとして使用される
     * @param <T> 呼び出したいApiCallのクラス型（型推論させるために指定する）。 `new`演算子の動作と同様
     * @return 生成したApiCall
    </T> */
    @JvmStatic
    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    inline fun <reified T : ApiCall<*>> callWithCache(cacheNamePrefix: String, vararg constructorParams: Any): T? {
        val constructors = T::class.java.constructors
        // The key is the prefix followed by the class name, as cache stores it, so prefix "a" and
        // class com.x.Foo give the key "acom.x.Foo".
        val api = ApiCall.InstancePool[cacheNamePrefix, T::class.java]
        if (api != null) {
            return api
        }
        var instance: T? = null
        for (constructor in constructors) {
            if (constructor.parameterTypes.isEmpty() && constructorParams.isEmpty()) {
                // オーバロードされたコンストラクタのうち引数が無いものがある場合は
                // それでインスタンス化する
                instance = T::class.java.newInstance()
                break
            }
            if (constructor.parameterTypes.size == constructorParams.size) {
                var isMatched = true
                var paramArgType: Class<*>
                var paramType: Class<*>
                for (i in constructor.parameterTypes.indices) {
                    paramArgType = constructorParams[i].javaClass
                    paramType = constructor.parameterTypes[i]
                    if (!paramType.kotlin.javaObjectType.isAssignableFrom(paramArgType)){
                        isMatched = false
                        break
                    }
                }
                if (isMatched) {
                    instance = T::class.java.getConstructor(*constructor.parameterTypes).newInstance(*constructorParams)
                    break
                }
            }
        }
        if (instance == null) {
            throw IllegalArgumentException("It are incorrect arguments!! Maybe argument's type or argument size is wrong.")
        }
        if (instance is Convertible) {
            instance.klass(T::class.java)
        }
        if (instance.isSingleton()) {
            // The same prefix is used here so that the next callWithCache with it finds this
            // instance.
            ApiCall.InstancePool.cache(prefix = cacheNamePrefix, klass = instance)
        }
        return instance
    }

}
