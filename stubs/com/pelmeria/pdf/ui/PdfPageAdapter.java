// Stand-in for the maker's PDF renderer (com.pelmeria.pdf.ui), which is not rebuilt: the pager
// adapter over a PdfCore's pages. Subclasses make the page views.
package com.pelmeria.pdf.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.pdf.PdfCore;

public abstract class PdfPageAdapter extends PagerAdapter {

	private Context _context;
	private PdfCore _pdfCore;

	public PdfPageAdapter(Context context, PdfCore pdfCore) {
		_context = context;
		_pdfCore = pdfCore;
	}

	@Override
	public void destroyItem(ViewGroup collection, int position, Object object) {
		collection.removeView((View) object);
	}

	public Context getContext() {
		return _context;
	}

	public PdfCore getPdfCore() {
		return _pdfCore;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
