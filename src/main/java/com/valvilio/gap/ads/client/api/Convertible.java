/*
 * Declares setters for a Converter.Factory and a Class, and implementers decide how to use them.
 */
package com.valvilio.gap.ads.client.api;

import com.valvilio.gap.ads.client.api.convert.Converter;

public interface Convertible {
    void setConverter(Converter.Factory converter);
    void klass(Class<?> klass);
}
