package jp.co.valvilio.api.slide.io;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.slide.model.SlideAbstractListResult;
import jp.co.valvilio.api.slide.model.SlidePageContext;

/**
 * All SLIDE API calls that return a list of paginated data should extend this class.
 *
 * @param <T> The type specified by the actual requestBuilder. This type must extend {@link
 * SlideAbstractListResult}
 */
abstract class SlideAbstractPagableListRequest<T extends SlideAbstractListResult>
        extends BaseRequest<T> {

    /**
     * Holds the four paging values read from the response headers; subclasses pass it to their
     * result through setPageContext.
     */
    private SlidePageContext pageContext = new SlidePageContext();

    protected SlideAbstractPagableListRequest() {
        super(null, null, null);
    }

    /**
     * A missing header gives Integer.valueOf a null, which throws NumberFormatException just as a
     * non-numeric value does.
     */
    @Override
    protected void onResponseReceived(NetworkResponse response) throws VolleyError {
        // Parse header for paging info
        try {
            pageContext.setTotalRecords(Integer.valueOf(
                    response.headers.get("X-SlideAPI-Records-Total-Count")));
            pageContext.setRecordsPerPage(Integer.valueOf(
                    response.headers.get("X-SlideAPI-Records-Per-Page")));
            pageContext.setOffset(Integer.valueOf(
                    response.headers.get("X-SlideAPI-Records-Offset")));
            pageContext.setLimit(
                    Integer.valueOf(response.headers.get("X-SlideAPI-Records-Limit")));
        } catch (NumberFormatException e) {
            // Either case becomes a VolleyError that carries the whole response, so status and
            // headers stay visible to the caller.
            throw new VolleyError(response);
        }
    }

    /**
     * Get the page content. This should only be called by the subclass's {@link
     * #parseBody(String)} method.
     *
     * @return the page content.
     */
    protected SlidePageContext getPageContext() {
        return pageContext;
    }
}
