package com.pelmeria.android.model.entitylist;

import com.pelmeria.android.model.group.Group;
import com.pelmeria.android.model.group.Grouper;
import com.pelmeria.android.model.group.Groups;

import java.util.ArrayList;
import java.util.List;

public class GroupedEntityList<K extends Comparable<K>, T> extends EntityList<T> {

    private static final boolean LOG_DEBUG = false;

    /**
     * Create an EntityList which groups other EntityList's entities with the
     * provided {@link Grouper}.
     * 
     * @param entityList the source list.
     */    
    public GroupedEntityList(EntityList<T> entityList) {
        // No grouper is set here, so entities pass through ungrouped.
        super(entityList);
    }

    /**
     * Create an EntityList which groups entities with the provided {@link Grouper}.
     * 
     * @param entityList the source list.
     */    
    public GroupedEntityList(EntityList<T> entityList, Grouper<K, T> grouper) {
        // Grouper is set before the source is attached so the immediate first update is already
        // grouped.
        setGrouper(grouper);
        setEntityList(entityList);
    }

    @Override
    public void onEntityListUpdated(EntityList<T> entityList) {
        // Reorders entities by group, flattening groups in the order Groups.group returns them.
        List<T> entities = entityList.getEntities();
        List<T> groupedEntities = new ArrayList<T>();
        if ( _grouper != null ) {
            _groups = Groups.group(entities, _grouper);
            for ( Group<K, T> group : _groups ) {
                for ( T entity : group.getElements() ) {
                    groupedEntities.add(entity);
                }
            }
        } else {
            groupedEntities = entities;
        }
        setEntities(groupedEntities);
    }

    /**
     * @see {@link EntityList#updateEntities(boolean)}
     */
    @Override
    protected boolean updateEntities(boolean forceUpdate) {
        // Sorts and filters the entities
        super.updateEntities(forceUpdate);
        List<T> entities = getEntities();

        // Now we group them as necessary...
        if ( _grouper != null ) {
            // Groups are rebuilt from the filtered and sorted list, so they can differ in order
            // from the flattened list set above.
            _groups = Groups.group(entities, _grouper);
        }

        // FIXME Detect changes in the group set...
        return true;
    }

    /**
     * @param groupId the id of the Group to return.
     * @return the {@link Group} by the specified id, or null if
     * no such group exists.
     */
    public Group<K, T> getGroup(K groupId) {
        Group<K, T> ret = null;
        // Throws NullPointerException if called before any groups exist, or with a null groupId.
        for ( Group<K, T> group : _groups ) {
            if ( groupId.equals(group.getId()) ) {
                ret = group;
                break;
            }
        }
        return ret;
    }

    /**
     * Returns the list of groups managed by this EntityList.  May
     * return null if the EntityList hasn't loaded yet.
     * 
     * @return the list of groups.
     */
    public List<Group<K, T>> getGroups() {
        return _groups;
    }

    /**
     * Assigns a Grouper to the EntityList.
     * 
     * @param grouper the Grouper to assign to the EntityList.
     */
    public void setGrouper(Grouper<K, T> grouper) {
        _grouper = grouper;
        updateEntitiesAndNotify();
    }

    private List<Group<K, T>> _groups;
    private Grouper<K, T> _grouper;
}
