package com.pelmeria.android.model.selection;

import com.pelmeria.android.ifxcore.model.Observable;

/**
 * A SelectionModel contains a item referred to by the SelectionModel and handles observing of the selection state.
 * Interested entities can add SelectionChangedListeners to observe such changes.
 */
public class SelectionModelImpl<T> implements Observable.Notifier<SelectionChangedListener<T>>, SelectionModel<T> {

	/**
	 * In SINGLE-style modes a selected model cannot be toggled back off; only MULTIPLE allows
	 * deselecting via toggleSelection.
	 */
	private ChoiceMode _choiceMode;

	/**
	 * {@link Observable} used for observation of this instance.
	 */
	private Observable<SelectionChangedListener<T>> _observable;

	/**
	 * The object that is referred by selection model
	 */
	private T _object;

	private boolean _selected;

	/**
	 * Creates an unselected SelectionModelImpl.
	 *
	 * @param object the referred object
	 * @param choiceMode determines whether a selected object can be toggled back
	 */
	public SelectionModelImpl(T object, ChoiceMode choiceMode) {
		_object = object;
		_choiceMode = choiceMode;
		_observable = new Observable<>(this);
	}

	/**
	 * {@inheritDoc}
	 */
	public void addSelectionChangedListener(SelectionChangedListener<T> listener) {
		_observable.addObserver(listener);
	}

	/**
	 * {@inheritDoc}
	 */
	public void addSelectionChangedListener(SelectionChangedListener<T> listener, boolean notifyNow) {

		_observable.addObserver(listener);
		if (notifyNow) {
			// Calls only the new listener with the current state, not every registered observer.
			listener.onSelectionChanged(this, _selected);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public T getObject() {
		return _object;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isSelected() {
		return _selected;
	}

	/**
	 * {@inheritDoc}
	 */
	public void notifyObserver(SelectionChangedListener<T> observer, int what, Object message) {

		observer.onSelectionChanged(this, _selected);
	}

	/**
	 * {@inheritDoc}
	 */
	public void removeSelectionChangedListener(SelectionChangedListener<T> listener) {
		_observable.removeObserver(listener);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setSelected(boolean isSelected) {

		setSelected(isSelected, true);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setSelected(boolean isSelected, boolean notifyObservers) {
		// Setting the same state again is a no-op, so observers hear only real transitions.
		if (isSelected != _selected) {
			_selected = isSelected;
			if (notifyObservers) {
				// The what-code 0 is ignored by notifyObserver, which always reports the current
				// selection state.
				_observable.notifyObservers(0);
			}
		}
	}

	@Override
	public String toString() {
		return "SelectionModel{"
				+ "object=" + _object
				+ ", selected=" + _selected
				+ '}';
	}

	/**
	 * {@inheritDoc}
	 */
	public void toggleSelection() {
		if (canToggle()) {
			setSelected(!_selected);
		}
	}

	/**
	 * Helper method, which evaluates, if the selection state can be toggled or not.
	 *
	 * @return true, if the selection state can be toggled
	 */
	private boolean canToggle() {
		// An unselected model can always be toggled on; a selected one only when the choice mode
		// is MULTIPLE.
		return !_selected || _choiceMode == ChoiceMode.MULTIPLE;
	}
}
