/*
 * Extends the Article mapping with article details: a fields child, cell groups, image texts, two
 * units, and unqualified brand, gtin, supplier article number and Base64 supplier id attributes.
 * loadFrom lets Article read its part of the element first and then reads its own. writeTo tags
 * the element with an xsi:type of StandardArticle, lets Article write, and then appends its own
 * children and attributes. clone round-trips through a fresh element, so the type tag travels with
 * the data into createFrom.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.xml.page.CellGroup;

import java.util.ArrayList;
import java.util.List;

import org.kobjects.base64.Base64;
import org.kxml2.kdom.Element;

public class StandardArticle
    extends Article
    implements Cloneable
{

    private final static long serialVersionUID = 1L;
    private StandardArticleFields articleFields;
    private List<CellGroup> cellGroup;
    /**
     * Plain strings, one per image child element, read from and written as that element's text.
     */
    private List<String> image;
    private Unit packagingUnit;
    private Unit priceDisplayUnit;
    private String brand;
    private String gtin;
    private String supplierArticleNumber;
    /**
     * Binary supplier id carried as Base64 text; the stored array is returned and kept as is.
     */
    private byte[] supplierId;

    public StandardArticleFields getArticleFields() {
        return articleFields;
    }

    public void setArticleFields(StandardArticleFields value) {
        this.articleFields = value;
    }

    public List<CellGroup> getCellGroup() {
        if (cellGroup == null) {
            cellGroup = new ArrayList<CellGroup>();
        }
        return this.cellGroup;
    }

    public void setCellGroup(List<CellGroup> cellGroup) {
        this.cellGroup = cellGroup;
    }

    public List<String> getImage() {
        if (image == null) {
            image = new ArrayList<String>();
        }
        return this.image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public Unit getPackagingUnit() {
        return packagingUnit;
    }

    public void setPackagingUnit(Unit value) {
        this.packagingUnit = value;
    }

    public Unit getPriceDisplayUnit() {
        return priceDisplayUnit;
    }

    public void setPriceDisplayUnit(Unit value) {
        this.priceDisplayUnit = value;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String value) {
        this.brand = value;
    }

    public String getGtin() {
        return gtin;
    }

    public void setGtin(String value) {
        this.gtin = value;
    }

    public String getSupplierArticleNumber() {
        return supplierArticleNumber;
    }

    public void setSupplierArticleNumber(String value) {
        this.supplierArticleNumber = value;
    }

    public byte[] getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(byte[] value) {
        this.supplierId = value;
    }

    public static StandardArticle createFrom(Element root) {
        if (root == null) {
            return null;
        }
        // The result of createInstanceFromTypeAttr is cast to StandardArticle, so a non-null
        // object of another class throws ClassCastException; a null result falls back to a new
        // StandardArticle.
        StandardArticle result = ((StandardArticle) SoapUtil.createInstanceFromTypeAttr(root));
        if (result == null) {
            result = new StandardArticle();
        }
        result.loadFrom(root);
        return result;
    }

    public void loadFrom(Element root) {
        // Article's loadFrom runs first on the same root, so inherited fields are filled before
        // the ones below; without this call they would not be loaded at all.
        super.loadFrom(root);
        this.articleFields = StandardArticleFields.createFrom(SoapUtil.getElement(root, "urn:com/pelmeria/xml/types", "articleFields"));
        this.cellGroup = new ArrayList<CellGroup>();
        List<Element> cellGroup_list = SoapUtil.getElements(root, "urn:com/pelmeria/xml/types", "cellGroup");
        for (int i = 0; i < cellGroup_list.size(); i++) {
            Element element = cellGroup_list.get(i);
            this.cellGroup.add(CellGroup.createFrom(element));
        }
        // Each image element contributes its text through SoapUtil.getText; the list is rebuilt on
        // every load and is empty when no image element exists.
        this.image = new ArrayList<String>();
        List<Element> image_list = SoapUtil.getElements(root, "urn:com/pelmeria/xml/types", "image");
        for (int i = 0; i < image_list.size(); i++) {
            Element element = image_list.get(i);
            this.image.add(SoapUtil.getText(element));
        }
        // Both units use the same Unit type and are told apart only by element name.
        this.packagingUnit = Unit.createFrom(SoapUtil.getElement(root, "urn:com/pelmeria/xml/types", "packagingUnit"));
        this.priceDisplayUnit = Unit.createFrom(SoapUtil.getElement(root, "urn:com/pelmeria/xml/types", "priceDisplayUnit"));
        // A missing attribute sets these strings to null, whereas a missing supplierId keeps the
        // previous array.
        this.brand = root.getAttributeValue("", "brand");
        this.gtin = root.getAttributeValue("", "gtin");
        this.supplierArticleNumber = root.getAttributeValue("", "supplierArticleNumber");
        String supplierId_value = root.getAttributeValue("", "supplierId");
        if (supplierId_value!= null) {
            this.supplierId = Base64 .decode(supplierId_value);
        }
    }

    public void writeTo(Element root) {
        // Binds the prefix tns1 to the types namespace so that the value tns1:StandardArticle in
        // the xsi:type attribute resolves to that namespace; without the binding, the prefix in
        // that value would be undeclared.
        root.setPrefix("tns1", "urn:com/pelmeria/xml/types");
        root.setAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "tns1:StandardArticle");
        // Article writes its part after the type attribute is set and before the children below,
        // so inherited children come first in the output.
        super.writeTo(root);
        if (articleFields!= null) {
            Element element = root.createElement("urn:com/pelmeria/xml/types", "articleFields");
            articleFields.writeTo(element);
            root.addChild(Element.ELEMENT, element);
        }
        if (cellGroup!= null) {
            for (int i = 0; i < this.cellGroup.size(); i++) {
                Element element = root.createElement("urn:com/pelmeria/xml/types", "cellGroup");
                this.cellGroup.get(i).writeTo(element);
                root.addChild(Element.ELEMENT, element);
            }
        }
        if (image!= null) {
            for (int i = 0; i < this.image.size(); i++) {
                Element element = root.createElement("urn:com/pelmeria/xml/types", "image");
                // Each string becomes the only text node of its own image element, so two images
                // give two image siblings.
                element.addChild(Element.TEXT, this.image.get(i));
                root.addChild(Element.ELEMENT, element);
            }
        }
        if (packagingUnit!= null) {
            Element element = root.createElement("urn:com/pelmeria/xml/types", "packagingUnit");
            packagingUnit.writeTo(element);
            root.addChild(Element.ELEMENT, element);
        }
        if (priceDisplayUnit!= null) {
            Element element = root.createElement("urn:com/pelmeria/xml/types", "priceDisplayUnit");
            priceDisplayUnit.writeTo(element);
            root.addChild(Element.ELEMENT, element);
        }
        if (brand!= null) {
            root.setAttribute("", "brand", brand);
        }
        if (gtin!= null) {
            root.setAttribute("", "gtin", gtin);
        }
        if (supplierArticleNumber!= null) {
            root.setAttribute("", "supplierArticleNumber", supplierArticleNumber);
        }
        if (supplierId!= null) {
            root.setAttribute("", "supplierId", Base64 .encode(supplierId));
        }
    }

    /**
     * writeTo puts xsi:type on the fresh element, and createFrom receives that element and builds
     * new objects from it; any state writeTo does not emit is not copied.
     */
    public Object clone() {
        Element el = new Element();
        writeTo(el);
        return createFrom(el);
    }

}
