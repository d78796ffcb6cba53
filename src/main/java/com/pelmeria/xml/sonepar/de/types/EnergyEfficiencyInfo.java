/*
 * Maps one energy efficiency entry to and from an XML element: a badge plus title, spectrum and
 * label URL text. The badge is a child element in the types namespace, handled by Badge.createFrom
 * and Badge.writeTo. The three strings are unqualified attributes. createFrom builds and loads an
 * instance, and clone copies it by a writeTo and createFrom round trip through a scratch element.
 */
package com.pelmeria.xml.sonepar.de.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.xml.types.Badge;

import org.kxml2.kdom.Element;

/**
 * Additional information on energy efficiency.
 */
public class EnergyEfficiencyInfo extends SoapObject implements Cloneable {

	private static final long serialVersionUID = 1L;
	private Badge energyEfficiencyBadge;
	private String energyEfficiencyTitle;
	private String energyEfficiencySpectrum;
	private String energyEfficiencyLabelURL;

	/**
	 * Icon for energy efficiency class.
	 */
	public Badge getEnergyEfficiencyBadge () {
		return energyEfficiencyBadge;
	}

	public void setEnergyEfficiencyBadge (Badge energyEfficiencyBadge) {
		this.energyEfficiencyBadge = energyEfficiencyBadge;
	}

	public String getEnergyEfficiencyTitle () {
		return energyEfficiencyTitle;
	}

	public void setEnergyEfficiencyTitle (String energyEfficiencyTitle) {
		this.energyEfficiencyTitle = energyEfficiencyTitle;
	}

	public String getEnergyEfficiencySpectrum () {
		return energyEfficiencySpectrum;
	}

	public void setEnergyEfficiencySpectrum (String energyEfficiencySpectrum) {
		this.energyEfficiencySpectrum = energyEfficiencySpectrum;
	}

	public String getEnergyEfficiencyLabelURL () {
		return energyEfficiencyLabelURL;
	}

	public void setEnergyEfficiencyLabelURL (String energyEfficiencyLabelURL) {
		this.energyEfficiencyLabelURL = energyEfficiencyLabelURL;
	}

	/**
	 * Creates a EnergyEfficiencyInfo from an XML element.
	 */
	public static EnergyEfficiencyInfo createFrom (Element element) {
		// Null in gives null out. Otherwise SoapUtil may supply the instance, a plain
		// EnergyEfficiencyInfo is the fallback, and loadFrom then fills it.
		EnergyEfficiencyInfo instance;
		if (element == null)
			instance = null;
		else {
			instance = (EnergyEfficiencyInfo) SoapUtil.createInstanceFromTypeAttr(element);
			if (instance == null)
				instance = new EnergyEfficiencyInfo();
			instance.loadFrom(element);
		}
		return instance;
	}

	/**
	 * Loads the instance from the attributes and children of the element.
	 */
	public void loadFrom (Element element) {
		// Every field is reassigned, so nothing from an earlier load survives, and a missing
		// attribute becomes null.
		energyEfficiencyBadge = Badge.createFrom(SoapUtil.getElement(element,
				"urn:com/pelmeria/xml/sonepar/de/types", "energyEfficiencyBadge"));
		energyEfficiencyTitle = element.getAttributeValue("", "energyEfficiencyTitle");
		energyEfficiencySpectrum = element.getAttributeValue("",
				"energyEfficiencySpectrum");
		energyEfficiencyLabelURL = element.getAttributeValue("",
				"energyEfficiencyLabelURL");
	}

	/**
	 * Writes the attributes and children of the instance to the element.
	 */
	public void writeTo (Element element) {
		// Only non-null fields are written, so a null title, spectrum or URL produces no attribute
		// and reads back as null.
		if (energyEfficiencyBadge != null) {
			Element e = element.createElement(
					"urn:com/pelmeria/xml/sonepar/de/types", "energyEfficiencyBadge");
			energyEfficiencyBadge.writeTo(e);
			element.addChild(Element.ELEMENT, e);
		}
		if (energyEfficiencyTitle != null)
			element.setAttribute("", "energyEfficiencyTitle", energyEfficiencyTitle);
		if (energyEfficiencySpectrum != null)
			element.setAttribute("", "energyEfficiencySpectrum",
					energyEfficiencySpectrum);
		if (energyEfficiencyLabelURL != null)
			element.setAttribute("", "energyEfficiencyLabelURL",
					energyEfficiencyLabelURL);
	}

	@Override
	public Object clone () {
		// Copies exactly what writeTo emits and loadFrom reads, so a field handled by only one of
		// them would be dropped by the copy.
		Element element = new Element();
		writeTo(element);
		return createFrom(element);
	}
}
