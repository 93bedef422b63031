package jp.co.valvilio.api.globalmall.io.builder;

import java.util.Locale;

import jp.co.valvilio.api.common.io.RaeRequestBuilder;

/**
 * Create fully parameterized and prepare GMRequest
 */
public abstract class GMRequestBuilder<T> extends RaeRequestBuilder<T> {

    //locale of the request
    private Locale mLocale;

}
