/*
 * Callback that positions the children of a RelativeLayout it is handed.
 */
package com.pelmeria.android.ui.layout.relative;

import android.support.annotation.NonNull;
import android.widget.RelativeLayout;

public interface RelativeLayoutLayout
{
    void layout(@NonNull RelativeLayout layout);
}
