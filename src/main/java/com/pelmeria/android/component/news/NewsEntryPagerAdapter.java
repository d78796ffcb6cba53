/*
 * Feeds a ViewPager with one NewsEntryPage for each entry of an observed EntityList.
 * instantiateItem builds a new page, binds it to the entry's observable and adds it to the
 * container, and the view itself serves as the page key. When the list reports an update,
 * notifyDataSetChanged runs, and since getItemPosition reports POSITION_NONE for every page, the
 * pager rebuilds all of them.
 */
package com.pelmeria.android.component.news;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.shop.news.NewsEntry;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;

public class NewsEntryPagerAdapter extends PagerAdapter implements EntityListObserver<NewsEntry>
{
    protected EntityList<NewsEntry> _newsEntryList;
    protected Context _context;
    protected NewsEntryPage.NewsEntryCellFactory _cellFactory;

    public NewsEntryPagerAdapter(Context context, EntityList<NewsEntry> newsEntryList, EventHandler eventHandler)
    {
        _context = context;
        _cellFactory = new NewsEntryPage.NewsEntryCellFactory(context, eventHandler);
        setNewsEntryList(newsEntryList);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {

        return _newsEntryList != null ? _newsEntryList.getEntities().size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public float getPageWidth(int position) {

        // On tablets each page takes a fraction of the pager width so several fit side by side.
        // Example: an entry width of 600 px on a 1200 px display gives 0.5, so two pages show at
        // once; an entry wider than the display is capped at 1.
        float result = 1f;

        if (App.getInstance().isTablet()) {

            int newsEntryWidth = (int)_context.getResources().getDimension(R.dimen.news_entry_width);

            Point displaySize = new Point();
            DisplayUtil.getDisplaySize(_context, displaySize);

            result = (float)newsEntryWidth / (float)displaySize.x;
            if (result > 1f)
                result = 1f;
        }

        return result;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        View view = null;
        // An out-of-range position adds nothing and returns null.
        if (position >= 0 && position < getCount()) {

            NewsEntry entity = _newsEntryList.getEntities().get(position);
            // Cell type 0 is passed; the factory does not use it.
            Cell cell = _cellFactory.createCell(0);
            view = cell.getView();
            cell.setCellModel(entity.getObservable());

            container.addView(view);
        }

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public void onEntityListUpdated(EntityList<NewsEntry> entityList) {
        notifyDataSetChanged();
    }

    public NewsEntry getItem(int position)
    {
        NewsEntry result = null;
        if (position >= 0 && position < getCount()) {
            result = _newsEntryList.getEntities().get(position);
        }

        return result;
    }

    /**
     * The previous list is unsubscribed before switching; the new list must not be null, since
     * addObserver is called on it.
     */
    public void setNewsEntryList(EntityList<NewsEntry> newsEntryList)
    {
        if (_newsEntryList != null) {
            _newsEntryList.removeObserver(this);
        }
        _newsEntryList = newsEntryList;
        _newsEntryList.addObserver(this, true);
    }
}
