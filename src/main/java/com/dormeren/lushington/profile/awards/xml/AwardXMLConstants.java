/*
 * Element names that AwardXMLParser compares with the local name of each closing tag to choose
 * which Award field receives the tag's text.
 */
package com.dormeren.lushington.profile.awards.xml;

public interface AwardXMLConstants {

	public static final String AWARD_TAG = "Award";
	public static final String AWARD_TITLE_TAG = "Title";
	public static final String AWARD_DESCRIPTION_TAG = "Description";
	public static final String AWARD_POINTS_PRIZE_TAG = "Points";
	/**
	 * Value0 and Value1 are passed on as raw strings; the parser applies no conversion to them.
	 */
	public static final String AWARD_VALUE_ONE_TAG = "Value0";
	public static final String AWARD_VALUE_TWO_TAG = "Value1";
	public static final String AWARD_ONETIME_TAG = "OneTimeOnly";
	public static final String AWARD_PERKILL_TAG = "IsPerKill";
	public static final String AWARD_PERFRAME_TAG = "IsPerFrame";
	public static final String AWARD_PERLEVEL_TAG = "IsPerEndLevel";
	public static final String AWARD_KILLS_NEEDED_TAG = "KillsNeeded";
	
}
