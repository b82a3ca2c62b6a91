package com.dormeren.lushington.units;

import android.content.Context;

import com.dormeren.library.geometry.Vector2;
import com.dormeren.lushington.level.LevelNode;
import com.dormeren.lushington.units.xml.UnitAttributesXMLLoader;
import com.dormeren.lushington.xml.helpers.StringArrayLoader;

import java.util.ArrayList;
import java.util.Random;

import org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class UnitPool {
	/**
	 * Set by the constructor; each pool keeps its own slot count.
	 */
	protected int MAX_UNITS;
	protected static int SHADOW_OFFSET_X = 0;
	protected static int SHADOW_OFFSET_Y = 0;
	private static Random m_Random = new Random();
	
	// ---------------------------------------------
	// Variables
	// ---------------------------------------------	
	private String m_sUnitAttributesFilename;	
	protected ArrayList<UnitAttributes> m_UnitAttributes;	
	protected ArrayList<UnitInstance> m_UnitInstances;	
	protected UnitManager m_UnitManager;
	private boolean m_bLastPenalty;
	
	// ---------------------------------------------
	// Resources handles
	// ---------------------------------------------
	private TextureRegion m_BarOutlineRegion;
	private TextureRegion m_BarInnerRegion;	
	
	// ---------------------------------------------
	// Properties
	// ---------------------------------------------
	public UnitManager UnitManager(){ return m_UnitManager; }
	public ArrayList<UnitInstance> UnitInstances(){ return m_UnitInstances; }
	public ArrayList<UnitAttributes> UnitAttributes(){ return m_UnitAttributes; }
	public TextureRegion BarOutlineRegion(){ return m_BarOutlineRegion; }
	public TextureRegion BarInnerRegion(){ return m_BarInnerRegion; }
	public boolean LastPenalty() { return m_bLastPenalty; }
	/**
	 * A pool of 50 slots.
	 */
	public UnitPool(String sUnitAttributesFilename){
		m_sUnitAttributesFilename = sUnitAttributesFilename;
		MAX_UNITS = 50;
		m_UnitAttributes = new ArrayList<UnitAttributes>();
		m_UnitInstances = new ArrayList<UnitInstance>();
	}
	public UnitPool(String sUnitAttributesFilename, int maxUnits){
		m_sUnitAttributesFilename = sUnitAttributesFilename;
		MAX_UNITS = maxUnits;
		m_UnitAttributes = new ArrayList<UnitAttributes>();
		m_UnitInstances = new ArrayList<UnitInstance>();		
	}		
	
	/**
	 * Tops the pool up to MAX_UNITS instances up front (a loaded pool is already full), so adding
	 * a unit later only reuses a slot and never allocates.
	 */
	public void initialise(UnitManager unitManager){
		m_UnitManager = unitManager;
		for (int i = m_UnitInstances.size(); i < MAX_UNITS; i++){
			UnitInstance unitInstance = new UnitInstance();
			unitInstance.initialise(m_UnitManager, this);
			m_UnitInstances.add(unitInstance);
		}
	}
	
	// ---------------------------------------------
	// Core-Methods
	// ----------------------------------------------
	
	public void onLoadResources(Context context, TexturePackTextureRegionLibrary textureRegionLibrary) {
		// Attributes are appended in file order, and each instance's UnitAttributeIndex points
		// into this order. A null entry ends the list early. Calling this again appends a second
		// copy.
		String[] unitIndices = new StringArrayLoader().loadStringArrayFromAsset(context, m_sUnitAttributesFilename);
		UnitAttributesXMLLoader loader = new UnitAttributesXMLLoader();
		for (int i = 0; i < unitIndices.length; i++){
			if (unitIndices[i] == null)
				break;
			UnitAttributes unitAttributes = loader.loadUnitAttributesFromAsset(context, unitIndices[i]);
			m_UnitAttributes.add(unitAttributes);
		}	
		// Now, for each created UnitAttributes, initialise and cache the required texture information
		for (int i = 0; i < m_UnitAttributes.size(); i++){
			m_UnitAttributes.get(i).onLoadAssets(context, textureRegionLibrary);
		}
		
		/* _____________________________
		 * --- Load the bar sprites ---  */
		// -1. the bar outline
		m_BarOutlineRegion = textureRegionLibrary.get(UnitAtlasReference.TEXBAROUTLINE_ID);

		// -2. the bar inner sprite
		m_BarInnerRegion = textureRegionLibrary.get(UnitAtlasReference.TEXBARFILL_ID);
				
		// Reload the active units and re-attach their sprites
		if (m_UnitInstances != null){
			// Active units already hold sprites from an earlier load. Each one is detached and
			// then attached again so it ends up with exactly one parent in the right layer.
			for (int i = 0; i < m_UnitInstances.size(); i++) {
				if (m_UnitInstances.get(i).Active()) {
					UnitInstance unitInstance = m_UnitInstances.get(i);			
					UnitAttributes unitAttrib = m_UnitAttributes.get(unitInstance.UnitAttributeIndex());
					
					unitInstance.reloadUnit(m_UnitAttributes.get(unitInstance.UnitAttributeIndex()));
					
					if (unitInstance.UnitSprite().hasParent())
						unitInstance.UnitSprite().detachSelf();
					
					if (unitAttrib.IsAirUnit()) {
						if (unitInstance.UnitShadowSprite() != null && unitInstance.UnitShadowSprite().hasParent())
							unitInstance.UnitShadowSprite().detachSelf();
					}
					
					if (unitInstance.Active()) {
						if (unitAttrib.IsAirUnit()) {
							m_UnitManager.ShadowLayer().attachChild(unitInstance.UnitShadowSprite());
							m_UnitManager.AirLayer().attachChild(unitInstance.UnitSprite());
						} else {
							m_UnitManager.GroundLayer().attachChild(unitInstance.UnitSprite());
						}
					
						if (unitAttrib.AnimationIndex() != -1) {
							// The returned animation index is stored on the unit, and the
							// animation starts at the sprite's current position.
							unitInstance.AnimationSpriteIndex(m_UnitManager.AnimationManager().addAnimation(unitAttrib.AnimationIndex(), unitInstance.UnitSprite().getX(), unitInstance.UnitSprite().getY(), 1.0f, unitAttrib.IsAirUnit()));
						}
					}
					
					// see if the inner bar is attached, if not, add to the ground layer
					if (unitInstance.BarInnerSprite() != null && !unitInstance.BarInnerSprite().hasParent()){
						m_UnitManager.GroundLayer().attachChild(unitInstance.BarInnerSprite());
						m_UnitManager.GroundLayer().attachChild(unitInstance.BarOutlineSprite());
					}										
				}	
			}				
		}	
	}

	public void onLoadScene(){		
	}
	
	public void onUpdateUnits(float elapsedTime) {
		// Loops to MAX_UNITS rather than the list size, so the list must hold at least MAX_UNITS
		// instances. The same rule applies to every loop below that runs to MAX_UNITS.
		for (int i = 0; i < MAX_UNITS; i++) {
			if (m_UnitInstances.get(i).Active()) {
				m_UnitInstances.get(i).updateUnit(elapsedTime);
			}
		}
	}
	
	/**
	 * Replaces the whole instance list and rebinds each entry to this pool. The list still has to
	 * hold at least MAX_UNITS entries.
	 */
	public void loadUnitInstances(UnitManager unitManager, ArrayList<UnitInstance> unitInstances){	
		m_UnitInstances = unitInstances;
		int count = m_UnitInstances.size();
		for (int i = 0; i < count; i++){
			m_UnitInstances.get(i).initialise(unitManager, this);
		}		
	}
	
	// ---------------------------------------------
	// Add methods
	// ---------------------------------------------
	private int getNextFreeUnitIndex(){
		if (m_UnitInstances == null || m_UnitInstances.size() == 0 )
			return -1;
		for (int i = 0; i < MAX_UNITS; i++){
			if (!m_UnitInstances.get(i).Active())
				return i;
		}
		return -1;
	}	
	
	public boolean getAnyActiveUnits(){
		if (m_UnitInstances == null || m_UnitInstances.size() == 0 )
			return false;
		for (int i = 0; i < MAX_UNITS; i++){
			if (m_UnitInstances.get(i).Active())
				return true;
		}
		return false;		
	}
	
	/**
	 * Returns false when no slot is free, or when reInit leaves the unit inactive. In that second
	 * case the health bars have already been attached.
	 */
	public boolean addUnit(int unitAttribIndex, float xPos, float yPos, float initialHealth, float maxHealth){
		// first get if any free units left.
		int index = getNextFreeUnitIndex();
		if (index == -1)
			return false;	
		UnitInstance unit = m_UnitInstances.get(index);		
		UnitAttributes attrib = m_UnitAttributes.get(unitAttribIndex);
		float speedFactor = 1.0f;
		
		// check if we need to set a new speed for this unit
		if (attrib.UsesVariableSpeed()){
			// Gives a range of 0.80 to 1.20. For example, nextFloat 0.5 gives 0.4 * 0.5 + 0.8 =
			// 1.0.
			speedFactor = (0.40f * m_UnitManager.Random().nextFloat()) + 0.80f; // 80% to 120%
		}		
		
		// next, re-initialise the Unit object
		unit.reInit(attrib, unitAttribIndex, m_UnitManager.StartNode(), xPos, yPos, initialHealth, maxHealth, speedFactor);
		
		// reset the sprites
		if (unit.UnitSprite().hasParent())
			unit.UnitSprite().detachSelf();
		
		if (attrib.IsAirUnit()){			
			if (unit.UnitShadowSprite() != null && unit.UnitShadowSprite().hasParent())
				unit.UnitShadowSprite().detachSelf();
		}
		
		// see if the inner bar is attached, if not, add to the ground layer
		if (unit.BarInnerSprite() != null && !unit.BarInnerSprite().hasParent()){
			m_UnitManager.GroundLayer().attachChild(unit.BarInnerSprite());			
		}
		if (unit.BarOutlineSprite() != null && !unit.BarOutlineSprite().hasParent()){
			m_UnitManager.GroundLayer().attachChild(unit.BarOutlineSprite());			
		}
		
		// now add to correct layer		
		if (unit.Active()){
			if (attrib.IsAirUnit()){
				if (unit.UnitSprite().hasParent())
					unit.UnitSprite().detachSelf();				
				m_UnitManager.AirLayer().attachChild(unit.UnitSprite());
				m_UnitManager.AirShadowLayer().attachChild(unit.UnitShadowSprite());
			}else{
				if (unit.UnitSprite().hasParent())
					unit.UnitSprite().detachSelf();
				m_UnitManager.GroundLayer().attachChild(unit.UnitSprite());
			}
			if (attrib.AnimationIndex() != -1) {
				unit.AnimationSpriteIndex(m_UnitManager.AnimationManager().addAnimation(attrib.AnimationIndex(), unit.Position().x, unit.Position().y, 1.0f, attrib.IsAirUnit()));				
			}
		}else{
			return false;
		}
		
		// all done
		return true;
	}
	
	/**
	 * Places the new unit on the same waypoint as copyUnit instead of the level start node. A full
	 * pool or a null waypoint adds nothing and gives no signal. A waypoint index outside the array
	 * throws ArrayIndexOutOfBoundsException to the caller.
	 */
	public void addUnit(UnitInstance copyUnit, int unitAttribIndex, float xPos, float yPos, float currentHealth, float maxHealth){
		// first get if any free units left.
		int index = getNextFreeUnitIndex();
		if (index == -1)
			return;
			
		UnitInstance unit = m_UnitInstances.get(index);		
		UnitAttributes attrib = m_UnitAttributes.get(unitAttribIndex);
		float speedFactor = 1.0f;
		
		// check if we need to set a new speed for this unit
		if (attrib.UsesVariableSpeed()){
			// Gives a range of 1.00 to 1.01. For example, nextFloat 0.5 gives 1.005, so spawned
			// copies move at almost the same speed.
			speedFactor = (0.01f * m_UnitManager.Random().nextFloat()) + 1.0f; // 100% to 101%
		}		
		
		// next, re-initialise the Unit object
		LevelNode currentNode = m_UnitManager.Level().getWayPoints()[copyUnit.CurrentNodeIndex()];
		if (currentNode != null){
			unit.reInit(attrib, unitAttribIndex, currentNode, xPos, yPos, currentHealth, maxHealth, speedFactor);
			
			// reset the sprites
			if (unit.UnitSprite().hasParent())
				unit.UnitSprite().detachSelf();
			
			if (attrib.IsAirUnit()){			
				if (unit.UnitShadowSprite() != null && unit.UnitShadowSprite().hasParent())
					unit.UnitShadowSprite().detachSelf();
			}
			
			// see if the inner bar is attached, if not, add to the ground layer
			if (unit.BarInnerSprite() != null && !unit.BarInnerSprite().hasParent()){
				m_UnitManager.GroundLayer().attachChild(unit.BarInnerSprite());			
			}
			if (unit.BarOutlineSprite() != null && !unit.BarOutlineSprite().hasParent()){
				m_UnitManager.GroundLayer().attachChild(unit.BarOutlineSprite());			
			}
			
			// now add to correct layer		
			if (unit.Active()){
				if (attrib.IsAirUnit()){
					if (unit.UnitSprite().hasParent())
						unit.UnitSprite().detachSelf();				
					m_UnitManager.AirLayer().attachChild(unit.UnitSprite());
					m_UnitManager.AirShadowLayer().attachChild(unit.UnitShadowSprite());
				}else{
					if (unit.UnitSprite().hasParent())
						unit.UnitSprite().detachSelf();
					m_UnitManager.GroundLayer().attachChild(unit.UnitSprite());				
				}
				if (attrib.AnimationIndex() != -1) {
					unit.AnimationSpriteIndex(m_UnitManager.AnimationManager().addAnimation(attrib.AnimationIndex(), unit.Position().x, unit.Position().y, 1.0f, attrib.IsAirUnit()));
				}
			}
		}
	}
	
	public void addSpecialUnits(UnitInstance copyUnit, Vector2 nodePosition, float maxhealth){
		// nextInt(10) yields 0 to 9, so a call may add no units at all.
		int numUnits = m_Random.nextInt(10); // up to 9 minions
		float xPos = nodePosition.x;
		float yPos = nodePosition.y;
		for (int i = 0; i < numUnits; i++){
			// Each offset lies in the range -5 to +5 around the node. For example, nextFloat 0.3
			// gives 3 - 5 = -2.
			xPos = (m_Random.nextFloat()*10f) + nodePosition.x - 5f;
			yPos = (m_Random.nextFloat()*10f) + nodePosition.y - 5f;
			try{
				// Attribute index 0 is always used. Starting health is a random fraction of
				// maxhealth in the range 0 to maxhealth. When the pool runs out, the remaining
				// iterations add nothing.
				this.addUnit(copyUnit, 0, xPos, yPos, maxhealth*m_Random.nextFloat(), maxhealth);
			}catch(ArrayIndexOutOfBoundsException e){
				// do nothing...
			}
		}
	}	
	
	// ---------------------------------------------
	// Target Selection methods
	// Will return an index of a unit that satisfies the criteria provided
	// allowGround: whether ground units are to be considered
	// preferOrganic: whether Organic units are preferred. if no preferred unit is available, another unit may be returned and LastPenalty is set
	// allowAir: whether air units are to be considered
	// skipOrganic: whether organic units are to be ignored
	// ---------------------------------------------	
	public int getClosestUnit(float refXPos, float refYPos, float minRadius, float maxRadius, boolean allowGround, boolean preferOrganic, boolean allowAir, boolean skipOrganic){
		int selectedClosestIndexAlternative = -1;		
		m_bLastPenalty = false;
		
		for (int i = 0; i < MAX_UNITS; i++){
			// first, consider if the unit is active
			if (!m_UnitInstances.get(i).Active()){
				continue;
			}
			// next, consider the distance to it
			float dist = getDist(refXPos, refYPos, m_UnitInstances.get(i).Position().x + m_UnitInstances.get(i).RotCenterX(), m_UnitInstances.get(i).Position().y + m_UnitInstances.get(i).RotCenterY());
			if (dist >= minRadius && dist <= maxRadius){								
				// if in range, then next check unit type against criteria, the first matching unit is returned
				boolean isAirUnit = m_UnitAttributes.get(m_UnitInstances.get(i).UnitAttributeIndex()).IsAirUnit();
				boolean isOrganicUnit = m_UnitAttributes.get(m_UnitInstances.get(i).UnitAttributeIndex()).IsOrganicUnit();
				if (isAirUnit && allowAir){
					return i;
				}else if (!isAirUnit && allowGround){
					if ((isOrganicUnit && skipOrganic)){
						continue;
					}else if ((isOrganicUnit && preferOrganic) || (!isOrganicUnit && !preferOrganic)){
						m_bLastPenalty = false;
						return i;
					}else{
						if ((isOrganicUnit && skipOrganic)){
							continue;
						}else{
							m_bLastPenalty = true;
							// A later non-preferred unit overwrites an earlier one, so the
							// fallback is the highest-index match.
							selectedClosestIndexAlternative = i;
						}
					}					
				}
			}
		}		
		
		// only get here if no organic, or prioritised units are given
		return selectedClosestIndexAlternative;
	}
	
	/**
	 * Air units only ever enter the alternative pick. A preferred ground match writes both picks,
	 * so it always wins at the end.
	 */
	public int getFastestUnit(float refXPos, float refYPos, float minRadius, float maxRadius, boolean allowGround, boolean preferOrganic, boolean allowAir, boolean skipOrganic){
		int selectedFastestIndex = -1;
		float selectedFastestSpeed = -1;
		int selectedFastestIndexAlternative = -1;
		float selectedFastestSpeedAlternative = -1;		
		m_bLastPenalty = false;
		
		for (int i = 0; i < MAX_UNITS; i++){
			// first, consider if the unit is active
			if (!m_UnitInstances.get(i).Active()){
				continue;
			}
			// next, consider the distance to it
			float dist = getDist(refXPos, refYPos, m_UnitInstances.get(i).Position().x + m_UnitInstances.get(i).RotCenterX(), m_UnitInstances.get(i).Position().y + m_UnitInstances.get(i).RotCenterY());
			if (dist >= minRadius && dist <= maxRadius){								
				// if in range, then next check unit type against criteria								
				boolean isAirUnit = m_UnitAttributes.get(m_UnitInstances.get(i).UnitAttributeIndex()).IsAirUnit();
				boolean isOrganicUnit = m_UnitAttributes.get(m_UnitInstances.get(i).UnitAttributeIndex()).IsOrganicUnit();
				float unitSpeed = m_UnitInstances.get(i).SpeedCoefficient();
				if (isAirUnit && allowAir){
					if (unitSpeed > selectedFastestSpeedAlternative){
						selectedFastestSpeedAlternative = unitSpeed;
						selectedFastestIndexAlternative = i;
					}
				}
				if (!isAirUnit && allowGround){
					if ((isOrganicUnit && preferOrganic) || (!isOrganicUnit && !preferOrganic)){
						if ((isOrganicUnit && skipOrganic)){
							continue;
						}else{
							if (unitSpeed > selectedFastestSpeed){
								selectedFastestIndex = i;
								selectedFastestSpeed = unitSpeed;
								selectedFastestIndexAlternative = i;
								selectedFastestSpeedAlternative = unitSpeed;
							}												
						}
					}else{
						if ((isOrganicUnit && skipOrganic)){
							continue;
						}else{
							if (unitSpeed > selectedFastestSpeedAlternative){
								m_bLastPenalty = true;
								selectedFastestIndexAlternative = i;
								selectedFastestSpeedAlternative = unitSpeed;
							}							
						}
					}					
				}
			}
		}		
		
		// only get here if no organic, or prioritised units are given
		if (selectedFastestIndex != -1){
			m_bLastPenalty = false;
			return selectedFastestIndex;
		}else{
			return selectedFastestIndexAlternative;
		}
	}
	
	/**
	 * Ranks units by MaxHealth, not current health, so damage taken does not change the choice.
	 */
	public int getStrongestUnit(float refXPos, float refYPos, float minRadius, float maxRadius, boolean allowGround, boolean preferOrganic, boolean allowAir, boolean skipOrganic){
		int selectedStrongestIndex = -1;
		// Starts at -1 so that any unit with a MaxHealth of zero or more beats the initial value.
		float selectedStrongestHealth = -1;
		int selectedStrongestIndexAlternative = -1;
		float selectedStrongestHealthAlternative = -1;
		m_bLastPenalty = false;
		
		for (int i = 0; i < MAX_UNITS; i++){
			// first, consider if the unit is active
			if (!m_UnitInstances.get(i).Active()){
				continue;
			}
			// next, consider the distance to it
			float dist = getDist(refXPos, refYPos, m_UnitInstances.get(i).Position().x + m_UnitInstances.get(i).RotCenterX(), m_UnitInstances.get(i).Position().y + m_UnitInstances.get(i).RotCenterY());
			if (dist >= minRadius && dist <= maxRadius){								
				// if in range, then next check unit type against criteria								
				boolean isAirUnit = m_UnitAttributes.get(m_UnitInstances.get(i).UnitAttributeIndex()).IsAirUnit();
				boolean isOrganicUnit = m_UnitAttributes.get(m_UnitInstances.get(i).UnitAttributeIndex()).IsOrganicUnit();
				float unitHealth = m_UnitInstances.get(i).MaxHealth();
				if (isAirUnit && allowAir){
					if (unitHealth > selectedStrongestHealthAlternative){
						selectedStrongestHealthAlternative = unitHealth;
						selectedStrongestIndexAlternative = i;
					}
				}
				if (!isAirUnit && allowGround){
					if ((isOrganicUnit && preferOrganic)|| (!isOrganicUnit && !preferOrganic)){
						if ((isOrganicUnit && skipOrganic)){
							continue;
						}else{	
							if (unitHealth > selectedStrongestHealth){
								selectedStrongestHealth = unitHealth;
								selectedStrongestIndex = i;
								selectedStrongestHealthAlternative = unitHealth;
								selectedStrongestIndexAlternative = i;
							}												
						}
					}else{
						if ((isOrganicUnit && skipOrganic)){
							continue;
						}else{
							if (unitHealth > selectedStrongestHealthAlternative){
								m_bLastPenalty = true;
								selectedStrongestHealthAlternative = unitHealth;
								selectedStrongestIndexAlternative = i;
							}
						}
					}					
				}
			}
		}		
		
		// only get here if no organic, or prioritised units are given
		if (selectedStrongestIndex != -1){
			m_bLastPenalty = false;
			return selectedStrongestIndex;
		}else{
			return selectedStrongestIndexAlternative;
		}
	}
	
	/**
	 * Ranks units by MaxHealth, like getStrongestUnit.
	 */
	public int getWeakestUnit(float refXPos, float refYPos, float minRadius, float maxRadius, boolean allowGround, boolean preferOrganic, boolean allowAir, boolean skipOrganic){
		int selectedWeakestIndex = -1;
		// Starts at Float.MAX_VALUE so the first candidate always replaces it.
		float selectedWeakestHealth = Float.MAX_VALUE;
		int selectedWeakestIndexAlternative = -1;
		float selectedWeakestHealthAlternative = Float.MAX_VALUE;
		m_bLastPenalty = false;
		
		for (int i = 0; i < MAX_UNITS; i++){
			// first, consider if the unit is active
			if (!m_UnitInstances.get(i).Active()){
				continue;
			}
			// next, consider the distance to it
			float dist = getDist(refXPos, refYPos, m_UnitInstances.get(i).Position().x + m_UnitInstances.get(i).RotCenterX(), m_UnitInstances.get(i).Position().y + m_UnitInstances.get(i).RotCenterY());
			if (dist >= minRadius && dist <= maxRadius){								
				// if in range, then next check unit type against criteria								
				boolean isAirUnit = m_UnitAttributes.get(m_UnitInstances.get(i).UnitAttributeIndex()).IsAirUnit();
				boolean isOrganicUnit = m_UnitAttributes.get(m_UnitInstances.get(i).UnitAttributeIndex()).IsOrganicUnit();
				float unitHealth = m_UnitInstances.get(i).MaxHealth();
				if (isAirUnit && allowAir){
					if (unitHealth < selectedWeakestHealthAlternative){
						selectedWeakestHealthAlternative = unitHealth;
						selectedWeakestIndexAlternative = i;
					}
				}
				if (!isAirUnit && allowGround){
					if ((isOrganicUnit && preferOrganic)|| (!isOrganicUnit && !preferOrganic)){
						if ((isOrganicUnit && skipOrganic)){
							continue;
						}else{	
							if (unitHealth < selectedWeakestHealth){
								selectedWeakestHealth = unitHealth;
								selectedWeakestIndex = i;
								selectedWeakestHealthAlternative = unitHealth;
								selectedWeakestIndexAlternative = i;
							}												
						}
					}else{
						if ((isOrganicUnit && skipOrganic)){
							continue;
						}else{
							if (unitHealth < selectedWeakestHealthAlternative){
								m_bLastPenalty = true;
								selectedWeakestHealthAlternative = unitHealth;
								selectedWeakestIndexAlternative = i;
							}							
						}
					}					
				}
			}
		}		
		
		// only get here if no organic, or prioritised units are given
		if (selectedWeakestIndex != -1){
			m_bLastPenalty = false;
			return selectedWeakestIndex;
		}else{
			return selectedWeakestIndexAlternative;
		}		
	}
	
	// ---------------------------------------------
	// Resource Management
	// ---------------------------------------------
	
	public void onDestroy(){
		// Releases and drops the attribute list only when it holds entries. An empty list stays
		// allocated, and the unit instances are left untouched.
		if (m_UnitAttributes != null){
			if (m_UnitAttributes.size() > 0){
				int len = m_UnitAttributes.size();
				for (int i = 0; i < len; i++){
					m_UnitAttributes.get(i).onDestroy();
				}
				m_UnitAttributes.clear();
				m_UnitAttributes = null;
			}
		}		
	}		
	
	// ---------------------------------------------
	// Math Methods
	// ---------------------------------------------
	
	private float getDist(float x1, float y1, float x2, float y2){
		float dx = x1-x2;
		float dy = y1-y2;
		// True Euclidean distance, compared directly with the radii. For example, dx 3 and dy 4
		// give 5.
		return (float)Math.sqrt(dx*dx + dy*dy);
	}
}
