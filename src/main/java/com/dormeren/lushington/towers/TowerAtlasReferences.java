/*
 * Declares named integer IDs for bar graphics, tower bases, turrets and UI elements, each a
 * distinct value from 0 to 32 with none skipped; any class implementing the interface can use them
 * unqualified.
 */
package com.dormeren.lushington.towers;

/**
 * Interface fields are implicitly final, so these can't be reassigned even without the final
 * keyword.
 */
public interface TowerAtlasReferences {
	
	public static int TEXBARFILL_ID = 25;
	public static int TEXBAROUTLINE_ID = 26;
	
	public static int TURRETBASE_ID = 30;
	public static int LANCERBASE_ID = 12;
	public static int PILLBOX1BASE_ID = 20;
	public static int PILLBOX2BASE_ID = 21;
	public static int PILLBOX3BASE_ID = 22;
	public static int MGBASE_ID = 14;
	public static int FLAKBASE_ID = 9;
	public static int MORTAR1BASE_ID = 17;
	public static int MORTAR2BASE_ID = 18;
	public static int RADARBASE_ID = 23;
	public static int MISSILEBASE_ID = 15;
	public static int ARTYBASE_ID = 2;
	public static int COMMANDBASE_ID = 4;
	public static int ELEPHANTBASE_ID = 5;
	public static int FLAMERBASE_ID = 10;
	
	/**
	 * Numbers don't follow group order; a new ID should take an unused value, the next free being
	 * 33.
	 */
	public static int TURRET1TURRET_ID = 27;
	public static int TURRET2TURRET_ID = 28;
	public static int TURRET3TURRET_ID = 29;
	public static int LANCERTURRET_ID = 13;
	public static int FLAK1TURRET_ID = 6;
	public static int FLAK2TURRET_ID = 7;
	public static int FLAK3TURRET_ID = 8;
	public static int ARTY1TURRET_ID = 0;
	public static int ARTY2TURRET_ID = 1;
	public static int MORTARTURRET_ID = 19;
	public static int RADARTURRET_ID = 24;
	public static int MISSILETURRET_ID = 16;
	public static int BAZOOKATURRET_ID = 3;
	public static int FLAMERTURRET_ID = 11;
	
	public static int UITYPEPENALTY_ID = 32;
	public static int UIRANGEIND_ID = 31;
}
