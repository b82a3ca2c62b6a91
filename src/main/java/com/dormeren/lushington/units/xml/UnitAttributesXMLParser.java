/*
 * A SAX handler that fills a single unit attributes object from a unit definition document.
 * startElement clears a shared text buffer, characters appends each text chunk to it, and
 * endElement passes the buffered text to a dispatch on the closing tag's local name. That dispatch
 * converts the text and calls the matching setter. The buffer is state shared across all three
 * callbacks, so it holds a leaf element's own text only at that element's end tag. Read the result
 * with getUnitAttributes once parsing has finished.
 */
package com.dormeren.lushington.units.xml;

import com.dormeren.library.StringConversionHelper;
import com.dormeren.lushington.units.UnitAttributes;
import com.dormeren.lushington.xml.XMLParser;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class UnitAttributesXMLParser extends XMLParser<UnitAttributes> {

	/**
	 * Returns the same object the handler keeps writing into, so it is complete only after the
	 * whole document has been parsed.
	 */
	public UnitAttributes getUnitAttributes() {
		return m_ObjectToParse;
	}

	public UnitAttributesXMLParser(String filepath) {
		super();

		// Every recognised end tag writes into this one object. Any field whose element never
		// appears keeps its initial value.
		m_ObjectToParse = new UnitAttributes();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// Clearing the buffer at each opening tag leaves it holding only the text since the most
		// recent start, which for a leaf element is exactly its own value.
		m_StringBuilder.delete(0, m_StringBuilder.length());

	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
	    
		checkStandardEndElements(uri, localName, qName);
	}

	@Override
	public void characters(char ch[], int start, int length) throws SAXException {
		// SAX may deliver one element's text in several chunks, so each chunk is appended rather
		// than assigned.
		m_StringBuilder.append(ch, start, length);
	}

	/**
	 * Integer.parseInt rejects empty text or surrounding whitespace with a NumberFormatException,
	 * which escapes the parse. Float.parseFloat tolerates surrounding whitespace but still fails
	 * on empty text. Boolean.parseBoolean gives true only for "true" in any case, and false for
	 * anything else, including "1" or " true". Any tag that matches no branch is ignored.
	 */
	private void checkStandardEndElements(String uri, String localName, String qName) throws SAXException {
		if (localName.equals(UnitAttributesXMLConstants.UNIT_TAG)) {
			return;

		} else if (localName.equals(UnitAttributesXMLConstants.UNIT_NAME_TAG)) {
			m_ObjectToParse.Name(m_StringBuilder.toString());

		} else if (localName.equals(UnitAttributesXMLConstants.UNIT_TECH_TAG)) {
			m_ObjectToParse.TechLevel(Integer.parseInt(m_StringBuilder.toString()));

		} else if (localName.equals(UnitAttributesXMLConstants.UNIT_SPEED_TAG)) {
			m_ObjectToParse.Speed(Float.parseFloat(m_StringBuilder.toString()));

		} else if (localName.equals(UnitAttributesXMLConstants.UNIT_COST_TAG)) {
			m_ObjectToParse.Cost(Integer.parseInt(m_StringBuilder.toString()));

		} else if (localName.equals(UnitAttributesXMLConstants.UNIT_CREDIT_VALUE_TAG)) {
			m_ObjectToParse.CreditValue(Integer.parseInt(m_StringBuilder.toString()));

		} else if (localName.equals(UnitAttributesXMLConstants.UNIT_HEALTH_TAG)) {
			// The Health element supplies the maximum health.
			m_ObjectToParse.MaxHealth(Integer.parseInt(m_StringBuilder.toString()));

		} else if (localName.equals(UnitAttributesXMLConstants.UNIT_AIR_TAG)) {
			m_ObjectToParse.IsAirUnit(Boolean.parseBoolean(m_StringBuilder.toString()));

		} else if (localName.equals(UnitAttributesXMLConstants.UNIT_ORGANIC_TAG)) {
			m_ObjectToParse.IsOrganicUnit(Boolean.parseBoolean(m_StringBuilder.toString()));

		} else if (localName.equals(UnitAttributesXMLConstants.UNIT_SPECIAL_TAG)) {
			m_ObjectToParse.SpecialAbility(Integer.parseInt(m_StringBuilder.toString()));

		} else if (localName.equals(UnitAttributesXMLConstants.UNIT_HITAREA_MULTIPLIER_TAG)) {
			// ignored

		} else if (localName.equals(UnitAttributesXMLConstants.UNIT_ORGANIC_TAG)) {
			m_ObjectToParse.IsOrganicUnit(Boolean.parseBoolean(m_StringBuilder.toString()));

		} else if (localName.equals(UnitAttributesXMLConstants.UNIT_ROTATIONAL_CENTER_TAG)) {
			m_ObjectToParse.RotationalCenter(StringConversionHelper.stringToVector2(m_StringBuilder));

		} else if (localName.equals(UnitAttributesXMLConstants.UNIT_SCORE_VALUE_TAG)) {
			// ignored

		} else if (localName.equals(UnitAttributesXMLConstants.UNIT_TEXTURE_FILENAME_TAG)) {
			m_ObjectToParse.TextureFilename(m_StringBuilder.toString());

		} else if (localName.equals(UnitAttributesXMLConstants.UNIT_VARIABLE_SPEED_TAG)) {
			m_ObjectToParse.UsesVariableSpeed(Boolean.parseBoolean(m_StringBuilder.toString()));

		} else if (localName.equals(UnitAttributesXMLConstants.UNIT_CREATES_GROUND_DUST_TAG)) {
			m_ObjectToParse.EmitsGroundDust(Boolean.parseBoolean(m_StringBuilder.toString()));

		} else if (localName.equals(UnitAttributesXMLConstants.UNIT_ANIMATION_TAG)) {
			// An empty Animation element leaves the animation index unchanged instead of failing
			// in parseInt. Whitespace-only text is not empty, so it still throws.
			if (!m_StringBuilder.toString().equals("")) {
				m_ObjectToParse.AnimationIndex(Integer.parseInt(m_StringBuilder.toString()));
			}

		} else if (localName.equals(UnitAttributesXMLConstants.UNIT_ANIMATION_DIMENSIONS_TAG)) {
			// ignored

		} else if (localName.equals(UnitAttributesXMLConstants.UNIT_TEXTURE_REGION_TAG)) {
			// For example, "0 0 64 32" splits into four parts and becomes a rectangle at 0,0 that
			// is 64 wide and 32 high. A trailing space is dropped by split. A doubled space
			// creates an empty part, so "0  0 64 32" gives five parts and the region is skipped
			// without any error.
			String[] lParts = m_StringBuilder.toString().split(" ");
			if (lParts.length == 4) {
				m_ObjectToParse.TextureRegionRectangle(new Rectangle(
						Float.parseFloat(lParts[0]),
						Float.parseFloat(lParts[1]),
						Float.parseFloat(lParts[2]),
						Float.parseFloat(lParts[3])
						));
			}
		}
	}
}
