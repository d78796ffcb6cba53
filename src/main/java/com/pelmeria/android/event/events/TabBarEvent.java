/*
 * Immutable event describing tab bar visibility and enabled state.
 */
package com.pelmeria.android.event.events;

import com.pelmeria.android.event.Event;

public class TabBarEvent implements Event {

    private boolean _visible;
    private boolean _enabled;

    /**
     * Defaults enabled to true, so new TabBarEvent(false) means hidden but enabled.
     */
    public TabBarEvent(boolean visible) {
        this(visible, true);
    }

    public TabBarEvent(boolean visible, boolean enabled) {
        _visible = visible;
        _enabled = enabled;
    }

    public boolean isVisible() {
        return _visible;
    }

    public boolean isEnabled() {
        return _enabled;
    }
}
