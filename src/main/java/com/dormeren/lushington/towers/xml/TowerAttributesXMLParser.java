/*
 * Fills one TowerAttributes object from a tower definition XML file through SAX callbacks.
 * startElement clears the shared text buffer and records the element's Null attribute, characters
 * appends text, and endElement turns the finished text into a setter call chosen by element name.
 * Turret list entries are built from temporary fields: the reload timer and relative position
 * gathered inside each TItem become a TowerTurret when that TItem closes. The accumulated list is
 * handed to the attributes object when TowerTypeDefinition closes. Malformed numbers or vectors
 * stop parsing with an exception.
 */
package com.dormeren.lushington.towers.xml;

import com.dormeren.library.geometry.Vector2;
import com.dormeren.lushington.towers.TowerAttributes;
import com.dormeren.lushington.towers.TowerTurret;
import com.dormeren.lushington.xml.XMLParser;

import java.util.ArrayList;

import org.anddev.andengine.util.SAXUtils;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TowerAttributesXMLParser extends XMLParser<TowerAttributes> {

	// ---------------------------------------------
	// Variables
	// ---------------------------------------------

	private boolean m_bNullNode;
	
	// ---------------------------------------------
	// Temp Variables
	private float m_TempReloadTimer = 0.0f;
	/**
	 * Collects every turret built during this parser's life. The list is created once, never
	 * cleared, and this same list object is passed to the attributes.
	 */
	private ArrayList<TowerTurret> m_TempTurrets;
	/**
	 * A single Vector2 reused across turrets: RelativePosition overwrites its x and y, and each
	 * new TowerTurret is passed this same instance.
	 */
	private Vector2 m_TempRelativePosition;
	
	// ---------------------------------------------
	// Properties
	// ---------------------------------------------

	public TowerAttributes getTowerAttributes() {
		// Returns the object being filled; its fields are complete only after the whole document
		// has been parsed.
		return m_ObjectToParse;
	}

	// ---------------------------------------------
	// Constructor
	// ---------------------------------------------

	public TowerAttributesXMLParser(String fileName) {
		// m_ObjectToParse is inherited from XMLParser; each parser instance fills one fresh
		// TowerAttributes.
		m_ObjectToParse = new TowerAttributes();
		m_bNullNode = false;
		
		m_TempTurrets = new ArrayList<TowerTurret>();
		m_TempRelativePosition = Vector2.Zero();
		
	}

	// ---------------------------------------------
	// Methods
	// ---------------------------------------------

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// Clearing at every opening tag leaves only the text read since the most recent start tag.
		// A leaf element's closing tag therefore sees exactly its own text, untrimmed.
		m_StringBuilder.delete(0, m_StringBuilder.length());
		// Read for every element and false when the attribute is absent. Because it is reset at
		// each start tag, at a leaf's end it reflects that leaf's own Null attribute.
		m_bNullNode = SAXUtils.getBooleanAttribute(attributes, "Null", false);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {

		// When a TItem closes, the turret takes whatever timer and position the temporaries hold
		// now. Neither is reset afterwards, so an item without TurretReloadTimer inherits the
		// previous item's value. For example, items with 0.5 and then none both get 0.5, while a
		// first item without one gets 0.0f.
		if (localName.equals(TowerAttributesXMLConstants.TOWER_TURRET_LIST_ITEM_TAG)) {
			TowerTurret tt = new TowerTurret();
			tt.ReloadTimer(m_TempReloadTimer);
			tt.RelativePosition(m_TempRelativePosition);
			m_TempTurrets.add(tt);
		}
		
		// The turret list is attached only when the root element closes, so the attributes lack
		// turrets if parsing stops before that point.
		if (localName.equals(TowerAttributesXMLConstants.TOWER_TAG)) {
			m_ObjectToParse.Turrets(m_TempTurrets);
		}
		
		// Runs after the special cases above; for TItem and the root tag the dispatcher does
		// nothing further.
		checkStandardEndElements(uri, localName, qName);
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// SAX may deliver one element's text in several chunks, so chunks are appended rather than
		// assigned.
		m_StringBuilder.append(ch, start, length);
	}

	private void checkStandardEndElements(String uri, String localName, String qName) throws SAXException {

		// Container elements carry no value of their own: the root returns here, and TItem and
		// Turrets fall into empty branches. DefaultTarget, RoundArc and RoundDamageType are
		// matched but their text is discarded, and unlisted element names are ignored silently.
		if (localName.equals(TowerAttributesXMLConstants.TOWER_TAG)) {
			return;
		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_GENERAL_NAME)) {
			m_ObjectToParse.Name(m_StringBuilder.toString());
		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_GENERAL_LEVEL)) {
			// Integer fields use Integer.parseInt on the untrimmed text, so surrounding whitespace
			// or a decimal such as 2.5 throws NumberFormatException and stops the parse.
			m_ObjectToParse.Level(Integer.parseInt(m_StringBuilder.toString()));
		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_GENERAL_TECHLEVEL)) {
			m_ObjectToParse.TechLevel(Integer.parseInt(m_StringBuilder.toString()));
		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_GENERAL_COST)) {
			m_ObjectToParse.Cost(Integer.parseInt(m_StringBuilder.toString()));
		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_GENERAL_SELLPRICE)) {
			m_ObjectToParse.SellPrice(Integer.parseInt(m_StringBuilder.toString()));
		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_GENERAL_DAMAGE)) {
			m_ObjectToParse.Damage(Integer.parseInt(m_StringBuilder.toString()));
		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_GENERAL_RANGE)) {
			// Float.parseFloat trims leading and trailing whitespace, so float elements tolerate
			// padding that integer elements do not.
			m_ObjectToParse.Range(Float.parseFloat(m_StringBuilder.toString()));
		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_GENERAL_FIRE_TIMER)) {
			// ReloadTimer and TowerReloadTimer both set the tower reload timer; if a file has
			// both, whichever closes later wins.
			m_ObjectToParse.TowerReloadTimer(Float.parseFloat(m_StringBuilder.toString()));
		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_GENERAL_MINRANGE)) {
			m_ObjectToParse.MinRange(Float.parseFloat(m_StringBuilder.toString()));
		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_GENERAL_SIZEMULTIPLIER)) {
			m_ObjectToParse.SizeMultiplier(Float.parseFloat(m_StringBuilder.toString()));
		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_GENERAL_DEFAULT_TARGET)) {

		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_GENERAL_GROUNDSHOOTER)) {
			// Boolean.parseBoolean gives true only for the text true in any letter case. Padded
			// text such as " true", or any other value, reads as false without an error.
			m_ObjectToParse.IsGroundShooter(Boolean.parseBoolean(m_StringBuilder.toString()));
		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_GENERAL_AIRSHOOTER)) {
			m_ObjectToParse.IsAirShooter(Boolean.parseBoolean(m_StringBuilder.toString()));
		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_GENERAL_INFANTRY_BASED)) {
			m_ObjectToParse.IsInfantryBased(Boolean.parseBoolean(m_StringBuilder.toString()));
		}else if (localName.equals(TowerAttributesXMLConstants.TOWER_ROUND_EXPLOSION_ON_HIT)) {
			m_ObjectToParse.ExplosionOnHit(Boolean.parseBoolean(m_StringBuilder.toString()));
		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_GENERAL_TYPE_PENALTY)) {
			m_ObjectToParse.TypePenalty(Float.parseFloat(m_StringBuilder.toString()));
		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_ROUND_HOMING)) {
			m_ObjectToParse.Homing(Boolean.parseBoolean(m_StringBuilder.toString()));
		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_GENERAL_SPLASH_AREA)) {
			m_ObjectToParse.SplashArea(Float.parseFloat(m_StringBuilder.toString()));
			
		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_RELOAD_TIMER)) {
			m_ObjectToParse.TowerReloadTimer(Float.parseFloat(m_StringBuilder.toString()));
		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_TURRET_ROTATES)) {
			m_ObjectToParse.TurretCanRotate(Boolean.parseBoolean(m_StringBuilder.toString()));
		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_TURRET_POSITION)) {
			// A fresh vector is made for each element, unlike the shared turret-list position.
			Vector2 turretPosition = Vector2.Zero();
			// Vectors are two numbers separated by one space. "12 -4.5" splits into two tokens,
			// giving x 12 and y -4.5, while "12  -4.5" with two spaces splits into three tokens
			// and throws.
			String[] xmlData = m_StringBuilder.toString().split(" ");
			if (xmlData == null || xmlData.length != 2) {
				throw new RuntimeException("Error loading tower attributes.  Vector is not the correct length!");
			}
			turretPosition.x = Float.parseFloat(xmlData[0]);
			turretPosition.y = Float.parseFloat(xmlData[1]);
			m_ObjectToParse.TurretPosition(turretPosition);
		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_TURRET_ROTATION_ORIGIN)) {
			Vector2 turretRotationOrigin = Vector2.Zero();
			String[] xmlData = m_StringBuilder.toString().split(" ");
			if (xmlData == null || xmlData.length != 2) {
				throw new RuntimeException("Error loading tower attributes.  Vector is not the correct length!");
			}
			turretRotationOrigin.x = Float.parseFloat(xmlData[0]);
			turretRotationOrigin.y = Float.parseFloat(xmlData[1]);
			m_ObjectToParse.TurretRotationOrigin(turretRotationOrigin);
		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_TURRET_INACCURACY)) {
			m_ObjectToParse.Inaccuracy(Integer.parseInt(m_StringBuilder.toString()));
		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_TURRET_LIST_RELOAD_TIMER)) {
			// Stored only in a temporary that takes effect when the enclosing TItem closes, so it
			// must appear before that closing tag.
			m_TempReloadTimer = Float.parseFloat(m_StringBuilder.toString());
		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_TURRET_LIST_ITEM_TAG)) {
		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_TURRET_LIST_TAG)) {
		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_TURRET_LIST_RELATIVE_POSITION)) {
			String[] xmlData = m_StringBuilder.toString().split(" ");
			if (xmlData == null || xmlData.length != 2) {
				throw new RuntimeException("Error loading level nodes : position data invalid.");
			}
			// Overwrites the shared vector in place rather than allocating a new one.
			m_TempRelativePosition.x = Float.parseFloat(xmlData[0]);
			m_TempRelativePosition.y = Float.parseFloat(xmlData[1]);
		}
		
		else if (localName.equals(TowerAttributesXMLConstants.TOWER_ROUND_VELOCITY)) {
			m_ObjectToParse.RoundVelocity(Float.parseFloat(m_StringBuilder.toString()));
		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_ROUND_DECAL_SIZE)) {
			// DecalSize, like Inaccuracy, is parsed as an integer.
			m_ObjectToParse.DecalSize(Integer.parseInt(m_StringBuilder.toString()));
		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_ROUND_LIFESPAN)) {
			m_ObjectToParse.RoundLifeSpan(Float.parseFloat(m_StringBuilder.toString()));
		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_ROUND_ARC)) {

		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_ROUND_KILL_ON_HIT)) {
			m_ObjectToParse.RoundKillOnHit(Boolean.parseBoolean(m_StringBuilder.toString()));
		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_ASSET_ICON_FILENAME)) {
			m_ObjectToParse.IconTextureAssetFilename(m_StringBuilder.toString());
		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_ROUND_DAMAGE_TYPE)) {
			
		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_GENERAL_EMIT_SMOKE)) {
			m_ObjectToParse.RoundEmitsSmoke(Boolean.parseBoolean(m_StringBuilder.toString()));
		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_SPECIAL_ENCHANCE_POWER)) {
			// Enhancement flags and amounts are set independently, so an amount is stored even
			// when its flag is false or missing.
			m_ObjectToParse.DoesEnhancePower(Boolean.parseBoolean(m_StringBuilder.toString()));
		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_SPECIAL_ENCHANCE_POWER_AMOUNT)) {
			m_ObjectToParse.EnhancePowerAmount(Float.parseFloat(m_StringBuilder.toString()));
		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_SPECIAL_ENCHANCE_RADAR_AMOUNT)) {
			m_ObjectToParse.EnhanceRadarAmount(Float.parseFloat(m_StringBuilder.toString()));
		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_SPECIAL_ENCHANCE_RADAR)) {
			m_ObjectToParse.DoesEnhanceRadar(Boolean.parseBoolean(m_StringBuilder.toString()));

		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_ASSET_BASE_TEXTURE_FILENAME)) {
			// Asset filenames are stored verbatim, including any whitespace around them.
			m_ObjectToParse.BaseTextureAssetFilename(m_StringBuilder.toString());
		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_ASSET_TURRET_TEXTURE_FILENAME)) {
			m_ObjectToParse.TurretTextureAssetFilename(m_StringBuilder.toString());
		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_ASSET_PROJECTILE_FILENAME)) {
			m_ObjectToParse.ProjectileAssetFilename(m_StringBuilder.toString());
		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_ASSET_UPGRADE_FILENAME)) {
			// nodes flagged Null="true" carry no upgrade path
			if (!m_bNullNode) {
				// When the node is flagged, UpgradeXMLPath is not called and the attributes keep
				// whatever value they started with.
				m_ObjectToParse.UpgradeXMLPath(m_StringBuilder.toString());
			}
		} else if (localName.equals(TowerAttributesXMLConstants.TOWER_ASSET_FIRE_SOUND_FILENAME)) {
			m_ObjectToParse.FireSoundAssetFilename(m_StringBuilder.toString());
				} 
	}

}
