/*
 * Hosts a swipeable pager of news entries, built from the entry ids and start index passed in the
 * intent extras. It creates the entity list and pager adapter, binds a circle indicator at the
 * start page, and tracks the news view when it appears and on each page change. On phones the
 * navigation title follows the selected entry, and a tap on the background navigates back.
 */
package com.pelmeria.android.component.news;

import android.os.Bundle;
import android.support.v4.view.NewsEntryViewPager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.model.shop.news.NewsEntry;
import com.pelmeria.android.model.shop.news.NewsEntryEntityList;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;
import com.viewpagerindicator.CirclePageIndicator;

public class NewsEntryViewController extends ViewControllerBase implements ViewPager.OnPageChangeListener
{
    public static final String NEWS_ENTRY_IDS = "newEntryIDs";
    public static final String NEWS_ENTRY_INITIAL_INDEX = "newEntryInitialIndex";

    private NewsEntryViewPager _viewPager;
    private View _view;

    @Override
    public void onAppear() {
        super.onAppear();
        getApp().getTracker().trackAppView(DefaultTrackCategory.News, DefaultTrackContext.News);
    }


    @Override
    public View onCreateView(LayoutInflater inflater)
    {
        // The extras must be present because getExtras is not null-checked; a missing index
        // defaults to page 0.
        Bundle extras = getIntent().getExtras();
        int initialIndex = extras.getInt(NEWS_ENTRY_INITIAL_INDEX, 0);
        int[] newsEntryIds = extras.getIntArray(NEWS_ENTRY_IDS);

        _view = LayoutInflater.from(getContext()).inflate(R.layout.news_entry_view_pager, null);
        _viewPager = (NewsEntryViewPager)_view.findViewById(R.id.viewpager);
        // Keeps up to six pages on each side of the current one alive, so nearby entries stay
        // loaded while swiping.
        _viewPager.setOffscreenPageLimit(6);

        NewsEntryEntityList newsEntryEntityList = new NewsEntryEntityList(newsEntryIds);
        // This controller is passed as the EventHandler, so events from the pages' action buttons
        // are handled here.
        NewsEntryPagerAdapter adapter = new NewsEntryPagerAdapter(getContext(), newsEntryEntityList, this);
        _viewPager.setAdapter(adapter);

        CirclePageIndicator indicator = (CirclePageIndicator)_view.findViewById(R.id.circleIndicator);
        indicator.setViewPager(_viewPager, initialIndex);
        // Page changes reach this controller through the indicator, which is bound to the pager.
        indicator.setOnPageChangeListener(this);

        // The title for the start page is set directly here.
        updateTitle(initialIndex);

        _view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getNavigationController().back();
            }
        });

        return _view;
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int pagePosition)
    {
        updateTitle(pagePosition);
        getApp().getTracker().trackAppView(DefaultTrackCategory.News, DefaultTrackContext.News);
    }

    private void updateTitle(int pagePosition)
    {
        if (getApp().isTablet())
            return;

        NewsEntryPagerAdapter pagerAdapter = (NewsEntryPagerAdapter)_viewPager.getAdapter();
        // getItem returns null for an index outside the list, and the title is then left
        // unchanged.
        NewsEntry newsEntry = pagerAdapter.getItem(pagePosition);
        if (newsEntry != null)
            setTitle(newsEntry.getTitle());
    }
}
