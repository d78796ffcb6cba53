/*
 * Converts a key/value cell to and from kdom SOAP elements. key and icon travel as attributes, and
 * the value is a nested Value element with mixed content: plain text plus br, strong, sub and sup
 * markup from the urn:com/pelmeria/xml/html namespace. loadFrom reads the base Cell fields and
 * then builds Value from its child, and Value's own loadFrom walks each child node in order.
 * writeTo mirrors this by writing the value child before setting the attributes. Every clone here
 * writes to a fresh element and parses it back.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.xml.html.Br;
import com.pelmeria.xml.html.Strong;
import com.pelmeria.xml.html.Sub;
import com.pelmeria.xml.html.Sup;

import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Element;

public class KeyValueCell extends Cell implements Cloneable
{
	private static final long serialVersionUID = 1;

	/**
	 * Keeps strings and markup objects in one ordered list, so a run such as "H", a sub holding
	 * "2", then "O" keeps its interleaving when written and read back.
	 */
	public static class Value extends SoapObject implements Cloneable
	{
		private static final long serialVersionUID = 1;

		
		/**
		 * Created lazily; setContent(null) is tolerated because getContent makes a new empty list
		 * on the next call.
		 */
		private List<Object> content;
		
		public List<Object> getContent() {
			if (content == null)
			{
				content = new ArrayList<Object>();
			}
			return this.content;
		}

		public void setContent(List<Object> content) {
			this.content = content;
		}

		public static Value createFrom(Element soapElement) 
		{
			if (soapElement == null) {
				return null;
			}
			Value element = (Value) SoapUtil
					.createInstanceFromTypeAttr(soapElement);
			if (element == null) {
				element = new Value();
			}
			element.loadFrom(soapElement);
			return element;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void loadFrom(Element soapElement) 
		{
			// Parsed items are appended to whatever the list already holds, so calling loadFrom
			// twice on the same Value duplicates its content.
			List<Object> content = this.getContent();
			int count = soapElement.getChildCount();
			for (int i = 0; i < count; i++)
			{
				Object content_ = null;
				// getElement gives null for a text child, so the isText test must run first or
				// getName would be called on null.
				Element element_ = soapElement.getElement(i);
				if (soapElement.isText(i))
				{
					content_ = soapElement.getText(i);
				} 
				else if (element_.getName().equals("br") && element_.getNamespace().equals("urn:com/pelmeria/xml/html"))
				{
					content_ = Br.createFrom(element_);
				} 
				else if (element_.getName().equals("strong") && element_.getNamespace().equals("urn:com/pelmeria/xml/html"))
				{
					content_ = Strong.createFrom(element_);
				} 
				else if (element_.getName().equals("sub") && element_.getNamespace().equals("urn:com/pelmeria/xml/html"))
				{
					content_ = Sub.createFrom(element_);
				} 
				else if (element_.getName().equals("sup") && element_.getNamespace().equals("urn:com/pelmeria/xml/html"))
				{
					content_ = Sup.createFrom(element_);
				} 
				
				// Children whose name or namespace matches none of the four tests leave content_
				// null and are dropped from the model.
				if (content_ != null)
				{
					content.add(content_);
				}
			}
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void writeTo(Element soapElement) 
		{
			
			List<Object> content = this.getContent();
			int count = content.size();
			for (int i = 0; i < count; i++)
			{
				Object content_ = content.get(i);
				// Items are matched by runtime type, and anything that is not a String or one of
				// the four markup classes is skipped without output.
				if (content_ instanceof String)
				{
					soapElement.addChild(Element.TEXT, content_);
				} 
				else if (content_ instanceof Br)
				{
					// Each markup element is created with the same name and namespace pair that
					// loadFrom tests for, so a written list reads back as the same sequence.
					Element element_ = soapElement.createElement("urn:com/pelmeria/xml/html", "br");
					((Br) content_).writeTo(element_);
					soapElement.addChild(Element.ELEMENT, element_);
				} 
				else if (content_ instanceof Strong)
				{
					Element element_ = soapElement.createElement("urn:com/pelmeria/xml/html", "strong");
					((Strong) content_).writeTo(element_);
					soapElement.addChild(Element.ELEMENT, element_);
				} 
				else if (content_ instanceof Sub)
				{
					Element element_ = soapElement.createElement("urn:com/pelmeria/xml/html", "sub");
					((Sub) content_).writeTo(element_);
					soapElement.addChild(Element.ELEMENT, element_);
				} 
				else if (content_ instanceof Sup)
				{
					Element element_ = soapElement.createElement("urn:com/pelmeria/xml/html", "sup");
					((Sup) content_).writeTo(element_);
					soapElement.addChild(Element.ELEMENT, element_);
				} 
				
			}
			
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public Object clone() 
		{
			// The copy keeps only items that writeTo can emit.
			Element clone =  new Element();
			writeTo(clone);
			return createFrom(clone);
		}
	}
	
	/**
	 * Written as a child element rather than an attribute because its content mixes text and
	 * markup elements.
	 */
	private Value value;
	
	public Value getValue() {
		return value;
	}

	public void setValue(Value value) {
		this.value = value;
	}

	private String key;
	
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	private String icon;
	
	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public static KeyValueCell createFrom(Element soapElement) 
	{
		if (soapElement == null) {
			return null;
		}
		KeyValueCell element = (KeyValueCell) SoapUtil
				.createInstanceFromTypeAttr(soapElement);
		if (element == null) {
			element = new KeyValueCell();
		}
		element.loadFrom(soapElement);
		return element;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void loadFrom(Element soapElement) 
	{
		
		super.loadFrom( soapElement);
		
		value = Value.createFrom(SoapUtil.getElement(soapElement, "urn:com/pelmeria/xml/page", "value"));
		// key and icon read as null when absent, and writeTo omits null ones, so nulls survive a
		// round trip.
		key = soapElement.getAttributeValue("", "key");
		icon = soapElement.getAttributeValue("", "icon");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void writeTo(Element soapElement) 
	{
		soapElement.setPrefix("tns1",		"urn:com/pelmeria/xml/page");
		soapElement.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:KeyValueCell");
		super.writeTo( soapElement);
		// Any children added by super.writeTo come before the value child.
		if (value != null) 
		{
			Element value_ = soapElement.createElement("urn:com/pelmeria/xml/page", "value");
			value.writeTo(value_);
			soapElement.addChild(Element.ELEMENT, value_);
		}
		if (key != null) 
		{
			soapElement.setAttribute("", "key", key);
		}
		if (icon != null) 
		{
			soapElement.setAttribute("", "icon", icon);
		}
		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object clone() 
	{
		Element clone =  new Element();
		writeTo(clone);
		return createFrom(clone);
	}
}
