/*
 * Cell subclass that adds one binary article id, stored as a Base64 attribute on the cell element
 * rather than as a child element. loadFrom first lets Cell read the nested action, then decodes
 * the attribute. writeTo tags the element with xsi:type tns1:ArticleCell, lets Cell write the
 * action child, and adds the attribute only when the id is set. clone copies by writing to a fresh
 * element and reading it back.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

public class ArticleCell extends Cell implements Cloneable {

    private static final long serialVersionUID = 1L;
    private byte[] articleId;

    public ArticleCell () {
    }

    public byte[] getArticleId() {
        return articleId;
    }

    public void setArticleId(byte[] value) {
        this.articleId = value;
    }

    public static ArticleCell createFrom(Element e) {
    	if (e == null) {
    		return null;
    	}
    	ArticleCell instance;
        instance = (ArticleCell)SoapUtil.createInstanceFromTypeAttr(e);
        if (instance == null) {
            instance = new ArticleCell();
        }
        instance.loadFrom(e);
        return instance;
    }

    @Override
    public void loadFrom(Element element) {
        super.loadFrom(element);
        // Looked up in the empty namespace; an absent attribute leaves articleId unchanged.
        String v = element.getAttributeValue("", "articleId");
        if (v != null) {
            this.articleId = Base64.decode(v);
        }
    }
    
    @Override
    public void writeTo(Element parent) {
    	parent.setPrefix("tns1", "urn:com/pelmeria/xml/page");
    	parent.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:ArticleCell");
        super.writeTo(parent);
        if (articleId != null) {
            parent.setAttribute("", "articleId", Base64.encode(articleId));
        }
    }

    @Override
    public Object clone() {
        Element element = new Element();
        this.writeTo(element);
        return ArticleCell.createFrom(element);
    }

}
