/*
 * Connects an infinite cover flow to a NewsEntryAdapter and turns taps into open-news events. The
 * constructor registers this object for the parent view controller's appearance callbacks and uses
 * that controller as the event handler. Auto-flip is set in onAppear and reset in onDisappear.
 * News comes from either setNewsEntryList or setNewsGroupId, and both go through the adapter,
 * which swaps the list it observes.
 */
package com.pelmeria.android.component.news;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import com.pelmeria.android.common.LifecycleListener;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.widget.coverflow.CoverFlowAdapterView;
import com.pelmeria.android.common.widget.coverflow.InfiniteCoverFlow;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.shop.news.NewsEntry;
import com.pelmeria.android.model.shop.news.NewsGroupEntityList;

/** Manages a cover flow control and a NewsEntryAdapter.
 * The animation of the NewsEntryCells is managed by the cover flow.
 */
public class CarouselNewsController implements LifecycleListener, CoverFlowAdapterView.OnItemClickListener {

    private static final boolean LOG_DEBUG = false;

    /**
     * Passed to the cover flow as the auto-flip interval while the parent is visible.
     */
    private static final int AUTO_FLIP_INTERVAL = 8000;

    private Context _context;
    private InfiniteCoverFlow _coverFlow;
    private EventHandler _eventHandler;
    private NewsEntryAdapter _newsAdapter;

    public CarouselNewsController(Context context, InfiniteCoverFlow coverFlow, ViewController parentViewController) {
        _context = context;
        _coverFlow = coverFlow;
        parentViewController.addOnAppearanceListener(this);
        _eventHandler = parentViewController;

        _newsAdapter = new NewsEntryAdapter(context);
        _coverFlow.setAdapter(_newsAdapter);
        _coverFlow.setOnItemClickListener(this);

        // Installs the carousel cell layout as the default; setCellFactory replaces it.
        _newsAdapter.setCellFactory(new DefaultCarouselNewsEntryCellFactory(context));
    }

    @Override
    public void onAppear() {
        _coverFlow.setAutoFlipInterval(AUTO_FLIP_INTERVAL);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onDisappear() {
        // Resets the interval set in onAppear to 0 while the parent is hidden.
        _coverFlow.setAutoFlipInterval(0);
    }

    @Override
    public void onItemClick(CoverFlowAdapterView<?> parent, View view, int position, long id) {
        int currentIndex = _coverFlow.getCurrentIndex();
        // Only a tap on the current item opens news; e.g. with current index 3, tapping position 4
        // does nothing.
        if (position == currentIndex) {
            // The event carries all entry ids in adapter order, plus the tapped position as the
            // index into them.
            OpenNewsEvent event = new OpenNewsEvent(_newsAdapter.getNewsEntryIds(), position);
            _eventHandler.handleEvent(event);
        }
    }

    public void setCellFactory(CellFactory cellFactory) {
        _newsAdapter.setCellFactory(cellFactory);
    }

    public void setNewsEntryList(EntityList<NewsEntry> entityList) {
        _newsAdapter.setNewsEntryList(entityList);
    }

    public void setNewsGroupId(int newsGroupId) {
        // Each call builds a new group list, and the adapter stops observing the previous one.
        EntityList<NewsEntry> entityList = new NewsGroupEntityList(newsGroupId);
        _newsAdapter.setNewsEntryList(entityList);
    }

    protected Context getContext() {
        return _context;
    }

    /**
     * Converts the two dimension resource ids to pixel sizes using the context's resources.
     */
    protected ImageSize getImageSize(int widthId, int heightId) {
        int width = getContext().getResources().getDimensionPixelSize(widthId);
        int height = getContext().getResources().getDimensionPixelSize(heightId);
        return new ImageSize(width, height);
    }
}
