/*
 * Callback receiving an updated list of resource models together with the department view
 * controller the result belongs to.
 */
package com.pelmeria.android.component.catalog.department;

import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.entitylist.EntityList;

public interface DepartmentSearchResultListener {
  
    public void onContentUpdated (EntityList<ResourceModel<?>> result, DepartmentViewController viewController);
    
}
