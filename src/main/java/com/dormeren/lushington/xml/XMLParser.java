/*
 * A SAX handler base that collects element text into a shared buffer and exposes a typed result
 * object that subclasses build while parsing.
 */
package com.dormeren.lushington.xml;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLParser<T> extends DefaultHandler {
	protected final StringBuilder m_StringBuilder = new StringBuilder();
	protected T m_ObjectToParse;

	public T getParsedObject() {
		return m_ObjectToParse;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		m_StringBuilder.append(ch, start, length);
	}
}
