/*
 * Style contract for the availability cell, with a getter and setter pair for each of six parts:
 * the caret cell container, the title, delivery and pickup texts, and the text container and right
 * column layouts.
 */
package com.pelmeria.android.component.catalog.articledetail.availability;

import com.pelmeria.android.ui.cell.caret.CaretCellStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ArticleAvailabilityStyle {

	CaretCellStyle getCellContainerStyle();

	TextStyle getDeliveryStyle();

	TextStyle getPickupStyle();

	LinearLayoutStyle getRightColumnStyle();

	LinearLayoutStyle getTextContainerStyle();

	TextStyle getTitleStyle();

	void setCellContainerStyle(CaretCellStyle style);

	void setDeliveryStyle(TextStyle style);

	void setPickupStyle(TextStyle style);

	void setRightColumnStyle(LinearLayoutStyle style);

	void setTextContainerStyle(LinearLayoutStyle style);

	void setTitleStyle(TextStyle style);
}
