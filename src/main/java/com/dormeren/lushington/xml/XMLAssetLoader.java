/*
 * Shared parse routine behind the asset loaders. It opens the asset and runs a namespace-aware SAX
 * reader, with the caller's XMLParser as the content handler. It then returns the object that
 * parser built. The parser both receives the events and holds the result, so each call needs its
 * own parser.
 */
package com.dormeren.lushington.xml;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Runs an XMLParser over one asset file for the XML loaders.
 */
public class XMLAssetLoader {
	// ---------------------------------------------
	// Methods
	// ---------------------------------------------

	/**
	 * Returns the parser's object, or null when the asset can't be read or parsed. The reader is
	 * namespace-aware, as the parsers match local names.
	 */
	public static <T> T loadFromAsset(Context pContext, String pAssetPath, XMLParser<T> pParser) {
		// try-with-resources closes the asset stream both on success and on every caught
		// exception.
		try (InputStream lInputStream = pContext.getAssets().open(pAssetPath)) {
			final SAXParserFactory lFactory = SAXParserFactory.newInstance();
			lFactory.setNamespaceAware(true);
			final XMLReader lReader = lFactory.newSAXParser().getXMLReader();
			lReader.setContentHandler(pParser);
			// Buffered, so SAX reads the asset in blocks.
			lReader.parse(new InputSource(new BufferedInputStream(lInputStream)));
			// Read only after parse has returned, so the parser has seen the whole document.
			return pParser.getParsedObject();
		} catch (IOException | SAXException | ParserConfigurationException e) {
			// Read, parser-setup and parse failures are printed and turned into null, so callers
			// check the result instead of catching.
			e.printStackTrace();
			return null;
		}
	}
}
