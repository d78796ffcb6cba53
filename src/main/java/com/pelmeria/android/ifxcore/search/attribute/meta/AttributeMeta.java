package com.pelmeria.android.ifxcore.search.attribute.meta;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.resources.Polymorphic;

/**
 * Every subclass listed here must return a distinct type constant from getType so the right class
 * is built when loaded.
 */
@PolymorphicObject(classes={StandardAttributeMeta.class,
		EnumAttributeMeta.class,
		NumericAttributeMeta.class})
public abstract class AttributeMeta implements Polymorphic
{
	// Type values must stay stable, since stored objects are told apart by them.
	public static final int TYPE_STANDARD = 0;
	public static final int TYPE_ENUM = 1;
	public static final int TYPE_NUMERIC = 2;

	/* Id of the attribute within the domain */
	@SerializableField(position = 0, type = 4)
	private int _attributeId;

	/* Name of the attribute */
	@SerializableField(position = 1, type = 13)
	private String _name;

	/* Whether the attribute has master rights (if master changes, it can
	 * change entries' owner).
	 */
	@SerializableField(position = 2, type = 0)
	private boolean _isMaster;
	
	/* Determines what index to consult to perform a search based on this
	 * attribute (a low value means a search on the attribute is likely to
	 * be fast, a high value means it will likely lead to poor performance).
	 */
	@SerializableField(position = 3, type = 6)
	private int _priority;
	
	
	public int getAttributeId()
	{
		return _attributeId;
	}
	
	
	public String getName()
	{
		return _name;
	}
	
	
	public boolean isMaster()
	{
		return _isMaster;
	}
	
	public int getPriority()
	{
		return _priority;
	}
	
	
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("AttributeMeta [attributeId=").append(_attributeId);
		sb.append(", name=").append(_name);
		sb.append(", isMaster=").append(_isMaster);
		sb.append(", priority=").append(_priority);
		sb.append("]");
		return sb.toString();
	}
}
