/*
 * Negates another criterion by wrapping it, reusing its attribute id and reporting TYPE_NOT.
 */
package com.pelmeria.android.ifxcore.search.attribute.criteria;

public class NotSearchCriterion extends SearchCriterion
{
	private final SearchCriterion _inner;
	
	public NotSearchCriterion(final SearchCriterion inner)
	{
		// A null inner criterion throws NullPointerException here, before it is stored.
		super(inner.getAttributeId());
		_inner = inner;
	}
	
	public SearchCriterion getInner() { return _inner; }

	@Override
	public int getType()
	{
		return SearchCriterion.TYPE_NOT;
	}
	

	@Override
	public String toString()
	{
		return "NotSearchCriterion [inner=" + _inner + "]";
	}
}
