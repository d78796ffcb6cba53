package com.pelmeria.android.resources.person;

import com.pelmeria.android.resources.time.DateTime;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * 
 * A factory to create person beans.
 * 
 *
 */
public class PersonFactory {

	/**
	 * Converts a juristic person SOAP object to a corresponding Java bean.
	 * 
	 * @param soapPerson The soapPerson to convert
	 * 
	 * @return {@link JuristicPerson} bean
	 */
	public JuristicPerson buildJuristicPerson(final com.pelmeria.xml.types.JuristicPerson soapPerson) {
		final JuristicPerson person = new JuristicPerson();

		person.setVatNumber(soapPerson.getVatNumber());
		person.setCompanyNameAttribute(soapPerson.getCompanyNameAttribute());
		person.setDepartment(soapPerson.getDepartment());

		return person;
	}


	/**
	 * Converts a natural person SOAP object to a corresponding Java bean.
	 * 
	 * @param soapPerson The soapPerson to convert
	 * 
	 * @return {@link NaturalPerson} bean
	 */
	public NaturalPerson buildNaturalPerson(final com.pelmeria.xml.types.NaturalPerson soapPerson) {
		final NaturalPerson person = new NaturalPerson();

		// The conditional has the same effect as passing the prefix directly, since null maps to
		// null.
		person.setPrefix((soapPerson.getPrefix() != null) ? soapPerson.getPrefix() : null);
		person.setFirstName(soapPerson.getPrename());
		person.setMobilePhone(soapPerson.getMobilePhone());

		final XMLGregorianCalendar dateOfBirth = soapPerson.getDateOfBirth();
		// A null date is left unset on the bean and is never passed to DateTime.of.
		if (dateOfBirth != null) {
			final DateTime dateTime = DateTime.of(dateOfBirth);
			person.setDateOfBirth(dateTime);
		}

		return person;
	}


	/**
	 * Converts a person SOAP object to a corresponding Java bean.
	 * 
	 * @param soapPerson The soapPerson to convert
	 * 
	 * @return {@link Person} bean
	 */
	public Person buildPerson(final com.pelmeria.xml.types.Person soapPerson) {
		// Subclass-specific fields are filled first, then the common fields are set on whichever
		// bean was built.
		Person person = null;

		if (soapPerson instanceof com.pelmeria.xml.types.NaturalPerson) {
			person = buildNaturalPerson((com.pelmeria.xml.types.NaturalPerson) soapPerson);
		} else if (soapPerson instanceof com.pelmeria.xml.types.JuristicPerson) {
			person = buildJuristicPerson((com.pelmeria.xml.types.JuristicPerson) soapPerson);
		} else {
			// Any other SOAP subtype is reduced to a StandardPerson and loses its extra fields.
			person = new StandardPerson();
		}

		// Throws a NullPointerException if soapPerson is null, because the instanceof checks fall
		// through to this line.
		person.setName(soapPerson.getName());
		person.setPhone(soapPerson.getPhone());
		person.setEMail(soapPerson.getEMail());
		person.setFax(soapPerson.getFax());

		return person;

	}


	/**
	 * Converts a juristic person Java bean to a corresponding SOAP object.
	 * 
	 * @param person The person to convert
	 * 
	 * @return SOAP juristic object
	 */
	public com.pelmeria.xml.types.JuristicPerson buildSoapJuristicPerson(final JuristicPerson person) {
		final com.pelmeria.xml.types.JuristicPerson soapPerson = new com.pelmeria.xml.types.JuristicPerson();

		soapPerson.setVatNumber(person.getVatNumber());
		soapPerson.setCompanyNameAttribute(person.getCompanyNameAttribute());
		soapPerson.setDepartment(person.getDepartment());

		return soapPerson;
	}


	/**
	 * Converts a natural person Java bean to a corresponding SOAP object.
	 * 
	 * @param person The person to convert
	 * 
	 * @return SOAP natural object
	 */
	public com.pelmeria.xml.types.NaturalPerson buildSoapNaturalPerson(final NaturalPerson person) {
		final com.pelmeria.xml.types.NaturalPerson soapPerson = new com.pelmeria.xml.types.NaturalPerson();

		// The prefix is set only when present, so the SOAP object's default is kept otherwise.
		if (person.getPrefix() != null) {
			soapPerson.setPrefix(person.getPrefix());
		}
		soapPerson.setPrename(person.getFirstName());
		soapPerson.setMobilePhone(person.getMobilePhone());

		final DateTime dateOfBirth = person.getDateOfBirth();
		// The calendar conversion is done only for a date that is present.
		if (dateOfBirth != null) {
			final XMLGregorianCalendar calendar = dateOfBirth.toXMLGregorianCalendar();
			soapPerson.setDateOfBirth(calendar);
		}

		return soapPerson;
	}


	/**
	 * Converts a person Java bean to a corresponding SOAP object.
	 * 
	 * @param person The person to convert
	 * 
	 * @return SOAP person object
	 */
	public com.pelmeria.xml.types.Person buildSoapPerson(final Person person) {
		// Mirrors buildPerson: subtype fields first, then the common Person fields.
		com.pelmeria.xml.types.Person soapPerson = null;

		if (person instanceof NaturalPerson) {
			soapPerson = buildSoapNaturalPerson((NaturalPerson) person);
		} else if (person instanceof JuristicPerson) {
			soapPerson = buildSoapJuristicPerson((JuristicPerson) person);
		} else {
			// A StandardPerson, or any other subtype, becomes a plain SOAP Person.
			soapPerson = new com.pelmeria.xml.types.Person();
		}

		soapPerson.setName(person.getName());
		soapPerson.setPhone(person.getPhone());
		soapPerson.setEMail(person.getEMail());
		soapPerson.setFax(person.getFax());

		return soapPerson;
	}
}
