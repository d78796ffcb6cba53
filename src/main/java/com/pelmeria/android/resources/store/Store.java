/*
 * Describes a store by an active flag, a name, an optional image id, optional cell groups, a
 * postal address, an optional warehouse id and a StoreFields object, each tied to an annotation
 * position from 0 to 6. Values come from those annotations or the constructor and are read back
 * through getters, and StoreNameComparator orders stores by name.
 */
package com.pelmeria.android.resources.store;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.android.resources.page.CellGroup;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;

public class Store implements Serializable {
    /**
     * Fixed version number for Java serialization, so streams written with a different value fail
     * to deserialize into this class.
     */
    private static final long serialVersionUID = 20120117L;

    @SerializableField(position = 0, type = 0)
    private boolean _active;

    @SerializableField(position = 1, type = 13)
    private String _name;

    /**
     * The Integer is boxed so it can hold null, and the constructor never sets it, so it stays
     * null unless the annotated field is filled.
     */
    @SerializableField(optional = true, position = 2, type = 6)
    private Integer _imageId;

    @SerializableField(lengthType = 0, optional = true, position = 3, type = 23)
    private CellGroup[] _cellGroups;

    @SerializableField(position = 4, type = 22)
    private PostalAddress _address;

    @SerializableField(optional =  true, position = 5, type = 6)
    private Integer _warehouseId;

    @SerializableField( position = 6, type = 22)
    private StoreFields _fields;


    public Store() {
    }

    /**
     * Sets five of the seven fields and leaves _imageId and _fields null.
     */
    public Store( PostalAddress address, String name
                , CellGroup[] cellGroups, Integer warehouseId
                , boolean active) {
        this._address =  address;
        this._name =  name;
        this._cellGroups =  cellGroups;
        this._warehouseId = warehouseId;
        this._active = active;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Store: ");
        sb.append(" name=").append(_name);
        sb.append(", warehouseId=").append(_warehouseId);
        sb.append(", active=").append(_active);
        sb.append(", cellGroups=").append(Arrays.toString(_cellGroups));
        sb.append(", address=").append(_address);
        sb.append(", imageId=").append(_imageId);
        sb.append(", fields=").append(_fields);
        return sb.toString();
    }

    public PostalAddress getAddress() {
        return _address;
    }

    public CellGroup[] getCellGroups() {
        return _cellGroups;
    }

    public StoreFields getFields() {
        return _fields;
    }

    public Integer getImageId() {
        return _imageId;
    }

    public String getName() {
        return _name;
    }

    public Integer getWarehouseId() {
        return _warehouseId;
    }

    public boolean isActive() {
        return _active;
    }

    public static class StoreNameComparator implements Comparator<Store> {
        @Override
        public int compare(Store store1, Store store2) {
            int result = 0;
            String name1 = store1.getName();
            String name2 = store2.getName();
            if (name1 != null && name2 != null) {
                result = name1.compareTo(name2);
            }
            return result;
        }
    }
}
