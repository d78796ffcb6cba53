/*
 * Maps a returned-article element, whose data lives entirely in unqualified attributes, to an
 * object and back. loadFrom parses size, text fields, quantity and a pickup dateTime from those
 * attributes; writeTo sets them again, skipping null fields. createFrom and clone both go through
 * loadFrom, so clone copies exactly what survives a write-then-parse round trip.
 */
package com.pelmeria.xml.sonepar.de;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.android.util.xml.datatype.DatatypeFactoryImpl;

import javax.xml.datatype.XMLGregorianCalendar;

import org.kxml2.kdom.Element;

/**
 * <p>
 * Java-Klasse für returnedArticle-type.
 * 
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser
 * Klasse enthalten ist.
 * <p>
 * 
 * <pre>
 * &lt;complexType name="returnedArticle-type">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="articleSize" type="{urn:com/pelmeria/xml/sonepar/de}articleSize-type" />
 *       &lt;attribute name="articleCategory" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="articleDescription" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="quantity" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="replacementArticlesNumber" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="pickupDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
public class ReturnedArticle extends SoapObject
	implements Cloneable
{

	private static final long serialVersionUID = 1L;

	// Member variables
	private ArticleSize articleSize;
	private String articleCategory;
	private String articleDescription;
	/**
	 * As a primitive, quantity cannot express "no value"; it is 0 on a new object and is always
	 * written out.
	 */
	private int quantity;
	private String replacementArticlesNumber;
	private XMLGregorianCalendar pickupDate;

	// Getters and Setters
	
	public ArticleSize getArticleSize()
	{
		return articleSize;
	}

	public void setArticleSize(ArticleSize articleSize)
	{
		this.articleSize = articleSize;
	}

	public String getArticleCategory()
	{
		return articleCategory;
	}

	public void setArticleCategory(String articleCategory)
	{
		this.articleCategory = articleCategory;
	}

	public String getArticleDescription()
	{
		return articleDescription;
	}

	public void setArticleDescription(String articleDescription)
	{
		this.articleDescription = articleDescription;
	}

	public int getQuantity()
	{
		return quantity;
	}

	public void setQuantity(int quantity)
	{
		this.quantity = quantity;
	}

	public String getReplacementArticlesNumber()
	{
		return replacementArticlesNumber;
	}

	public void setReplacementArticlesNumber(String replacementArticlesNumber)
	{
		this.replacementArticlesNumber = replacementArticlesNumber;
	}

	public XMLGregorianCalendar getPickupDate()
	{
		return pickupDate;
	}

	public void setPickupDate(XMLGregorianCalendar pickupDate)
	{
		this.pickupDate = pickupDate;
	}

	// Boilerplate	
	
	public static ReturnedArticle createFrom(Element element) {
		
		ReturnedArticle object;
		
		if (element == null) {
			object = null;
		} else {
			// A type attribute producing an unrelated class makes this cast throw
			// ClassCastException; a null result falls back to a plain instance.
			object = (ReturnedArticle) SoapUtil.createInstanceFromTypeAttr(element);
			if (object == null) {
				object = new ReturnedArticle();
			}
			
			object.loadFrom(element);
		}
		
		return object;
	}

	/**
	 * The string attributes are assigned directly and become null when absent, while articleSize,
	 * quantity and pickupDate keep their previous values when their attribute is missing.
	 */
	@Override
	public void loadFrom(Element element) {

		// attribute: articleSize
		String articleSizeStr = element.getAttributeValue("", "articleSize");
		if (articleSizeStr != null) {
			// valueOf needs the exact constant name, so "SMALL" works but "small" or "MEDIUM"
			// throw IllegalArgumentException and abort the load.
			this.articleSize = ArticleSize.valueOf(articleSizeStr);
		}
		
		// attribute: articleCategory
		this.articleCategory = element.getAttributeValue("", "articleCategory");

		// attribute: articleDescription
		this.articleDescription = element.getAttributeValue("", "articleDescription");

		// attribute: quantity
		String quantityStr = element.getAttributeValue("", "quantity");
		if (quantityStr != null) {
			// Integer.parseInt accepts "3" or "-2" but throws NumberFormatException for "", " 3"
			// or "3.0".
			this.quantity = Integer.parseInt(quantityStr);
		}
		
		// attribute: replacementArticlesNumber
		this.replacementArticlesNumber = element.getAttributeValue("", "replacementArticlesNumber");
		
		// attribute: pickupDate
		String pickupDateStr = element.getAttributeValue("", "pickupDate");
		if (pickupDateStr != null) {
			this.pickupDate = DatatypeFactoryImpl.newXMLGregorianCalendar(pickupDateStr);
		}
		
	} 

	/**
	 * Only non-null fields become attributes, so they stay absent rather than empty in the output;
	 * quantity has no null and is written even when 0.
	 */
	@Override
	public void writeTo(Element element) {

		// attribute: articleSize
		if (this.articleSize != null) {
			element.setAttribute("", "articleSize", this.articleSize.name());
		}
		
		// attribute: articleCategory
		if (this.articleCategory != null) {
			element.setAttribute("", "articleCategory", this.articleCategory);
		}
		
		// attribute: articleDescription
		if (this.articleDescription != null) {
			element.setAttribute("", "articleDescription", this.articleDescription);
		}
		
		// attribute: quantity
		element.setAttribute("", "quantity", String.valueOf(this.quantity));
		
		// attribute: replacementArticlesNumber
		if (this.replacementArticlesNumber != null) {
			element.setAttribute("", "replacementArticlesNumber", this.replacementArticlesNumber);
		}
		
		// attribute: pickupDate
		if (this.pickupDate != null) {
			// toXMLFormat gives the lexical dateTime form that loadFrom later hands to
			// newXMLGregorianCalendar.
			element.setAttribute("", "pickupDate", this.pickupDate.toXMLFormat());
		}
		
	}

	@Override
	public Object clone() {
		// If any written attribute fails to parse as described in loadFrom, clone throws instead
		// of returning a copy.
		Element tempElement = new Element();
		writeTo(tempElement);
		return createFrom(tempElement);
	}
	
}
