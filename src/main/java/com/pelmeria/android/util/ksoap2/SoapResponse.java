package com.pelmeria.android.util.ksoap2;

import org.kxml2.kdom.Element;

/**
 * The body of a response that is no fault. The response element is the body's first child
 * element: a single result is read from its children, a list result has one child per entry.
 */
public class SoapResponse
{
	private Element _body;

	public SoapResponse(Element body)
	{
		_body = body;
	}

	/**
	 * Null when the body is empty.
	 */
	public Element getResponseElement()
	{
		for (int i = 0; i < _body.getChildCount(); i++)
		{
			// Text nodes before the first element are skipped, so this also works on a body whose
			// whitespace was kept.
			if (_body.getType(i) == Element.ELEMENT) {
				return _body.getElement(i);
			}
		}
		return null;
	}
}
