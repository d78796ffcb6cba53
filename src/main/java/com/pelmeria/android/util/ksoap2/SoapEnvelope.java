package com.pelmeria.android.util.ksoap2;

import java.io.IOException;

import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * A SOAP 1.1 envelope. bodyOut is the request element written into the Body; after a call
 * bodyIn holds the response Body element, or a SoapFault when the Body holds a Fault.
 */
public class SoapEnvelope
{
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	public int version;
	public Object bodyOut;
	public Object bodyIn;

	public SoapEnvelope(int version)
	{
		this.version = version;
	}

	public void write(XmlSerializer writer) throws IOException
	{
		// Prefixes are set before the Envelope tag, so they are declared on it and reused by the
		// nested elements.
		writer.setPrefix("soapenv", ENV);
		writer.setPrefix("xsi", XSI);
		writer.startTag(ENV, "Envelope");
		writer.startTag(ENV, "Body");
		// bodyOut must be a kdom Element, and anything else throws ClassCastException. Null writes
		// an empty Body.
		if (bodyOut != null) {
			((Element) bodyOut).write(writer);
		}
		writer.endTag(ENV, "Body");
		writer.endTag(ENV, "Envelope");
	}

	/**
	 * Reads an envelope from a namespace-aware parser placed before its start tag; a Header is
	 * skipped.
	 */
	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException
	{
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
		parser.nextTag();
		// The Header is recognised by its local name only. Its content is parsed and discarded.
		if ("Header".equals(parser.getName())) {
			new Element().parse(parser);
			parser.nextTag();
		}
		parser.require(XmlPullParser.START_TAG, ENV, "Body");
		Element body = new Element();
		body.parse(parser);
		// Done before anything reads the body, so callers walking children by index see only
		// elements where elements are expected.
		dropWhitespace(body);

		bodyIn = body;
		Element first = new SoapResponse(body).getResponseElement();
		// A Fault counts only in the envelope namespace and only as the first element of the Body.
		if (first != null && ENV.equals(first.getNamespace()) && "Fault".equals(first.getName())) {
			bodyIn = SoapFault.createFrom(first);
		}
	}

	/**
	 * Removes whitespace-only text between child elements, so that every child of an element
	 * with element children is an element.
	 */
	static void dropWhitespace(Element element)
	{
		boolean hasElements = false;
		for (int i = 0; i < element.getChildCount(); i++)
		{
			// Text in an element without element children is content, and the loop below keeps it.
			hasElements |= element.getType(i) == Node.ELEMENT;
		}
		// Runs backwards, so removing a child does not shift indices still to visit.
		for (int i = element.getChildCount() - 1; i >= 0; i--)
		{
			if (element.getType(i) == Node.ELEMENT) {
				dropWhitespace(element.getElement(i));
			}
			else if (hasElements && element.getText(i) != null && element.getText(i).trim().length() == 0) {
				element.removeChild(i);
			}
		}
	}
}
