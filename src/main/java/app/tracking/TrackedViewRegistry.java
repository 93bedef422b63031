/*
 * Global registry of ad sessions held in two lists, started and resumed, which are handed out as
 * read-only views.
 */
package app.tracking;

import app.omid.OmAdSessionImpl;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class TrackedViewRegistry {
    public static TrackedViewRegistry INSTANCE = new TrackedViewRegistry();
    public final ArrayList<OmAdSessionImpl> resumedViews = new ArrayList<>();
    public final ArrayList<OmAdSessionImpl> startedViews = new ArrayList<>();

    public Collection<OmAdSessionImpl> getResumedViews() {
        // The wrapper is a live view: it reflects later changes to the list but rejects
        // modification.
        return Collections.unmodifiableCollection(this.resumedViews);
    }

    public Collection<OmAdSessionImpl> getStartedViews() {
        return Collections.unmodifiableCollection(this.startedViews);
    }

    public boolean hasResumedViews() {
        return this.resumedViews.size() > 0;
    }
}
