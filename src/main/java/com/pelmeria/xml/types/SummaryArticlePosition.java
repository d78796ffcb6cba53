/*
 * Maps one article line of a summary to and from an XML element. It carries a Position child named
 * 'articlePosition', a list of SummaryFeePosition children for fees under that line, an optional
 * 'summaryArticlePositionFields' child and a Long 'amount' attribute. loadFrom builds each child
 * through its type's createFrom, and writeTo emits them in the same order.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Element;

public class SummaryArticlePosition extends SoapObject implements Cloneable
{
  private static final long serialVersionUID = 1L;  
  
  /**
   * Holds a Position, not a SummaryArticlePosition, even though the child element shares its name
   * with Summary's list of these objects.
   */
  private Position articlePosition;
  private List<SummaryFeePosition> feePosition;
  private SummaryArticlePositionFields summaryArticlePositionFields;
  private Long amount;

  public Position getArticlePosition() {
    return this.articlePosition;
  }

  public void setArticlePosition(Position articlePosition) {
    this.articlePosition = articlePosition;
  }

  /**
   * Created on first call so callers can add fees directly. loadFrom always replaces it with a
   * fresh list.
   */
  public List<SummaryFeePosition> getFeePosition() {
    if (this.feePosition == null) this.feePosition = new ArrayList<SummaryFeePosition>();
    return this.feePosition;
  }

  public void setFeePosition(List<SummaryFeePosition> feePosition) {
    this.feePosition = feePosition;
  }

  public SummaryArticlePositionFields getSummaryArticlePositionFields() {
    return this.summaryArticlePositionFields;
  }

  public void setSummaryArticlePositionFields(SummaryArticlePositionFields summaryArticlePositionFields) {
    this.summaryArticlePositionFields = summaryArticlePositionFields;
  }

  public Long getAmount() {
    return this.amount;
  }

  public void setAmount(Long amount) {
    this.amount = amount;
  }

  public static SummaryArticlePosition createFrom(Element element) {
    if (element == null)
      return null;
    
    SummaryArticlePosition result = (SummaryArticlePosition) SoapUtil.createInstanceFromTypeAttr(element);
    if (result == null)
      result = new SummaryArticlePosition();
    
    result.loadFrom(element);
    return result;
  }

  public void loadFrom(Element element) {
    // Position.createFrom passes null straight through, so a child that getElement does not find
    // leaves articlePosition null.
    this.articlePosition = Position.createFrom(SoapUtil.getElement(element, "urn:com/pelmeria/xml/types", "articlePosition"));
    // The list is rebuilt on every load, so fee positions from an earlier load are dropped.
    this.feePosition = new ArrayList<SummaryFeePosition>();
    List<Element> feePosition = SoapUtil.getElements(element, "urn:com/pelmeria/xml/types", "feePosition");
    for (int i = 0; i < feePosition.size(); i++)
    {
      this.feePosition.add(SummaryFeePosition.createFrom(feePosition.get(i)));
    }
    
    this.summaryArticlePositionFields = SummaryArticlePositionFields.createFrom(SoapUtil.getElement(element, "urn:com/pelmeria/xml/types", "summaryArticlePositionFields"));
    String amount = element.getAttributeValue("", "amount");
    if (amount != null) {
      // Boxes the parsed value, so "250" loads as 250. Non-numeric text throws
      // NumberFormatException, and a missing attribute keeps the old amount.
      this.amount = Long.valueOf(Long.parseLong(amount));
    }
  }

  public void writeTo(Element element) {
    if (this.articlePosition != null)
    {
      Element articlePositionElement = element.createElement("urn:com/pelmeria/xml/types", "articlePosition");
      this.articlePosition.writeTo(articlePositionElement);
      element.addChild(2, articlePositionElement);
    }
    // Fee entries are written after the article position and in list order. Each entry must be
    // non-null, because its writeTo is called.
    if (this.feePosition != null)
      for (int i = 0; i < this.feePosition.size(); i++)
      {
        Element feePositionElement = element.createElement("urn:com/pelmeria/xml/types", "feePosition");
        this.feePosition.get(i).writeTo(feePositionElement);
        element.addChild(2, feePositionElement);
      }
    if (this.summaryArticlePositionFields != null)
    {
      Element summaryArticlePositionFieldsElement = element.createElement("urn:com/pelmeria/xml/types", "summaryArticlePositionFields");
      this.summaryArticlePositionFields.writeTo(summaryArticlePositionFieldsElement);
      element.addChild(2, summaryArticlePositionFieldsElement);
    }
    if (this.amount != null) {
      element.setAttribute("", "amount", this.amount.toString());
    }
  }

  /**
   * Copies through a fresh element, so the nested Position and fee positions are rebuilt by their
   * own createFrom methods.
   */
  public Object clone() {
    Element element = new Element();
    writeTo(element);
    return createFrom(element);
  }
}
