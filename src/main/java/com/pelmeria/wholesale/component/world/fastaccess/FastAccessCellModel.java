/*
 * Plain holder for one cell's icon drawable, title text and the event fired on click. Despite the
 * ResId names, the icon and title accessors carry resolved values, not resource ids.
 */
package com.pelmeria.wholesale.component.world.fastaccess;

import android.graphics.drawable.Drawable;

import com.pelmeria.android.event.TrackableEvent;

public class FastAccessCellModel {

    private Drawable _icon;
    private String _title;
    private TrackableEvent _event;

    public Drawable getIconResId() {
        return _icon;
    }

    public void setIconResId(Drawable iconResId) {
        _icon = iconResId;
    }

    public String getTitleResId() {
        return _title;
    }

    public void setTitleResId(String titleResId) {
        _title = titleResId;
    }

    public TrackableEvent getEvent() {
        return _event;
    }

    public void setEvent(TrackableEvent event) {
        _event = event;
    }
}
