/*
 * Builds the list of items shown on the article detail screen for this product path.
 * buildListItems adds them in a fixed order: optional name, detail, optional price, availability,
 * energy efficiency entries, optional advanced add-to-basket, the detail's cell groups and an
 * error item. Each is gated by an app config flag, a user visibility flag or loaded data. Energy
 * efficiency items are built once from the article's fields and cached. The detail item's export
 * button, when present, opens an export dialog created by the injected component factory.
 */
package com.pelmeria.sonepar.de.component.catalog.articledetail;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.catalog.articledetail.AddToBasketItem;
import com.pelmeria.android.component.catalog.articledetail.ArticleDetailViewController;
import com.pelmeria.android.component.common.pages.CellItemFactory;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.user.User;
import com.pelmeria.sonepar.de.component.energyefficiency.EnergyEfficiencyItem;
import com.pelmeria.sonepar.de.lib.R;
import com.pelmeria.sonepar.de.resources.SoneparDEStandardArticleFields;
import com.pelmeria.sonepar.de.resources.energyefficiency.EnergyEfficiencyInfo;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.wholesale.component.catalog.articledetail.WHArticleDetailPriceItem;
import com.pelmeria.wholesale.component.catalog.articledetail.WHArticleDetailViewController;
import com.pelmeria.wholesale.component.catalog.export.WHArticleExportDialog;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce/wholesale/de", productId = ArticleDetailViewController.class)
public class SoneparDEArticleDetailViewController extends WHArticleDetailViewController {

    /**
     * Injected context used for the price item; the other items take their context from
     * getContext().
     */
    @Inject
    private Context _context;

    @Inject
    private ComponentFactory _factory;

    /**
     * Cache for getEnergyEfficiencyItems. Because it is private and assigned only there, once
     * built it stays for the controller's lifetime even if _article changes.
     */
    private List<ListItem> _energyEfficiencyItems;


    @Override
    protected ArrayList<ListItem> buildListItems() {
        App app = getApp();
        User user = app.getCurrentUser();
        Context context = getContext();

        boolean showArticleNameItem = app.getConfigBool(R.bool.showArticleNameItemInArticleDetail);
        boolean showPriceItem = app.getConfigBool(R.bool.showPriceItemInArticleDetail);
        boolean showAdvancedAddToBasketItem = app.getConfigBool(R.bool.showAdvancedAddToBasketInArticleDetail);

        // A locked article loses the advanced add-to-basket item; a null article counts as
        // unlocked here.
        boolean articleLocked = (_article != null && _article.isLocked());
        boolean isPriceVisible = user.isPriceVisible();
        boolean isStockVisible = user.isStockVisible();
        // Energy efficiency items are only added when the article has fields, because
        // getEnergyEfficiencyItems reads them.
        SoneparDEStandardArticleFields fields = (SoneparDEStandardArticleFields)((StandardArticle)_article).getFields();
        boolean hasArticleFields =  (fields != null);

        ArrayList<ListItem> items = new ArrayList<>();

        if(showArticleNameItem)
        {
            ListItem articleNameItem = getArticleNameItem();
            items.add(articleNameItem);
        }

        ListItem articleDetailItem = getArticleDetailItem();
        items.add(articleDetailItem);

        // Both must hold: with the config flag on but prices hidden for the user, no price item is
        // added.
        if(showPriceItem && isPriceVisible)
        {
            ListItem priceItem = getArticlePriceItem();
            items.add(priceItem);
        }

        // Availability depends only on the user's stock visibility; no config flag is involved.
        if(isStockVisible)
        {
            ListItem availabilityItem = getArticleAvailabilityItem();
            items.add(availabilityItem);
        }

        if(hasArticleFields)
        {
            List<ListItem> energyEfficiencyItems = getEnergyEfficiencyItems();
            if(!energyEfficiencyItems.isEmpty())
            {
                items.addAll(energyEfficiencyItems);
            }

        }


        if(showAdvancedAddToBasketItem && !articleLocked)
        {

            ListItem addToBasketItem = new AddToBasketItem(context, _article);
            items.add(addToBasketItem);
        }

        // Cell groups from the loaded detail are appended after the built-in items; when
        // _articleDetail is null, none are added.
        if(_articleDetail != null)
        {
            CellItemFactory cellItemFactory = getCellItemFactory();
            items.addAll(cellItemFactory.createCellItems(_articleDetail.getCellGroups()));
        }

        // The error item is added last, after any content already built.
        if(_error != null)
        {
            ListItem errorItem = getErrorItem(_error);
            items.add(errorItem);
        }


        return items;
    }

    @Override
    protected ListItem createArticlePriceItem() {
        // Same price item as the wholesale one, except that the price unit is hidden.
        WHArticleDetailPriceItem item = new WHArticleDetailPriceItem(_context, _article);
        item.showPriceUnit(false);
        return item;
    }

    protected ListItem createEnergyEfficiencyItem(EnergyEfficiencyInfo energyEfficiencyInfo)
    {
        Context context = getContext();
        return new EnergyEfficiencyItem(context, this, energyEfficiencyInfo);
    }

    /**
     * Builds one item per energy efficiency info on the first call. A null info list yields an
     * empty cached list, which buildListItems then skips.
     */
    protected List<ListItem> getEnergyEfficiencyItems()
    {
        if(_energyEfficiencyItems == null)
        {
            StandardArticle article = (StandardArticle)_article;
            SoneparDEStandardArticleFields fields = (SoneparDEStandardArticleFields)article.getFields();
            List<EnergyEfficiencyInfo> energyEfficiencyInfos = fields.getEnergyEfficiencyInfos();
            List<ListItem> energyEfficiencyItems = new ArrayList<>();

            if(energyEfficiencyInfos != null)
            {
                for(EnergyEfficiencyInfo energyEfficiencyInfo: energyEfficiencyInfos)
                {
                    ListItem energyEfficiencyItem = createEnergyEfficiencyItem(energyEfficiencyInfo);
                    energyEfficiencyItems.add(energyEfficiencyItem);
                }
            }
            _energyEfficiencyItems = energyEfficiencyItems;
        }
        return _energyEfficiencyItems;
    }

    @Override
    protected ListItem getArticleDetailItem()
    {
        ListItem pListItem = super.getArticleDetailItem();
        View detailView = pListItem.getView();
        // The export button is looked up in the inherited detail view; when the layout lacks it,
        // nothing is wired.
        View exportButton = detailView.findViewById(com.pelmeria.wholesale.R.id.export_button);
        if(exportButton != null)
        {
            boolean hasExportArticleButton = getApp().getConfigBool(com.pelmeria.wholesale.R.bool.hasExportArticleButton);
            // The config flag only sets visibility; the click listener is attached even when the
            // button is hidden.
            exportButton.setVisibility(hasExportArticleButton ? View.VISIBLE : View.GONE);
            exportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showExportDialog();
                }
            });
        }

        return pListItem;
    }

    protected void showExportDialog()
    {
        boolean openedFromPdfCatalog = false;
        // The fromPaperCatalog extra defaults to false when the extras or the key are missing.
        Bundle extras = getIntent().getExtras();
        if(extras != null)
        {
            openedFromPdfCatalog = extras.getBoolean("fromPaperCatalog", false);
        }


        // A fresh dialog is created on each click. It receives this controller as event handler,
        // plus the current article and detail, before it is shown.
        WHArticleExportDialog dialog = _factory.create(WHArticleExportDialog.class);
        dialog.setEventHandler(this);
        dialog.setArticle(_article);
        dialog.setArticleDetail(_articleDetail);
        dialog.setOpenedFromPdfCatalog(openedFromPdfCatalog);
        dialog.show();
    }


}
