/*
 * Base type for the page actions: a SoapObject whose own load and write steps do nothing, so every
 * subclass adds its fields after calling super.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class Action extends SoapObject implements Cloneable {

    private static final long serialVersionUID = 1L;

    public Action () {
    }

    public static Action createFrom(Element e) {
    	if (e == null) {
    		return null;
    	}
        Action instance;
        // The cast requires SoapUtil to return an Action or a subclass; a null result falls back
        // to a bare Action.
        instance = (Action)SoapUtil.createInstanceFromTypeAttr(e);
        if (instance == null) {
            instance = new Action();
        }
        instance.loadFrom(e);
        return instance;
    }

    @Override
    public void loadFrom(Element element) {
    }
    
    @Override
    public void writeTo(Element parent) {
    }

    @Override
    public Object clone() {
        Element element = new Element();
        this.writeTo(element);
        return Action.createFrom(element);
    }

}
