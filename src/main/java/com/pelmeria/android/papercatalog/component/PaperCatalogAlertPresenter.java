/*
 * Contract for showing a titled alert with a click listener, or an error message.
 */
package com.pelmeria.android.papercatalog.component;

import android.content.DialogInterface;

public interface PaperCatalogAlertPresenter
{
    void showAlert(String title, String message, DialogInterface.OnClickListener onButtonClickListener);
    void showErrorAlert(String message);
}
