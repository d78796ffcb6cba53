package com.pelmeria.android.resources.person;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.resources.Polymorphic;

/**
 * 
 * A person describes someone which can be contacted.
 * 
 *
 */
@PolymorphicObject(classes = {StandardPerson.class, NaturalPerson.class, JuristicPerson.class})
public abstract class Person implements Polymorphic {
	// Subclasses repeat this same value, so the whole hierarchy shares one serial version.
	private static final long serialVersionUID = 20120518L;

	// These codes identify subclasses in getType; StandardPerson is expected to return 0.
	public final static int STANDARD_PERSON = 0;
	public final static int NATURAL_PERSON = 1;
	public final static int JURISTIC_PERSON = 2;

	// The only required field; the others may be null on the wire.
	@SerializableField(position = 0, type = 13)
	protected String _name;

	@SerializableField(optional = true, position = 1, type = 13)
	protected String _phone;

	@SerializableField(optional = true, position = 2, type = 13)
	protected String _eMail;

	@SerializableField(optional = true, position = 3, type = 13)
	protected String _fax;


	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		return "Person [_name=" + _name + ", _phone=" + _phone + ", _eMail=" + _eMail + ", _fax=" + _fax + "]";
	}


	/**
	 * Gets the eMail attribute. <code>null</code> if not specified.
	 * 
	 * @return Returns the eMail.
	 */

	public String getEMail() {
		return _eMail;
	}


	/**
	 * Gets the fax attribute. <code>null</code> if not specified.
	 * 
	 * @return Returns the fax.
	 */

	public String getFax() {
		return _fax;
	}


	/**
	 * Gets the name attribute.
	 * 
	 * @return Returns the name.
	 */

	public String getName() {
		return _name;
	}


	/**
	 * Gets the phone attribute. <code>null</code> if not specified.
	 * 
	 * @return Returns the phone.
	 */

	public String getPhone() {
		return _phone;
	}


	/**
	 * Sets the eMail attribute.
	 * 
	 * @param eMail The eMail to set.
	 */
	public void setEMail(final String eMail) {
		_eMail = eMail;
	}


	/**
	 * Sets the fax attribute.
	 * 
	 * @param fax The fax to set.
	 */
	public void setFax(final String fax) {
		_fax = fax;
	}


	/**
	 * Sets the name attribute.
	 * 
	 * @param name The name to set.
	 */
	public void setName(final String name) {
		_name = name;
	}


	/**
	 * Sets the phone attribute.
	 * 
	 * @param phone The phone to set.
	 */
	public void setPhone(final String phone) {
		_phone = phone;
	}

}
