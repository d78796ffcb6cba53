/*
 * Adds a text label to PriceView, set from a string resource or a plain string, and a style object
 * that is applied as a whole.
 */
package com.pelmeria.wholesale.component.catalog.articledetail.price;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

public interface LabeledPriceView extends PriceView {

	void applyStyle(@NonNull LabeledPriceViewStyle style);

	void setLabel(@StringRes int labelId);

	void setLabel(@Nullable String label);
}
