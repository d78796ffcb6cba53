package com.pelmeria.android.util.xml.datatype;

import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Creates XML calendars for the web service types, through the platform's DatatypeFactory.
 */
public final class DatatypeFactoryImpl {

  /**
   * Created on first use and then shared. It is guarded by the class lock in getFactory.
   */
  private static DatatypeFactory _factory;

  private DatatypeFactoryImpl() {

  }

  /** A calendar with every field undefined. */
  public static XMLGregorianCalendar newXMLGregorianCalendar() {
    return getFactory().newXMLGregorianCalendar();
  }

  /** Parses a lexical xsd date/time value, for example "2024-05-01T10:00:00Z". */
  public static XMLGregorianCalendar newXMLGregorianCalendar(String lexicalRepresentation) {
    return getFactory().newXMLGregorianCalendar(lexicalRepresentation);
  }

  public static XMLGregorianCalendar newXMLGregorianCalendar(GregorianCalendar calendar) {
    return getFactory().newXMLGregorianCalendar(calendar);
  }

  private static synchronized DatatypeFactory getFactory() {
    if (_factory == null) {
      try {
        _factory = DatatypeFactory.newInstance();
      }
      catch (DatatypeConfigurationException e) {
        // Unchecked, so callers need no handler. Because _factory stays null, every later call
        // retries the lookup.
        throw new IllegalStateException(e);
      }
    }
    return _factory;
  }
}
