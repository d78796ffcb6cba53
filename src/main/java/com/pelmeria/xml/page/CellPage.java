/*
 * Page made of cell groups: each group is a cellgroup child element in the page namespace, read
 * and written in list order. loadFrom lets Page load first and then rebuilds the group list.
 * writeTo tags the element with xsi:type tns1:CellPage before Page writes, then appends one child
 * per group. clone copies by writing to a fresh element and loading it back.
 */
package com.pelmeria.xml.page;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Element;

public class CellPage extends Page implements Cloneable {

    private static final long serialVersionUID = 1L;
    private List<CellGroup> cellgroup;

    public CellPage () {
    }

    /**
     * Never returns null; creates an empty list when none is set.
     */
    public List<CellGroup> getCellgroup() {
        if (cellgroup == null) {
        	cellgroup = new ArrayList<CellGroup>();
        }
        return cellgroup;
    }

    public void setCellgroup(List<CellGroup> value) {
    	cellgroup = value;
    }

    public static CellPage createFrom(Element e) {
    	if (e == null) {
    		return null;
    	}
    	CellPage instance;
        instance = (CellPage)SoapUtil.createInstanceFromTypeAttr(e);
        if (instance == null) {
            instance = new CellPage();
        }
        instance.loadFrom(e);
        return instance;
    }

    @Override
    public void loadFrom(Element element) {
    	super.loadFrom(element);
        // Rebuilt on each load; with no cellgroup children the page ends with an empty list, not
        // null.
        cellgroup = new ArrayList<CellGroup>();
        List<Element> vec = SoapUtil.getElements(element, "urn:com/pelmeria/xml/page", "cellgroup");
        for (int i = 0; i < vec.size(); i++) {
			cellgroup.add(CellGroup.createFrom(vec.get(i)));
		}
    }
    
    @Override
    public void writeTo(Element parent) {
    	
    	parent.setPrefix("tns1", "urn:com/pelmeria/xml/page");
    	parent.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:CellPage");
    	
        super.writeTo(parent);
        
        if (cellgroup != null) {
            for (int i = 0; i < cellgroup.size(); i++) {
            	// Groups must be non-null; each fills its own new cellgroup element, including its
            	// cells.
            	CellGroup p = cellgroup.get(i);
            	Element el = parent.createElement("urn:com/pelmeria/xml/page", "cellgroup");
            	p.writeTo(el);
        		parent.addChild(Element.ELEMENT, el);
            }
        }
    }

    @Override
    public Object clone() {
        Element element = new Element();
        this.writeTo(element);
        return CellPage.createFrom(element);
    }

}
