package com.pelmeria.xml.sonepar.de;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Element;

/**
 * <p>
 * Java-Klasse für returnInfo-type.
 * 
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser
 * Klasse enthalten ist.
 * <p>
 * 
 * <pre>
 * &lt;complexType name="returnInfo-type">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="articleCategory" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="infoPDF" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
public class ReturnInfo extends SoapObject
	implements Cloneable
{

	private static final long serialVersionUID = 1L;

	// Member variables
	private List<String> articleCategory;
	private String infoPDF;
	
	// Getters and Setters
	
	/**
	 * Gets the value of the articleCategory property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside this object.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getArticleCategory().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link String }
	 * 
	 * 
	 */
	public List<String> getArticleCategory() {
		// Lazily creates the list so callers can add to it directly; a null field is never
		// returned.
		if (articleCategory == null) {
			articleCategory = new ArrayList<String>();
		}
		return this.articleCategory;
	}

	public void setArticleCategory(List<String> articleCategory) {
		this.articleCategory = articleCategory;
	}
	
	public String getInfoPDF()
	{
		return infoPDF;
	}

	public void setInfoPDF(String infoPDF)
	{
		this.infoPDF = infoPDF;
	}

	// Boilerplate
	
	public static ReturnInfo createFrom(Element element) {
		
		ReturnInfo object;
		
		if (element == null) {
			object = null;
		} else {
			object = (ReturnInfo) SoapUtil.createInstanceFromTypeAttr(element);
			if (object == null) {
				object = new ReturnInfo();
			}
			object.loadFrom(element);
		}
		
		return object;
	}
	
	@Override
	public void loadFrom(Element element) {

		// articleCategory
		this.articleCategory = new ArrayList<String>();
		List<Element> articleCategoryElements = SoapUtil.getElements(element, "urn:com/pelmeria/xml/sonepar/de", "articleCategory");
		for (int i = 0; i < articleCategoryElements.size(); i++) {
			// Document order of the repeated elements is kept, and empty elements still add an
			// entry.
			this.articleCategory.add(SoapUtil.getText(articleCategoryElements.get(i)));
		}
	
		// infoPDF
		Element infoPDFElement = SoapUtil.getElement(element, "urn:com/pelmeria/xml/sonepar/de", "infoPDF");
		// An absent infoPDF keeps the previous value instead of clearing it to null.
		if (infoPDFElement != null) {
			this.infoPDF = SoapUtil.getText(infoPDFElement);
		}
	} 

	@Override
	public void writeTo(Element element) {

		// articleCategory
		if (this.articleCategory != null) {
			for (int i = 0; i < this.articleCategory.size(); i++) {
				Element articleCategoryElement = element.createElement("urn:com/pelmeria/xml/sonepar/de", "articleCategory");
				// A null entry in the list is passed to addChild as text; what that produces
				// depends on the DOM library.
				articleCategoryElement.addChild(Element.TEXT, this.articleCategory.get(i));
				element.addChild(Element.ELEMENT, articleCategoryElement);
			}
		}

		// infoPDF
		if (this.infoPDF != null) {
			Element infoPDFElement = element.createElement("urn:com/pelmeria/xml/sonepar/de", "infoPDF");
			infoPDFElement.addChild(Element.TEXT, this.infoPDF);
			element.addChild(Element.ELEMENT, infoPDFElement);
		}
	}

	/**
	 * Copies by serialising and reparsing, so the copy's list is a new ArrayList.
	 */
	@Override
	public Object clone() {
		Element tempElement = new Element();
		writeTo(tempElement);
		return createFrom(tempElement);
	}
	
}
