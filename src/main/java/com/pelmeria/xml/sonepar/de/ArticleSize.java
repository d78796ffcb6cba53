package com.pelmeria.xml.sonepar.de;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

/**
 * <p>
 * Java-Klasse für articleSize-type.
 * 
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser
 * Klasse enthalten ist.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="articleSize-type">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="SMALL"/>
 *     &lt;enumeration value="LARGE"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
public enum ArticleSize {

	/**
	 * Constant names must match the schema enumeration text exactly, because createFrom parses
	 * with valueOf and writeTo emits name().
	 */
	SMALL, LARGE;

	public static ArticleSize createFrom(Element element) {
		
		ArticleSize object;
		
		if (element == null) {
			object = null;
		} else {
			String text = SoapUtil.getText(element);
			// valueOf throws IllegalArgumentException for any text other than SMALL or LARGE,
			// including surrounding whitespace or lower case.
			object = ArticleSize.valueOf(text);
		}
		
	
		return object;
	}

	public void writeTo(Element element) {
		element.addChild(Element.TEXT, name());
	}

}
