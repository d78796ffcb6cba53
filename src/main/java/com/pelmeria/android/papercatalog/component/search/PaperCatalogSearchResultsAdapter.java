/*
 * Supplies the search-result rows for a ListView, one row per matching page position.
 * setPageIndices replaces the array and notifies the list. getView maps each row position to a
 * page index, fetches that Page from the Book and binds it to a cell. The cell is either recycled
 * from the row view's tag or newly made by the cell factory.
 */
package com.pelmeria.android.papercatalog.component.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.component.model.Page;

public class PaperCatalogSearchResultsAdapter extends BaseAdapter  {
	
	private Context _context;
	private PaperCatalogSearchResultCell.PaperCatalogSearchResultCellFactory _cellFactory;
	private Book _book;
	private int[] _pageIndices;
	
	public PaperCatalogSearchResultsAdapter(Context context, Book book)
	{
		_context = context;
		_cellFactory = new PaperCatalogSearchResultCell.PaperCatalogSearchResultCellFactory(_context);
		_book = book;
	}

	@Override
	public int getCount() {
		// Before any results are set, the list is empty.
		return _pageIndices != null ? _pageIndices.length : 0;
	}

	@Override
	public Integer getItem(int i) {
        // An out-of-range position gives null instead of throwing.
        return _pageIndices != null && i >= 0 && i < _pageIndices.length ? _pageIndices[i] : null;
    }

	@Override
	public long getItemId(int i) {
		// The row position serves as the id, so ids change whenever the result array is replaced.
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		final Integer pageIndex = getItem(position);
        Cell cell;
        View view;
        // The tag holds the Cell created for a row, so a recycled view is bound again instead of
        // inflating a new layout.
        if (convertView != null && convertView.getTag() != null) {
            cell = (Cell) convertView.getTag();
            view = convertView;
        } else {
            cell = _cellFactory.createCell();
            view = cell.getView();
            view.setTag(cell);
        }

        final Page page = _book.getPage(pageIndex);
        cell.setCellModel(page);

		return view;
	}

    public void setPageIndices(int[] pageIndices) {
        _pageIndices = pageIndices;
        notifyDataSetChanged();
    }
}
