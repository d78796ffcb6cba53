package com.pelmeria.android.component.scanner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.pelmeria.android.component.search.CatalogSearchResult;
import com.pelmeria.android.component.search.SearchEngine;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IntentUtil;

public class BarcodeURLHandler implements BarcodeHandler
{
	private Context _context;
	private SearchEngine<CatalogSearchResult> _searchEngine;

	public BarcodeURLHandler(SearchEngine<CatalogSearchResult> searchEngine, Context context)
	{
		_searchEngine = searchEngine;
		_context = context;
	}

	@Override
	public boolean handleBarcode(Barcode barcode, BarcodeHandlerDelegate barcodeHandlerDelegate)
	{
		final Context finalContext = _context;

		String value = barcode.getValue();
		if (value.startsWith("www.")) {
			barcode.setValue("http://" + value);
		}

		boolean isHandled = false;
		if ((barcode.getType() == Barcode.QR)
			&& barcode.isUrl()) {

			_searchEngine.reset();

			String transformedValue = barcode.getValue();

			AlertDialog.Builder builder = new AlertDialog.Builder(_context);
			builder.setTitle(R.string.dialog_title_open_qr_code);
			builder.setMessage(transformedValue);
			builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialogInterface, int whichButton)
				{

					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(transformedValue));
					// Checking the intent first avoids the exception startActivity would throw
					// when no activity matches.
					if (IntentUtil.isIntentStartable(finalContext, intent)) {
						finalContext.startActivity(intent);
					} else {
						Toast.makeText(finalContext,
							"No application found to open this URL",
							Toast.LENGTH_SHORT).show();
					}
				}
			});
			// A null listener means Cancel only dismisses the dialog.
			builder.setNegativeButton(R.string.cancel, null);
			builder.create().show();

			// True is returned as soon as the dialog is shown, whatever the user later chooses, so
			// the rest of the chain never sees this barcode.
			isHandled = true;
		}
		return isHandled;
	}
}
