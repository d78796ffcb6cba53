/*
 * Builds one summary table row per article position; init must run before getTableRow can return
 * the row.
 */
package com.pelmeria.sonepar.de.component.checkout.summary;

import android.view.LayoutInflater;
import android.widget.TableRow;

import com.pelmeria.xml.types.SummaryArticlePosition;

public interface ArticleSummaryListTableRow {

	public void init(LayoutInflater layoutInflater, SummaryArticlePosition summaryArticlePosition);
	public TableRow getTableRow();
}
