package com.pelmeria.android.model.selection;

/**
 * Told whenever the selection state of a {@link SelectionModel} changes.
 */
public interface SelectionChangedListener<T> {

	/**
	 * selected is the state after the change, not before it.
	 */
	void onSelectionChanged(SelectionModel<T> model, boolean selected);
}
