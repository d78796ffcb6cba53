/*
 * Action carrying one binary article id, which travels as Base64 text inside an articleId child
 * element of the page namespace. createFrom picks or builds the instance and fills it through
 * loadFrom. writeTo marks the element with xsi:type tns1:ArticleAction before the base class
 * writes. clone round-trips through a fresh element, so the copy holds freshly decoded bytes.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

public class ArticleAction extends Action implements Cloneable {

    private static final long serialVersionUID = 1L;
    private byte[] articleId;

    public ArticleAction () {
    }

    public byte[] getArticleId() {
        return articleId;
    }

    public void setArticleId(byte[] value) {
        this.articleId = value;
    }

    public static ArticleAction createFrom(Element e) {
    	if (e == null) {
    		return null;
    	}
    	ArticleAction instance;
        instance = (ArticleAction)SoapUtil.createInstanceFromTypeAttr(e);
        if (instance == null) {
            instance = new ArticleAction();
        }
        instance.loadFrom(e);
        return instance;
    }

    @Override
    public void loadFrom(Element element) {
        super.loadFrom(element);
        // When getElement gives null or the element has no text, articleId keeps its value, which
        // is null on a new instance.
        Element el = SoapUtil.getElement(element, "urn:com/pelmeria/xml/page", "articleId");
        if (el != null) {
            String v = SoapUtil.getText(el);
            if (v != null) {
                this.articleId = Base64.decode(v);
            }
        }
    }
    
    @Override
    public void writeTo(Element parent) {
    	parent.setPrefix("tns1", "urn:com/pelmeria/xml/page");
    	parent.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:ArticleAction");
        super.writeTo(parent);
        // A null id writes no child, so reading the output back yields null again.
        if (articleId != null) {
        	Element el = parent.createElement("urn:com/pelmeria/xml/page", "articleId");
        	el.addChild(Element.TEXT, Base64.encode(articleId));
        	parent.addChild(Element.ELEMENT, el);
        }
    }

    @Override
    public Object clone() {
        Element element = new Element();
        this.writeTo(element);
        return ArticleAction.createFrom(element);
    }

}
