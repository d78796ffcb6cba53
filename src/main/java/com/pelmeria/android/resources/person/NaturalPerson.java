package com.pelmeria.android.resources.person;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.time.DateTime;

/**
 * 
 * A bean describing a natural person.
 * 
 *
 */
public class NaturalPerson extends Person {
	private static final long serialVersionUID = 20120518L;


	/**
	 * All fields are optional and are written after the four fields from Person, in positions 0 to
	 * 3.
	 */
	@SerializableField(optional = true, position = 0, type = 13)
	protected String _prefix;

	@SerializableField(optional = true, position = 1, type = 13)
	protected String _firstName;

	@SerializableField(optional = true, position = 2, type = 13)
	protected String _mobilePhone;

	/**
	 * Wire type 22 is the same nested-object type used for Tag and Action fields.
	 */
	@SerializableField(optional = true, position = 3, type = 22)
	protected DateTime _dateOfBirth;


	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getType() {
		// Must match NATURAL_PERSON so that the polymorphic reader picks this subclass.
		return Person.NATURAL_PERSON;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		return "NaturalPerson->" + super.toString() + ", [_prefix=" + _prefix + ", _firstName=" + _firstName +
			", _mobilePhone=" + _mobilePhone + ", _dateOfBirth=" + _dateOfBirth + "]";
	}


	/**
	 * Gets the dateOfBirth attribute.
	 * 
	 * @return Returns the dateOfBirth.
	 */
	public DateTime getDateOfBirth() {
		return _dateOfBirth;
	}


	/**
	 * Gets the firstName attribute. <code>null</code> if not specified.
	 * 
	 * @return Returns the firstName.
	 */
	public String getFirstName() {
		return _firstName;
	}


	/**
	 * Gets the mobilePhone attribute. <code>null</code> if not specified.
	 * 
	 * @return Returns the mobilePhone.
	 */
	public String getMobilePhone() {
		return _mobilePhone;
	}


	/**
	 * Gets the prefix attribute. <code>null</code> if not specified.
	 * 
	 * @return Returns the prefix.
	 */
	public String getPrefix() {
		return _prefix;
	}


	/**
	 * Sets the dateOfBirth attribute.
	 * 
	 * @param dateOfBirth The dateOfBirth to set.
	 */
	public void setDateOfBirth(final DateTime dateOfBirth) {
		_dateOfBirth = dateOfBirth;
	}


	/**
	 * Sets the firstName attribute.
	 * 
	 * @param firstName The firstName to set.
	 */
	public void setFirstName(final String firstName) {
		_firstName = firstName;
	}


	/**
	 * Sets the mobilePhone attribute.
	 * 
	 * @param mobilePhone The mobilePhone to set.
	 */
	public void setMobilePhone(final String mobilePhone) {
		_mobilePhone = mobilePhone;
	}


	/**
	 * Sets the prefix attribute.
	 * 
	 * @param prefix The prefix to set.
	 */
	public void setPrefix(final String prefix) {
		_prefix = prefix;
	}

}
