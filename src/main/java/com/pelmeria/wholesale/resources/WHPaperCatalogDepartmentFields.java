/*
 * Adds one optional paper catalog id to the department fields, held as an Integer that may be
 * null, with a getter and a text form showing only that id.
 */
package com.pelmeria.wholesale.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.department.DepartmentFields;

public class WHPaperCatalogDepartmentFields extends DepartmentFields {

    @SerializableField(position = 0, type = 6, optional = true)
    protected Integer _paperCatalogId;

    @Override
    public String toString() {
        return "WHPaperCatalogDepartmentFields [_paperCatalogId=" + _paperCatalogId + "]";
    }

    public Integer getPaperCatalogId() {
        return _paperCatalogId;
    }

}
