/*
 * Shows a book's table of contents and its bookmarks as two pages of a ViewPager, with a bottom
 * toolbar that opens search or switches between the pages. onCreate loads the book and catalog
 * that onCreateView needs to build both lists. The bookmark button made in onCreateBottomBar is
 * what setShowingBookmarks updates whenever the pager page changes. A click on a list row posts a
 * navigation event for the page index held in the row's tag, and a context menu on bookmark rows
 * renames or deletes a bookmark. The tab bar event sent in onAppear is paired with an opposite one
 * sent in onDestroy.
 */
package com.pelmeria.android.papercatalog.component.contents;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmeria.android.common.ViewPagerAdapter;
import com.pelmeria.android.common.contextmenu.AdapterViewContextMenuInfo;
import com.pelmeria.android.common.contextmenu.ContextMenu;
import com.pelmeria.android.common.contextmenu.ContextMenuHandler;
import com.pelmeria.android.common.contextmenu.MenuItem;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.TabBarEvent;
import com.pelmeria.android.papercatalog.component.PaperCatalogDeletedHandler;
import com.pelmeria.android.papercatalog.component.PaperCatalogManager;
import com.pelmeria.android.papercatalog.component.bookmark.BookmarkAdapter;
import com.pelmeria.android.papercatalog.component.bookmark.BookmarkHelper;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.component.search.PaperCatalogSearchViewController;
import com.pelmeria.android.papercatalog.event.NavigateToPaperCatalogPageEvent;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.papercatalog.resources.Bookmark;
import com.pelmeria.android.papercatalog.service.analytics.PaperCatalogTrackCategory;
import com.pelmeria.android.papercatalog.service.analytics.PaperCatalogTrackContext;
import com.pelmeria.ifxshop.R;

import java.util.ArrayList;

/**
 * ViewController for Content/Bookmark menu.
 */
public class PaperCatalogContentsViewController
		extends ViewControllerBase
		implements ContextMenuHandler, AdapterView.OnItemClickListener {

	/**
	 * Ids of the bookmark context-menu entries; onCreateContextMenu adds them and
	 * onContextMenuItemClicked matches them.
	 */
	private static final int MENU_RENAME = 3;
	private static final int MENU_DELETE = 4;
	private Book _book;
	private PaperCatalog.Observable _paperCatalog;
	private PaperCatalogDeletedHandler _paperCatalogDeletedHandler;
	private View _contentsView;
	private ViewPager _viewPager;
	private ListView _contentsList;
	private ListView _bookmarkList;
	private PaperCatalogContentsAdapter _contentsAdapter;
	private BookmarkAdapter _bookmarkAdapter;
	private View _toolbar;
	private BookmarkHelper _bookmarkHelper;
	/**
	 * True while the bookmark page is selected; both the toolbar button and the page-change
	 * listener keep it in step with the pager.
	 */
	private boolean _showingBookmarks;
	private View _bookmarkView;
	private ImageView _bookmarkButton;
	private TextView _emptyLabel;

	@Override public void onAppear() {
		super.onAppear();
		// Tracks whichever page the pager currently shows, so reappearing on the bookmark page is
		// logged as a bookmark view.
		trackAppView(_viewPager.getCurrentItem());

		Toolbar toolbar = getNavigationBar();
		if (null != toolbar) {
			toolbar.setTitle(_book.getCatalogName());
		}

		// Toggle fragment tab bar
		Event hideOrShowNavBarEvent = new TabBarEvent(
				false
		);
		handleEvent(hideOrShowNavBarEvent);
	}

	@Override public boolean onContextMenuItemClicked(MenuItem item) {
		boolean handled = false;
		// The menu info carries the row position in the bookmark list, which maps directly to a
		// bookmark adapter item.
		int position = ((AdapterViewContextMenuInfo)item.getMenuInfo()).position;
		final Bookmark bookmark = _bookmarkAdapter.getItem(position);
		switch (item.getId()) {
		case MENU_RENAME:
			_bookmarkHelper.showRenameBookmarkDialog(bookmark);
			handled = true;
			break;
		case MENU_DELETE:
			// Deletion goes by page index, so it removes the bookmark of that page from the book,
			// not a row of the adapter.
			_book.removeBookmark(bookmark.getPageIndex());
			handled = true;
			break;
		}

		return handled;
	}

	@Override public void onCreate() {
		super.onCreate();
		PaperCatalogManager manager = PaperCatalogManager.getInstance();
		_book = manager.getBook();
		int catalogId = manager.getCurrentPaperCatalogId();
		// The catalog is loaded by the manager's current id only so the deletion handler can
		// observe it; the book itself comes from the manager.
		_paperCatalog = PaperCatalog.load(catalogId);
		_paperCatalogDeletedHandler = new PaperCatalogDeletedHandler(getNavigationController());
		_paperCatalog.addObserver(_paperCatalogDeletedHandler, true);
		_bookmarkHelper = new BookmarkHelper(getContext(), _book);
	}

	@Override public View onCreateBottomBar(LayoutInflater layoutInflater) {
		_toolbar = layoutInflater.inflate(R.layout.paper_catalog_content_toolbar, null);

		View searchButton = _toolbar.findViewById(R.id.search_button);
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				Intent intent = new Intent(getContext(), PaperCatalogSearchViewController.class);
				getNavigationController().addViewController(intent);
			}
		});

		_bookmarkButton = (ImageView)_toolbar.findViewById(R.id.bookmark);
		_bookmarkButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {

				// The flag is flipped first so the pager target below matches the new state, e.g.
				// going from contents to bookmarks selects the bookmark view. The page change that
				// follows then sets the flag and icon to the same value again.
				setShowingBookmarks(!_showingBookmarks);
				int otherPageIndex = _viewPager.indexOfChild(
						_showingBookmarks
								? _bookmarkView
								: _contentsList
				);

				_viewPager.setCurrentItem(otherPageIndex);
			}
		});
		return _toolbar;
	}

	@Override public void onCreateContextMenu(ContextMenu menu) {
		AdapterViewContextMenuInfo menuInfo = (AdapterViewContextMenuInfo)menu.getMenuInfo();
		int position = menuInfo.position;
		final Bookmark bookmark = _bookmarkAdapter.getItem(position);
		menu.setHeaderTitle(bookmark.getName());
		menu.add(R.string.rename, MENU_RENAME);
		menu.add(R.string.delete, MENU_DELETE);
	}

	@Override public View onCreateView(LayoutInflater inflater) {
		Context context = getContext();
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		_contentsView = layoutInflater.inflate(R.layout.paper_catalog_contents, null);

		_viewPager = (ViewPager)_contentsView.findViewById(R.id.pager);

		View contentView = inflater.inflate(R.layout.paper_catalog_content_list, null);
		_contentsList = (ListView)contentView.findViewById(R.id.list);
		_contentsAdapter = new PaperCatalogContentsAdapter(getContext(), _book);
		_contentsList.setAdapter(_contentsAdapter);
		_contentsList.setOnItemClickListener(this);

		_bookmarkView = inflater.inflate(R.layout.paper_catalog_bookmark_list, null);
		_bookmarkList = (ListView)_bookmarkView.findViewById(R.id.list);
		_bookmarkAdapter = new BookmarkAdapter(getContext(), _book);
		_bookmarkList.setAdapter(_bookmarkAdapter);
		_bookmarkList.setOnItemClickListener(this);
		ContextMenu.register(_bookmarkList, this);

		// Page order matters: contents at index 0 and bookmarks at index 1, which trackAppView
		// relies on when it maps position 0 to contents.
		ArrayList<View> views = new ArrayList<View>();
		views.add(_contentsList);
		views.add(_bookmarkView);
		ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(views);
		_viewPager.setAdapter(pagerAdapter);
		_viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override public void onPageSelected(int position) {
				// Selecting a page by swiping updates the flag and the button icon in the same way
				// the button does.
				setShowingBookmarks(position == _viewPager.indexOfChild(_bookmarkView));
				trackAppView(position);
			}
		});

		_emptyLabel = (TextView)_bookmarkView.findViewById(R.id.empty_text);
		// While the bookmark adapter is empty, the list shows this label in its place.
		_bookmarkList.setEmptyView(_emptyLabel);

		return _contentsView;
	}

	@Override public void onDestroy() {
		// Toggle fragment tab bar
		Event hideOrShowNavBarEvent = new TabBarEvent(
				true
		);
		// Sent with true, the opposite of the event onAppear sends, and before super.onDestroy
		// runs.
		handleEvent(hideOrShowNavBarEvent);

		super.onDestroy();
	}

	@Override public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
		// Both lists use this handler. It casts the row's tag to an Integer page index, which the
		// contents adapter sets on each row.
		showPdfPage((Integer)view.getTag());
	}

	protected void setShowingBookmarks(boolean showingBookmarks) {
		_showingBookmarks = showingBookmarks;
		Context context = getContext();
		int attrSet = _showingBookmarks
				? R.styleable.PaperCatalogBookmark_bookmark_on
				: R.styleable.PaperCatalogBookmark_bookmark_off;

		// The icon comes from the PaperCatalogBookmark style through the on or off attribute, and
		// the TypedArray is recycled right after reading it.
		TypedArray t = context.obtainStyledAttributes(R.style.PaperCatalogBookmark, R.styleable.PaperCatalogBookmark);
		Drawable bookmark = t.getDrawable(attrSet);
		t.recycle();
		_bookmarkButton.setImageDrawable(bookmark);
	}

	protected void showPdfPage(int pageIndex) {
		Event navigateEvent = new NavigateToPaperCatalogPageEvent(pageIndex);
		handleEvent(navigateEvent);
	}

	private void trackAppView(int position) {
		// Position 0 is the contents page; any other position is logged as bookmarks.
		PaperCatalogTrackCategory category = (position == 0)
				? PaperCatalogTrackCategory.CatalogContents
				: PaperCatalogTrackCategory.CatalogBookmarks;
		getApp().getTracker().trackAppView(category, PaperCatalogTrackContext.Catalog);
	}
}
