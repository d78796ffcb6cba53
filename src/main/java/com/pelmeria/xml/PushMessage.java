/*
 * Data object for a push message with localized titles and texts plus an action URL, read from and
 * written to XML elements in the service namespace. loadFrom and writeTo are the two directions of
 * that mapping. clone runs one after the other to produce a separate copy.
 */
package com.pelmeria.xml;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Element;

public class PushMessage extends SoapObject implements Cloneable {
	private static final long serialVersionUID = 1L;

	private List<LocalizedString> title;
	private List<LocalizedString> text;
	private String actionUrl;

	/**
	 * Never returns null: a missing list is created and stored on first access, so additions
	 * through the returned list persist in the object.
	 */
	public List<LocalizedString> getTitle() {
		if (this.title == null) {
			this.title = new ArrayList<LocalizedString>();
		}
		return this.title;
	}

	public void setTitle(List<LocalizedString> title) {
		this.title = title;
	}

	public List<LocalizedString> getText() {
		if (this.text == null) {
			this.text = new ArrayList<LocalizedString>();
		}
		return this.text;
	}

	public void setText(List<LocalizedString> text) {
		this.text = text;
	}

	public String getActionUrl() {
		return actionUrl;
	}

	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}

	/**
	 * Returns null for a null element. Otherwise it uses the instance created from the element's
	 * type attribute, falling back to a plain PushMessage, and then fills it from the element.
	 */
	public static PushMessage createFrom(Element element) {
		if (element == null) {
			return null;
		}
		PushMessage object = (PushMessage) SoapUtil.createInstanceFromTypeAttr(element);
		if (object == null) {
			object = new PushMessage();
		}
		object.loadFrom(element);
		return object;
	}

	@Override
	public void loadFrom(Element root) {
		// Both lists are always replaced, so loading XML without title or text elements leaves
		// empty lists rather than earlier entries.
		this.title = new ArrayList<LocalizedString>();
		List<Element> _title_elements = SoapUtil.getElements(root, "urn:com/pelmeria/xml", "title");
		for (int i = 0; i < _title_elements.size(); i++) {
			this.title.add(LocalizedString.createFrom(_title_elements.get(i)));
		}
		this.text = new ArrayList<LocalizedString>();
		List<Element> _text_elements = SoapUtil.getElements(root, "urn:com/pelmeria/xml", "text");
		for (int i = 0; i < _text_elements.size(); i++) {
			this.text.add(LocalizedString.createFrom(_text_elements.get(i)));
		}
		Element actionUrlElement = SoapUtil.getElement(root, "urn:com/pelmeria/xml", "actionUrl");
		// actionUrl is overwritten only when the element is present; if it is absent, a value set
		// earlier is kept.
		if (actionUrlElement != null) {
			String actionUrlString = SoapUtil.getText(actionUrlElement);
			this.actionUrl = actionUrlString;
		}
	}

	@Override
	public void writeTo(Element root) {
		// Null lists and a null actionUrl are skipped; children are appended as all titles, then
		// all texts, then the actionUrl.
		if (this.title != null) {
			for (int i = 0; i < this.title.size(); i++) {
				Element title_elt = root.createElement("urn:com/pelmeria/xml", "title");
				this.title.get(i).writeTo(title_elt);
				root.addChild(2, title_elt);
			}
		}
		if (this.text != null) {
			for (int i = 0; i < this.text.size(); i++) {
				Element text_elt = root.createElement("urn:com/pelmeria/xml", "text");
				this.text.get(i).writeTo(text_elt);
				root.addChild(2, text_elt);
			}
		}
		if (this.actionUrl != null) {
			Element actionUrl_elt = root.createElement("urn:com/pelmeria/xml", "actionUrl");
			actionUrl_elt.addChild(4, this.actionUrl);
			root.addChild(2, actionUrl_elt);
		}
	}

	@Override
	public Object clone() {
		// Copies by serializing into a new element and parsing it back, so the copy shares no
		// lists with the original; anything writeTo does not emit is not carried over.
		Element root = new Element();
		writeTo(root);
		return createFrom(root);
	}
}
