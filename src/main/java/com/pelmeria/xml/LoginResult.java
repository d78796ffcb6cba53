package com.pelmeria.xml;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Element;

/**
 * The answer to a login: the session and the permissions of the user.
 */
public class LoginResult extends SoapObject implements Cloneable
{
	private static final long serialVersionUID = 1L;
	private String sessionId;
	private List<String> permissions;

	public String getSessionId()
	{
		return sessionId;
	}

	public void setSessionId(String value)
	{
		this.sessionId = value;
	}

	/**
	 * Never null: an absent list is created empty.
	 */
	public List<String> getPermissions()
	{
		if (permissions == null) {
			permissions = new ArrayList<String>();
		}
		return permissions;
	}

	public void setPermissions(List<String> value)
	{
		this.permissions = value;
	}

	/**
	 * Returns null for a null element; an xsi:type attribute may pick a subclass.
	 */
	public static LoginResult createFrom(Element element)
	{
		if (element == null) {
			return null;
		}
		LoginResult self = (LoginResult) SoapUtil.createInstanceFromTypeAttr(element);
		if (self == null) {
			self = new LoginResult();
		}
		self.loadFrom(element);
		return self;
	}

	@Override
	public void loadFrom(Element element)
	{
		// An absent attribute sets sessionId to null.
		this.sessionId = element.getAttributeValue("", "sessionId");
		// The list is replaced, so old permissions never survive a reload. No permissions elements
		// gives an empty list.
		this.permissions = new ArrayList<String>();
		for (Element child : SoapUtil.getElements(element, "urn:com/pelmeria/xml", "permissions")) {
			this.permissions.add(SoapUtil.getText(child));
		}
	}

	@Override
	public void writeTo(Element element)
	{
		// A null session writes no attribute; reading it back gives null again.
		if (this.sessionId != null) {
			element.setAttribute("", "sessionId", this.sessionId);
		}
		// A null list writes nothing and reads back as an empty list, not null.
		if (this.permissions != null) {
			for (String item : this.permissions) {
				Element child = element.createElement("urn:com/pelmeria/xml", "permissions");
				child.addChild(Element.TEXT, item);
				element.addChild(Element.ELEMENT, child);
			}
		}
	}

	@Override
	public Object clone()
	{
		// Clones by an XML round trip.
		Element element = new Element();
		writeTo(element);
		// The clone holds its own permissions list, not shared with this object.
		return createFrom(element);
	}
}
