/*
 * The usual kind of article, adding brand, trade item number, packaging and price display units, a
 * supplier article number and its own fields object to the base data. It reports type index 0,
 * matching the first class in Article's @PolymorphicObject list, and extends the base toString
 * with its own fields. Only brand, trade item number and supplier article number have setters.
 */
package com.pelmeria.android.resources.article;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

public class StandardArticle extends Article
{
    /**
     * Changing this value breaks Java deserialization of stored standard articles.
     */
    private static final long serialVersionUID = 20150615L;

    @SerializableField (position = 0, type = 13, optional = true)
    private String _brand;

    @SerializableField (position = 1, type = 13, optional = true)
    private String _gtin;

    /**
     * Optional, so it may be null; toString then prints "null".
     */
    @SerializableField (position = 2, type = 22, optional = true)
    protected Unit _packagingUnit;

    @SerializableField (position = 3, type = 22, optional = true)
    protected Unit _priceDisplayUnit;

    @SerializableField (position = 4, type = 13, optional = true)
    protected String _supplierArticleNumber;

    /**
     * The only field here not marked optional; positions in this class run from 0 to 5, counted
     * apart from the base positions.
     */
    @SerializableField (position = 5, type = 22)
    protected StandardArticleFields _fields;

    public String getBrand()
    {
        return _brand;
    }

    /** @return field _fields. */
    public StandardArticleFields getFields()
    {
        return _fields;
    }

    public String getGtin()
    {
        return _gtin;
    }

    public Unit getPackagingUnit()
    {
        return _packagingUnit;
    }

    public Unit getPriceDisplayUnit()
    {
        return _priceDisplayUnit;
    }

    public String getSupplierArticleNumber()
    {
        return _supplierArticleNumber;
    }

    @Override
    public int getType()
    {
        return STANDARD_ARTICLE;
    }

    /**
     * The parameter has the same name as the field, so this. is needed; without it the assignment
     * would only reassign the parameter.
     */
    public void setBrand(String _brand)
    {
        this._brand = _brand;
    }

    public void setGtin(String _gtin)
    {
        this._gtin = _gtin;
    }

    /**
     * @return a human readable string representing the object type.
     */
    @Override
    public String getTypeName()
    {
        return "StandardArticle";
    }

    @Override
    public String toString()
    {
        // The base text already starts with "StandardArticle:" through getTypeName, so only the
        // fields of this class are appended.
        StringBuilder sb = new StringBuilder(super.toString());
        sb.append(", brand=").append(_brand);
        sb.append(", gtin=").append(_gtin);
        sb.append(", packagingUnit=").append(_packagingUnit);
        sb.append(", priceDisplayUnit=").append(_priceDisplayUnit);
        sb.append(", supplierArticleNumber=").append(_supplierArticleNumber);
        sb.append(", fields=").append(_fields);
        return sb.toString();
    }

    public void setSupplierArticleNumber(String supplierArticleNumber)
    {
        _supplierArticleNumber = supplierArticleNumber;
    }
}
