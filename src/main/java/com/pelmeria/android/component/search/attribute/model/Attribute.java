/*
 * Abstract base for one searchable filter dimension: an integer ID plus title, priority, enabled
 * and master flags. There are two notification paths. Observers added through addObserver hear
 * about state changes via the shared Observable's postNotifyObservers. One optional selection
 * listener hears about selection changes when subclasses call notifySelectionChanged with notify
 * true. Equality and hashing use only the concrete class and the attribute ID, and subclasses
 * define what a selection is through hasSelectedValues and getSelectionDescription.
 */
package com.pelmeria.android.component.search.attribute.model;

import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.ifxcore.model.Observable.Notifier;
import com.pelmeria.android.model.selection.SelectionChangedListener;
import com.pelmeria.android.model.selection.SelectionModel;

public abstract class Attribute implements SelectionChangedListener<Value> {

    public Attribute(int attributeId, String title) {
        _attributeId = attributeId;
        _title = title;

        // The notifier ignores the what and message arguments and always passes this attribute, so
        // every notification only means that this attribute changed.
        _observable = new Observable<>(new Notifier<AttributeObserver>() {
            @Override
            public void notifyObserver(AttributeObserver observer, int what, Object message) {
                observer.onAttributeUpdated(Attribute.this);
            }
        });
    }

    // standard equals() and hashCode()
    @Override
    public boolean equals(Object obj) {

        // Two attributes are equal when they share the concrete class and the attribute ID,
        // regardless of title, priority or selection; for example, two instances of one subclass
        // with ID 7 are equal.
        boolean ret = true;
        
        if(this == obj) {
            // same object
        } else if(obj == null) {
            ret = false;
        } else if(getClass() != obj.getClass()) {
            ret = false;
        } else {
            Attribute other = (Attribute) obj;
            if(_attributeId !=other._attributeId) {
                ret = false;
            }
        }
        
        return ret;
    }

    @Override
    public int hashCode() {
        // Consistent with equals because only the ID is used; for example, ID 7 hashes to 38.
        // Equal IDs in different subclasses share a hash but stay unequal.
        return 31 + _attributeId;
    }

    // SelectionChangedListener implementation
    @Override
    public void onSelectionChanged(SelectionModel<Value> model, boolean notify) {
    }
    
    /**
     * Subclasses report whether any value is currently chosen; the search model uses this to find
     * active filters.
     */
    public abstract boolean hasSelectedValues();
    public abstract String getSelectionDescription();

    @Override
    public String toString() {
        return "Attribute [attributeId=" + _attributeId +
                ", title=" + _title +
                ", isMaster=" + _isMaster +
                ", priority=" + _priority + "]";
    }

    /**
     * When notifyNow is true, the new observer is also called once, synchronously, so it can show
     * the current state without waiting for a change.
     */
    public void addObserver(AttributeObserver observer, boolean notifyNow) {

        _observable.addObserver(observer);

        if(notifyNow) {
            observer.onAttributeUpdated(this);
        }
    }

    public int getAttributeId() {
        return _attributeId;
    }

    public int getPriority() {
        return _priority;
    }

    public String getTitle() {
        return _title;
    }

    public boolean isEnabled() {
        return _isEnabled;
    }

    public boolean isMaster() {
        return _isMaster;
    }

    public void notifySelectionChangedListener() {
        if(_attributeSelectionChangedListener != null) {
            _attributeSelectionChangedListener.onSelectionChanged(this);
        }
    }

    public void removeObserver(AttributeObserver observer) {
        _observable.removeObserver(observer);
    }

    public void resetSelection() {
        resetSelection(true);
    }

    /**
     * The base reset changes no state itself; it only fires the selection listener when notify is
     * true, so any clearing comes from overrides of this overload.
     */
    public void resetSelection(boolean notify) {
        notifySelectionChanged(notify);
    }

    public void setEnabled(boolean enabled) {
        // The guard skips notification when the flag is unchanged, so repeated calls with the same
        // value cause no observer traffic.
        if(_isEnabled != enabled) {
            _isEnabled = enabled;
            postNotifyObservers();
        }
    }

    public void setMaster(boolean isMaster) {
        _isMaster = isMaster;
    }

    public void setPriority(int priority) {
        _priority = priority;
    }

    public void setSelectionChangedListener(AttributeSelectionChangedListener listener) {
        _attributeSelectionChangedListener = listener;
    }

    public void setTitle(String title) {
        _title = title;
    }

    public void setUseExtendedTitle() {
        // by default attribute does not support title extension
    }

    /**
     * This is the hook subclasses call after changing their selection; notify false lets batch
     * work, such as removing all filters, change several attributes without firing the listener
     * for each one.
     */
    protected void notifySelectionChanged(boolean notify) {
        if(notify) {
            notifySelectionChangedListener();
        }
    }

    /**
     * The what code 0 is ignored by the notifier built in the constructor.
     */
    protected void postNotifyObservers() {
        _observable.postNotifyObservers(0);
    }

    private boolean _isEnabled;
    private boolean _isMaster;
    private String _title;
    private int _priority;
    private int _attributeId;
    private Observable<AttributeObserver> _observable;
    /**
     * Holds at most one listener: setting a new one replaces the old, and null turns off selection
     * callbacks.
     */
    private AttributeSelectionChangedListener _attributeSelectionChangedListener;
}
