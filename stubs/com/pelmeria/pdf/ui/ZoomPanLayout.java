// Stand-in for the maker's PDF renderer (com.pelmeria.pdf.ui), which is not rebuilt: the frame
// that zooms and pans a page. The stand-in neither zooms nor pans; it shows its page centred.
package com.pelmeria.pdf.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

public class ZoomPanLayout extends FrameLayout {

	public ZoomPanLayout(Context context) {
		super(context);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
	}
}
