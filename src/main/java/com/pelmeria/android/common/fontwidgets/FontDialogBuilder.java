/*
 * An AlertDialog.Builder whose dialogs apply a font to every text view in their window when shown.
 */
package com.pelmeria.android.common.fontwidgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

public class FontDialogBuilder extends AlertDialog.Builder {

	private String _typeFace;
	private Context _context;
	
	/**
	 * With no typeface given, FontUtil applies the default name from the typeFace string resource.
	 */
	public FontDialogBuilder(Context context) {
		super(context);
		_context = context;
	}

	public FontDialogBuilder(Context context, String typeFace) {
	    super(context);
	    _context = context;
	    _typeFace = typeFace;
    }

	@Override
	public AlertDialog create() {
	
		final AlertDialog dlg = super.create();
		
		// The font is set in onShow, once the dialog's views are in its window, by walking the
		// whole decor view tree.
		DialogInterface.OnShowListener listener = new DialogInterface.OnShowListener() {
			
			@Override
			public void onShow(DialogInterface dialog) {
				
				Window w = dlg.getWindow();
				if(w != null) {
					View view = w.getDecorView();
					FontUtil.setViewTypeFace(_context, view, _typeFace);
				}
			}
		};
		
		dlg.setOnShowListener(listener);
		
		return dlg;
	}
}
