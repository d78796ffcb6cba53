/*
 * Event wrapping a Page object that can be replaced after construction; toString delegates to the
 * Page's own string form, printing null if unset.
 */
package com.pelmeria.android.event.events;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.resources.page.Page;

public class OpenPageEvent implements Event {

    private Page _page;

    public OpenPageEvent(Page page) {
        _page = page;
    }

    public String toString() {
        return "OpenPageEvent{" +
                "_page=" + _page +
                '}';
    }

    public Page getPage() {
        return _page;
    }

    public void setPage(Page page) {
        _page = page;
    }
}
