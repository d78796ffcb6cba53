/*
 * Wholesale article-detail screen controller that replaces the default controller's title,
 * availability row, price row and toolbar menu with its own. The menu comes from the component
 * factory. It is wired with this controller as event handler, the track context, the navigation
 * bar and a pdf-catalog flag read from the launching intent.
 */
package com.pelmeria.wholesale.component.catalog.articledetail;

import android.os.Bundle;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.catalog.articledetail.ArticleAvailabilityItem;
import com.pelmeria.android.component.catalog.articledetail.ArticleDetailItem;
import com.pelmeria.android.component.catalog.articledetail.ArticleDetailMenu;
import com.pelmeria.android.component.catalog.articledetail.ArticleDetailViewController;
import com.pelmeria.android.component.catalog.articledetail.DefaultArticleDetailViewController;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.R;

@Product(path="commerce/wholesale", productId = ArticleDetailViewController.class)
public class WHArticleDetailViewController extends DefaultArticleDetailViewController {
	@Override
	public String getTitle() {
		return getContext().getString(R.string.article_detail_title);
	}
	
	@Override
	protected ListItem createArticleAvailabilityItem() {
		return new ArticleAvailabilityItem(getContext(),
				getNavigationController(), this, _article,_trackContext);
	}

	@Override
	protected ListItem createArticlePriceItem() {
		// Uses the wholesale price row, which chooses the scale or simple price layout by itself.
		return new WHArticleDetailPriceItem(getContext(), _article);	
	}
	
	@Override
	protected ArticleDetailMenu createMenu() {
		boolean openedFromPdfCatalog = false;
		// The intent may carry no extras, and then the flag stays false. The tablet subclass reads
		// the same fromPaperCatalog key for its export dialog.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			openedFromPdfCatalog = extras.getBoolean("fromPaperCatalog", false);
		}		
		WHArticleDetailMenu menu = Factory.instance.create(WHArticleDetailMenu.class, getContext());
		menu.setEventHandler(this);
		menu.setTrackContext(_trackContext);
		menu.setToolbar(getNavigationBar());
		menu.setOpenedFromPdfCatalog(openedFromPdfCatalog);
		return menu;

	}

	
	@Override
	protected ListItem getArticleDetailItem() {
		// The cast throws ClassCastException if the inherited item is not an ArticleDetailItem,
		// although the declared return type stays ListItem.
		return (ArticleDetailItem) super.getArticleDetailItem();
	}
}
