/*
 * Pager adapter that shows a catalog PDF as one page per screen, or as two facing pages per screen
 * in wide orientation. setOrientation stores the mode and notifies the pager. Because
 * getItemPosition reports every page as gone, the pager then rebuilds its pages with the new
 * layout. Each page is a ZoomPanLayout that wraps a single or double page view, and that view
 * forwards hotspot clicks to the given listener.
 */
package com.pelmeria.android.papercatalog.component;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.pelmeria.android.papercatalog.component.hotspot.OnHotspotClickedListener;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.pdf.PdfCore;
import com.pelmeria.pdf.ui.PdfPageAdapter;
import com.pelmeria.pdf.ui.ZoomPanLayout;
import com.pelmeria.utils.common.DisplayUtil;

public class PaperCatalogPageAdapter extends PdfPageAdapter 
{
// ------ Variable Declarations ------------
private static boolean LOG_DEBUG = false;
private OnHotspotClickedListener _onHotspotClickedListener;
private Book _book;
/**
 * Stays 0 until setOrientation is called; both getCount and instantiateItem read it.
 */
private int _orientation;
// ------ Property Implementations ------------
// ------ Method Implementations ------------
public PaperCatalogPageAdapter(Context context, PdfCore pdfCore, Book book, OnHotspotClickedListener onHotspotClickedListener) 
	{
	super(context, pdfCore);
	_book = book;
	_onHotspotClickedListener = onHotspotClickedListener;
	}

@Override
public int getCount()
	{
	// In wide mode the first page stands alone, so 5 PDF pages give 5/2+1 = 3 screens.
	int count = this.getPdfCore().countPages();
	if (DisplayUtil.isOrientationWide(_orientation))
		count = (count / 2) + 1;
	return count;
	}

@Override
public int getItemPosition(Object object) 
	{
    return POSITION_NONE;
	}

@Override
public Object instantiateItem(ViewGroup collection, int position) 
	{
	if (LOG_DEBUG)
		Log.d("IFXShop", "PaperCatalogPageAdapter.instantiateItem, position=" + position);
	Context context = this.getContext();
	ZoomPanLayout zoomPanLayout = new ZoomPanLayout(context);
	zoomPanLayout.setTag("position" + position);
	if (DisplayUtil.isOrientationWide(_orientation))
		{
		DoublePageView pageView = new DoublePageView(context, this.getPdfCore(), _book);
		// Position 0 yields indexes -1 and 0, so the first spread holds only index 0. Position 2
		// yields indexes 3 and 4.
		int pageNumber1 = (2 * position) -1;
		int pageNumber2 = 2 * position;
		pageView.setOnHotspotClickedListener(_onHotspotClickedListener);
		pageView.setPageIndexes(pageNumber1, pageNumber2);
		zoomPanLayout.addView(pageView);
		}
	else
		{
		SinglePageView singlePageView = new SinglePageView(context, this.getPdfCore(), _book);
		singlePageView.setOnHotspotClickedListener(_onHotspotClickedListener);
		singlePageView.setPageIndex(position);
		zoomPanLayout.addView(singlePageView);
		}
	// The page is added to the pager's container and is also returned as the key object the pager
	// tracks.
	collection.addView(zoomPanLayout);
	return zoomPanLayout;
	}

public void setOrientation(int orientation)
	{
	if (LOG_DEBUG)
		Log.d("IFXShop", "PaperCatalogPageAdapter.setOrientation(), orientation=" + orientation);
	_orientation = orientation;
	this.notifyDataSetChanged();
	}
}
