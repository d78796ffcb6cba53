package com.pelmeria.android.common.lists;

/**
 * An adapter whose rows stand for entities.
 */
public interface EntityAdapter<T>
{
    /**
     * Returns the entity at the position, or null past the end.
     */
    T getEntity(int position);
}
