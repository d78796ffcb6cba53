package com.pelmeria.wholesale.component.scanner;

import android.app.AlertDialog;
import android.content.Context;

import com.pelmeria.android.component.scanner.Barcode;
import com.pelmeria.android.component.scanner.BarcodeHandler;
import com.pelmeria.android.component.scanner.BarcodeHandlerDelegate;
import com.pelmeria.wholesale.R;

/**
 * Handles a scanned vCard by showing its contact fields, one per line, in a dialog; any other
 * barcode is left to the next handler.
 */
public class BarcodeVCardHandler implements BarcodeHandler {

  private Context _context;

  public BarcodeVCardHandler(Context context) {
    _context = context;
  }

  @Override
  public boolean handleBarcode(Barcode barcode, BarcodeHandlerDelegate barcodeHandlerDelegate) {
    boolean isHandled = false;
    // Only vCards are handled. Returning false leaves the barcode to the next handler.
    if (barcode.isVCard()) {
      String contact = new VCardParser().parseVCard(barcode.getValue());

      // The dialog is shown right away, so the context given must be able to show one.
      AlertDialog.Builder builder = new AlertDialog.Builder(_context);
      builder.setTitle(R.string.dialog_title_vcard);
      builder.setMessage(contact);
      // A null listener makes OK only dismiss the dialog.
      builder.setPositiveButton(R.string.ok, null);
      builder.create().show();

      isHandled = true;
    }
    return isHandled;
  }
}
