/*
 * Mutable holder of the analytics fields for one filter change: category, context, action, the
 * attribute involved, and whether to commit the event at once. AttributeSearchModel sets the
 * attribute in didChangeAttribute and reads every field when a result arrives. It then tracks
 * either an attribute event or a text search event, depending on the attribute.
 */
package com.pelmeria.android.component.search.attribute.model;

import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

public class AttributeTrackingInformation {

    public AttributeTrackingInformation(TrackCategory trackCategory, TrackContext trackContext, TrackAction trackAction,
            Attribute attribute, boolean commitNow) {

        _trackCategory = trackCategory;
        // This goes through the setter while the other fields are assigned directly; the setter
        // only assigns, so the effect is the same.
        setTrackContext(trackContext);
        _trackAction = trackAction;
        _attribute = attribute;
        _commitNow = commitNow;
    }

    
    public Attribute getAttribute() {
        return _attribute;
    }

    public TrackAction getTrackAction() {
        return _trackAction;
    }

    public TrackCategory getTrackCategory() {
        return _trackCategory;
    }

    public TrackContext getTrackContext() {
        return _trackContext;
    }

    public boolean isCommitNow() {
        return _commitNow;
    }

    /**
     * A null attribute, or the model's text attribute, makes the model track a text search event
     * instead of an attribute event.
     */
    public void setAttribute(Attribute attribute) {
        _attribute = attribute;
    }

    public void setTrackAction(TrackAction trackAction) {
        _trackAction = trackAction;
    }

    public void setTrackCategory(TrackCategory trackCategory) {
        _trackCategory = trackCategory;
    }

    public void setTrackContext(TrackContext trackContext) {
        _trackContext = trackContext;
    }

    private TrackCategory _trackCategory;
    private TrackContext _trackContext;
    private TrackAction _trackAction;
    private Attribute _attribute;
    private boolean _commitNow;
}
