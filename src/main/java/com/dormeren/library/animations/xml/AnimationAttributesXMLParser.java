/*
 * Fills one AnimationAttributes from animation XML through SAX callbacks. startElement empties the
 * inherited text buffer, characters appends element text to it, and endElement matches the closing
 * element's local name and converts the buffered text into the matching setter call. The filled
 * object is read through getAnimationAttributes once parsing has finished. Unrecognised element
 * names are ignored.
 */
package com.dormeren.library.animations.xml;

import com.dormeren.library.animations.AnimationAttributes;
import com.dormeren.library.geometry.Vector2;
import com.dormeren.lushington.xml.XMLParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AnimationAttributesXMLParser extends XMLParser<AnimationAttributes>{

	private String m_sFilename;
	
	public AnimationAttributes getAnimationAttributes() {
		return m_ObjectToParse;
	}
		
	public AnimationAttributesXMLParser(String filename) {
		super();
		// The target object is created once per parser, so each parser yields a single set of
		// attributes.
		this.m_ObjectToParse = new AnimationAttributes();
		
		m_sFilename = filename;

	}
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		// Clearing here keeps the text of an earlier element out of the next value.
		m_StringBuilder.delete(0,m_StringBuilder.length());
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		
		checkStandardEndElements(uri, localName, qName);
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
	
		// SAX may deliver one element's text in several chunks, so chunks are appended rather than
		// assigned.
		m_StringBuilder.append(ch, start,length);
	}
	
	private void checkStandardEndElements(String uri, String localName, String qName) throws SAXException {
		
		// The enclosing Animation element needs no value, and reaching its closing tag changes
		// nothing.
		if(localName.equals(AnimationAttributesXMLConstants.ANIMATION_TAG)) {
						
			//Done		
		
		} else if(localName.equals(AnimationAttributesXMLConstants.ANIMATION_TEXTURE_FILENAME)) {
			
			m_ObjectToParse.TextureFilename(m_StringBuilder.toString());
			
		} else if(localName.equals(AnimationAttributesXMLConstants.ANIMATION_ORIGIN)) {
			
			Vector2 vec = Vector2.Zero();
			// Splitting on a single space means "1.5 2" gives two parts, but "1.5  2" gives three
			// and raises the RuntimeException.
			String[] strs = m_StringBuilder.toString().split(" ");
			if (strs == null || strs.length != 2) {
				throw new RuntimeException("Error loading animation attributes.  Vector is not the correct length!");
			}
			vec.x = Float.parseFloat(strs[0]);
			vec.y = Float.parseFloat(strs[1]);
			
			m_ObjectToParse.FrameOrigin(vec);
				
		} else if(localName.equals(AnimationAttributesXMLConstants.ANIMATION_IMAGE_SRC_POSX)) {
			
			// Integer.parseInt does not trim, so whitespace around the number throws
			// NumberFormatException. Float.parseFloat, used for speed, scale and origin, does
			// accept surrounding whitespace.
			m_ObjectToParse.ImageSrcX(Integer.parseInt(m_StringBuilder.toString()));
		
		} else if(localName.equals(AnimationAttributesXMLConstants.ANIMATION_IMAGE_SRC_POSY)) {
			
			m_ObjectToParse.ImageSrcY(Integer.parseInt(m_StringBuilder.toString()));
			
		} else if(localName.equals(AnimationAttributesXMLConstants.ANIMATION_IMAGE_WIDTH)) {
			
			m_ObjectToParse.ImageWidth(Integer.parseInt(m_StringBuilder.toString()));
			
		} else if(localName.equals(AnimationAttributesXMLConstants.ANIMATION_IMAGE_HEIGHT)) {
			
			m_ObjectToParse.ImageHeight(Integer.parseInt(m_StringBuilder.toString()));
			
		} else if(localName.equals(AnimationAttributesXMLConstants.ANIMATION_FRAMES_WIDE)) {
			
			m_ObjectToParse.FramesWide(Integer.parseInt(m_StringBuilder.toString()));
			
		} else if(localName.equals(AnimationAttributesXMLConstants.ANIMATION_FRAMES_HIGH)) {
			
			m_ObjectToParse.FramesHigh(Integer.parseInt(m_StringBuilder.toString()));
			
		} else if(localName.equals(AnimationAttributesXMLConstants.ANIMATION_SINGLE_FRAME_WIDTH)) {
			
			m_ObjectToParse.SingleFrameWidth(Integer.parseInt(m_StringBuilder.toString()));			
			
		} else if(localName.equals(AnimationAttributesXMLConstants.ANIMATION_SINGLE_FRAME_HEIGHT)) {
			
			m_ObjectToParse.SingleFrameHeight(Integer.parseInt(m_StringBuilder.toString()));
			
		} else if(localName.equals(AnimationAttributesXMLConstants.ANIMATION_ANIMATION_SPEED)) {
			
			m_ObjectToParse.AnimationSpeed(Float.parseFloat(m_StringBuilder.toString()));
		
		} else if(localName.equals(AnimationAttributesXMLConstants.ANIMATION_LOOP_ANIMATION)) {
		
			// Boolean.parseBoolean never throws, and malformed text simply leaves looping off.
			m_ObjectToParse.LoopAnimation(Boolean.parseBoolean(m_StringBuilder.toString()));
		
		} else if (localName.equals(AnimationAttributesXMLConstants.ANIMATION_ANIMATION_SCALE)) {

			m_ObjectToParse.AnimationScale(Float.parseFloat(m_StringBuilder.toString()));
			
		}
		
	}
}
