package com.pelmeria.android.model.selection;

/**
 * Wraps an object together with its selection state; listeners hear every change of that state.
 */
public interface SelectionModel<T> {

	/**
	 * Adds a listener without telling it the current state.
	 */
	void addSelectionChangedListener(SelectionChangedListener<T> listener);

	/**
	 * Adds a listener; with notifyNow it is told the current state at once.
	 */
	void addSelectionChangedListener(SelectionChangedListener<T> listener, boolean notifyNow);

	/**
	 * @return the object that is selected or not
	 */
	T getObject();

	/**
	 * Listeners added without notifyNow learn the state from here until the next change.
	 */
	boolean isSelected();

	/**
	 * Counterpart of both addSelectionChangedListener overloads.
	 */
	void removeSelectionChangedListener(SelectionChangedListener<T> listener);

	/**
	 * Sets the state and tells the listeners when it changed.
	 */
	void setSelected(boolean isSelected);

	/**
	 * Sets the state; the listeners are told only when it changed and notifyObservers is true.
	 */
	void setSelected(boolean isSelected, boolean notifyObservers);

	/**
	 * Flips the state, as far as the choice mode allows it.
	 */
	void toggleSelection();
}
