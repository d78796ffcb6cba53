package com.pelmeria.wholesale.component.catalog.articledetail;

import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.pelmeria.android.component.catalog.articledetail.ArticleDetailMenu;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Article detail {@link Toolbar} menu.
 */
@ProductId
public interface WHArticleDetailMenu extends ArticleDetailMenu {
	/**
	 * @param toolbar Optional {@link Toolbar} instance to manipulate menu items.
	 */
	public void setToolbar(@Nullable Toolbar toolbar);
	
	/**
	 * Sets the information from where the menu was opened
	 * @param openedFromPdfCatalog Set true when the article was opened from within a pdf catalog
	 */
	public void setOpenedFromPdfCatalog(boolean openedFromPdfCatalog);
}
