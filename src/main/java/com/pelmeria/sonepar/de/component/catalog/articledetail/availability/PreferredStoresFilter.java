package com.pelmeria.sonepar.de.component.catalog.articledetail.availability;

import com.pelmeria.android.App;
import com.pelmeria.android.model.filter.Filter;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.android.model.user.User;
import com.pelmeria.sonepar.de.resources.SoneparDEProfileFields;

import java.util.HashSet;
import java.util.Set;

/**
 * Accepts a store only when its store id is among the current user's preferred store ids, read
 * once at construction; later profile changes are not seen by an existing instance.
 */
public class PreferredStoresFilter implements Filter<Store> {

    private Set<Integer> _preferredStoreIds = new HashSet<Integer>();

    public PreferredStoresFilter() {
        User user = App.getInstance().getCurrentUser();
        SoneparDEProfileFields userFields = (SoneparDEProfileFields) user.getFields();
        int[] preferredStoreIds = userFields.getPreferredStoreIds();

        // A null id array leaves the set empty, so every store is rejected rather than failing.
        if (preferredStoreIds != null) {
            for (int id : preferredStoreIds) {
                _preferredStoreIds.add(id);
            }
        }
    }

    /**
     * check if the given {@link com.pelmeria.android.model.shop.store.Store} matches the Filter condition
     *
     * @param store a {@link com.pelmeria.android.model.shop.store.Store} during the
     *              matching condition
     * @return true if the {@link Store} is accepted
     */
    @Override
    public boolean matches(Store store) {
        int storeId = store.getStoreId();
        return _preferredStoreIds.contains(storeId);
    }


}
