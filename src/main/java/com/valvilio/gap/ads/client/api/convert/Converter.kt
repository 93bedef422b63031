package com.valvilio.gap.ads.client.api.convert

import java.io.InputStream
import java.lang.reflect.Type

/**コンバータインタフェース
 * @param <I> 入力されるデータ型
 * @param <O> 変換されるデータ型
</O></I> */
interface Converter<I, O> {

    /**入力されたデータを任意のデータ型に変換する
     * @param value 入力するデータ
     * @return 変換後のデータ
     */
    fun convert(value: I?): O?

    abstract class Factory {

        /**レスポンスボディをコンバートするメソッド
         * @param type コンバート先のクラスタイプ
         * @return ResponseBodyをto型に変換するコンバータ
         */
        open fun responseBodyConverter(type: Type): Converter<InputStream, *>? = null

        // Returns null by default, meaning this factory offers no converter for the class.
        // Subclasses override only the overloads they support.
        open fun responseBodyConverter(clazz: Class<*>): Converter<InputStream, *>? = null

        /**リクエストボディをコンバートするメソッド
         * @param type コンバート元のクラスタイプ
         * @return リクエストボディに変換するコンバータ
         */
        open fun requestBodyConverter(type: Type): Converter<*, String>? = null
    }
}
