/*
 * Tablet variant of the wholesale article-detail controller, selected under the TABLET qualifier.
 * It drops the toolbar menu and offers export through a button inside the article detail row. The
 * button's visibility follows the same hasExportArticleButton flag that the phone menu checks.
 * Clicking it builds an export dialog from the current article, its detail and the
 * fromPaperCatalog intent extra. List items are shown through a plain ListItemAdapter with a
 * generic click listener.
 */
package com.pelmeria.wholesale.component.catalog.articledetail;

import android.os.Bundle;
import android.view.View;

import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.ListItemClickListener;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.catalog.articledetail.ArticleDetailMenu;
import com.pelmeria.android.component.catalog.articledetail.ArticleDetailViewController;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.component.catalog.export.WHArticleExportDialog;

import java.util.ArrayList;

@Product(path="commerce/wholesale", productId = ArticleDetailViewController.class, qualifier = "TABLET")
public class WHTabletArticleDetailViewController extends WHArticleDetailViewController {
	
	@Inject
	private ComponentFactory _factory;	
	
	@Override
	protected ArticleDetailMenu createMenu() {
		// No menu object is created on tablets; export is reached through the button in the detail
		// row instead.
		return null;
	}

	@Override
	protected ListItem getArticleDetailItem() {
		ListItem articleDetailItem = super.getArticleDetailItem();
		View view = articleDetailItem.getView();
		
		View exportButton = view.findViewById(R.id.export_button);
		// The detail layout may lack an export button, and then the row is returned unchanged.
		if (exportButton != null) {
			exportButton.setVisibility(getApp().getConfigBool(R.bool.hasExportArticleButton) ? View.VISIBLE : View.GONE);
			exportButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showExportDialog();
				}
			});
		}
		
		return articleDetailItem;
	}
	
	@Override
	protected void setListItems(ArrayList<ListItem> items) {
		ListItemAdapter adapter = new ListItemAdapter(getContext(), items);
		// Each call sets a new adapter over the given items instead of updating an existing one.
		_listView.setAdapter(adapter);
		_listView.setOnItemClickListener(new ListItemClickListener());
	}
	
	@Override
	protected void updateView() {
		super.updateView();
	}
	
	protected void showExportDialog() {
		// Read from the launching intent at click time; missing extras or a missing key give
		// false.
		boolean openedFromPdfCatalog = false;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			openedFromPdfCatalog = extras.getBoolean("fromPaperCatalog", false);
		}
		final WHArticleExportDialog dialog = _factory.create(WHArticleExportDialog.class);
		dialog.setEventHandler(this);
		// The article and detail fields come from the inherited controller, so the dialog receives
		// their values at click time.
		dialog.setArticle(_article);
		dialog.setArticleDetail(_articleDetail);
		dialog.setOpenedFromPdfCatalog(openedFromPdfCatalog);
		dialog.show();
	}	
}
