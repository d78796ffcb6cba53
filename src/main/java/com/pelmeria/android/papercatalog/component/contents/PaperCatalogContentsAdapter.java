/*
 * Supplies one row per table-of-contents entry of a book, taking the entry array once at
 * construction. Each row shows the entry's name and is tagged with the entry's page index, so a
 * click handler can read the target page from the view.
 */
package com.pelmeria.android.papercatalog.component.contents;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.resources.papercatalog.structure.TableOfContentEntry;
import com.pelmeria.ifxshop.R;

/**
 * List adapter for contents list.
 */
public class PaperCatalogContentsAdapter extends BaseAdapter implements ListAdapter {

	private Context _context;
	private Book _book;
	private TableOfContentEntry[] _tocEntries;

	public PaperCatalogContentsAdapter(Context context, Book book) {
		_context = context;
		_book = book;
		_tocEntries = book.getTableOfContent().getEntries();
	}

	@Override public int getCount() { return _tocEntries.length; }

	@Override public TableOfContentEntry getItem(int position) { return _tocEntries[position]; }

	/**
	 * Ids are the row positions, not page indices; the page index travels in the view tag instead.
	 */
	@Override public long getItemId(int position) { return position; }

	@Override public View getView(int position, View convertView, ViewGroup parent) {
		final TableOfContentEntry entry = getItem(position);
		final String entryName = entry.getEntryName();
		final int pageIndex = entry.getPageIndex();

		View itemView;
		TextView titleLabel;
		if (null == convertView) {
			LayoutInflater lf = LayoutInflater.from(_context);
			convertView = lf.inflate(R.layout.list_item_paper_catalog_content, null);
			titleLabel = (TextView)convertView.findViewById(R.id.text);

			// The caret is added only when a row is first inflated, so recycled rows keep the one
			// they already have and never get a second.
			if (!App.getInstance().isTablet()){
				// add caret if on smartphone
				ViewGroup widgetFrame = (ViewGroup)convertView.findViewById(R.id.widget_frame);
				if (null != widgetFrame) {
					LayoutInflater layoutInflater = LayoutInflater.from(_context);
					View caret = layoutInflater.inflate(R.layout.caret, null);
					widgetFrame.addView(caret);
				}
			}
		} else {
			itemView = convertView;
			titleLabel = (TextView)itemView.findViewById(R.id.text);
		}

		titleLabel.setText(entryName);
		// The tag is set on every bind because a recycled row may still carry the page index of an
		// earlier entry.
		convertView.setTag(pageIndex);
		return convertView;
	}

}
