package com.pelmeria.android.resources.person;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * 
 * Bean representing a juristic person
 * 
 *
 */
public class JuristicPerson extends Person {
	/**
	 * The shared value 20120518L is used across the Person hierarchy; changing it breaks Java
	 * serialization compatibility.
	 */
	private static final long serialVersionUID = 20120518L;


	/**
	 * Boxed Long so that a missing VAT number stays null instead of defaulting to 0.
	 */
	@SerializableField(optional = true, position = 0, type = 10)
	protected Long _vatNumber;

	@SerializableField(optional = true, position = 1, type = 13)
	protected String _companyNameAttribute;

	@SerializableField(optional = true, position = 2, type = 13)
	protected String _department;


	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getType() {
		// Must match JURISTIC_PERSON so that the polymorphic reader picks this subclass.
		return JURISTIC_PERSON;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		return "JuristicPerson->" + super.toString() + ", [_vatNumber=" + _vatNumber + ", _companyNameAttribute=" + _companyNameAttribute
			+ ", _department=" + _department + "]";
	}


	/**
	 * Exposes the private serial version as a static accessor.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}


	/**
	 * Gets the companyNameAttribute attribute.
	 * 
	 * @return Returns the companyNameAttribute.
	 */
	public String getCompanyNameAttribute() {
		return _companyNameAttribute;
	}


	/**
	 * Gets the department attribute.
	 * 
	 * @return Returns the department.
	 */
	public String getDepartment() {
		return _department;
	}


	/**
	 * Gets the vatNumber attribute.
	 * 
	 * @return Returns the vatNumber.
	 */
	public Long getVatNumber() {
		return _vatNumber;
	}


	/**
	 * Sets the companyNameAttribute attribute.
	 * 
	 * @param companyNameAttribute The companyNameAttribute to set.
	 */
	public void setCompanyNameAttribute(final String companyNameAttribute) {
		_companyNameAttribute = companyNameAttribute;
	}


	/**
	 * Sets the department attribute.
	 * 
	 * @param department The department to set.
	 */
	public void setDepartment(final String department) {
		_department = department;
	}


	/**
	 * Sets the vatNumber attribute.
	 * 
	 * @param vatNumber The vatNumber to set.
	 */
	public void setVatNumber(final Long vatNumber) {
		_vatNumber = vatNumber;
	}
}
