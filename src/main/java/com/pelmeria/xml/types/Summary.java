/*
 * Maps a summary to and from an XML element: lists of SummaryArticlePosition and
 * SummaryFeePosition children, an optional 'summaryFields' child, and Long 'subTotal' and 'total'
 * attributes. Each child goes through its own type's createFrom and writeTo, so the XML nests
 * article positions that can carry their own fee positions. The totals are only carried; no code
 * here computes them or checks them against the positions.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Element;

public class Summary extends SoapObject implements Cloneable
{
  private static final long serialVersionUID = 1L;  
  
  private List<SummaryArticlePosition> articlePosition;
  private List<SummaryFeePosition> feePosition;
  private SummaryFields summaryFields;
  private Long subTotal;
  private Long total;

  /**
   * Created on first call so callers can add to the list; getFeePosition works the same way. An
   * empty list and a null list write the same output.
   */
  public List<SummaryArticlePosition> getArticlePosition() {
    if (this.articlePosition == null) this.articlePosition = new ArrayList<SummaryArticlePosition>();
    return this.articlePosition;
  }

  public void setArticlePosition(List<SummaryArticlePosition> articlePosition) {
    this.articlePosition = articlePosition;
  }

  public List<SummaryFeePosition> getFeePosition() {
    if (this.feePosition == null) this.feePosition = new ArrayList<SummaryFeePosition>();
    return this.feePosition;
  }

  public void setFeePosition(List<SummaryFeePosition> feePosition) {
    this.feePosition = feePosition;
  }

  public SummaryFields getSummaryFields() {
    return this.summaryFields;
  }

  public void setSummaryFields(SummaryFields summaryFields) {
    this.summaryFields = summaryFields;
  }

  public Long getSubTotal() {
    return this.subTotal;
  }

  public void setSubTotal(Long subTotal) {
    this.subTotal = subTotal;
  }

  public Long getTotal() {
    return this.total;
  }

  public void setTotal(Long total) {
    this.total = total;
  }

  public static Summary createFrom(Element element) {
    if (element == null)
      return null;
    
    Summary result = (Summary) SoapUtil.createInstanceFromTypeAttr(element);
    if (result == null)
      result = new Summary();
    
    result.loadFrom(element);
    return result;
  }

  public void loadFrom(Element element) {
    // Both lists are rebuilt on every load, so positions from an earlier load are dropped rather
    // than merged.
    this.articlePosition = new ArrayList<SummaryArticlePosition>();
    List<Element> articlePosition = SoapUtil.getElements(element, "urn:com/pelmeria/xml/types", "articlePosition");
    for (int i = 0; i < articlePosition.size(); i++)
    {
      this.articlePosition.add(SummaryArticlePosition.createFrom(articlePosition.get(i)));
    }
    
    this.feePosition = new ArrayList<SummaryFeePosition>();
    List<Element> feePosition = SoapUtil.getElements(element, "urn:com/pelmeria/xml/types", "feePosition");
    for (int i = 0; i < feePosition.size(); i++)
    {
      this.feePosition.add(SummaryFeePosition.createFrom(feePosition.get(i)));
    }
    
    // createFrom returns null for null input, so when getElement yields null the field is cleared.
    this.summaryFields = SummaryFields.createFrom(SoapUtil.getElement(element, "urn:com/pelmeria/xml/types", "summaryFields"));
    String subTotal = element.getAttributeValue("", "subTotal");
    if (subTotal != null) {
      // Long.parseLong accepts only an optional sign and digits, so "1999" loads as 1999 and
      // "19.99" throws NumberFormatException. A missing attribute keeps the old value; total below
      // follows the same rules.
      this.subTotal = Long.valueOf(Long.parseLong(subTotal));
    }
    String total = element.getAttributeValue("", "total");
    if (total != null) {
      this.total = Long.valueOf(Long.parseLong(total));
    }
  }

  public void writeTo(Element element) {
    // Each list entry must be non-null, because its writeTo is called. Children go out as all
    // article positions first, then all fee positions, then summaryFields.
    if (this.articlePosition != null)
      for (int i = 0; i < this.articlePosition.size(); i++)
      {
        Element articlePositionElement = element.createElement("urn:com/pelmeria/xml/types", "articlePosition");
        this.articlePosition.get(i).writeTo(articlePositionElement);
        element.addChild(2, articlePositionElement);
      }
    if (this.feePosition != null)
      for (int i = 0; i < this.feePosition.size(); i++)
      {
        Element feePositionElement = element.createElement("urn:com/pelmeria/xml/types", "feePosition");
        this.feePosition.get(i).writeTo(feePositionElement);
        element.addChild(2, feePositionElement);
      }
    if (this.summaryFields != null)
    {
      Element summaryFieldsElement = element.createElement("urn:com/pelmeria/xml/types", "summaryFields");
      this.summaryFields.writeTo(summaryFieldsElement);
      element.addChild(2, summaryFieldsElement);
    }
    if (this.subTotal != null) {
      // Long.toString writes plain decimal, so 1999 becomes "1999", which loadFrom parses back
      // unchanged.
      element.setAttribute("", "subTotal", this.subTotal.toString());
    }
    if (this.total != null) {
      element.setAttribute("", "total", this.total.toString());
    }
  }

  /**
   * Copies by writing the whole tree to a fresh element and loading it back. Nested positions are
   * therefore rebuilt through their own createFrom methods, and only what their writeTo emits
   * survives.
   */
  public Object clone() {
    Element element = new Element();
    writeTo(element);
    return createFrom(element);
  }
}
