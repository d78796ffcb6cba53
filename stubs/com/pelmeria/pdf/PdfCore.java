// Stand-in for the maker's PDF renderer (com.pelmeria.pdf), which is not rebuilt: the page source
// that the paper catalog views draw from. Only the members that the app calls.
package com.pelmeria.pdf;

import android.graphics.Bitmap;
import android.graphics.PointF;

public interface PdfCore {

	void cancelDraw(int pageIndex);

	int countPages();

	void destroy();

	/**
	 * Draws the patch (patchX, patchY, patchW, patchH) of the page scaled to pageW x pageH.
	 */
	Bitmap drawPage(int pageIndex, int pageW, int pageH, int patchX, int patchY, int patchW, int patchH);

	PointF getPageSize(int pageIndex);

	Bitmap updatePage(BitmapHolder bitmapHolder, int pageIndex, int pageW, int pageH,
			int patchX, int patchY, int patchW, int patchH);
}
