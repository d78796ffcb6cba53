/*
 * Units compare and hash by name and quantity together, so two units with the same values count as
 * equal. The quantity is stored as a long but handed out and set as an int, and toString shows
 * only the name.
 */
package com.pelmeria.android.resources.article;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.io.Serializable;

/**
 * A unit is composed of a descriptive name and a quantity.
 */

public class Unit implements Serializable
{
    private static final long serialVersionUID = 20150917L;

    @SerializableField (position = 1, type = 13)
    private String _name;

    @SerializableField (position = 0, type = 9)
    private long _quantity;

    /**
     * The exact-class check means an instance of a subclass never equals a plain Unit. Names are
     * compared in a null-safe way, so two null names match.
     */
    @Override
    public boolean equals(Object other)
    {
        if(this == other)
        {
            return true;
        }
        if(other == null || getClass() != other.getClass())
        {
            return false;
        }

        Unit unit = (Unit)other;

        if(_quantity != unit._quantity)
        {
            return false;
        }
        if(_name != null ? !_name.equals(unit._name) : unit._name != null)
        {
            return false;
        }

        return true;
    }

    /**
     * soapUnit must be non-null; both values are copied through the setters.
     */
    public static Unit fromSoap(com.pelmeria.xml.types.Unit soapUnit)
    {
        Unit unit = new Unit();

        unit.setName(soapUnit.getName());
        unit.setQuantity(soapUnit.getQuantity());

        return unit;
    }

    public String getName()
    {
        return _name;
    }

    /**
     * Narrowed to int, so a stored value beyond the int range would wrap.
     */
    public int getQuantity()
    {
        return (int)_quantity;
    }

    @Override
    public int hashCode()
    {
        // Folds the upper 32 bits into the lower 32 bits, then mixes in the name with 31, which
        // matches equals. For quantity 5 and a null name: 5, then 31 * 5 + 0 = 155.
        int result = (int)(_quantity ^ (_quantity >>> 32));
        result = 31 * result + (_name != null ? _name.hashCode() : 0);
        return result;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public void setQuantity(int quantity)
    {
        _quantity = quantity;
    }

    @Override
    public String toString()
    {
        // Returns only the name, which may be null.
        return _name;
    }
}
