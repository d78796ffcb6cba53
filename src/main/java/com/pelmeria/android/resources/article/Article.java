/*
 * Base type for polymorphic article resources, holding the name, number, units, limits and catalog
 * references that all articles share. getType reports an index into the @PolymorphicObject class
 * list; the base returns -1, while StandardArticle and ConfigArticle return 0 and 1. The
 * subclasses override getTypeName and extend toString by appending to the base text, so one
 * printout covers both levels. Field positions here run from 0 to 9, and subclass positions start
 * again at 0.
 */
package com.pelmeria.android.resources.article;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.resources.Polymorphic;
import com.pelmeria.android.papercatalog.resources.PaperCatalogReference;
import com.pelmeria.utils.common.HashCodeUtil;

import java.util.Arrays;

/**
 * Base class of the polymorphic article resources.
 */

@PolymorphicObject (classes =
{
        StandardArticle.class, //index STANDARD_ARTICLE
        ConfigArticle.class, //index CONFIG_ARTICLE
})
public class Article implements Polymorphic
{
    // Changing this value breaks Java deserialization of stored base articles.
    private static final long serialVersionUID = 1L;

    // Type indices; new subclasses must also be added to @PolymorphicObject.
    public static final int BASE_ARTICLE = -1;
    // -1 is not a position in the @PolymorphicObject list; only a plain Article reports it.
    public static final int STANDARD_ARTICLE = 0;
    public static final int CONFIG_ARTICLE = 1;

    @Override
    public int getType()
    {
        return BASE_ARTICLE;
    }

    // Starts from 23 and folds each field into the running value in the order listed. Only fields
    // declared here count; subclass fields such as their own _fields do not take part unless a
    // subclass overrides this.
    @Override
    public int hashCode()
    {
        int result = 23;
        result = HashCodeUtil.hash(result, _iconId);
        result = HashCodeUtil.hash(result, _locked);
        result = HashCodeUtil.hash(result, _maximumPerOrder);
        result = HashCodeUtil.hash(result, _name);
        result = HashCodeUtil.hash(result, _number);
        result = HashCodeUtil.hash(result, _parentDepartmentId);
        result = HashCodeUtil.hash(result, _baseUnit);
        result = HashCodeUtil.hash(result, _salesUnit);
        result = HashCodeUtil.hash(result, _description);
        result = HashCodeUtil.hash(result, _paperCatalogReferences);
        return result;
    }

    // object ids
    /** Id of the article icon. */
    @SerializableField (position = 0, type = 6, optional = true)
    protected Integer _iconId;

    /** True if the article is locked. */
    @SerializableField (position = 1, type = 0)
    protected boolean _locked;

    /** The maximum number of article units in an order. */
    @SerializableField (position = 2, type = 8)
    protected long _maximumPerOrder;

    /** Article name. */
    @SerializableField (position = 5, type = 13)
    protected String _name;

    /** Article number. */
    @SerializableField (position = 6, type = 13)
    protected String _number;

    /** Id of the parent department, or null. */
    @SerializableField (position = 7, type = 6, optional = true)
    protected Integer _parentDepartmentId;

    // quantities
    /** The base unit is the lowest unit used. */
    @SerializableField (position = 3, type = 13, optional = true)
    protected String _baseUnit;

    /** The unit in which the article is sold. */
    @SerializableField (position = 4, type = 22)
    protected Unit _salesUnit;

    /** Article description or null if not available. */
    @SerializableField (position = 8, type = 13, optional = true)
    protected String _description;

    // An optional array of catalog references, printed element by element in toString.
    @SerializableField (position = 9, type = 23, lengthType = 1, optional = true)
    protected PaperCatalogReference[] _paperCatalogReferences;

    public Integer getIconId()
    {
        return _iconId;
    }

    public boolean isLocked()
    {
        return _locked;
    }

    // The stored long is narrowed to int, so values above the int range wrap: 4294967301 (2^32 +
    // 5) comes back as 5.
    public int getMaximumPerOrder()
    {
        return (int)_maximumPerOrder;
    }

    public String getName()
    {
        return _name;
    }

    public String getNumber()
    {
        return _number;
    }

    public Integer getParentDepartmentId()
    {
        return _parentDepartmentId;
    }

    public String getBaseUnit()
    {
        return _baseUnit;
    }

    public Unit getSalesUnit()
    {
        return _salesUnit;
    }

    public String getDescription()
    {
        return _description;
    }

    public PaperCatalogReference[] getPaperCatalogReferences()
    {
        return _paperCatalogReferences;
    }

    // Gives the prefix in toString; subclasses override it so their printout starts with their own
    // name.
    public String getTypeName()
    {
        return "Article";
    }

    public void setIconId(Integer iconId)
    {
        _iconId = iconId;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public void setParentDepartmentId(Integer parentDepartmentId)
    {
        _parentDepartmentId = parentDepartmentId;
    }

    public void setDescription(String description)
    {
        _description = description;
    }

    @Override
    public String toString()
    {
        // Calling getTypeName lets a subclass instance print its own name while reusing this field
        // list.
        StringBuilder sb = new StringBuilder();
        sb.append(getTypeName()).append(":");
        sb.append(" iconId=").append(_iconId).append(", locked=").append(_locked).append(", maximumPerOrder=").append(_maximumPerOrder).append(", name=").append(_name).append(", number=").append(_number).append(", parentDepartmentId=").append(_parentDepartmentId).append(", baseUnit=").append(
                _baseUnit).append(", salesUnit=").append(_salesUnit).append(", description=").append(_description).append(", paperCatalogReferences=").append(Arrays.toString(_paperCatalogReferences));
        return sb.toString();
    }
}
