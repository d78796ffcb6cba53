package com.pelmeria.android.model.entitylist;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelStateChangeListener;
import com.pelmeria.android.ifxcore.model.ResourceModelStateChangeObservable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Bases the truth about the contents of the list of entities based on
 * the availability of those entities.
 * 
 * @param <T> the type of item this list contains.
 */
public class MutableEntityList<T> extends EntityList<T> implements ResourceModelStateChangeListener {

    private static final boolean LOG_DEBUG = false;

    public MutableEntityList(List<T> entities) {
        this();
        setEntities(entities);
    }

    public MutableEntityList() {
        // Fields are set here rather than in init, so the List constructor must chain through this
        // one first.
        _entityRefs = new ArrayList<Object>();
        _availableEntityRefs = new HashSet<Object>();
        _unavailableEntityRefs = new HashSet<Object>();
    }

    @Override
    public synchronized void onStateChanged(@NonNull ResourceModel<?> model, @NonNull ResourceModelState state) {
        // Tracking uses the model's observable, not the model itself, as the identity of an
        // entity.
        ResourceModelStateChangeObservable ref = model.getStateChangeObservable();
        if ( state.isAvailable() ) {
            if ( !_availableEntityRefs.contains(ref)) {
                _availableEntityRefs.add(ref);
            }
            _unavailableEntityRefs.remove(ref);
            setAvailableEntities();
        } else if ( state.isUnavailable() ) {
            // A repeated unavailable state is ignored, but a repeated available state still
            // recomputes the list.
            if ( !_unavailableEntityRefs.contains(ref) ) {
                _unavailableEntityRefs.add(ref);
                _availableEntityRefs.remove(ref);
                setAvailableEntities();
            }
        }
    }

    /**
     * Override of {@link EntityList#setEntities(List)} which is smarter about updates than
     * just overriding the internal list.
     * <p>
     * The internal list is only updated with the available entities if the list is
     * complete, or the list has been configured to show incomplete results, which is
     * done by setting {@link #setNotifyWhenIncomplete(boolean)} to true.
     * </p>
     */
    @Override
    public synchronized void setEntities(List<T> entities) {
        boolean changed = false;
        // Suppresses setAvailableEntities from listener callbacks fired while adding observers
        // below, so one recompute happens at the end.
        _batchUpdate = true;

        // Get the stable refs for all of the supplied entities
        Set<Object> stableRefs = new HashSet<Object>();
        for (T entity : entities) {
            stableRefs.add(getStableReference(entity));
        }

        // Keep track of the entities that need to be removed (after we finish iterating)...
        List<T> removedEntities = new ArrayList<T>();
        for (Object ref : _entityRefs) {
            if (!stableRefs.contains(ref)) {
                // Collected first because removing while iterating _entityRefs would throw
                // ConcurrentModificationException.
                removedEntities.add(getEntity(ref));
            }
        }

        // Remove any entities we need to get rid of...
        for (T entity : removedEntities) {
            changed |= doRemoveEntity(entity);
        }

        // Sync up the list to match what's specified...
        for (int i = 0; i < entities.size(); i++) {
            T entity = entities.get(i);
            // Indexed add moves existing entries into the requested position so order follows the
            // supplied list.
            changed |= doAddEntity(i, entity);
        }

        // If there's nothing in there, and we weren't already nothing, mark that as changed so that
        // the observers hear about it.  At this point in the super's lifecycle, we don't know if we're 
        // ready to be observed...
        if (entities.isEmpty() && !isReady()) {
            changed = true;
        }

        _batchUpdate = false;

        if (changed) {
            setAvailableEntities();
        }
    }

    /**
     * Adds an entity to the list, using the stable reference to track it.  The entity
     * will only be added if it's not already in the list.
     * 
     * @param entity the entity to add.
     */
    public synchronized void addEntity(T entity) {
        boolean changed = doAddEntity(entity);

        // If an entity was added to the list, reset the list of available ones...
        if (changed) {
            setAvailableEntities();
        }
    }

    /**
     * Adds the specified entity to the existing entity list
     * at the specified position in the list.
     *
     * @param entity    The entity which is to be added.
     * @param location  The location in the list at which to add the entity.
     */
    public synchronized void addEntity(int location, T entity) {
        boolean changed = doAddEntity(location, entity);

        // If an entity was added to the list, reset the list of available ones...
        if (changed) {
            setAvailableEntities();
        }
    }

    public synchronized boolean isComplete() {
        // Complete when every tracked entity has reported a state; an empty list counts as
        // complete.
        int availableCount = _availableEntityRefs.size();
        int unavailableCount = _unavailableEntityRefs.size();
        int totalCount = _entityRefs.size();
        return availableCount + unavailableCount == totalCount;
    }

    public synchronized void removeEntity(T entity) {
        boolean changed = doRemoveEntity(entity);

        // If an entity was removed, reset the list of "available" ones...
        if (changed) {
            setAvailableEntities();
        }
    }

    /**
     * When set to true, this entity list will update its internal
     * list as each entity becomes available.  Otherwise, the list
     * will update when all the entities become available.
     */
    public void setNotifyWhenIncomplete(boolean value) {
        _notifyWhenIncomplete = value;
    }

    protected void addEntityObserver(T entity) {
        if (entity instanceof ResourceModel) {
            ResourceModel<?> model = (ResourceModel<?>) entity;
            model.addStateChangeListener(this, true);
        }
    }

    @SuppressWarnings("unchecked")
    protected T getEntity(Object object) {
        if (object instanceof ResourceModelStateChangeObservable) {
            ResourceModelStateChangeObservable obj = (ResourceModelStateChangeObservable) object;
            return (T) obj.getModel();
        } else {
            return (T) object;
        }
    }

    protected Object getStableReference(T object) {
        if (object instanceof ResourceModel) {
            ResourceModel<?> model = (ResourceModel<?>) object;
            return model.getStateChangeObservable();
        } else {
            return object;
        }
    }

    protected void removeEntityObserver(T entity) {
        if (entity instanceof ResourceModel) {
            ResourceModel<?> model = (ResourceModel<?>) entity;
            model.removeStateChangeListener(this);
        }
    }

    /**
     * Reset the EntityList's internal list of entities.  Only proceed if
     * notifyWhenIncomplete is configured with true, or this supra-list is
     * "complete".
     */
    protected void setAvailableEntities() {
        // Entities with no reported state yet are left out; order follows _entityRefs.
        if (!_batchUpdate && (_notifyWhenIncomplete || isComplete())) {
            List<T> entities = new ArrayList<T>();
            for (Object ref : _entityRefs) {
                if (_availableEntityRefs.contains(ref)) {
                    T entity = getEntity(ref);
                    entities.add(entity);
                }
            }
            // Goes to the base method, which forces notification even if contents are unchanged.
            super.setEntities(entities);
        }
    }

    private synchronized boolean doAddEntity(int location, T entity) {
        boolean ret = false;
        Object ref = getStableReference(entity);
        // Indexed add uses the list position; location must be within 0..size or add throws
        // IndexOutOfBoundsException.
        int existingIndex = _entityRefs.indexOf(ref);
        if (existingIndex > -1) {
            if(location != existingIndex) {
                //Remove the entity from the old location and add it at the correct location.
                _entityRefs.remove(ref);
                _entityRefs.add(location, ref);
                ret = true;
            }
        } else {
            _entityRefs.add(location, ref);
            addEntityObserver(entity);
            ret = true;
        }
        return ret;
    }

    private synchronized boolean doAddEntity(T entity) {
        boolean ret = false;
        Object ref = getStableReference(entity);
        if (!_entityRefs.contains(ref)) {
            _entityRefs.add(ref);
            addEntityObserver(entity);
            ret = true;
        }
        return ret;
    }

    /*
     * TODO assess if the purpose of this class is
     * 1. to observer a set of entities, and reflect
     * which of those entities are available, or
     * 2. to provide an external interface to allow
     * setting and modifying of that set of entities.
     * If number 2, then maybe the concept of observing those
     * entities should be pushed to a subclass.
     */
    private synchronized boolean doRemoveEntity(T entity) {
        boolean ret = false;
        Object ref = getStableReference(entity);

        if (_entityRefs.remove(ref)) {
            removeEntityObserver(entity);

            if (_availableEntityRefs.remove(ref)) {
                ret = true;
            } else if (!_unavailableEntityRefs.remove(ref) && !_notifyWhenIncomplete && isComplete()) {
                ret = true;
            }
        }
        return ret;
    }

    private boolean _batchUpdate;
    private List<Object> _entityRefs;
    private Set<Object> _availableEntityRefs;
    private Set<Object> _unavailableEntityRefs;
    private boolean _notifyWhenIncomplete;
}
