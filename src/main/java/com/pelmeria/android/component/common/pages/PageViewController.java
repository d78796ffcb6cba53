/*
 * Screen controller for a single Page. onCreate reads the page, an optional article id and a track
 * context from the intent extras, and onCreateView builds a PageView from them inside a ScrollView
 * inflated from R.layout.page_view. Because onCreateView uses fields set in onCreate, that order
 * is required. onDestroy releases the page view's web view before the base class tears down.
 */
package com.pelmeria.android.component.common.pages;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.resources.page.Page;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IntentUtil;

public class PageViewController extends ViewControllerBase {

    public static final boolean LOG_DEBUG = false;

    public static final String EXTRA_PAGE = "page";
    public static final String EXTRA_ARTICLE_ID = "articleId";
    public static final String EXTRA_TRACK_CONTEXT = "trackContext";

    protected PageView _pageView;
    protected Page _page;
    protected Integer _articleId;
    protected TrackContext _trackContext;

    @Override
    public String getTitle() {
        // Null until a page has been read from the intent or set.
        return (_page != null) ? _page.getTitle() : null;
    }

    @Override
    public void onAppear() {
        super.onAppear();
        trackAppView();
    }

    /**
     * Empty hook called on every appearance; subclasses can report the screen view here.
     */
    protected void trackAppView() {}

    @Override
    public void onCreate() {
        initPage();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater) {
        Context context = getContext();
        NavigationController navController = getNavigationController();

        _pageView = new PageView(context, navController, this, _page, _trackContext);
        ScrollView scrollView = (ScrollView) layoutInflater.inflate(R.layout.page_view, null);
        scrollView.addView(_pageView);
        return scrollView;
    }

    @Override
    public void onDestroy() {
        if (_pageView != null) {
            _pageView.destroy();
        }
        super.onDestroy();
    }

    public Integer getArticleId() {
        return _articleId;
    }

    public Page getPage() {
        return _page;
    }

    public void setPage(Page page)
    {
        _page = page;
        // Before the view exists only the field changes, and onCreateView picks it up later; page
        // must not be null because its title is read.
        if (_pageView != null) {
            _pageView.setPage(page);
        }
        setTitle(page.getTitle());
    }

    protected void initPage()
    {
        Bundle bundle = getIntent().getExtras();
        // Without extras all three fields stay null, so the PageView gets no page.
        if (bundle != null) {
            _page = (Page)bundle.getSerializable(EXTRA_PAGE);
            _articleId = (Integer)bundle.getSerializable(EXTRA_ARTICLE_ID);
            // DefaultTrackContext.Assortment is passed as the default for when the intent carries
            // no track context.
            _trackContext = IntentUtil.getSerializableExtra(getIntent(), EXTRA_TRACK_CONTEXT, DefaultTrackContext.Assortment);
        }
    }

}
