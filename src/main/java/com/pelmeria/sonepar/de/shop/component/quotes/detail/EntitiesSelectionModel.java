/*
 * Keeps one multiple-choice selection model per list item and the subset of them currently
 * selected, and notifies listeners whenever that subset changes. add wraps an item's view model in
 * a new selection model, attaches it to the item and registers this object as its listener.
 * Selection changes reported by those models arrive in onSelectionChanged, which updates the
 * selected list and calls notifyObservers. The observable then calls notifyObserver for each
 * listener. selectAll and toggleAllSelection change the selection only through the individual
 * models, so the selected list follows their reports.
 */
package com.pelmeria.sonepar.de.shop.component.quotes.detail;

import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.model.selection.ChoiceMode;
import com.pelmeria.android.model.selection.SelectionChangedListener;
import com.pelmeria.android.model.selection.SelectionModel;
import com.pelmeria.android.model.selection.SelectionModelImpl;
import com.pelmeria.sonepar.de.shop.recyclerview.RecyclerViewItemModel;

import java.util.ArrayList;
import java.util.List;

public class EntitiesSelectionModel implements SelectionChangedListener, Observable.Notifier<EntitiesSelectionModel.OnAllSelectionChangedListener> {

    private Observable<OnAllSelectionChangedListener> _observable;

    List<SelectionModel<?>> _selectionModels = new ArrayList<>();
    List<SelectionModel<?>> _selectedModels = new ArrayList<>();

    public EntitiesSelectionModel() {
        _observable = new Observable<OnAllSelectionChangedListener>(this);
    }

    @Override
    public void onSelectionChanged(SelectionModel selectionModel, boolean selected) {

        // ArrayList.add always returns true, while remove returns false when the model was not in
        // the list, so only a deselect of an unlisted model skips the notification.
        boolean result;
        if (selected) {
            result = _selectedModels.add(selectionModel);
        } else {
            result = _selectedModels.remove(selectionModel);
        }
        if (result) {
            notifyObservers();
        }

    }

    public List<SelectionModel<?>> getSelectedModels() {
        return _selectedModels;
    }

    @Override
    public void notifyObserver(OnAllSelectionChangedListener onAllSelectionChangedListener, int what, Object message) {
        onAllSelectionChangedListener.onSelectionChanged();
    }

    /**
     * Compares counts only; with no items both sizes are 0, so this returns true.
     */
    public boolean areAllSelected() {
        return _selectionModels.size() == _selectedModels.size();
    }

    public interface OnAllSelectionChangedListener {
        void onSelectionChanged();
    }

    public void addOnAllSelectionChangedListener(OnAllSelectionChangedListener listener) {
        _observable.addObserver(listener);
    }

    public void removeOnAllSelectionChangedListener(OnAllSelectionChangedListener listener) {
        _observable.removeObserver(listener);
    }

    public <T> void add(RecyclerViewItemModel<T> itemModel) {
        SelectionModelImpl<T> selectionModel = new SelectionModelImpl<>(itemModel.getViewModel(), ChoiceMode.MULTIPLE);
        itemModel.setSelectionModel(selectionModel);
        _selectionModels.add(selectionModel);
        selectionModel.addSelectionChangedListener(this);
    }

    public void selectAll(boolean selected) {
        // Works on a copy so the loop does not iterate the list that onSelectionChanged edits;
        // selecting touches every model, deselecting only the selected ones.
        List<SelectionModel<?>> toggleList = new ArrayList<>();
        if (selected) {
            toggleList.addAll(_selectionModels);
        } else {
            toggleList.addAll(_selectedModels);
        }

        for (SelectionModel<?> selectionModel : toggleList) {
            selectionModel.setSelected(selected);
        }
    }

    public void toggleAllSelection() {
        // With 3 items and 2 selected this calls selectAll(true); once all 3 are selected it calls
        // selectAll(false).
        selectAll(!areAllSelected());
    }

    private void notifyObservers() {
        // notifyObserver ignores the code 0 and calls each listener's onSelectionChanged without
        // arguments.
        _observable.notifyObservers(0);
    }
}
