/*
 * Hosts the paper catalog screen: a PaperCatalogView pager over the book taken from
 * PaperCatalogManager, a bottom toolbar with search and jump-to-page, and handling of hotspot taps
 * on pages. onCreate must run before the view and bottom bar are built, since both read _book and
 * _pdfCore, and onAppear needs _toolbar and _bookView to exist. Page selections update the
 * toolbar's page numbers, and plain taps on the pager toggle a fullscreen mode that hides the
 * navigation and bottom bars. Article hotspots open article or department screens, in a popup on
 * tablets or on the navigation stack on phones.
 */
package com.pelmeria.android.papercatalog.component;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.common.dialog.ViewControllerDialog;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.articledetail.ArticleDetailViewController;
import com.pelmeria.android.component.catalog.department.DepartmentViewController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.TabBarEvent;
import com.pelmeria.android.papercatalog.component.hotspot.OnHotspotClickedListener;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.component.search.OnSearchIndexAvailableListener;
import com.pelmeria.android.papercatalog.component.search.PaperCatalogSearchViewController;
import com.pelmeria.android.papercatalog.component.search.SearchMode;
import com.pelmeria.android.papercatalog.event.SearchModeChangeEvent;
import com.pelmeria.android.papercatalog.resources.papercatalog.hotspot.ArticleHotspot;
import com.pelmeria.android.papercatalog.resources.papercatalog.hotspot.Hotspot;
import com.pelmeria.android.papercatalog.resources.papercatalog.hotspot.InternalHotspot;
import com.pelmeria.android.papercatalog.resources.papercatalog.hotspot.URLHotspot;
import com.pelmeria.android.papercatalog.service.analytics.PaperCatalogTrackCategory;
import com.pelmeria.android.papercatalog.service.analytics.PaperCatalogTrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.pdf.PdfCore;

public class PaperCatalogViewController extends ViewControllerBase implements
		OnHotspotClickedListener, OnSearchIndexAvailableListener {

	private static final boolean LOG_DEBUG = false;

	private Book _book;

	private PaperCatalogView _bookView;

	private boolean _fullscreen;

	private PdfCore _pdfCore;

	private PaperCatalogToolbar _toolbar;

	@Override
	public void onAppear() {
		super.onAppear();

		getApp().getTracker().trackAppView(PaperCatalogTrackCategory.CatalogDetail,
				PaperCatalogTrackContext.Catalog);
		
		Toolbar bar = getNavigationBar();
		if (bar != null) {
			bar.setTitle(_book.getCatalogName());
		}

		// The tab bar is hidden while this screen shows and is shown again in onDestroy.
		Event tabBarEvent = new TabBarEvent(false);
		handleEvent(tabBarEvent);

		// Search switches to catalog mode here and back to the default mode in onDisappear.
		handleEvent(new SearchModeChangeEvent(SearchMode.PAPER_CATALOG));

		// Each time the screen appears, the toolbar is refreshed from the current pager position
		// and the fullscreen state is reapplied to the bars.
		_toolbar.updatePageNumbers(_bookView.getCurrentItem());

		updateBarVisibility();
	}

	@Override
	public void onCreate() {
		super.onCreate();

		PaperCatalogManager paperCatalogManager = PaperCatalogManager
				.getInstance();

		_pdfCore = paperCatalogManager.getPdfCore();
		_book = paperCatalogManager.getBook();
		// The controller registers itself for search index availability; its callback below has an
		// empty body.
		_book.getPaperCatalogSearchIndex().addOnSearchIndexAvailableListener(
				this);
	}

	@Override
	public View onCreateBottomBar(LayoutInflater layoutInflater) {
		_toolbar = new PaperCatalogToolbar(getContext());
		_toolbar.setOnSearchButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(),
						PaperCatalogSearchViewController.class);
				getNavigationController().addViewController(intent);
			}
		});

		_toolbar.setOnJumpClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				JumpToPageDialog jumpToPageDialog = new JumpToPageDialog(
						getContext(), _book, PaperCatalogViewController.this);
				jumpToPageDialog.show();
			}
		});

		// The toolbar gets half the page count through integer division, e.g. both a 10-page and
		// an 11-page book give 5.
		_toolbar.setup(_book.getPageCount() / 2, _book);

		return _toolbar;
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater) {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(getActivity().getResources().getColor(
				R.color.paper_catalog_background));

		_bookView = new PaperCatalogView(getContext());

		PaperCatalogPageAdapter pageAdapter = new PaperCatalogPageAdapter(
				getContext(), _pdfCore, _book, this);

		// PaperCatalogView throws for anything but a PaperCatalogPageAdapter, so this adapter type
		// is required here.
		_bookView.setAdapter(pageAdapter);

		_bookView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Keeps the toolbar numbers in step with every page selection, including edge-tap
				// turns and jumps.
				_toolbar.updatePageNumbers(position);
			}
		});

		_bookView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// PaperCatalogView passes only taps outside its page-turn edge zones on to this
				// listener.
				toggleFullscreen();
			}
		});

		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		_bookView.setLayoutParams(p);

		layout.addView(_bookView, 0);
		return layout;
	}

	@Override
	public void onDestroy() {
		// Restores the navigation bar in case fullscreen had hidden it before the screen goes
		// away.
		getNavigationBar().setVisibility(View.VISIBLE);

		Event tabBarEvent = new TabBarEvent(true);
		handleEvent(tabBarEvent);

		super.onDestroy();
	}

	@Override
	public void onDisappear() {
		getNavigationBar().setVisibility(View.VISIBLE);
		handleEvent(new SearchModeChangeEvent(SearchMode.DEFAULT));
	}

	@Override
	public void onHotspotClicked(float x, float y, Hotspot hotspot) {

		// A page hotspot jumps inside the catalog; a URL hotspot opens in an external viewer.
		switch (hotspot.getType()) {
		// Article hotspots may carry zero, one or many ids, and openArticleIds chooses the screen
		// by that count.
		case Hotspot.HOTSPOT_TYPE_ARTICLE:
			int[] articleIds = ((ArticleHotspot) hotspot).getArticleIds();
			openArticleIds(articleIds);
			break;

		case Hotspot.HOTSPOT_TYPE_PAGE:
			int pageIndex = ((InternalHotspot) hotspot).getPageIndex();
			setDisplayedPageIndex(pageIndex);
			break;

		case Hotspot.HOTSPOT_TYPE_URL:
			Uri uri = Uri.parse(((URLHotspot) hotspot).getUrl());
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
			getContext().startActivity(browserIntent);
			break;
		}

	}

	@Override
	public void onSearchIndexAvailable() {
	}

	/**
	 * Does nothing before onCreateView has built the pager. The index is handed on as a
	 * single-page index, which PaperCatalogView converts for the current layout.
	 */
	public void setDisplayedPageIndex(int pageIndex) {
		if (_bookView != null) {
			_bookView.setPageIndex(pageIndex);
		}
	}

	/**
	 * Applies the new state to both bars at once; it also makes a phone leave fullscreen before an
	 * article screen is pushed.
	 */
	public void setFullscreen(boolean fullscreen) {
		_fullscreen = fullscreen;
		updateBarVisibility();
	}

	public void toggleFullscreen() {
		setFullscreen(!_fullscreen);
	}

	private void openArticleIds(int[] articleIds) {
		Intent intent = null;

		// Zero ids leave intent null and lead to the error dialog below, one id opens its detail
		// screen, and two or more open a department list of those ids.
		switch (articleIds.length) {
		case 0:
			break;

		case 1:
			int articleId = articleIds[0];
			intent = new Intent(getActivity(), ArticleDetailViewController.class);
			intent.putExtra("articleId",
					articleId);
			intent.putExtra("trackContext", PaperCatalogTrackContext.Catalog);
			break;

		default:
			intent = new Intent(getActivity(), DepartmentViewController.class);
			intent.putExtra("articleIds",
					articleIds);
			break;
		}

		if (intent != null) {
			intent.putExtra(
					"fromPaperCatalog", true);

			// Tablets show the target in a popup over the catalog; phones first leave fullscreen
			// so the bars are visible again, then push the target.
			if (getApp().isTablet()) {
				showHotspotDialog(intent);
			} else {
				setFullscreen(false);
				getNavigationController().addViewController(intent);
			}
		} else {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					getContext());

			// set title
			alertDialogBuilder
					.setTitle(R.string.error)
					.setMessage(R.string.quick_add_no_articles_found)
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
								}
							});

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// set outside clickable
			alertDialog.setCanceledOnTouchOutside(true);

			// show it
			alertDialog.show();
		}
	}

	private void showHotspotDialog(Intent intent) {
		// The popup gets its own navigation controller, so the target screen is added to it rather
		// than to this controller's stack; the dialog is shown before the intent is added.
		NavigationController navController = new PaperCatalogPopupNavigationController();
		Dialog dialog = ViewControllerDialog.build(getActivity(), this,
				navController);
		dialog.show();
		navController.addViewController(intent);
	}

	private void updateBarVisibility() {
		Toolbar bar = getNavigationBar();
		if (bar != null) {
			bar.setVisibility(_fullscreen ? View.GONE : View.VISIBLE);
		}

		// Unlike the navigation bar, the bottom bar is not null-checked, so onCreateBottomBar must
		// have run first.
		getBottomBar().setVisibility((_fullscreen ? View.GONE : View.VISIBLE));
	}

}
