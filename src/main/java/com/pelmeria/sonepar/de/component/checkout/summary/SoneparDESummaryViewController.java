/*
 * Replaces the checkout summary list with a fixed sequence of sections. First come an invoice
 * header and a SummaryListItem, then an articles header and one SoneparDEArticleSummaryListItem
 * holding all article positions. Only when the summary has a remark do a further header and a
 * small text item for it follow. The items go to a ListItemAdapter in that order, so the order of
 * the adds here is the order shown on screen.
 */
package com.pelmeria.sonepar.de.component.checkout.summary;

import android.content.Context;
import android.widget.ListView;

import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SectionListItem;
import com.pelmeria.android.common.lists.items.SimpleTextListItem;
import com.pelmeria.android.component.checkout.CheckoutManager;
import com.pelmeria.android.component.checkout.CheckoutState;
import com.pelmeria.android.component.checkout.summary.SummaryListItem;
import com.pelmeria.android.component.checkout.summary.SummaryModel;
import com.pelmeria.android.component.checkout.summary.SummaryViewController;
import com.pelmeria.sonepar.de.lib.R;
import com.pelmeria.xml.sonepar.de.SoneparDESummary;

import java.util.ArrayList;

public class SoneparDESummaryViewController extends SummaryViewController {
	
	public SoneparDESummaryViewController(CheckoutManager checkoutManager, CheckoutState checkoutState, SummaryModel model) {
		super(checkoutManager, checkoutState, model);
	}

	@Override
	protected void setupListView(ListView listView) {
		Context context = getContext();
        ArrayList<ListItem> listItems = new ArrayList<ListItem>();

        ListItem headerItem = new SectionListItem(context, context.getString(R.string.invoice));
        listItems.add(headerItem);
        
        // The cast requires the model's summary to be a SoneparDESummary, the type that provides
        // the article positions and the remark used below.
        SoneparDESummary summary = (SoneparDESummary)getModel().getSummary();
        ListItem summaryListItem = new SummaryListItem(context, summary);
        listItems.add(summaryListItem);
        
        headerItem = new SectionListItem(context, context.getString(R.string.articles));
        listItems.add(headerItem);
        
        ListItem summaryArticleListItem = new SoneparDEArticleSummaryListItem(context, summary.getArticlePosition());
        listItems.add(summaryArticleListItem);
        
        String remark = summary.getRemark();
        if (remark != null) {
            headerItem = new SectionListItem(context, context.getString(R.string.returns_summary_information));
            listItems.add(headerItem);

            // The remark is shown as plain text in the small text layout, under the header added
            // just before it.
            ListItem remarkItem = new SimpleTextListItem(context, R.layout.list_item_text_small, R.id.text, remark, false, 0L);
            listItems.add(remarkItem);
        }
        
        ListItemAdapter adapter = new ListItemAdapter(getContext(), listItems);
        listView.setAdapter(adapter);
	}
}
