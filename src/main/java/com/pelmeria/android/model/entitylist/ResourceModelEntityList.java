/*
 * This list holds ResourceModels supplied through ResourceModelObservables. Each method unwraps
 * the model with getUnsafeModel and hands it to the MutableEntityList add, remove or set logic,
 * which tracks models and exposes only the available ones.
 */
package com.pelmeria.android.model.entitylist;

import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;

import java.util.ArrayList;
import java.util.List;

public class ResourceModelEntityList<T extends ResourceModel<?>> extends MutableEntityList<T> {

    public ResourceModelEntityList() {
        super();
    }

    public ResourceModelEntityList(List<? extends ResourceModelObservable<T, ?>> observables) {
        super();
        setEntitiesObservables(observables);
    }

    public void addEntityObservable(ResourceModelObservable<T, ?> observable) {
        addEntity(observable.getUnsafeModel());
    }

    public synchronized void removeEntityObservable(ResourceModelObservable<T, ?> observable) {
        removeEntity(observable.getUnsafeModel());
    }

    /**
     * Models are collected in the same order as the observables. setEntities then drops tracked
     * models missing from this list and moves the others into these positions.
     */
    public void setEntitiesObservables(List<? extends ResourceModelObservable<T, ?>> observables) {
        List<T> models = new ArrayList<T>();
        for (ResourceModelObservable<T, ?> observable : observables) {
            T model = observable.getUnsafeModel();
            models.add(model);
        }
        setEntities(models);
    }
        
}
