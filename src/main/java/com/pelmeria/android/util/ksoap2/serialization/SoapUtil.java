/*
 * Static helpers for a SOAP layer built on kxml2 elements: finding child elements and their text,
 * instantiating the class named by an element's xsi:type, and converting between Date,
 * GregorianCalendar, strings and XMLGregorianCalendar. createInstanceFromTypeAttr relies on
 * mapNamespaceToPackage, whose namespace-to-package results are cached in a static map shared by
 * all callers. dateToString and stringToDate share one static SimpleDateFormat, so they write and
 * read the same text form.
 */
package com.pelmeria.android.util.ksoap2.serialization;

import android.util.Log;

import com.pelmeria.android.util.xml.datatype.DatatypeFactoryImpl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Vector;

import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.XMLGregorianCalendar;

import org.kxml2.kdom.Element;

public abstract class SoapUtil
{
	private static final boolean LOG_DEBUG = false;

    private static HashMap<String, String> _namespaceMap = new HashMap<String, String>();
    
    private static SimpleDateFormat dateFormat;
    
    static {
        // Formats in the default time zone, with the Z letters appending its offset.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
    }

	/**
	 * Returns null when the element is null, has no xsi:type attribute, or the class cannot be
	 * found or built with its no-argument constructor; failures are logged. For example,
	 * xsi:type="ns:Order" with ns bound to "urn:example/model" yields a new example.model.Order.
	 */
	public static Object createInstanceFromTypeAttr(Element element)
	{
		Object obj = null;

		if (element != null) {
			String namespacePrefix = null;
			String type = element.getAttributeValue("http://www.w3.org/2001/XMLSchema-instance", "type");
			if (type != null) {
				String name = null;
				int index = type.indexOf(":");
				if (index != -1) {
					namespacePrefix = type.substring(0, index);
					name = type.substring(index + 1);
				}
				else {
					name = type;
				}

                String namespace = element.getNamespaceUri(namespacePrefix);
				String packageName = mapNamespaceToPackage(namespace);
	
				String className = packageName + "." +  name;
				try {
					Class<?> clazz = Class.forName(className);
					obj = clazz.newInstance();
				}
	            catch (Exception ex) {
	            	Log.e("IFXShop", "Could not find or instantiate class: " + className + ": " +
	            			ex.getMessage(), ex);
	            }
			}
		}
		return obj;
	}
    
    public static String dateToString(Date date)
    {
    	return dateFormat.format(date);
    }

    public static Element getElement(org.kxml2.kdom.Element tag, String namespace, String name)
    {
    	Element child = null;

        // tag.getElement(i) returns null for text children, so those children are skipped.
        for (int i = 0; i < tag.getChildCount(); i++) {
            child = tag.getElement(i);
            // A null namespace matches a child in any namespace.
            if (child != null && name.equals(child.getName()) && (namespace == null || namespace.equals(child.getNamespace()))) {
                break;
            }
            // Cleared on every non-matching pass so that running off the end returns null rather
            // than the last child examined.
            child = null;
        }

		return child;
    }

    /**
     * Collects all matching children in document order under the same rules as getElement,
     * returning an empty vector when none match.
     */
    public static Vector<Element> getElements(org.kxml2.kdom.Element parent, String namespace, String name)
    {
    	Vector<Element> elements = new Vector<Element>();

        for (int i = 0; i < parent.getChildCount(); i++)
        {
            Element child = parent.getElement(i);
            if (child != null && name.equals(child.getName()) && (namespace == null || namespace.equals(child.getNamespace()))) {
                elements.add(child);
            }
        }

		return elements;
    }
    
    /**
     * Concatenates only the text children, since getText(i) is null for element children; an
     * element without text gives an empty string.
     */
    public static String getText(org.kxml2.kdom.Element element)
    {
    	StringBuilder sb = new StringBuilder();

        int childCount = element.getChildCount();
        for (int i = 0 ; i < childCount ; i++ ){
            String text = element.getText(i);
            if (text != null) {
                sb.append(text);
            }
        }

		return sb.toString();
    }

    /**
     * Converts through a GregorianCalendar in the default time zone, as the other Date overloads
     * do.
     */
    public static XMLGregorianCalendar getXMLDate(Date date)
    {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        return getXMLDate(calendar);
    }
    
    /**
     * Clears the time fields, leaving a date-only value whose time zone stays set.
     */
    public static XMLGregorianCalendar getXMLDate(GregorianCalendar calendar)
    {
        XMLGregorianCalendar xmlCalendar = DatatypeFactoryImpl
                .newXMLGregorianCalendar(calendar);

        xmlCalendar.setHour(DatatypeConstants.FIELD_UNDEFINED);
        xmlCalendar.setMinute(DatatypeConstants.FIELD_UNDEFINED);
        xmlCalendar.setSecond(DatatypeConstants.FIELD_UNDEFINED);
        xmlCalendar.setMillisecond(DatatypeConstants.FIELD_UNDEFINED);

        return xmlCalendar;
    }

    public static XMLGregorianCalendar getXMLDateTime(Date date)
    {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        return getXMLDateTime(calendar);
    }
    
    public static XMLGregorianCalendar getXMLDateTime(GregorianCalendar calendar)
    {
        XMLGregorianCalendar xmlCalendar = DatatypeFactoryImpl
                .newXMLGregorianCalendar(calendar);

        return xmlCalendar;
    }

    public static XMLGregorianCalendar getXMLTime(Date date)
    {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        return getXMLTime(calendar);
    }
    
    /**
     * Clears year, month and day, leaving a time-only value.
     */
    public static XMLGregorianCalendar getXMLTime(GregorianCalendar calendar)
    {
        XMLGregorianCalendar xmlCalendar = DatatypeFactoryImpl
                .newXMLGregorianCalendar(calendar);

        xmlCalendar.setYear(DatatypeConstants.FIELD_UNDEFINED);
        xmlCalendar.setMonth(DatatypeConstants.FIELD_UNDEFINED);
        xmlCalendar.setDay(DatatypeConstants.FIELD_UNDEFINED);

        return xmlCalendar;
    }

    /**
     * Computed once per namespace and then served from _namespaceMap: every "urn:" is removed and
     * each "/" becomes ".", so "urn:example/model" maps to "example.model".
     */
    public static String mapNamespaceToPackage(String namespace)
    {
    	String packageName = _namespaceMap.get(namespace);

    	if (packageName == null) {
    		String namespaceValue = namespace;
    		packageName = namespaceValue.replace("urn:", "");
    		packageName = packageName.replaceAll("/", "\\.");
    		_namespaceMap.put(namespace, packageName);
    	}
    	return packageName;
    }

    /**
     * Parse errors surface as an unchecked IllegalArgumentException that keeps the ParseException
     * as its cause.
     */
    public static Date stringToDate(String date)
    {
        try {
            return dateFormat.parse(date);
        }
        catch (ParseException ex) {
            throw new IllegalArgumentException(ex.getMessage(), ex);
        }
    }

}
