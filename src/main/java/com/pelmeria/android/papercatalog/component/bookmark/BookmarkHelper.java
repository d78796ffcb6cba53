/*
 * Opens BookmarkDialog for a book with a title taken from resources. Adding builds a new bookmark
 * from a page index and a suggested name, while renaming reuses the given bookmark. The dialog
 * saves through the book; nothing here persists.
 */
package com.pelmeria.android.papercatalog.component.bookmark;

import android.content.Context;

import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.resources.Bookmark;
import com.pelmeria.ifxshop.R;

public class BookmarkHelper {
    private Context _context;
    private Book _book;

    public BookmarkHelper(Context context, Book book) {
        _context = context;
        _book = book;
    }

    public void showAddBookmarkDialog(int index, String name) {
        Bookmark bookmark = new Bookmark();
        bookmark.setPageIndex(index);
        bookmark.setName(name);

        showBookmarkDialog(bookmark, _context.getString(R.string.bookmark_add));
    }

    public void showRenameBookmarkDialog(Bookmark bookmark) {
        showBookmarkDialog(bookmark, _context.getString(R.string.rename));
    }


    private void showBookmarkDialog(Bookmark bookmark, String title) {
        BookmarkDialog dlg = new BookmarkDialog(_context, _book, bookmark, title);
        dlg.show();
    }
}
