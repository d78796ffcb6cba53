/*
 * Supplies paper catalog cell models to a grid adapter. The catalog ids come either from the Home
 * model, which is requested with this adapter as observer, or directly from the caller. The
 * PaperCatalogManager singleton turns each id into a cell model.
 */
package com.pelmeria.android.papercatalog.component;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelmeria.android.component.catalog.tableviewcells.ModelAdapter;
import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.model.shop.home.Home;
import com.pelmeria.android.model.shop.home.HomeObserver;

public class PaperCatalogAdapter extends ModelAdapter implements HomeObserver
{
    public PaperCatalogAdapter(Context context, CellFactory cellFactory)
    {
        super(context);

        setCellFactory(cellFactory);

        Home.load(this);
    }


    public PaperCatalogAdapter(Context context, CellFactory cellFactory, int[] paperCatalogIds)
    {
        super(context);
        setCellFactory(cellFactory);
        setPdfCellModels(paperCatalogIds);
    }

    @Override
    public void onHomeUnavailable(int id, int state, int error)
    {
        // An unavailable home clears the grid instead of keeping earlier models.
        setPdfCellModels(new int[]{});
    }

    @Override
    public void onHomeUpdated(Home home)
    {
        int[] pdfCatalogIds = home.getPaperCatalogIds();
        setPdfCellModels(pdfCatalogIds);
    }

    private void setPdfCellModels(@Nullable int[] pdfCatalogIds)
    {
        PaperCatalogManager paperCatalogManager = PaperCatalogManager.getInstance();

        // A null id array yields zero models and an empty adapter; otherwise models keep the order
        // of the ids.
        int count = (pdfCatalogIds != null ? pdfCatalogIds.length : 0);
        Object[] models = new Object[count];
        for (int i = 0; i < count; ++i)
        {
            models[i] = paperCatalogManager.getPdfCellModel(pdfCatalogIds[i]);
        }
        setModels(models);
    }
}
