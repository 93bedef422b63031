/*
 * Gathers the results of one composite request in one object, with one field per kind of
 * sub-answer: categories, order count, shop search, shop details, a shop item and a shop page
 * layout. Every field starts null and is filled only through its setter. A null getter result
 * therefore means that sub-answer was never set, so callers must check each one.
 */
package jp.co.valvilio.api.globalmall.model;

import jp.co.valvilio.api.globalmall.io.GMCompositeGetRequest;

/**
 * The answers of one composite request, one per sub-request that succeeded.
 */
public class GMCompositeGetResult {

    /**
     * The category type is nested in GMCompositeGetRequest, so this model depends on that request
     * class.
     */
    private GMCompositeGetRequest.CategoryHolder categories;
    private GMOrderCountResult orderCountResult;
    private GMShopFindResult shopFindResult;
    private GMShopGetResult shopGetResult;
    private GMShopItem shopItem;
    private GMShopPageLayout shopPageLayout;

    public GMCompositeGetRequest.CategoryHolder getCategories() {
        return categories;
    }

    public void setCategories(GMCompositeGetRequest.CategoryHolder categories) {
        this.categories = categories;
    }

    public GMOrderCountResult getOrderCountResult() {
        return orderCountResult;
    }

    public void setOrderCountResult(GMOrderCountResult orderCountResult) {
        this.orderCountResult = orderCountResult;
    }

    public GMShopFindResult getShopFindResult() {
        return shopFindResult;
    }

    public void setShopFindResult(GMShopFindResult shopFindResult) {
        this.shopFindResult = shopFindResult;
    }

    public GMShopGetResult getShopGetResult() {
        return shopGetResult;
    }

    public void setShopGetResult(GMShopGetResult shopGetResult) {
        this.shopGetResult = shopGetResult;
    }

    public GMShopItem getShopItem() {
        return shopItem;
    }

    public void setShopItem(GMShopItem shopItem) {
        this.shopItem = shopItem;
    }

    public GMShopPageLayout getShopPageLayout() {
        return shopPageLayout;
    }

    public void setShopPageLayout(GMShopPageLayout shopPageLayout) {
        this.shopPageLayout = shopPageLayout;
    }
}
