/*
 * Error dialog for an external storage problem. Its only button, which the back key also triggers,
 * finishes the activity through the app, and a static flag stops more than one from showing at
 * once.
 */
package com.pelmeria.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.pelmeria.android.App;
import com.pelmeria.android.common.AlertDialogBuilder;
import com.pelmeria.ifxshop.R;

public class ExternalStorageErrorDialogBuilder extends AlertDialogBuilder implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {

  /**
   * Shared by all instances; set when a dialog is shown and cleared on dismiss.
   */
  private static boolean _showing;

  private App _app;
  private Activity _activity;

  public ExternalStorageErrorDialogBuilder(App app, Activity activity) {
    super(activity);
    _app = app;
    _activity = activity;
    setTitle(R.string.error);
    setMessage(activity.getString(R.string.sdcard_error));
    setPositiveButton(R.string.ok, this);
    setBackKeyAsButtonClick(DialogInterface.BUTTON_POSITIVE);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    _app.finish(_activity);
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    _showing = false;
  }

  @Override
  public AlertDialog show() {
    AlertDialog dialog = null;
    // Returns null without showing anything while another such dialog is still up.
    if (!_showing) {
      _showing = true;
      dialog = super.show();
      dialog.setOnDismissListener(this);
    }
    return dialog;
  }
}
