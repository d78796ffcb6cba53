/*
 * Contract for a message component: an icon and a text from resource ids, an error switch, and a
 * progress indicator that can be shown, started and stopped.
 */
package com.pelmeria.sonepar.de.shop.ui;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface MessageUI extends ComponentUI {

    void applyStyle(MessageStyle style);

    void setIcon(@DrawableRes int resourceId);

    void setMessage(@StringRes int resourceId);

    void setError(boolean visible);

    void showProgress(boolean visible);

    void startProgress();

    void stopProgress();
}
