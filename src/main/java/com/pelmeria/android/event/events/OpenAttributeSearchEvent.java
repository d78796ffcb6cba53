/*
 * Trackable event carrying a department and search text, both fixed at construction, plus a
 * TrackContext that is attached afterwards through its setter; unlike the other events here it has
 * no toString override.
 */
package com.pelmeria.android.event.events;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.TrackContext;

public class OpenAttributeSearchEvent implements TrackableEvent {

    private final Department _department;
    private final String _searchText;
    /**
     * Not final and not set by the constructor, so it stays null until setTrackContext is called.
     */
    private TrackContext _trackContext;

    public OpenAttributeSearchEvent(Department department, String searchText) {
        _department = department;
        _searchText = searchText;
    }

    public TrackContext getTrackContext() {
        return _trackContext;
    }

    public void setTrackContext(TrackContext trackContext) {
        _trackContext = trackContext;
    }

    public Department getDepartment() { return _department; }

    public String getSearchText() {
        return _searchText;
    }
}
