/*
 * Drives a tablet screen that shows a table-of-contents list beside a grid of page previews. The
 * grid can be switched to show only bookmarked pages. Tapping a chapter row scrolls the grid to
 * it, and scrolling the grid re-checks the matching chapter row; this uses the measured column
 * count and a binary search over chapter start pages. Contents mode and bookmark mode each keep
 * their own list and grid positions, picked by whether the preview adapter shows its filtered
 * list. Long-pressing a grid page offers adding, renaming or deleting its bookmark, and updates to
 * the bookmark list refresh the filtered grid.
 */
package com.pelmeria.android.papercatalog.component.contents;

import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmeria.android.common.contextmenu.AdapterViewContextMenuInfo;
import com.pelmeria.android.common.contextmenu.ContextMenu;
import com.pelmeria.android.common.contextmenu.ContextMenuHandler;
import com.pelmeria.android.common.contextmenu.MenuItem;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.papercatalog.component.PaperCatalogDeletedHandler;
import com.pelmeria.android.papercatalog.component.PaperCatalogManager;
import com.pelmeria.android.papercatalog.component.bookmark.BookmarkHelper;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.component.search.OnSearchIndexAvailableListener;
import com.pelmeria.android.papercatalog.component.search.SearchMode;
import com.pelmeria.android.papercatalog.event.NavigateToPaperCatalogPageEvent;
import com.pelmeria.android.papercatalog.event.SearchModeChangeEvent;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.papercatalog.model.user.bookmark.CatalogBookmarkList;
import com.pelmeria.android.papercatalog.model.user.bookmark.CatalogBookmarkListObserver;
import com.pelmeria.android.papercatalog.resources.Bookmark;
import com.pelmeria.android.papercatalog.resources.papercatalog.structure.TableOfContentEntry;
import com.pelmeria.android.papercatalog.service.analytics.PaperCatalogTrackCategory;
import com.pelmeria.android.papercatalog.service.analytics.PaperCatalogTrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.pdf.PdfCore;
import com.pelmeria.utils.common.DisplayUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TabletPaperCatalogContentsViewController extends ViewControllerBase implements OnSearchIndexAvailableListener,
                                                                                            AbsListView.OnScrollListener,
                                                                                            ViewTreeObserver.OnGlobalLayoutListener,
                                                                                            CatalogBookmarkListObserver,
                                                                                            AdapterView.OnItemClickListener,
                                                                                            View.OnClickListener,
                                                                                            ContextMenuHandler
{
    /**
     * Item ids shared by onCreateContextMenu, which adds the items, and onContextMenuItemClicked,
     * which dispatches on them.
     */
    private static final int MENU_BOOKMARK = 5;
    private static final int MENU_DELETE = 4;
    private static final int MENU_RENAME = 3;

    private PaperCatalogContentsAdapter _adapter;
    private Book _book;
    private BookmarkHelper _bookmarkHelper;
    private View _bookmarksButton;
    private ImageView _bookmarkedIcon;
    private CatalogBookmarkList _catalogBookmarkList;
    /**
     * A value of -1 means no position has been recorded for that mode yet. For grid positions,
     * onScroll treats -1 as a reason to skip list syncing on the first scroll.
     */
    private int _currentBookmarksGridPosition = -1;
    private int _currentBookmarksListPosition = -1;
    private int _currentContentsGridPosition = -1;
    private int _currentContentsListPosition = -1;
    private View _contentsView;
    /**
     * Set by a list row tap so that the onScroll that follows the programmatic scroll is consumed
     * once without overwriting the checked row.
     */
    private boolean _manualScrolling = false;
    /**
     * The page index where each table-of-contents entry starts, in adapter order.
     * Arrays.binarySearch in getListIndexForGridPosition relies on these being ascending.
     */
    private int[] _chapterStartPositions;
    private TextView _emptyLabel;
    private GridView _gridView;
    private ListView _listView;
    /**
     * Starts at 0 and is compared in onGlobalLayout, so the first layout with a different
     * orientation value triggers a list re-sync.
     */
    private int _orientation;
    /**
     * Cache returned by getSortedBookmarkedPageIndices; it is kept when the bookmark list is
     * unavailable.
     */
    private List<Integer> _sortedBookmarkedPageIndices;
    private PdfCore _pdfCore;
    private PaperCatalog.Observable _paperCatalog;
    private PaperCatalogDeletedHandler _paperCatalogDeletedHandler;
    private PaperCatalogPreviewAdapter _previewAdapter;
    private View _view;

    @Override
    public void onAppear() {
        super.onAppear();

        // Tracks contents or bookmarks depending on which mode the grid is in when the screen
        // appears.
        trackAppView();

        handleEvent(new SearchModeChangeEvent(SearchMode.PAPER_CATALOG));

        Toolbar toolbar = getNavigationBar();
        if (toolbar != null) {
            toolbar.setTitle(_book.getCatalogName());
        }

        // Re-derives the checked chapter from the grid's current scroll, since the grid may have
        // moved while the screen was hidden.
        updateListPosition();
    }

    @Override
    public void onCatalogBookmarkListUpdated(CatalogBookmarkList bookmarkList) {
        // A null update keeps the previously known list, but the filtered grid is still refreshed
        // from it.
        if (bookmarkList != null) {
            _catalogBookmarkList = bookmarkList;
        }
        updateBookmarks();
    }

    @Override
    public void onClick(View v) {
        if (v == _bookmarksButton) {
            // Leaving bookmark mode restores the contents positions. The grid stays invisible
            // until the posted runnable in scrollGridToPosition has applied the selection.
            if (_previewAdapter.showsFilteredList()) {
                _previewAdapter.setFilter(null);
                updateButtonDrawable(false);
                _emptyLabel.setVisibility(View.GONE);
                _gridView.setVisibility(View.INVISIBLE);
                _listView.setItemChecked(_currentContentsListPosition, true);
                scrollGridToPosition(_currentContentsGridPosition);
            } else {
                // Entering bookmark mode: the filter is set before updateBookmarks because that
                // method only acts once showsFilteredList is true.
                _previewAdapter.setFilter(getSortedBookmarkedPageIndices());
                updateBookmarks();
                updateButtonDrawable(true);
                _gridView.setVisibility(View.INVISIBLE);
                _listView.setItemChecked(_currentBookmarksListPosition, true);
                scrollGridToPosition(_currentBookmarksGridPosition);
            }
            trackAppView();
        }
    }

    @Override
    public boolean onContextMenuItemClicked(MenuItem item) {
        AdapterViewContextMenuInfo info = (AdapterViewContextMenuInfo) item.getMenuInfo();
        int position = info.position;

        // The item id is used as the page index, so a position in the filtered bookmark grid still
        // maps to the real page.
        int index = (int) _previewAdapter.getItemId(position);

        boolean handled = false;

        switch (item.getId()) {
            case MENU_BOOKMARK: {
                String pageNumber = _book.getPageNumberForIndex(index);
                String bookmarkName = getContext().getString(R.string.page_f, pageNumber);
                _bookmarkHelper.showAddBookmarkDialog(index, bookmarkName);
                handled = true;
            }
            break;

            case MENU_RENAME: {
                Bookmark bookmark = _book.getBookmarkForPageIndex(index);
                _bookmarkHelper.showRenameBookmarkDialog(bookmark);
                handled = true;
            }
            break;

            case MENU_DELETE: {
                Bookmark bookmark = _book.getBookmarkForPageIndex(index);
                // Deletes by the page index taken from the stored bookmark rather than the grid's
                // index.
                _book.removeBookmark(bookmark.getPageIndex());
                handled = true;
            }
            break;
        }

        // Returns false for any id this class did not add.
        return handled;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        PaperCatalogManager manager = PaperCatalogManager.getInstance();
        _pdfCore = manager.getPdfCore();
        _book = manager.getBook();

        final int id = manager.getCurrentPaperCatalogId();
        _paperCatalog = PaperCatalog.load(id);
        _paperCatalogDeletedHandler = new PaperCatalogDeletedHandler(getNavigationController());
        // The handler gets the navigation controller and observes the loaded catalog.
        _paperCatalog.addObserver(_paperCatalogDeletedHandler, true);

        _bookmarkHelper = new BookmarkHelper(getContext(), _book);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu) {
        AdapterViewContextMenuInfo menuInfo = (AdapterViewContextMenuInfo) menu.getMenuInfo();
        int position = menuInfo.position;

        int index = (int) _previewAdapter.getItemId(position);
        Bookmark bookmark = _book.getBookmarkForPageIndex(index);

        // The offered actions depend on whether the long-pressed page already has a bookmark.
        if (bookmark == null) {
            menu.add(R.string.bookmark_add, MENU_BOOKMARK);
        } else {
            menu.add(R.string.rename, MENU_RENAME);
            menu.add(R.string.delete, MENU_DELETE);
        }

        // For an unbookmarked page, a temporary Bookmark for that page index supplies the menu
        // header title.
        if (bookmark == null) {
            bookmark = new Bookmark();
            bookmark.setPageIndex(index);
        }

        menu.setHeaderTitle(bookmark.getName());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater) {
        _view = layoutInflater.inflate(R.layout.paper_catalog_contents_preview, null);

        _contentsView = _view.findViewById(R.id.contents);
        _listView = (ListView) _contentsView.findViewById(R.id.list);
        _listView.setAdapter(getAdapter());
        _listView.setOnItemClickListener(this);
        _listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Both modes start with the first chapter checked, matching an unscrolled grid.
        _listView.setItemChecked(0, true);
        _currentBookmarksListPosition = 0;
        _currentContentsListPosition = 0;

        _gridView = (GridView) _view.findViewById(R.id.gridview);
        _gridView.setAdapter(getPreviewAdapter());
        _gridView.setOnScrollListener(this);
        // Global layout callbacks are how orientation changes are noticed; see onGlobalLayout.
        _gridView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        _emptyLabel = (TextView) _view.findViewById(R.id.empty_text);

        _bookmarksButton = _view.findViewById(R.id.bookmark_toolbar);
        _bookmarksButton.setOnClickListener(this);
        TextView buttonText = (TextView) _bookmarksButton.findViewById(R.id.text);
        if (buttonText != null) {
            buttonText.setText(R.string.bookmark);
        }

        _bookmarkedIcon = (ImageView) _bookmarksButton.findViewById(R.id.bookmarked_icon);
        // The screen always opens in contents mode, so the icon starts in its off state.
        updateButtonDrawable(false);
        ContextMenu.register(_gridView, this);
        _gridView.setOnItemClickListener(this);

        // Registered only after every view is bound, because the callback path into
        // updateBookmarks touches _emptyLabel and _gridView.
        PaperCatalogManager.getInstance().getBook().addCatalogBookmarkListObserver(this, true);

        return _view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDisappear() {
        handleEvent(new SearchModeChangeEvent(SearchMode.DEFAULT));

        super.onDisappear();
    }

    @Override
    public void onGlobalLayout() {
        final int orientation = DisplayUtil.getDisplayOrientation(getContext());
        // A new orientation changes the column count and therefore which pages are visible, so the
        // checked chapter is recomputed only when the value actually changes.
        if (orientation != _orientation) {
            _orientation = orientation;
            updateListPosition();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Both list rows and grid previews carry their page index as an Integer tag.
        final int pageIndex = (Integer) view.getTag();

        // A tap on a grid preview opens that page; any other view is a table-of-contents row.
        if ((view instanceof PaperCatalogPagePreview)) {
            showPdfPage(pageIndex);
        } else {
            // Set before scrolling so the resulting onScroll skips list syncing and the tapped row
            // stays checked.
            _manualScrolling = true;

            int pos = pageIndex;
            // In bookmark mode, grid positions index the bookmark list, so the chapter's page is
            // turned into the first bookmark at or after it.
            if (_previewAdapter.showsFilteredList()) {
                _currentBookmarksListPosition = position;
                pos = firstGridPositionAfterPage(pos);
            } else {
                _currentContentsListPosition = position;
            }

            scrollGridToPosition(pos);
            _listView.setItemChecked(position, true);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int position = firstVisibleItem;

        // Acts only when the first visible grid item changes, not on every scroll callback.
        if (position != currentGridPosition()) {
            if (_manualScrolling) {
                _manualScrolling = false;
            } else if (currentGridPosition() != -1) {
                updateListPosition(view, firstVisibleItem, visibleItemCount);
            }

            updateGridPosition(position);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // nop
    }

    @Override
    public void onSearchIndexAvailable() {
        _book.getPaperCatalogSearchIndex().removeOnSearchIndexAvailableListener(this);
    }

    protected int currentGridPosition() {
        return _previewAdapter.showsFilteredList() ? _currentBookmarksGridPosition : _currentContentsGridPosition;
    }

    /**
     * Counts columns as the child index of the first view that sits lower than child 0. The scroll
     * distance is used as a guess: if child guess-1 shares child 0's top, the search starts there.
     * For example, with 3 columns and tops 0,0,0,200, child 3 is first lower and 3 is returned.
     * ViewGroup.getChildAt yields null out of range, so a guess of 0 is harmless.
     */
    protected int getColumnCount(AbsListView view, int guess, int visibleItemCount) {
        View v = view.getChildAt(0);
        if( v == null )
        {
            // No children are laid out yet; callers skip syncing on a non-positive result.
            return -1;
        }
        int top = v.getTop();

        int columnCount = 1;

        v = view.getChildAt( guess-1 );

        if ( v != null && v.getTop() == top )
        {
            columnCount = guess;
        }
        for ( int i = columnCount; i <= visibleItemCount; i++ )
        {
            v = view.getChildAt( i );

            if ( v != null )
            {
                // first view of the next row
                if ( v.getTop() > top )
                {
                    return i;
                }

            }
        }
        // A single visible row gives no lower view to measure, so the method falls back to one
        // column.
        return 1;
    }

    /**
     * With starts {0,4,10}, page 6 misses: binarySearch returns -3, (-3+1)*-1 is 2, minus 1 gives
     * chapter 1. Page 10 hits directly at 2. A page before the first start clamps to 0.
     */
    protected int getListIndexForGridPosition(int pageIndex) {
        int listIndex = Arrays.binarySearch( _chapterStartPositions, pageIndex );
        if ( listIndex < 0 )
        {
            // not a chapter start: take the chapter before the insertion point
            listIndex = Math.max( 0, ( ( listIndex + 1 ) * -1 )-1 );
        }
        return listIndex;
    }

    protected void updateGridPosition(int position)
    {
        if (_previewAdapter.showsFilteredList()) {
            _currentBookmarksGridPosition = position;
        } else {
            _currentContentsGridPosition = position;
        }
    }

    protected void updateListPosition()
    {
        int firstVisibleItem = _gridView.getFirstVisiblePosition();
        int visibleItemCount = _gridView.getLastVisiblePosition() - firstVisibleItem + 1;
        updateListPosition(_gridView, firstVisibleItem, visibleItemCount);
    }

    protected void updateListPosition(AbsListView view, int firstVisibleItem, int visibleItemCount)
    {
        int columnCount = getColumnCount( view, Math.abs( firstVisibleItem - currentGridPosition() ), visibleItemCount );
        if ( columnCount > 0 )
        {
            // Uses the last item of the first visible row; for example, a first item of 6 with 3
            // columns gives 8.
            int pageIndex = firstVisibleItem + columnCount - 1;
            if (_previewAdapter.showsFilteredList()) {
                List<Integer> bookmarks = getSortedBookmarkedPageIndices();
                // In bookmark mode the grid position is mapped to its real page. An out-of-range
                // position is left as is.
                if (pageIndex >= 0 && pageIndex < bookmarks.size()) {
                    pageIndex = bookmarks.get(pageIndex);
                }
            }
            int listIndex = getListIndexForGridPosition( pageIndex );

            _listView.setItemChecked( listIndex, true );
            if (_previewAdapter.showsFilteredList()) {
                _currentBookmarksListPosition = listIndex;
            } else {
                _currentContentsListPosition = listIndex;
            }
        }
    }

    /**
     * With bookmarks [3,9,15], page 10 gives grid position 2. Page 20 matches none and falls back
     * to the last position, 2. An empty list gives 0.
     */
    private int firstGridPositionAfterPage(int pageIndex) {
        List<Integer> bookmarks = getSortedBookmarkedPageIndices();
        for (int i = 0; i < bookmarks.size(); i++) {
            int index = bookmarks.get(i);
            if (index >= pageIndex) {
                return i;
            }
        }
        return Math.max(bookmarks.size() - 1, 0);
    }

    private ListAdapter getAdapter() {
        if (_adapter == null) {
            _adapter = new PaperCatalogContentsAdapter(getContext(), _book);
        }

        PaperCatalogContentsAdapter adapter = _adapter;

        // Built only once, from the first adapter state, so later table-of-contents changes are
        // not reflected here.
        if (_chapterStartPositions == null) {
            _chapterStartPositions = new int[adapter.getCount()];
            for (int i = 0; i < adapter.getCount(); i++) {
                TableOfContentEntry entry = adapter.getItem(i);
                _chapterStartPositions[i] = entry.getPageIndex();
            }
        }

        return adapter;
    }

    private ListAdapter getPreviewAdapter() {
        if (_previewAdapter == null) {
            _previewAdapter = new PaperCatalogPreviewAdapter(getContext(), getApp(), _book, _pdfCore);
        }

        return _previewAdapter;
    }

    private List<Integer> getSortedBookmarkedPageIndices() {
        // Re-reads the list on each call while it is available. Otherwise it returns the last
        // cache or an empty list, so callers never get null.
        if (_catalogBookmarkList != null && _catalogBookmarkList.isAvailable()) {
            _sortedBookmarkedPageIndices = _catalogBookmarkList.getSortedPageIndices();
        } else if (_sortedBookmarkedPageIndices == null) {
            _sortedBookmarkedPageIndices = new ArrayList<Integer>();
        }

        return _sortedBookmarkedPageIndices;
    }

    private void scrollGridToPosition(final int position) {
        // Deferred by a posted runnable so the selection is applied after the adapter and
        // visibility changes made just before. Only then is the grid shown again.
        _gridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                _gridView.setSelection(position);
                _gridView.setVisibility(View.VISIBLE);
            }
        }, 1L);
    }

    private void showPdfPage( final int pageIndex )
    {
        NavigateToPaperCatalogPageEvent event = new NavigateToPaperCatalogPageEvent(pageIndex);
        handleEvent(event);
    }

    private void trackAppView() {
        PaperCatalogTrackCategory category = _previewAdapter.showsFilteredList() ? PaperCatalogTrackCategory.CatalogBookmarks : PaperCatalogTrackCategory.CatalogContents;
        getApp().getTracker().trackAppView(category, PaperCatalogTrackContext.Catalog);
    }

    private void updateBookmarks() {
        // Does nothing in contents mode or before onCreateView has created the preview adapter.
        if (_previewAdapter != null && _previewAdapter.showsFilteredList()) {
            List<Integer> bookmarks = getSortedBookmarkedPageIndices();
            _previewAdapter.setFilter(bookmarks);

            // With no bookmarks, the empty label replaces the grid entirely.
            if (bookmarks.size() == 0) {
                _emptyLabel.setVisibility(View.VISIBLE);
                _gridView.setVisibility(View.GONE);
            } else {
                _emptyLabel.setVisibility(View.GONE);
                _gridView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateButtonDrawable(boolean bookmarkMode) {
        int res = R.drawable.bookmark_off_dark;

        if (bookmarkMode) {
            res = R.drawable.bookmark_on_dark;
        }

        _bookmarkedIcon.setImageResource(res);
    }
}
