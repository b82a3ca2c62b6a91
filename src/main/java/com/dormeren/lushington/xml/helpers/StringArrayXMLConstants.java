/*
 * Element names for the string-array XML format used by its parser.
 */
package com.dormeren.lushington.xml.helpers;

public class StringArrayXMLConstants {
	public static final String STRINGARRAY_START_TAG = "XMLStringArray";
	public static final String STRINGARRAY_ITEM_TAG = "Item";
	
}
