/*
 * Base page cell holding at most one Action, written as an action child in the page namespace.
 * loadFrom hands that child to Action.createFrom, which gives null for a null element. writeTo
 * writes the child only when an action is set, letting the action fill the new element. Subclasses
 * call both super methods and then add their own data.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import org.kxml2.kdom.Element;

public class Cell extends SoapObject implements Cloneable {

    private static final long serialVersionUID = 1L;
    private Action action;

    public Cell () {
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action value) {
        this.action = value;
    }

    public static Cell createFrom(Element e) {
    	if (e == null) {
    		return null;
    	}
        Cell instance;
        instance = (Cell)SoapUtil.createInstanceFromTypeAttr(e);
        if (instance == null) {
            instance = new Cell();
        }
        instance.loadFrom(e);
        return instance;
    }

    @Override
    public void loadFrom(Element element) {
        Element el = SoapUtil.getElement(element, "urn:com/pelmeria/xml/page", "action");
        // Replaces any previous action, so a load without an action child can clear it.
        this.action = Action.createFrom(el);
    }
    
    @Override
    public void writeTo(Element parent) {
        if (action != null) {
        	Element el = parent.createElement("urn:com/pelmeria/xml/page", "action");
            action.writeTo(el);
            parent.addChild(Element.ELEMENT, el);
        }
    }

    @Override
    public Object clone() {
        Element element = new Element();
        this.writeTo(element);
        return Cell.createFrom(element);
    }

}
