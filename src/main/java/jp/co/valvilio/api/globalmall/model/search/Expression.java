package jp.co.valvilio.api.globalmall.model.search;

/**
 * A clause of the item search query; {@link #toString()} gives its query text.
 */
public abstract class Expression {

    @Override
    public abstract String toString();
}
