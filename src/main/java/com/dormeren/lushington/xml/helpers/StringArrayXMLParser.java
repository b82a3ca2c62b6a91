/*
 * Builds a String array from XML: the start tag's count attribute sizes the array, and each Item
 * element's text fills the next slot in document order.
 */
package com.dormeren.lushington.xml.helpers;

import com.dormeren.lushington.xml.XMLParser;

import org.anddev.andengine.util.SAXUtils;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class StringArrayXMLParser extends XMLParser<String[]> {
	
	private int m_iCounter = 0;
	
	public String[] getStringArray() {
		return m_ObjectToParse;
	}

	@Override
	public void startElement(String pUri, String pLocalName, String pQualifiedName, Attributes pAttributes) throws SAXException {
		// Clearing on every opening tag leaves the buffer holding only text read since the last
		// element opened, so an Item's text excludes earlier siblings.
		m_StringBuilder.delete(0, m_StringBuilder.length());
		if (pLocalName.equals(StringArrayXMLConstants.STRINGARRAY_START_TAG)) {
			// The count fixes the array length, so the start tag must come before any Item.
			m_ObjectToParse = new String[SAXUtils.getIntAttributeOrThrow(pAttributes, "count")];
		}
	}

	@Override
	public void endElement(String pUri, String pLocalName, String pQualifiedName) throws SAXException {
		if (pLocalName.equals(StringArrayXMLConstants.STRINGARRAY_ITEM_TAG)) {
			// Items beyond count are dropped; e.g. count=2 with three Items keeps the first two.
			if (m_iCounter < m_ObjectToParse.length)
				m_ObjectToParse[m_iCounter++] = m_StringBuilder.toString();
		} 
	}
}
