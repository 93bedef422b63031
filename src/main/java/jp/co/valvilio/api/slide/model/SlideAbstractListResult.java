/*
 * Base for paged list results. It keeps a SlidePageContext and writes it to the parcel as its own
 * Bundle. Subclasses must therefore call super(in) and super.writeToParcel before handling their
 * own Bundle, so read and write order match.
 */
package jp.co.valvilio.api.slide.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class SlideAbstractListResult implements Parcelable {
    private SlidePageContext pageContext;

    public SlideAbstractListResult() {
        super();
        pageContext = new SlidePageContext();

    }

    public SlideAbstractListResult(Parcel in) {
        Bundle bundle = in.readBundle((getClass().getClassLoader()));
        pageContext = (SlidePageContext)(bundle.getParcelable("pageContext"));
    }

    public void setPageContext(SlidePageContext pageContext) {
        this.pageContext = pageContext;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("pageContext", pageContext);
        dest.writeBundle(bundle);
    }

}
