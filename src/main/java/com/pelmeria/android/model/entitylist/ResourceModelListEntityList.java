package com.pelmeria.android.model.entitylist;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;

import java.util.List;

/**
 * Wraps a {@link ResourceModelList} so that it can be managed as an {@link EntityList}.
 * <p>
 * {@link #setEntities(java.util.List)} is not supported.
 * </p>
 * @param <T> the subtype of {@link ResourceModel} (e.g., Product) which items in the
 * underlying {@link ResourceModelList} is composed.
 */
public class ResourceModelListEntityList<T extends ResourceModel<?>> extends EntityList<T> implements ResourceModelList.Observer {

    /**
     * Entities come only from the model list; its observer callback feeds the base setter
     * directly.
     */
    public ResourceModelListEntityList(ResourceModelList<T> modelList) {
        setResourceModelList(modelList);
    }

    @SuppressWarnings("unchecked")
    public ResourceModelListEntityList(int resourceId) {
        ResourceModelManager manager = App.getInstance().getResourceModelManager();
        // Raw cast: the element type is not checked, so a wrong resourceId fails later on use.
        ResourceModelList<T> modelList = (ResourceModelList<T>) (ResourceModelList) manager.getAllModels(resourceId);
        setResourceModelList(modelList);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onModelListUpdated(ResourceModelList<?> modelList) {
        // Bypasses the overridden setter, which always throws.
        super.setEntities((List<T>) modelList.getModels());
    }

    /**
     * Setting entities is not supported for a ResourceModelListEntityList.
     */
    @Override
    public void setEntities(List<T> entities) {
        throw new RuntimeException("Setting entities is not supported");
    }

    protected ResourceModelList<T> getResourceModelList() {
        return _modelList;
    }

    private void setResourceModelList(ResourceModelList<T> modelList) {
        _modelList = modelList;
        // Passing true lets the current models arrive during construction.
        _modelList.addObserver(this, true);
    }

    private ResourceModelList<T> _modelList;
}
