package com.pelmeria.sonepar.de.ui.badge;

import android.support.annotation.Nullable;

import com.pelmeria.android.resources.badge.Badge;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Interface for UI that shows a product badge, such as energy efficiency.
 */
@ProductId
public interface BadgeUI extends ComponentUI
{
    /**
     * Set the badge and update the UI.
     *
     * @param badge The badge to show. If this is null, the
     *              UI shows nothing.
     */
    void setBadge(@Nullable final Badge badge);
}
