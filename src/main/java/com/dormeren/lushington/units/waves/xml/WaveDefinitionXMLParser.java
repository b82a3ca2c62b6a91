/*
 * A SAX handler that fills a new WaveDefinition. Each element start clears the text buffer and
 * character data is appended to it. Each closing W element converts the buffered text with
 * StringConversionHelper.stringToVector2 and adds the result to the definition's list. Other
 * elements are ignored, and getWaveDefinition returns the collected result once parsing ends.
 */
package com.dormeren.lushington.units.waves.xml;

import com.dormeren.library.StringConversionHelper;
import com.dormeren.lushington.units.waves.WaveDefinition;
import com.dormeren.lushington.xml.XMLParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class WaveDefinitionXMLParser extends XMLParser<WaveDefinition> {

	public WaveDefinition getWaveDefinition() {
		return m_ObjectToParse;
	}
	
	public WaveDefinitionXMLParser(String fileName) {
		super();
		
		m_ObjectToParse = new WaveDefinition();
	}

	// ---------------------------------------------
	// Constructor end
	// ---------------------------------------------

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		// Clearing at every start means a W element's value holds only text read after its own
		// start tag.
		m_StringBuilder.delete(0, m_StringBuilder.length());
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		checkStandardEndElements(namespaceURI, localName, qName);
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		m_StringBuilder.append(ch, start, length);
	}
	
	private void checkStandardEndElements(String namespaceURI, String localName, String qName) throws SAXException {
		if (localName.equals(WaveDefinitionXMLConstants.WAVE_ITEM_TAG)) {
			m_ObjectToParse.getWaveDefinition().add(StringConversionHelper.stringToVector2(m_StringBuilder));
		}
	}

}
