/*
 * Streams a level XML file through SAX and fills the LushingtonLevel created in the constructor,
 * which getLevel returns. Text is gathered into the inherited string builder between a start tag
 * and its end tag; endElement then either closes a waypoint or spawn list or item, or hands the
 * text to checkStandardEndElements to set one level property. Position and connections of each
 * item are staged in fields until the item closes, then copied into a LevelNode at slot
 * m_iLevelNodeCounter. When a list closes, its nodes resolve their connection indices against the
 * waypoint array and the array is stored on the level.
 */
package com.dormeren.lushington.level.xml;

import com.dormeren.library.geometry.Vector2;
import com.dormeren.lushington.level.LevelNode;
import com.dormeren.lushington.level.LushingtonLevel;
import com.dormeren.lushington.xml.XMLParser;

import org.anddev.andengine.util.SAXUtils;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LushingtonLevelXMLParser extends XMLParser<LushingtonLevel> {

	// ---------------------------------------------
	// Variables
	// ---------------------------------------------

	private LevelNode[] m_LevelNodes;
	/**
	 * Next free slot in whichever list is being read; waypoints and spawn points share it, and
	 * each list's start tag resets it to zero.
	 */
	private int m_iLevelNodeCounter = 0;
	/**
	 * Connection indices of the item being read, or null when it has no usable WConnections
	 * element.
	 */
	private int[] m_LevelNodeConnections;
	private Vector2 m_LevelNodePosition;

	private LevelNode[] m_SpawnNodes;

	// ---------------------------------------------
	// Properties
	// ---------------------------------------------

	public LushingtonLevel getLevel() {
		return m_ObjectToParse;
	}

	// ---------------------------------------------
	// Constructor
	// ---------------------------------------------

	public LushingtonLevelXMLParser() {
		super();

		m_ObjectToParse = new LushingtonLevel();

	}

	// ---------------------------------------------
	// Element Methods
	// ---------------------------------------------
	@Override
	public void startElement(String pUri, String pLocalName, String pQualifiedName, Attributes pAttributes) throws SAXException {
		// clear the string builder
		m_StringBuilder.delete(0, m_StringBuilder.length());

		// nodes
		if (pLocalName.equals(LushingtonLevelXMLConstants.LEVEL_WAYPOINT_LIST_TAG)) {
			// The count fixes the array size and must equal the number of WItem children: an extra
			// item overruns the array in finishWayPointItemDef, and a missing one leaves a null
			// slot that the connection loop at list end dereferences.
			m_LevelNodes = new LevelNode[SAXUtils.getIntAttributeOrThrow(pAttributes, "count")];
			m_iLevelNodeCounter = 0;
		}

		if (pLocalName.equals(LushingtonLevelXMLConstants.LEVEL_SPAWNPOINTS_LIST_TAG)) {
			m_SpawnNodes = new LevelNode[SAXUtils.getIntAttributeOrThrow(pAttributes, "count")];
			m_iLevelNodeCounter = 0;
		}

		/*
		 * Waypoint or spawn point item: reset the position and connection member variables
		 */
		if (pLocalName.equals(LushingtonLevelXMLConstants.LEVEL_WAYPOINT_LIST_ITEM_TAG)) {
			// Defaults for an item: a WItem or SItem without WPosition sits at (0, 0), and one
			// without WConnections gets no connection indices and no node index.
			m_LevelNodePosition = new Vector2(0.0f, 0.0f);
			m_LevelNodeConnections = null;

		} else if (pLocalName.equals(LushingtonLevelXMLConstants.LEVEL_SPAWNPOINT_LIST_ITEM_TAG)) {
			m_LevelNodePosition = new Vector2(0.0f, 0.0f);
			m_LevelNodeConnections = null;

		}
	}

	@Override
	public void endElement(String pUri, String pLocalName, String pQualifiedName) throws SAXException {
		if (pLocalName.equals(LushingtonLevelXMLConstants.LEVEL_WAYPOINT_LIST_TAG)) {
			// build the node connections based on the level node connection indices
			for (int i = 0; i < m_LevelNodes.length; i++) {
				// Connections are resolved only after the whole list is read, so every waypoint
				// exists by the time any of them resolves its indices.
				m_LevelNodes[i].buildConnections(m_LevelNodes);
			}

			m_ObjectToParse.setWayPoints(m_LevelNodes);

		} else if (pLocalName.equals(LushingtonLevelXMLConstants.LEVEL_SPAWNPOINTS_LIST_TAG)) {
			// build the node connections based on the level node connection indices
			for (int i = 0; i < m_SpawnNodes.length; i++) {
				// Spawn nodes resolve their indices against m_LevelNodes, the waypoint array, so
				// spawn connections name waypoints, and the Waypoints list has to come before
				// SpawnPoints for that array to be filled.
				m_SpawnNodes[i].buildConnections(m_LevelNodes);
			}

			m_ObjectToParse.setSpawnPoints(m_SpawnNodes);

		} else if (pLocalName.equals(LushingtonLevelXMLConstants.LEVEL_WAYPOINT_LIST_ITEM_TAG)) {
			finishWayPointItemDef();

		} else if (pLocalName.equals(LushingtonLevelXMLConstants.LEVEL_SPAWNPOINT_LIST_ITEM_TAG)) {
			finishSpawnPointItemDef();

		} else {

			// Every other element, including WConnections and WPosition, is handled by name there;
			// names matched nowhere are ignored.
			checkStandardEndElements(pUri, pLocalName, pQualifiedName);
		}
	}

	@Override
	public void characters(char[] pCharacters, int pStart, int pLength) throws SAXException {
		// SAX may deliver one element's text in several chunks, so chunks are appended; since
		// startElement empties the builder, at an end tag it holds only the text after the latest
		// start tag, which for a leaf element is its full content.
		m_StringBuilder.append(pCharacters, pStart, pLength);

	}

	// ---------------------------------------------
	// Methods
	// ---------------------------------------------

	private void checkStandardEndElements(String pUri, String pLocalName, String pQualifiedName) throws SAXException {
		if (pLocalName.equals(LushingtonLevelXMLConstants.LEVEL_NAME_TAG)) {
			m_ObjectToParse.setLeveName(m_StringBuilder.toString());

		} else if (pLocalName.equals(LushingtonLevelXMLConstants.LEVEL_INDEX_TAG)) {
			// Integer values are parsed from the raw text, so whitespace around a number, such as
			// line breaks inside the element, makes Integer.parseInt throw NumberFormatException
			// and stop the parse; Float.parseFloat trims whitespace first.
			m_ObjectToParse.setLevelIndex(Integer.parseInt(m_StringBuilder.toString()));

		} else if (pLocalName.equals(LushingtonLevelXMLConstants.LEVEL_TECH_LEVEL_TAG)) {
			m_ObjectToParse.setMaxTechLevel(Integer.parseInt(m_StringBuilder.toString()));

		} else if (pLocalName.equals(LushingtonLevelXMLConstants.LEVEL_UNIT_TECH_LEVEL_TAG)) {
			m_ObjectToParse.MaxUnitTechLevel(Integer.parseInt(m_StringBuilder.toString()));
			
		} else if (pLocalName.equals(LushingtonLevelXMLConstants.LEVEL_GROUP_SIZE_TAG)) {
			m_ObjectToParse.setGroupSize(Integer.parseInt(m_StringBuilder.toString()));

		} else if (pLocalName.equals(LushingtonLevelXMLConstants.LEVEL_GROUP_HEALTH_MOD_TAG)) {
			m_ObjectToParse.setGroupHealthModifier(Float.parseFloat(m_StringBuilder.toString()));

		} else if (pLocalName.equals(LushingtonLevelXMLConstants.LEVEL_WAVE_DEFINITION_FILENAME_TAG)) {
			m_ObjectToParse.setWaveDefinitionFilename(m_StringBuilder.toString());
			
		} else if (pLocalName.equals(LushingtonLevelXMLConstants.LEVEL_NUMBER_WAVES_TAG)) {
			m_ObjectToParse.NumberOfWaves(Integer.parseInt(m_StringBuilder.toString()));
			
		} else if (pLocalName.equals(LushingtonLevelXMLConstants.LEVEL_SURVIVAL_CREDIT_MOD_TAG)) {
			m_ObjectToParse.SurvivalCreditMultiplier(Float.parseFloat(m_StringBuilder.toString()));
			
		} else if (pLocalName.equals(LushingtonLevelXMLConstants.LEVEL_MAP_DIMENIONS_TAG)) {
			m_ObjectToParse.setMapDimensions(Integer.parseInt(m_StringBuilder.toString()));

		} else if (pLocalName.equals(LushingtonLevelXMLConstants.LEVEL_TILE_SIZE_TAG)) {
			m_ObjectToParse.setTileSize(Integer.parseInt(m_StringBuilder.toString()));

		} else if (pLocalName.equals(LushingtonLevelXMLConstants.LEVEL_TILE_SELECT_SIZE_TAG)) {
			m_ObjectToParse.setTileSelectSize(Integer.parseInt(m_StringBuilder.toString()));

		} else if (pLocalName.equals(LushingtonLevelXMLConstants.LEVEL_GROUND_TEXTURE_FILENAME_TAG)) {
			m_ObjectToParse.setBackgroundFilename(m_StringBuilder.toString());

		} else if (pLocalName.equals(LushingtonLevelXMLConstants.LEVEL_CANOPY_TEXTURE_FILENAME_TAG)) {
			m_ObjectToParse.setCanopyFilename(m_StringBuilder.toString());

		} else if (pLocalName.equals(LushingtonLevelXMLConstants.LEVEL_MOVEMENT_TEXTURE_FILENAME_TAG)) {
			m_ObjectToParse.setMovementMaskFilename(m_StringBuilder.toString());

		} else if (pLocalName.equals(LushingtonLevelXMLConstants.LEVEL_WAVE_DEFINITION_FILENAME_TAG)) {
			m_ObjectToParse.setWaveDefinitionFilename(m_StringBuilder.toString());
			
		} else 	if (pLocalName.equals(LushingtonLevelXMLConstants.LEVEL_WEATHER_SYSTEM_ZERO_TAG)) {
			m_ObjectToParse.setWeather0Filename(m_StringBuilder.toString());

		} else 	if (pLocalName.equals(LushingtonLevelXMLConstants.LEVEL_WEATHER_SYSTEM_ONE_TAG)) {
			m_ObjectToParse.setWeather1Filename(m_StringBuilder.toString());

		} else 	if (pLocalName.equals(LushingtonLevelXMLConstants.LEVEL_WEATHER_SYSTEM_TWO_TAG)) {
			m_ObjectToParse.setWeather2Filename(m_StringBuilder.toString());

		} else {
			// connections
			if (pLocalName.equals(LushingtonLevelXMLConstants.LEVEL_WAYPOINT_LIST_ITEM_CONNECTIONS_TAG)) {
				// Indices must be separated by single spaces. A doubled space puts an empty string
				// into parseInt, which throws. Empty text gives no connections.
				String[] indicies = m_StringBuilder.toString().split(" ");
				// split drops trailing empty strings, so a trailing space is harmless, but a
				// leading space leaves an empty first entry and this check then discards the whole
				// list. Text "3 7" gives connections {3, 7}.
				if (indicies == null || indicies.length == 0 || indicies[0].length() == 0)
					return;
				m_LevelNodeConnections = new int[indicies.length];

				for (int i = 0; i < indicies.length; i++) {
					m_LevelNodeConnections[i] = Integer.parseInt(indicies[i]);

				}
				return;

			}

			// position
			if (pLocalName.equals(LushingtonLevelXMLConstants.LEVEL_WAYPOINT_LIST_ITEM_POSITION_TAG)) {
				String[] positions = m_StringBuilder.toString().split(" ");
				// Exactly two values separated by one space are accepted: "12.5 40" gives (12.5,
				// 40), while one value, three values or a doubled space throws.
				if (positions != null && positions.length == 2) {
					float x = Float.parseFloat(positions[0]);
					float y = Float.parseFloat(positions[1]);

					m_LevelNodePosition = new Vector2(x, y);

				} else {
					throw new RuntimeException("Error loading level nodes : position data invalid.");
				}
			}
		}

	}

	/**
	 * Finishes the waypoint at the current slot with the staged position and connections, then
	 * advances the slot. The node index is set only when the item had connections, so a waypoint
	 * without connections never gets a NodeIndex call.
	 */
	private void finishWayPointItemDef() {
		if (m_LevelNodes[m_iLevelNodeCounter] == null)
			m_LevelNodes[m_iLevelNodeCounter] = new LevelNode();

		m_LevelNodes[m_iLevelNodeCounter].Position(m_LevelNodePosition);

		if (m_LevelNodeConnections != null) {
			m_LevelNodes[m_iLevelNodeCounter].addConnectionIndices(m_LevelNodeConnections);
			m_LevelNodes[m_iLevelNodeCounter].NodeIndex(m_iLevelNodeCounter);

		}

		m_iLevelNodeCounter++;

	}
	
	/**
	 * Works like finishWayPointItemDef but writes into the spawn array; the counter was reset by
	 * the SpawnPoints start tag, so spawn slots count from zero.
	 */
	private void finishSpawnPointItemDef() {
		if (m_SpawnNodes[m_iLevelNodeCounter] == null)
			m_SpawnNodes[m_iLevelNodeCounter] = new LevelNode();

		m_SpawnNodes[m_iLevelNodeCounter].Position(m_LevelNodePosition);

		if (m_LevelNodeConnections != null) {
			m_SpawnNodes[m_iLevelNodeCounter].addConnectionIndices(m_LevelNodeConnections);
			m_SpawnNodes[m_iLevelNodeCounter].NodeIndex(m_iLevelNodeCounter);

		}

		m_iLevelNodeCounter++;

	}

}
