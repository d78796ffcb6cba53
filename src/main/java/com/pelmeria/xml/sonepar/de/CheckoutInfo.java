/*
 * Maps a checkout-info XML element to an object holding an optional nested ReturnInfo and five
 * boolean flags, and back. createFrom builds the instance and fills it through loadFrom, which
 * reads the returnInfo child and five unqualified attributes; writeTo emits the same child and
 * attributes into a given element. clone chains writeTo and createFrom through a scratch element,
 * so the two methods must stay symmetric or copies silently lose fields.
 */
package com.pelmeria.xml.sonepar.de;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

/**
 * <p>
 * Java-Klasse für checkoutInfo-type.
 * 
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser
 * Klasse enthalten ist.
 * <p>
 * 
 * <pre>
 * &lt;complexType name="checkoutInfo-type">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="returnInfo" type="{urn:com/pelmeria/xml/sonepar/de}returnInfo-type" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="contractMandatory" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="purchaseOrderIndicatorMandatory" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="createDeliveryAddressPermitted" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="createContractPermitted" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="voucherCodeApplicable" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
public class CheckoutInfo extends SoapObject
	implements Cloneable
{

	private static final long serialVersionUID = 1L;

	// Member variables
	private ReturnInfo returnInfo;
	/**
	 * Each flag is false on a new object and changes only when loadFrom finds its attribute or a
	 * setter is called.
	 */
	private boolean contractMandatory;
	private boolean purchaseOrderIndicatorMandatory;
	private boolean createDeliveryAddressPermitted;
	private boolean createContractPermitted;
	private boolean voucherCodeApplicable;

	// Getters and Setters
	
	public ReturnInfo getReturnInfo()
	{
		return returnInfo;
	}

	public void setReturnInfo(ReturnInfo returnInfo)
	{
		this.returnInfo = returnInfo;
	}

	public boolean isContractMandatory()
	{
		return contractMandatory;
	}

	public void setContractMandatory(boolean contractMandatory)
	{
		this.contractMandatory = contractMandatory;
	}

	public boolean isPurchaseOrderIndicatorMandatory()
	{
		return purchaseOrderIndicatorMandatory;
	}

	public void setPurchaseOrderIndicatorMandatory(boolean purchaseOrderIndicatorMandatory)
	{
		this.purchaseOrderIndicatorMandatory = purchaseOrderIndicatorMandatory;
	}

	public boolean isCreateDeliveryAddressPermitted()
	{
		return createDeliveryAddressPermitted;
	}

	public void setCreateDeliveryAddressPermitted(boolean createDeliveryAddressPermitted)
	{
		this.createDeliveryAddressPermitted = createDeliveryAddressPermitted;
	}

	public boolean isCreateContractPermitted()
	{
		return createContractPermitted;
	}

	public void setCreateContractPermitted(boolean createContractPermitted)
	{
		this.createContractPermitted = createContractPermitted;
	}

	public boolean isVoucherCodeApplicable()
	{
		return voucherCodeApplicable;
	}

	public void setVoucherCodeApplicable(boolean voucherCodeApplicable)
	{
		this.voucherCodeApplicable = voucherCodeApplicable;
	}

	// Boilerplate
	
	public static CheckoutInfo createFrom(Element element) {
		
		CheckoutInfo object;
		
		// A null element yields null rather than an empty object, so a lookup that finds no
		// element can be passed straight in.
		if (element == null) {
			object = null;
		} else {
			// The cast requires that whatever the type attribute produces is a CheckoutInfo or
			// subclass; any other class raises ClassCastException here. A null result falls back
			// to a plain instance below.
			object = (CheckoutInfo) SoapUtil.createInstanceFromTypeAttr(element);
			if (object == null) {
				object = new CheckoutInfo();
			}
			// loadFrom runs in both cases, so a subtype made from the type attribute is filled
			// with the same fields.
			object.loadFrom(element);
		}
		
		return object;
	}

	/**
	 * Fields are overwritten in place, so calling this on an already loaded object replaces
	 * returnInfo with whatever ReturnInfo.createFrom returns but keeps earlier flag values for
	 * attributes the new element lacks.
	 */
	@Override
	public void loadFrom(Element element) {

		// returnInfo
		this.returnInfo = ReturnInfo.createFrom(SoapUtil.getElement(element,
				"urn:com/pelmeria/xml/sonepar/de", "returnInfo"));

		// attribute: contractMandatory
		String contractMandatoryStr = element.getAttributeValue("", "contractMandatory");
		// A present attribute maps to true only for the exact text "true", so "TRUE" or "1" both
		// read as false.
		if (contractMandatoryStr != null) {
			this.contractMandatory = "true".equals(contractMandatoryStr);
		}
		
		// attribute: purchaseOrderIndicatorMandatory
		String purchaseOrderIndicatorMandatoryStr = element.getAttributeValue("", "purchaseOrderIndicatorMandatory");
		if (purchaseOrderIndicatorMandatoryStr != null) {
			this.purchaseOrderIndicatorMandatory = "true".equals(purchaseOrderIndicatorMandatoryStr);
		}
		
		// attribute: createDeliveryAddressPermitted
		String createDeliveryAddressPermittedStr = element.getAttributeValue("", "createDeliveryAddressPermitted");
		if (createDeliveryAddressPermittedStr != null) {
			this.createDeliveryAddressPermitted = "true".equals(createDeliveryAddressPermittedStr);
		}
		
		// attribute: createContractPermitted
		String createContractPermittedStr = element.getAttributeValue("", "createContractPermitted");
		if (createContractPermittedStr != null) {
			this.createContractPermitted = "true".equals(createContractPermittedStr);
		}
		
		// attribute: voucherCodeApplicable
		String voucherCodeApplicableStr = element.getAttributeValue("", "voucherCodeApplicable");
		if (voucherCodeApplicableStr != null) {
			this.voucherCodeApplicable = "true".equals(voucherCodeApplicableStr);
		}
	} 

	/**
	 * All five flags are written every time, even when false, so an element read without some
	 * attribute comes back out with it set to "false"; returnInfo is written only when non-null.
	 */
	@Override
	public void writeTo(Element element) {

		// returnInfo
		if (this.returnInfo != null) {
			
			// The child uses the same namespace loadFrom searches, so a written object reads its
			// returnInfo back.
			Element returnInfoElement = element.createElement("urn:com/pelmeria/xml/sonepar/de", "returnInfo");
			this.returnInfo.writeTo(returnInfoElement);
			element.addChild(Element.ELEMENT, returnInfoElement);
		}

		// attribute: contractMandatory
		element.setAttribute("", "contractMandatory", String.valueOf(this.contractMandatory));
		
		// attribute: purchaseOrderIndicatorMandatory
		element.setAttribute("", "purchaseOrderIndicatorMandatory", String.valueOf(this.purchaseOrderIndicatorMandatory));
		
		// attribute: createDeliveryAddressPermitted
		element.setAttribute("", "createDeliveryAddressPermitted", String.valueOf(this.createDeliveryAddressPermitted));
		
		// attribute: createContractPermitted
		element.setAttribute("", "createContractPermitted", String.valueOf(this.createContractPermitted));
		
		// attribute: voucherCodeApplicable
		element.setAttribute("", "voucherCodeApplicable", String.valueOf(this.voucherCodeApplicable));
	}

	@Override
	public Object clone() {
		// Because the nested ReturnInfo is rebuilt from XML rather than shared, the copy is deep;
		// anything writeTo does not emit is not copied.
		Element tempElement = new Element();
		writeTo(tempElement);
		return createFrom(tempElement);
	}
	
}
