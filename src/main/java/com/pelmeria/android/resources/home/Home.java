/*
 * Home-screen data: the ids of the top departments and of paper catalogs, plus extra home fields,
 * serialized in that order. Only the top department ids can be changed after creation.
 */
package com.pelmeria.android.resources.home;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Arrays;

public class Home {

    /**
     * The getter returns this array itself, not a copy.
     */
    @SerializableField(lengthType = 0, position = 0, type = 18)
    private int[] _topDepartmentIds;

    @SerializableField(lengthType = 0, position = 1, type = 18)
    private int[] _paperCatalogIds;

    @SerializableField(position = 2, type = 22)
    protected HomeFields _fields;

    @Override
    public String toString() {

        // Each section ends with a newline, so the text ends with one as well.
        StringBuffer sb = new StringBuffer();
        sb.append("Home:\n");
        sb.append("Top department ids: ").append(Arrays.toString(_topDepartmentIds)).append("\n");
        sb.append("Paper catalog ids: ").append(Arrays.toString(_paperCatalogIds)).append("\n");
        sb.append("Fields: ").append(_fields).append("\n");

        return sb.toString();
    }

    public int[] getTopDepartmentIds() {
        return _topDepartmentIds;
    }

    public int[] getPaperCatalogIds() {
        return _paperCatalogIds;
    }

    public HomeFields getFields() {
        return _fields;
    }

    /**
     * Stores the given array without copying it, so later changes made by the caller are visible
     * here.
     */
    public void setTopDepartmentIds(int[] ids) {
        _topDepartmentIds = ids;
    }

}
