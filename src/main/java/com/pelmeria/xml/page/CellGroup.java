/*
 * Named group of cells: each cell is one cell child element in the page namespace, and the name is
 * an attribute. Unlike the typed subclasses, writeTo sets no xsi:type of its own. clone
 * round-trips through a fresh element.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Element;

public class CellGroup extends SoapObject implements Cloneable {

    private static final long serialVersionUID = 1L;
    private List<Cell> cell;
    private String name;

    public CellGroup () {
    }

    /**
     * Never returns null; a missing list is created on first access.
     */
    public List<Cell> getCell() {
        if (cell == null) {
        	cell = new ArrayList<Cell>();
        }
        return cell;
    }

    public void setCell(List<Cell> value) {
    	cell = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public static CellGroup createFrom(Element e) {
    	if (e == null) {
    		return null;
    	}
    	CellGroup instance;
        instance = (CellGroup)SoapUtil.createInstanceFromTypeAttr(e);
        if (instance == null) {
            instance = new CellGroup();
        }
        instance.loadFrom(e);
        return instance;
    }

    @Override
    public void loadFrom(Element element) {
        // The list is rebuilt on each load; each entry is non-null because createFrom returns null
        // only for a null element.
        cell = new ArrayList<Cell>();
        List<Element> vec = SoapUtil.getElements(element, "urn:com/pelmeria/xml/page", "cell");
        for (int i = 0; i < vec.size(); i++) {
			cell.add(Cell.createFrom(vec.get(i)));
		}
        this.name = element.getAttributeValue("", "name");
    }
    
    @Override
    public void writeTo(Element parent) {
    	if (cell != null) {
    		for (int i = 0; i < cell.size(); i++) {
    			// Entries must be non-null, since each one is asked to write itself into its new
    			// cell element.
    			Cell p = cell.get(i);
    			Element el = parent.createElement("urn:com/pelmeria/xml/page", "cell");
    			p.writeTo(el);
    			parent.addChild(Element.ELEMENT, el);
			}
    	}
        if (name != null) {
            parent.setAttribute("", "name", name);
        }
    }

    @Override
    public Object clone() {
        Element element = new Element();
        this.writeTo(element);
        return CellGroup.createFrom(element);
    }

}
