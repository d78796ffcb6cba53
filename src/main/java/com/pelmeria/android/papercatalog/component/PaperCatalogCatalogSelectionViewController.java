/*
 * Grid screen that lets the user pick one of several paper catalogs given in the starting intent's
 * extras. onCreate copies the catalog ids, optional page indexes, article name and availability
 * strategy from the bundle. onCreateView inflates the grid and setupList fills it with an adapter
 * built from exactly those ids. When page indexes were passed, opening a catalog jumps to the page
 * stored at the tapped item's position; otherwise the parent's openBook handles it.
 */
package com.pelmeria.android.papercatalog.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.papercatalog.component.cell.PaperCatalogCell;
import com.pelmeria.android.papercatalog.event.OpenPaperCatalogPageEvent;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogAvailabilityStrategy;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfo;
import com.pelmeria.ifxshop.R;

public class PaperCatalogCatalogSelectionViewController extends PaperCatalogGridViewController
{
    /**
     * Bundle keys that a caller must use when building the starting intent for this screen.
     */
    public static final String PAPER_CATALOG_IDS      = "paperCatalogIds";
    public static final String PAGE_INDEXES         = "pageIndexes";
    public static final String ARTICLE_NAME          = "articleName";
    public static final String AVAILABILITY_Strategy = "availabilityStrategy";

    private static final boolean LOG_DEBUG = false;

    private int[] _paperCatalogIds;
    private int[] _pageIndexes;
    private String _articleName;
    private View _view;


    @Override
    public void onCreate()
    {
        super.onCreate();
        if(getIntent() != null)
        {
            Bundle bundle = getIntent().getExtras();
            // Without an intent or extras every field stays null, and the adapter then shows an
            // empty grid.
            if(bundle != null)
            {
                _paperCatalogIds = bundle.getIntArray(PAPER_CATALOG_IDS);
                _pageIndexes = bundle.getIntArray(PAGE_INDEXES);
                _articleName = bundle.getString(ARTICLE_NAME);
                // The strategy must be stored in the bundle as a PaperCatalogAvailabilityStrategy
                // object; any other type makes this cast throw.
                _availabilityStrategy = (PaperCatalogAvailabilityStrategy) bundle.get(AVAILABILITY_Strategy);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater)
    {
        _view = layoutInflater.inflate(R.layout.paper_catalog_selection, null);

        _gridView = (GridView) _view.findViewById(R.id.list);
        // This controller receives item clicks, which lead to openBook with the tapped position.
        _gridView.setOnItemClickListener(this);

        setupList();

        return _view;
    }

    @Override
    public void openBook(int position, PaperCatalogInfo paperCatalogInfo, PaperCatalog paperCatalog)
    {
        if(_pageIndexes == null)
        {
            super.openBook(position, paperCatalogInfo, paperCatalog);
        }
        else
        {
            // The page indexes must line up with the catalog ids. Example: with ids {7, 9} and
            // page indexes {3, 12}, tapping the second catalog opens page index 12. A shorter
            // array throws ArrayIndexOutOfBoundsException.
            OpenPaperCatalogPageEvent event = new OpenPaperCatalogPageEvent(paperCatalogInfo, paperCatalog, _pageIndexes[position]);
            handleEvent(event);
        }
    }

    @Override
    protected void setupList()
    {
        // The cell factory gets the strategy read in onCreate, so setupList must run after
        // onCreate.
        CellFactory cellFactory = new PaperCatalogCell.PaperCatalogCellFactory(getContext(), this, _availabilityStrategy);
        PaperCatalogAdapter adapter = new PaperCatalogAdapter(getContext(), cellFactory, _paperCatalogIds);
        _gridView.setAdapter(adapter);

    }
}
