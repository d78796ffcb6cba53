/*
 * Carries no values of its own: loadFrom and writeTo are empty, so an instance writes an element
 * with no content. createFrom returns null for a null element; otherwise it returns SoapUtil's
 * instance for the element or a new one. clone returns such a fresh instance.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

/** Associated data of an article group. */
public class ArticleGroupFields extends SoapObject implements Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * The element's content is ignored, because only the instance choice depends on it.
     */
    public static ArticleGroupFields createFrom(Element element) {
        if (element == null) {
            return null;
        }
        ArticleGroupFields instance = (ArticleGroupFields) SoapUtil.createInstanceFromTypeAttr(element);
        if (instance == null) {
            instance = new ArticleGroupFields();
        }
        instance.loadFrom(element);
        return instance;
    }

    public void loadFrom(Element element) {
    }

    public void writeTo(Element element) {
    }

    public Object clone() {
        Element e = new Element();
        writeTo(e);
        return createFrom(e);
    }
}
