package com.pelmeria.wholesale.component.world.carousel;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.view.View;

import com.pelmeria.android.common.LifecycleListener;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.widget.coverflow.CoverFlowAdapterView;
import com.pelmeria.android.common.widget.coverflow.InfiniteCoverFlow;
import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.component.news.NewsEntryAdapter;
import com.pelmeria.android.component.news.OpenNewsEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.shop.news.NewsEntry;
import com.pelmeria.android.model.shop.news.NewsGroupEntityList;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Drives a news cover flow inside the carousel UI. assemble creates the UI, takes its carousel
 * view as an InfiniteCoverFlow, and attaches a news adapter whose cells come from a
 * WHCarouselNewsEntryCellFactory sized by a CarouselStyle. setNewsGroupId then gives the adapter
 * the entries of that group. setParentViewController registers for appearance callbacks, which
 * start auto-flip on appear and set it to 0 on disappear. It also makes the parent view controller
 * the target of open-news events.
 */
@Product(path = "commerce/wholesale", productId = CarouselNewsController.class)
public class DefaultCarouselNewsController implements CarouselNewsController, ComponentAssembly, LifecycleListener, CoverFlowAdapterView.OnItemClickListener {

    private static final int AUTO_FLIP_INTERVAL = 8000; // 8 seconds

    private CarouselUI _carousel;
    private InfiniteCoverFlow _coverFlow;
    private NewsEntryAdapter _newsAdapter;

    private EventHandler _eventHandler;

    @NonNull
    @Inject
    private Context _context;

    public ComponentUI getCarousel() {
        return _carousel;
    }

    @Override
    public void onAppear() {
        _coverFlow.setAutoFlipInterval(AUTO_FLIP_INTERVAL);
    }

    @Override
    public void assemble(@NonNull final ComponentFactory factory, @NonNull final AssemblyContext assemblyContext) {
        _carousel = factory.create(CarouselUI.class);

        // The cast requires the CarouselUI product's carousel view to be an InfiniteCoverFlow.
        _coverFlow = (InfiniteCoverFlow) _carousel.getCarousel();
        _newsAdapter = new NewsEntryAdapter(_context);

        _coverFlow.setAdapter(_newsAdapter);

        _coverFlow.setOnItemClickListener(this);
        CarouselStyle carouselStyle = factory.create(CarouselStyle.class);
        // The cell factory gets its own CarouselStyle from the factory. Item sizes therefore come
        // from that style, not from the one the UI applied.
        _newsAdapter.setCellFactory(new WHCarouselNewsEntryCellFactory(_context,carouselStyle));
    }



    @Override
    public void onConfigurationChanged(final Configuration newConfig) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onDisappear() {
        // The interval goes back to 0 while the screen is hidden. onAppear sets it to
        // AUTO_FLIP_INTERVAL again.
        _coverFlow.setAutoFlipInterval(0);
    }

    @Override
    public void onItemClick(CoverFlowAdapterView<?> parent, View view, int position, long id) {
        // Only a tap on the front item opens news. With current index 3, a tap at position 2 does
        // nothing. A tap at 3 sends every adapter entry id with position 3, so the news view can
        // page through the others.
        if (position == _coverFlow.getCurrentIndex()) {

            final OpenNewsEvent event = new OpenNewsEvent(_newsAdapter.getNewsEntryIds(), position);
            _eventHandler.handleEvent(event);
        }
    }

    public void setCellFactory(final CellFactory cellFactory) {
        // This replaces the cell factory that assemble installed.
        _newsAdapter.setCellFactory(cellFactory);
    }

    public void setNewsEntryList(final EntityList<NewsEntry> newsEntryList) {
        _newsAdapter.setNewsEntryList(newsEntryList);
    }

    public void setParentViewController(final ViewController viewController) {
        // Call this before the carousel appears or is tapped. It supplies both the appearance
        // callbacks and the handler that onItemClick uses.
        viewController.addOnAppearanceListener(this);
        _eventHandler = viewController;
    }

    @Override
    public void setNewsGroupId(final int newsGroupId) {

        // Each call builds a new list for the group and replaces the adapter's previous list.
        final EntityList<NewsEntry> newsEntryList = new NewsGroupEntityList(newsGroupId);
        setNewsEntryList(newsEntryList);
    }

}
