/*
 * Extends the standard article fields with energy efficiency data: a badge, a list of
 * EnergyEfficiencyInfo entries and a manufacturer agreement text. loadFrom lets
 * StandardArticleFields read its part of the element first, then reads the extra children from the
 * types namespace. writeTo tags the element with this subtype, lets the superclass write its part,
 * then appends the extras. clone round-trips through a scratch element, so both the base part and
 * the extra part must survive writeTo and loadFrom.
 */
package com.pelmeria.xml.sonepar.de.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.xml.types.Badge;
import com.pelmeria.xml.types.StandardArticleFields;

import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Element;

/**
 * Standard article fields extended by energy efficiency information.
 */
public class SoneparDEArticleFields extends StandardArticleFields implements Cloneable {

	private static final long serialVersionUID = 1L;
	private List<EnergyEfficiencyInfo> energyEfficiencyInfo;
	private Badge energyEfficiencyBadge;
	private String requiredManufacturerAgreement;

	/**
	 * Icon for energy efficiency class.
	 */
	public Badge getEnergyEfficiencyBadge () {
		return energyEfficiencyBadge;
	}

	public void setEnergyEfficiencyBadge (Badge energyEfficiencyBadge) {
		this.energyEfficiencyBadge = energyEfficiencyBadge;
	}

	/**
	 * List of additional information on energy efficiency.
	 */
	public List<EnergyEfficiencyInfo> getEnergyEfficiencyInfo () {
		// Lazily creates and stores an empty list, so entries can be added through the returned
		// reference.
		if (energyEfficiencyInfo == null)
			energyEfficiencyInfo = new ArrayList<EnergyEfficiencyInfo>();
		return energyEfficiencyInfo;
	}

	public void setEnergyEfficiencyInfo (List<EnergyEfficiencyInfo> energyEfficiencyInfo) {
		this.energyEfficiencyInfo = energyEfficiencyInfo;
	}

	/**
	 * Text on a required manufacturer agreement.
	 */
	public String getRequiredManufacturerAgreement () {
		return requiredManufacturerAgreement;
	}

	public void setRequiredManufacturerAgreement (String requiredManufacturerAgreement) {
		this.requiredManufacturerAgreement = requiredManufacturerAgreement;
	}

	/**
	 * Creates a SoneparDEArticleFields from an XML element.
	 */
	public static SoneparDEArticleFields createFrom (Element element) {
		SoneparDEArticleFields instance;
		if (element == null)
			instance = null;
		else {
			// A plain instance of this class is built when SoapUtil returns null.
			instance = (SoneparDEArticleFields) SoapUtil.createInstanceFromTypeAttr(element);
			if (instance == null)
				instance = new SoneparDEArticleFields();
			instance.loadFrom(element);
		}
		return instance;
	}

	/**
	 * Loads the instance from the attributes and children of the element.
	 */
	public void loadFrom (Element element) {
		// The superclass reads its own fields from the same element before the subtype fields are
		// layered on top.
		super.loadFrom(element);

		energyEfficiencyBadge = Badge.createFrom(SoapUtil.getElement(element,
				"urn:com/pelmeria/xml/sonepar/de/types", "energyEfficiencyBadge"));
		// Replaced on each load with one entry per energyEfficiencyInfo child, appended in the
		// order SoapUtil.getElements returns them; an element with none gives an empty list.
		energyEfficiencyInfo = new ArrayList<EnergyEfficiencyInfo>();
		List<Element> energyEfficiencyInfoElements =
				SoapUtil.getElements(element,
						"urn:com/pelmeria/xml/sonepar/de/types", "energyEfficiencyInfo");
		for (int i = 0; i < energyEfficiencyInfoElements.size(); i++) {
			energyEfficiencyInfo.add(EnergyEfficiencyInfo.createFrom(energyEfficiencyInfoElements.get(i)));
		}
		requiredManufacturerAgreement =
				element.getAttributeValue("", "requiredManufacturerAgreement");
	}

	/**
	 * Writes the attributes and children of the instance to the element.
	 */
	public void writeTo (Element element) {
		// Binds tns1 to the types namespace so that the xsi:type value set on the next line
		// resolves to this subtype; both are set before super.writeTo runs.
		element.setPrefix("tns1", "urn:com/pelmeria/xml/sonepar/de/types");
		element.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type",
				"tns1:SoneparDEArticleFields");
		super.writeTo(element);
		if (energyEfficiencyBadge != null) {
			Element e = element.createElement(
					"urn:com/pelmeria/xml/sonepar/de/types", "energyEfficiencyBadge");
			energyEfficiencyBadge.writeTo(e);
			element.addChild(Element.ELEMENT, e);
		}
		// Writes one child per list entry; a null or empty list writes none, and loadFrom turns
		// either case into an empty list.
		if (energyEfficiencyInfo != null) {
			for (int i = 0; i < energyEfficiencyInfo.size(); i++) {
				Element e = element.createElement(
						"urn:com/pelmeria/xml/sonepar/de/types", "energyEfficiencyInfo");
				energyEfficiencyInfo.get(i).writeTo(e);
				element.addChild(Element.ELEMENT, e);
			}
		}
		if (requiredManufacturerAgreement != null)
			element.setAttribute("", "requiredManufacturerAgreement",
					requiredManufacturerAgreement);
	}

	@Override
	public Object clone () {
		Element element = new Element();
		writeTo(element);
		return createFrom(element);
	}
}
