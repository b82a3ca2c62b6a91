// Stand-in for the GLES1 AndEngine's SAXUtils, written from this project's calls.
package org.anddev.andengine.util;

import org.xml.sax.Attributes;

/** Typed attribute reads for SAX handlers; attributes are looked up by local name, then by qualified name. */
public class SAXUtils {
	public static int getIntAttributeOrThrow(final Attributes pAttributes, final String pAttributeName) {
		final String value = getAttribute(pAttributes, pAttributeName);
		if (value == null) {
			throw new IllegalArgumentException("No value found for attribute: " + pAttributeName);
		}
		return Integer.parseInt(value);
	}

	public static boolean getBooleanAttribute(final Attributes pAttributes, final String pAttributeName,
			final boolean pDefaultValue) {
		final String value = getAttribute(pAttributes, pAttributeName);
		return value == null ? pDefaultValue : Boolean.parseBoolean(value);
	}

	private static String getAttribute(final Attributes pAttributes, final String pAttributeName) {
		final String value = pAttributes.getValue("", pAttributeName);
		return value != null ? value : pAttributes.getValue(pAttributeName);
	}
}
