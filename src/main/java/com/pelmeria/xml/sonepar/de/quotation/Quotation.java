/*
 * Maps a quotation header between Java fields and the attributes of an XML element. createFrom
 * builds an instance and fills it through loadFrom, writeTo emits the same attributes back, and
 * clone copies by feeding writeTo's output into createFrom. Every field travels as an unqualified
 * attribute: the id bytes as Base64 text and both calendars in their XML lexical form.
 */
package com.pelmeria.xml.sonepar.de.quotation;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.android.util.xml.datatype.DatatypeFactoryImpl;

import javax.xml.datatype.XMLGregorianCalendar;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

public class Quotation extends SoapObject implements Cloneable {

	private static final long serialVersionUID = 1L;
	/**
	 * Raw identifier bytes carried in XML as Base64, so the bytes {1, 2, 3} appear as "AQID".
	 */
	private byte[] id;
	private String number;
	private String name;
	private XMLGregorianCalendar date;
	private XMLGregorianCalendar expirationDate;

	public byte[] getId () {
		return id;
	}

	public void setId (byte[] id) {
		this.id = id;
	}

	public String getNumber () {
		return number;
	}

	public void setNumber (String number) {
		this.number = number;
	}

	public String getName () {
		return name;
	}

	public void setName (String name) {
		this.name = name;
	}

	public XMLGregorianCalendar getDate () {
		return date;
	}

	public void setDate (XMLGregorianCalendar date) {
		this.date = date;
	}

	public XMLGregorianCalendar getExpirationDate () {
		return expirationDate;
	}

	public void setExpirationDate (XMLGregorianCalendar expirationDate) {
		this.expirationDate = expirationDate;
	}

	/**
	 * Creates a Quotation from an XML element.
	 */
	public static Quotation createFrom (Element element) {
		// A null element yields null rather than an empty quotation; otherwise SoapUtil may supply
		// the instance, and a plain Quotation is the fallback when it returns null.
		Quotation instance;
		if (element == null)
			instance = null;
		else {
			instance = (Quotation) SoapUtil.createInstanceFromTypeAttr(element);
			if (instance == null)
				instance = new Quotation();
			instance.loadFrom(element);
		}
		return instance;
	}

	/**
	 * Loads the instance from the attributes and children of the element.
	 */
	public void loadFrom (Element element) {
		// An absent id, date or expirationDate attribute leaves that field as it was, while number
		// and name are always overwritten, with null when missing.
		String s = element.getAttributeValue("", "id");
		if (s != null)
			id = Base64.decode(s);
		number = element.getAttributeValue("", "number");
		name = element.getAttributeValue("", "name");
		s = element.getAttributeValue("", "date");
		if (s != null)
			date = DatatypeFactoryImpl.newXMLGregorianCalendar(s);
		s = element.getAttributeValue("", "expirationDate");
		if (s != null)
			expirationDate = DatatypeFactoryImpl.newXMLGregorianCalendar(s);
	}

	/**
	 * Writes the attributes and children of the instance to the element.
	 */
	public void writeTo (Element element) {
		// Null fields write no attribute at all, so they read back through loadFrom as absent.
		if (id != null)
			element.setAttribute("", "id", Base64.encode(id));
		if (number != null)
			element.setAttribute("", "number", number);
		if (name != null)
			element.setAttribute("", "name", name);
		if (date != null)
			element.setAttribute("", "date", date.toXMLFormat());
		if (expirationDate != null)
			element.setAttribute("", "expirationDate", expirationDate.toXMLFormat());
	}

	@Override
	public Object clone () {
		// The copy is rebuilt from attribute text, so it holds only what writeTo emits and
		// loadFrom reads back.
		Element element = new Element();
		writeTo(element);
		return createFrom(element);
	}
}
