package com.pelmeria.android.resources.person;

/**
 * 
 * A person with only the common fields of {@link Person}.
 * 
 *
 */
public class StandardPerson extends Person {
	/**
	 * Keep this value fixed; a new one stops earlier serialized persons from being read.
	 */
	private static final long serialVersionUID = 20120518L;


	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getType() {
		return Person.STANDARD_PERSON;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		return "StandardPerson->" + super.toString();
	}
}
