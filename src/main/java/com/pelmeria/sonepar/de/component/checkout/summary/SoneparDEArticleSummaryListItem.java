/*
 * List item that shows every summary article position as a row in one table. On the first getView
 * call it inflates the article summary layout. For each position it asks the component factory for
 * an ArticleSummaryListTableRow, initialises it with the shared inflater and adds that row to the
 * table. Later calls return the cached view.
 */
package com.pelmeria.sonepar.de.component.checkout.summary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.sonepar.de.lib.R;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.xml.types.SummaryArticlePosition;

import java.util.List;

public class SoneparDEArticleSummaryListItem extends ListItem {

    private LayoutInflater _layoutInflater;
    private List<SummaryArticlePosition> _articlePosition;
    
	public SoneparDEArticleSummaryListItem(Context context, List<SummaryArticlePosition> articlePosition) {
		super(context);
		_articlePosition = articlePosition;
		_layoutInflater = LayoutInflater.from(context);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView() {
		View view = null;
		// The view is built once and reused, so the rows reflect the positions list as it was at
		// first display.
		if (_view != null) {
			view = _view;
		}
		else {
	        _view = _layoutInflater.inflate(R.layout.list_item_article_summary, null);
	        TableLayout table = (TableLayout)_view.findViewById(R.id.table);
	        
	        for (SummaryArticlePosition summaryPosition : _articlePosition) {
	            ArticleSummaryListTableRow listTableRow = Factory.instance.<ArticleSummaryListTableRow>create(ArticleSummaryListTableRow.class, getContext());
	            listTableRow.init(_layoutInflater, summaryPosition);
	            TableRow tableRow = listTableRow.getTableRow();
	            table.addView(tableRow);
			}
	        
	        
	        view = _view;
		}
		return view;
	}
}
