/*
 * Fills one WeatherDefinition from the SAX events of a single weather file. Text between tags
 * collects in the inherited string buffer. startElement empties it, characters appends to it, and
 * endElement converts it according to the closing tag and stores it on the definition. After
 * parsing, getWeatherDefinition returns that same filled object.
 */
package com.dormeren.lushington.weather.xml;

import static com.dormeren.lushington.weather.xml.WeatherXMLConstants.*;

import com.dormeren.library.StringConversionHelper;
import com.dormeren.lushington.weather.WeatherDefinition;
import com.dormeren.lushington.xml.XMLParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class WeatherXMLParser extends XMLParser<WeatherDefinition> {

	// ===========================================================
	// Constructors
	// ===========================================================

	public WeatherXMLParser(String pFileName) {
		// The file name goes to the definition's constructor; the XML fields are set one by one as
		// their end tags arrive.
		m_ObjectToParse = new WeatherDefinition(pFileName);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public WeatherDefinition getWeatherDefinition() {
		// Returns the object being filled, so it is complete only once the parse has finished.
		return m_ObjectToParse;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		// Clearing at each opening tag means only the text after the last opening tag reaches the
		// end handler. Text placed before a child element is therefore discarded.
		m_StringBuilder.delete(0, m_StringBuilder.length());
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		checkStandardEndElements(uri, localName, qName);
	}

	/**
	 * SAX may split one text node across several calls, so the chunks are appended rather than
	 * assigned.
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		m_StringBuilder.append(ch, start, length);
	}

	/**
	 * Conversion errors are not caught here, so a malformed number throws NumberFormatException
	 * out of endElement. Integer.parseInt rejects surrounding whitespace while Float.parseFloat
	 * trims it, so integer tags need tight text such as <MinRate>3</MinRate>.
	 */
	private void checkStandardEndElements(String uri, String localName,
			String qName) throws SAXException {

		// The root element carries no value. Names not listed fall through silently, so a
		// misspelled tag leaves its property unset by this parser.
		if (localName.equals(WEATHER_TAG))
			return;
		else if (localName.equals(WEATHER_NAME_TAG))
			m_ObjectToParse.Name(m_StringBuilder.toString());
		else if (localName.equals(WEATHER_TEXURE_SPRITE_NAME_TAG))
			m_ObjectToParse.SpriteName(m_StringBuilder.toString());
		else if (localName.equals(WEATHER_EMTTER_TAG))
			m_ObjectToParse.EmitterArea(StringConversionHelper.stringToRectangle(m_StringBuilder));
		else if (localName.equals(WEATHER_TIMEBETWEEN_TAG))
			m_ObjectToParse.TimeBetweenParticles(Float.parseFloat(m_StringBuilder.toString()));
		else if (localName.equals(WEATHER_MINRATE_TAG))
			m_ObjectToParse.MinRate(Integer.parseInt(m_StringBuilder.toString()));
		else if (localName.equals(WEATHER_MAXRATE_TAG))
			m_ObjectToParse.MaxRate(Integer.parseInt(m_StringBuilder.toString()));
		else if (localName.equals(WEATHER_MAX_PARTICLES_TAG))
			m_ObjectToParse.MaxParticles(Integer.parseInt(m_StringBuilder.toString()));

		else if (localName.equals(WEATHER_INI_VELOCITY_TAG))
			m_ObjectToParse.VelocityInitialiser(StringConversionHelper.stringToRectangle(m_StringBuilder));
		else if (localName.equals(WEATHER_INI_ACCELERATION_TAG))
			m_ObjectToParse.AccelerationInitialiser(StringConversionHelper.stringToRectangle(m_StringBuilder));
		else if (localName.equals(WEATHER_INI_ROTATION_TAG))
			m_ObjectToParse.RotationInitialiser(StringConversionHelper.stringToVector2(m_StringBuilder));
		else if (localName.equals(WEATHER_INI_LIFE_TAG))
			m_ObjectToParse.LifeInitialiser(StringConversionHelper.stringToVector2(m_StringBuilder));
		else if (localName.equals(WEATHER_INI_SCALE_TAG))
			m_ObjectToParse.ScaleInitialiser(StringConversionHelper.stringToVector2(m_StringBuilder));
		else if (localName.equals(WEATHER_INI_ALPHA_TAG))
			m_ObjectToParse.AlphaInitialiser(StringConversionHelper.stringToVector2(m_StringBuilder));

		else if (localName.equals(WEATHER_MOD_VELOCITY_TAG))
			m_ObjectToParse.VelocityModifier(StringConversionHelper.stringToRectangle(m_StringBuilder));
		else if (localName.equals(WEATHER_MOD_ACCELERATION_TAG))
			m_ObjectToParse.AccelerationModifier(StringConversionHelper.stringToRectangle(m_StringBuilder));
		else if (localName.equals(WEATHER_MOD_ROTATION_TAG))
			m_ObjectToParse.RotationModifier(StringConversionHelper.stringToVector2(m_StringBuilder));
		else if (localName.equals(WEATHER_MOD_SCALE_TAG))
			m_ObjectToParse.ScaleModifier(StringConversionHelper.stringToVector2(m_StringBuilder));
		else if (localName.equals(WEATHER_MOD_ALPHA_TAG))
			m_ObjectToParse.AlphaModifier(StringConversionHelper.stringToVector2(m_StringBuilder));
		
		else if (localName.equals(WEATHER_FADE_TAG))
			m_ObjectToParse.FadeInOutEnabled(Boolean.valueOf(m_StringBuilder.toString()));
		
	}

}
