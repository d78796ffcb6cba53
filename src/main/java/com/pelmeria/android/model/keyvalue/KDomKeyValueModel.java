/*
 * Reads and writes string values in a kXML DOM tree using dot-separated paths. Each path segment
 * names a child element, and a segment starting with "@" names an attribute of the element reached
 * so far. The typed getters and setters convert through string forms, while getValue and
 * getValueAsString return null and setValue and setValueFromString do nothing. The private helpers
 * scan an element's children by index, so a lookup takes the first matching element or text node
 * in document order.
 */
package com.pelmeria.android.model.keyvalue;

import java.util.ArrayList;

import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

/**
 * Value model to get element values by path strings from an underlying XML document
 */
@Deprecated
public class KDomKeyValueModel implements KeyValueModel {
  
  private static final boolean LOG_DEBUG = false;
  
  /**
   * Root from which every path is resolved; only the getters check it for null.
   */
  private Element              element;
  
  /**
   * Constructor
   * 
   * @param element
   *                the root XML element
   */
  public KDomKeyValueModel(Element element) {
    this.element = element;
  }
  
  @Override
  public boolean getBoolean(String path) {
    String str = getString(path);
    // Boolean.parseBoolean gives true only for "true" in any case; any other text or a missing
    // node gives false.
    return str != null ? Boolean.parseBoolean(str) : false;
  }
  
  @Override
  public int getInteger(String path) {
    String str = getString(path);
    // A missing node gives 0, but non-numeric text such as "abc" makes Integer.parseInt throw
    // NumberFormatException.
    return str != null ? Integer.parseInt(str) : 0;
  }
  
  @Override
  public String getString(String path) {
    String result = null;
    
    Element current = element;
    if (current != null) {
      // For example, "order.item.@id" descends root, then child "order", then its child "item",
      // and returns that element's "id" attribute.
      String[] tokens = path.split("\\.");
      
      for (int i = 0; i < tokens.length; i++) {
        // An attribute segment ends the walk at once, so any segments after it are ignored.
        if (tokens[i].startsWith("@")) {
          return getAttributeValue(current, tokens[i].substring(1));
        }
        else {
          Element child = getChildElement(current, tokens[i]);
          if (child == null) {
            return result;
          }
          if (i == tokens.length - 1) {
            // Returns the first text child of the last element, or null if that element has no
            // text node.
            return getText(child);
          }
          
          current = child;
        }
      }
    }
    
    return result;
  }
  
  @Override
  public String[] getStrings(String path) {
    String[] childValues = null;
    
    Element current = element;
    if (current != null) {
      String[] tokens = path.split("\\.");
      // Intermediate segments follow only the first matching child; only the last segment collects
      // every sibling with that name.
      for (int i = 0; i < tokens.length; i++) {
        // An attribute yields one value, so it cannot form a multi-valued path.
        if (tokens[i].startsWith("@")) {
          throw new RuntimeException("Could not get value for path: " + path
              + " (attribute not allowed with multiple values)");
        } else {
          ArrayList<Element> children = getChildElements(current, tokens[i]);
          
          if (children.size() == 0) {
            return childValues;
          }
          
          if (i == tokens.length - 1) {
            childValues = new String[children.size()];
            for (int j = 0; j < childValues.length; j++) {
              childValues[j] = getText(children.get(j));
            }
            return childValues;
          }
          
          current = children.get(0);
        }
      }
    }
    
    return childValues;
  }
  
  /**
   * Not supported in a XML model
   */
  @Override
  public Object getValue(String path) {
    return null;
  }
  
  /**
   * Not supported in a XML model
   */
  @Override
  public String getValueAsString(String path) {
    return null;
  }
  
  @Override
  public void setBoolean(String path, boolean value) {
    setString(path, String.valueOf(value));
  }
  
  @Override
  public void setInteger(String path, int value) {
    setString(path, String.valueOf(value));
  }
  
  @Override
  public void setString(String path, String value) {
    Element e = element;
    String[] tokens = path.split("\\.");
    for (int i = 0; i < tokens.length; i++) {
      if (tokens[i].startsWith("@")) {
        // setAttributeValue always returns true, adding the attribute if it is absent, so this
        // call ends the walk.
        if (setAttributeValue(e, tokens[i].substring(1), value)) {
          return;
        } else {
          throw new RuntimeException("Could not set value for path: " + path
              + " (attribute not found: " + tokens[i] + ")");
        }
      } else {
        // Unlike the getters, a missing child throws instead of being created.
        Element child = getChildElement(e, tokens[i]);
        if (child == null) {
          throw new RuntimeException("Could not set value for path: " + path
              + " (child not found: " + tokens[i] + ")");
        }
        if (i < tokens.length - 1) {
          e = child;
        } else {
          setText(child, value);
          return;
        }
      }
    }
  }
  
  @Override
  public void setValue(String path, Object value) {
    // void
    
  }
  
  @Override
  public void setValueFromString(String path, String value) {
    // void
    
  }
  
  private String getAttributeValue(Element element, String attrName) {
    for (int i = 0; i < element.getAttributeCount(); i++) {
      if (element.getAttributeName(i).equals(attrName)) {
        return element.getAttributeValue(i);
      }
    }
    return null;
  }
  
  private Element getChildElement(Element element, String childName) {
    for (int i = 0; i < element.getChildCount(); i++) {
      if (element.getType(i) == Node.ELEMENT) {
        Element child = (Element) element.getChild(i);
        if (child.getName().equals(childName)) {
          return child;
        }
      }
    }
    return null;
  }
  
  private ArrayList<Element> getChildElements(Element element, String childName) {
    ArrayList<Element> children = new ArrayList<Element>();
    for (int i = 0; i < element.getChildCount(); i++) {
      if (element.getType(i) == Node.ELEMENT) {
        Element child = (Element) element.getChild(i);
        if (child.getName().equals(childName)) {
          children.add(child);
        }
      }
    }
    return children;
  }
  
  private String getText(Element element) {
    for (int i = 0; i < element.getChildCount(); i++) {
      if (element.getType(i) == Node.TEXT) {
        return element.getText(i);
      }
    }
    return null;
  }
  
  private boolean setAttributeValue(Element element, String attrName, String attrValue) {
    for (int i = 0; i < element.getAttributeCount(); i++) {
      if (element.getAttributeName(i).equals(attrName)) {
        // Reusing the found attribute's namespace makes setAttribute replace it rather than add a
        // second attribute under another namespace.
        String namespace = element.getAttributeNamespace(i);
        element.setAttribute(namespace, attrName, attrValue);
        return true;
      }
    }
    
    // Attribute may not be set, then the xml dtd should
    // be changed accordingly
    element.setAttribute("", attrName, attrValue);
    return true;
  }
  
  private void setText(Element element, String text) {
    for (int i = 0; i < element.getChildCount(); i++) {
      if (element.getType(i) == Node.TEXT) {
        // Only the first text node is removed, and the new text is then appended as the last
        // child, so its position can change relative to child elements.
        element.removeChild(i);
        break;
      }
    }
    
    element.addChild(Node.TEXT, text);
  }
}
