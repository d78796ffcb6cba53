/*
 * List adapter that shows a book's bookmarks as rows, each labelled with the bookmark's name or,
 * if it has none, its page label. It registers itself with the book as a bookmark-list observer in
 * the constructor. Each update replaces the sorted page-index list and calls notifyDataSetChanged,
 * and getItem turns a row back into a bookmark through the book. The Bookmark used here is the
 * imported resources type, which shadows the same-package Bookmark class.
 */
package com.pelmeria.android.papercatalog.component.bookmark;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.model.user.bookmark.CatalogBookmarkList;
import com.pelmeria.android.papercatalog.model.user.bookmark.CatalogBookmarkListObserver;
import com.pelmeria.android.papercatalog.resources.Bookmark;
import com.pelmeria.ifxshop.R;

import java.util.List;

public class BookmarkAdapter extends BaseAdapter implements ListAdapter, CatalogBookmarkListObserver {
    private Context _context;
    private Book _book;
    /**
     * Sorted page indices from the last update; null until the first callback, and while null the
     * list reports zero rows.
     */
    private List<Integer> _bookmarkPageIndices;

    public BookmarkAdapter(Context context, Book book) {
        _context = context;
        _book = book;
        _book.addCatalogBookmarkListObserver(this, true);
    }

    public int getCount() {
        return _bookmarkPageIndices != null ? _bookmarkPageIndices.size() : 0;
    }

    public Bookmark getItem(int position) {
        return _book.getBookmarkForPageIndex(_bookmarkPageIndices.get(position));
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Bookmark bookmark = getItem(position);
        int targetPageIndex = bookmark.getPageIndex();

        String text = bookmark.getName();
        // A bookmark with no name or an empty name falls back to the localized page label, built
        // from the book's page number string for the target index.
        if (text == null || text.length() == 0) {
            String pageNumber = _book.getPageNumberForIndex(targetPageIndex);
            text = _context.getString(R.string.page_f, pageNumber);
        }

        View view;
        TextView textView;
        // The caret is added only when a row is first inflated, so a recycled view keeps its one
        // caret instead of gaining another.
        if (convertView == null) {
            view = LayoutInflater.from(_context).inflate(R.layout.list_item_paper_catalog_content, null);
            textView = (TextView)view.findViewById(R.id.text);

            ViewGroup widgetFrame = (ViewGroup)view.findViewById(R.id.widget_frame);
            if (widgetFrame != null) {
                View caretView = LayoutInflater.from(_context).inflate(R.layout.caret, null);
                widgetFrame.addView(caretView);
            }
        } else {
            view = convertView;
            textView = (TextView)view.findViewById(R.id.text);
        }

        textView.setText(text);
        // The row's tag is the boxed target page index, not a view holder.
        view.setTag(targetPageIndex);

        return view;
    }

    public void onCatalogBookmarkListUpdated(CatalogBookmarkList bookmarkList) {
        _bookmarkPageIndices = bookmarkList.getSortedPageIndices();
        notifyDataSetChanged();
    }
}
