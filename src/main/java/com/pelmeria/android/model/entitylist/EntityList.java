package com.pelmeria.android.model.entitylist;

import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.model.filter.Filter;
import com.pelmeria.android.model.filter.Filters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A list of Entities, which is a snapshot of the contents or order
 * of the source data at the time the list is created.  An observable
 * list responsible for notifying its {@link EntityListObserver}s when
 * the contents or order of the source data changes.
 * <p>
 * Can act as either a decorator, or the source data for another
 * EntityList.
 * 
 * @param <T> the type of the Entity which this EntityList contains.
 */
public class EntityList<T> implements EntityListObserver<T> {

    private static final boolean LOG_DEBUG = false;

    /**
     * Creates an empty EntityList.
     */
    public EntityList() {
        init();
    }

    /**
     * Creates an observable EntityList based upon an existing EntityList.
     * 
     * @param entityList the EntityList to observe.
     */
    public EntityList(EntityList<T> entityList) {
        init();
        setEntityList(entityList);
    }

    /**
     * Creates an EntityList with the provided list of entities.
     * 
     * @param entities the entities to include in the list.
     */
    public EntityList(List<T> entities) {
        init();
        setEntities(entities);
    }

    /**
     * Creates an EntityList with the provided list of entities.
     * 
     * @param entities the entities to include in the list.
     */
    public EntityList(T... entities) {
        init();
        setEntities(Arrays.asList(entities));
    }

    /**
     * Called when the source {@link EntityList} updates itself.
     * 
     * @see EntityListObserver#onEntityListUpdated(EntityList)
     */
    @Override
    public void onEntityListUpdated(EntityList<T> entityList) {
        // Copies the source's filtered view, so this list filters and sorts on top of the source's
        // result.
        setEntities(entityList.getEntities());
    }

    public void addObserver(EntityListObserver<T> observer, boolean immediate) {
        _observers.addObserver(observer);
        // An observer added before the first computation gets no immediate call; it hears of the
        // first notification instead.
        if ( immediate && isReady() ) {
            observer.onEntityListUpdated(this);
        }
    }

    public List<T> getEntities() {
        // Before the first computation this returns an empty immutable list rather than null.
        return _filteredAndSortedEntities != null ? _filteredAndSortedEntities : Collections.<T>emptyList();
    }

    public void removeObserver(EntityListObserver<T> observer) {
        _observers.removeObserver(observer);
    }

    public void setComparator(Comparator<T> comparator) {
        _comparator = comparator;
        updateEntitiesAndNotify(false);
    }

    public void setFilter(Filter<T> filter) {
        _filter = filter;
        updateEntitiesAndNotify(false);
    }

    protected boolean isReady() {
        // Is ready as soon as the filtered and sorted entities have been computed.
        return _filteredAndSortedEntities != null;
    }

    /**
     * Notify the observers of updates on the same thread.
     */
    protected void notifyObservers() {
        _observers.notifyObservers(0);
    }

    /**
     * Notify the observers of updates on a different thread.
     */
    protected void postNotifyObservers() {
        _observers.postNotifyObservers(0);
    }

    protected void setEntities(List<T> entities) {
        // Forced update: observers are notified even when the result equals the previous one.
        _entities = entities;
        updateEntitiesAndNotify(true); 
    }

    protected void setEntityList(EntityList<T> entityList) {
        _entityList = entityList;
        _entityList.addObserver(this, true);
    }

    protected boolean updateEntities(boolean forceUpdate) {
        // Apply our internal business rules to the entities...
        List<T> tmpEntities =  new ArrayList<T>(_entities);
        if ( _filter != null ) {
            tmpEntities = Filters.filter(tmpEntities, _filter);
        }
        if ( _comparator != null ) {
            Collections.sort(tmpEntities, _comparator);
        }

        // Only use the processed entities and return true if something has changed... 
        boolean ret = false;
        // List equality is element-wise, so a filter or comparator change that yields the same
        // order triggers no notification.
        if ( forceUpdate || !tmpEntities.equals(_filteredAndSortedEntities) ) {
            _filteredAndSortedEntities = tmpEntities;
            ret = true;
        }

        return ret;
    }

    /**
     * Non-forced variant used by subclasses, e.g. when a grouper changes.
     */
    protected void updateEntitiesAndNotify() {
        if ( _entities != null ) {
            // Internal entities have already been set; just run the business rules and notify.
            // This could be the case if a filter or comparator has changed.
            boolean changed = updateEntities(false); 
            if ( changed && isReady() ) {
                // Only notify if there are changes, ensuring that we're ready to be observed...
                notifyObservers();
            }
        }
    }

    private void init() {
        // Notifications ignore the what and message arguments and always pass this list.
        _observers = new Observable<EntityListObserver<T>>(new Observable.Notifier<EntityListObserver<T>>() {
            @Override
            public void notifyObserver(EntityListObserver<T> observer, int what, Object message) {
                observer.onEntityListUpdated(EntityList.this);
            }
        });
    }

    private void updateEntitiesAndNotify(boolean forceUpdate) {
        if ( _entities != null ) {
            boolean changed = updateEntities(forceUpdate);
            if ( changed && isReady() ) {
                notifyObservers();
            }
        }
    }

    private Comparator<T> _comparator;
    private List<T> _entities, _filteredAndSortedEntities;
    private Observable<EntityListObserver<T>> _observers;
    private EntityList<T> _entityList;
    private Filter<T> _filter;
}
