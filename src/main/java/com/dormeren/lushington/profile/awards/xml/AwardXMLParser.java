/*
 * Builds one Award from a SAX stream: startElement empties a shared text buffer, characters
 * appends the element's text to it, and endElement hands the buffered text to the Award setter
 * chosen by the closing tag's local name. The Award is created in the constructor and filled in
 * place. One parser instance therefore yields one Award, read back through getAward after parsing
 * ends.
 */
package com.dormeren.lushington.profile.awards.xml;

import com.dormeren.lushington.profile.awards.Award;
import com.dormeren.lushington.xml.XMLParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AwardXMLParser extends XMLParser<Award> {

	// ---------------------------------------------
	// Properties
	// ---------------------------------------------

	public Award getAward() {
		return m_ObjectToParse;
	}

	// ---------------------------------------------
	// Constructor
	// ---------------------------------------------

	public AwardXMLParser() {
		super();

		m_ObjectToParse = new Award();
	}

	// ---------------------------------------------
	// Methods
	// ---------------------------------------------

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// Clearing here keeps text from the previous element, or whitespace between tags, out of
		// the next value.
		m_StringBuilder.delete(0, m_StringBuilder.length());
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		checkStandardEndElements(uri, localName, qName);
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// SAX may deliver one element's text in several pieces, so each piece is appended rather
		// than assigned.
		m_StringBuilder.append(ch, start, length);
	}

	private void checkStandardEndElements(String uri, String localName, String qName) throws SAXException {
		// Matching uses localName, not qName. Tags not listed are ignored, and a repeated tag
		// calls its setter again with the newer text.
		if (localName.equals(AwardXMLConstants.AWARD_TAG) == true) {
			// Do Nothing
		} else if (localName.equals(AwardXMLConstants.AWARD_TITLE_TAG) == true) {
			m_ObjectToParse.Title(m_StringBuilder.toString());
		} else if (localName.equals(AwardXMLConstants.AWARD_DESCRIPTION_TAG) == true) {
			m_ObjectToParse.Description(m_StringBuilder.toString());			
		} else if (localName.equals(AwardXMLConstants.AWARD_ONETIME_TAG) == true) {
			// Boolean.parseBoolean gives true only for "true" in any letter case; anything else,
			// including empty text, gives false.
			m_ObjectToParse.OneTimeAward(Boolean.parseBoolean(m_StringBuilder.toString()));			
		} else if (localName.equals(AwardXMLConstants.AWARD_PERLEVEL_TAG) == true) {
			m_ObjectToParse.PerLevelAward(Boolean.parseBoolean(m_StringBuilder.toString()));					
		} else if (localName.equals(AwardXMLConstants.AWARD_PERFRAME_TAG) == true) {
			m_ObjectToParse.PerFrameAward(Boolean.parseBoolean(m_StringBuilder.toString()));
		} else if (localName.equals(AwardXMLConstants.AWARD_PERKILL_TAG) == true) {
			m_ObjectToParse.PerKillAward(Boolean.parseBoolean(m_StringBuilder.toString()));
		} else if (localName.equals(AwardXMLConstants.AWARD_KILLS_NEEDED_TAG) == true) {
			// Integer.parseInt throws NumberFormatException for empty, padded or non-numeric text,
			// and that unchecked exception escapes this method.
			m_ObjectToParse.KillAmountNeeded(Integer.parseInt(m_StringBuilder.toString()));
		} else if (localName.equals(AwardXMLConstants.AWARD_POINTS_PRIZE_TAG) == true) {
			m_ObjectToParse.PointsPrize(Integer.parseInt(m_StringBuilder.toString()));
		} else if (localName.equals(AwardXMLConstants.AWARD_VALUE_ONE_TAG) == true) {
			m_ObjectToParse.Value0(m_StringBuilder.toString());
		} else if (localName.equals(AwardXMLConstants.AWARD_VALUE_TWO_TAG) == true) {
			m_ObjectToParse.Value1(m_StringBuilder.toString());
		}
	}
}
