package com.pelmeria.android.model.entitylist;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the entities of several lists one after the other, in the order of the lists, and follows
 * every change of each of them.
 */
public class JoinedEntityList<T> extends EntityList<T> {

    private EntityList<T>[] _entityLists;

    @SafeVarargs
    public JoinedEntityList(EntityList<T>... entityLists) {
        // The order of this array decides the order of the joined entities.
        _entityLists = entityLists;
        for (EntityList<T> entityList : entityLists) {
            entityList.addObserver(this, false);
        }
        // Builds the first joined list only after every source list has this list as observer.
        join();
    }

    @Override
    public void onEntityListUpdated(EntityList<T> entityList) {
        // Rebuilds from all lists on any change, whichever list reported it.
        join();
    }

    private void join() {
        List<T> entities = new ArrayList<T>();
        for (EntityList<T> entityList : _entityLists) {
            entities.addAll(entityList.getEntities());
        }
        setEntities(entities);
    }
}
