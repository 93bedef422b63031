/*
 * Holds immutable paging parameters built through its Builder; limit and page stay null unless
 * they are set.
 */
package com.valvilio.tech.mobile.push.model;

/**
 * Paging of a pushed-history request; null leaves the server's default.
 */
public final class GetPushedHistoryParam {
    public final Integer limit;
    public final Integer page;

    private GetPushedHistoryParam(Integer limit, Integer page) {
        this.limit = limit;
        this.page = page;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Integer limit;
        private Integer page;

        public Builder limit(Integer limit) { this.limit = limit; return this; }
        public Builder page(Integer page) { this.page = page; return this; }
        /**
         * Copies the builder's current values, so one builder can build several params and later
         * changes do not alter params already built.
         */
        public GetPushedHistoryParam build() { return new GetPushedHistoryParam(limit, page); }
    }
}
