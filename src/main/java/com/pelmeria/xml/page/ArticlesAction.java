/*
 * Action that carries a list of binary article ids plus an optional title. Each id is one
 * articleId child element holding Base64 text, in list order; the title is a plain attribute.
 * loadFrom replaces the list and the title wholesale, and clone round-trips through a fresh
 * element.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

public class ArticlesAction extends Action implements Cloneable {

    private static final long serialVersionUID = 1L;
    private List<byte[]> articleId;
    private String title;

    public ArticlesAction () {
    }

    /**
     * Never returns null: a missing list is created here, even after setArticleId(null).
     */
    public List<byte[]> getArticleId() {
        if (articleId == null) {
        	articleId = new ArrayList<byte[]>();
        }
        return articleId;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up in this action.
     */
    public void setArticleId(List<byte[]> value) {
    	articleId = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public static ArticlesAction createFrom(Element e) {
    	if (e == null) {
    		return null;
    	}
    	ArticlesAction instance;
        instance = (ArticlesAction)SoapUtil.createInstanceFromTypeAttr(e);
        if (instance == null) {
            instance = new ArticlesAction();
        }
        instance.loadFrom(e);
        return instance;
    }

    @Override
    public void loadFrom(Element element) {
    	super.loadFrom(element);
    	// A fresh list on each load, so ids from an earlier load never linger; with no articleId
    	// children it stays empty, so a clone of an action whose list was null ends up with an
    	// empty list.
    	articleId = new ArrayList<byte[]>();
        List<Element> vec = SoapUtil.getElements(element, "urn:com/pelmeria/xml/page", "articleId");
        for (int i = 0; i < vec.size(); i++) {
			String s = SoapUtil.getText(vec.get(i));
			// A child with no text is skipped, so the list can be shorter than the number of
			// articleId children.
			if (s != null) {
				byte[] base64 = Base64.decode(s);
				articleId.add(base64);
			}
        }
        // Assigned outright, so an absent attribute resets title to null.
        this.title = element.getAttributeValue("", "title");
    }
    
    @Override
    public void writeTo(Element parent) {
    	parent.setPrefix("tns1", "urn:com/pelmeria/xml/page");
    	parent.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:ArticlesAction");
        super.writeTo(parent);
        if (articleId != null) {
	        for (int i = 0; i < articleId.size(); i++) {
	        	Element el = parent.createElement("urn:com/pelmeria/xml/page", "articleId");
	        	el.addChild(Element.TEXT, Base64.encode(articleId.get(i)));
	        	parent.addChild(Element.ELEMENT, el);
			}
        }
        if (title != null) {
            parent.setAttribute("", "title", title);
        }
    }

    @Override
    public Object clone() {
        Element element = new Element();
        this.writeTo(element);
        return ArticlesAction.createFrom(element);
    }

}
