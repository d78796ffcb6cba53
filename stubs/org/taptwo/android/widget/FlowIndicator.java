/*
 * Small replacement for FlowIndicator of the ViewFlow widget library (org.taptwo.android.widget,
 * which no registry serves): what a ViewFlow tells its page indicator.
 */
package org.taptwo.android.widget;

import android.view.View;

public interface FlowIndicator {

    /**
     * Told when the flow shows another page.
     */
    void onSwitched(View view, int position);

    /**
     * The library interface also declares onScrolled.
     */
    void setViewFlow(ViewFlow viewFlow);
}
