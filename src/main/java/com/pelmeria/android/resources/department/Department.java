/*
 * Serializable catalog department: its name, optional parent and icon ids, the ids of its articles
 * and child departments, and extra department fields. Departments link to each other by integer
 * ids, not by references. Soft hyphens in the name are either stripped or turned into visible line
 * breaks, depending on which getter is used.
 */
package com.pelmeria.android.resources.department;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.io.Serializable;
import java.util.Arrays;

public class Department implements Serializable {

    /**
     * Fixed value, so Java serialization accepts older stored objects as long as the fields stay
     * compatible.
     */
    public static final long serialVersionUID = 1L;

    @SerializableField(position = 0, type = 13)
    protected String _name;

    /**
     * Null for a department that has no parent department.
     */
    @SerializableField(optional = true, position = 1, type = 6)
    protected Integer _parentDepartmentId;

    /**
     * The getter returns this array itself, not a copy, so changes made by a caller show up in the
     * department.
     */
    @SerializableField(lengthType = 1, position = 2, type = 18)
    protected int[] _articleIds;

    @SerializableField(lengthType = 1, position = 3, type = 18)
    protected int[] _childrenIds;

    @SerializableField(optional = true, position = 4, type = 6)
    protected Integer _iconId;

    @SerializableField(position = 5, type = 22)
    protected DepartmentFields _fields;

    @Override
    public String toString() {

        // The output spans several lines, with articles, children and fields each on its own
        // indented line.
        StringBuilder sb = new StringBuilder();
        sb.append("Department: name=").append(_name);
        sb.append(", parentDepartmentId=").append(_parentDepartmentId);
        sb.append(", iconId=").append(_iconId);
        sb.append(",\n  articles: ").append(Arrays.toString(_articleIds));
        sb.append(",\n  child departments: ").append(Arrays.toString(_childrenIds));
        sb.append(",\n  fields: ").append(_fields);
        return sb.toString();
    }

    public int[] getArticleIds() {
        return _articleIds;
    }

    public int[] getChildrenIds() {
        return _childrenIds;
    }

    public DepartmentFields getFields() {
        return _fields;
    }

    public Integer getIconId() {
        return _iconId;
    }

    // Name with soft hyphens removed
    public String getName() {
        return _name.replace("\u00AD", "");
    }

    // Name with soft hyphens turned into a hyphen and line break
    public String getNameHyphened() {
        return _name.replace("\u00AD", "-\n");
    }

    public Integer getParentDepartmentId() {
        return _parentDepartmentId;
    }

    public void setArticleIds(int[] articlesIds) {
        _articleIds = articlesIds;
    }

    public void setChildrenIds(int[] childrenIds) {
        _childrenIds = childrenIds;
    }

    public void setName(String name) {
        _name = name;
    }
}
