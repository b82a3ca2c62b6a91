/*
 * Holds one level's settings, filled in through its setters, and turns the asset files they name
 * into engine resources. onLoadResources must run before onLoadScene: it builds the ground and
 * optional canopy texture regions that onLoadScene wraps in sprites, decodes the movement mask
 * into a pixel array, and loads the wave definition. canBuildHere reads that pixel array, so
 * before loading it finds no mask and allows building anywhere. A null or empty canopy filename
 * skips the canopy atlas, region, texture load and sprite, leaving those fields null.
 */
package com.dormeren.lushington.level;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dormeren.lushington.units.waves.WaveDefinition;
import com.dormeren.lushington.units.waves.xml.WaveDefinitionXMLLoader;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class LushingtonLevel {
	
	// ---------------------------------------------
	// Constants
	// ---------------------------------------------

	public static final float LEVEL_TILE_SIZE = 48.0f;

	// ---------------------------------------------
	// Variables
	// ---------------------------------------------

	private LevelNode[] m_WayPoints;
	private LevelNode[] m_Spawns;

	private int m_iTilesX, m_iTilesY;

	private int m_iLevelIndex;
	private int m_iMaxTechLevel;
	private int m_iMaxUnitTechLevel;
	
	private int m_iMapDimensions;
	private int m_iTileSize;
	private int m_iTileSelectSize;

	private String m_sLeveName;

	private String m_sBackgroundFilename;
	private String m_sWeather00Filename;
	private String m_sWeather01Filename;
	private String m_sWeather02Filename;
	private String m_sCanopyFilename;
	private String m_sMovementMaskFilename;
	private String m_sGroundDustFilename;

	private int m_iGroupSize;
	private float m_fGroupHealthModifier;
	private float m_fSurvivalCreditMultiplier;
	private int m_iNumberOfWaves;
	private String m_sWaveDefinitionFilename;
	private WaveDefinition m_WaveDefinition;

	private BitmapTextureAtlas m_GroundTexture;
	private BitmapTextureAtlas m_CanopyTexture;

	private TextureRegion m_GroundTextureRegion;
	private TextureRegion m_CanopyTextureRegion;

	private Sprite m_GroundSprite;
	private Sprite m_CanopySprite;

	private Bitmap m_MovementMaskBitmap;
	/**
	 * ARGB pixels of the movement mask in row-major order, filled by getPixels with a stride equal
	 * to the image width; null until onLoadResources runs.
	 */
	private int[] m_MapRGBValues;

	public int MaxUnitTechLevel() { return m_iMaxUnitTechLevel; }
	public void MaxUnitTechLevel(int r) { m_iMaxUnitTechLevel = r; }
	
	public String GroundDustFilename() { return m_sGroundDustFilename; }
	
	public int NumberOfWaves() { return m_iNumberOfWaves; } 
	public void NumberOfWaves(int r) { m_iNumberOfWaves = r; }
	
	public WaveDefinition WaveDefinition() { return m_WaveDefinition; }
	
	public Sprite GroundSprite() { return m_GroundSprite; }

	/**
	 * Returns null when the level has no canopy file, since onLoadScene then creates no canopy
	 * sprite.
	 */
	public Sprite CanopySprite() { return m_CanopySprite; }

	public String getLeveName() { return m_sLeveName; }
	public void setLeveName(String r) { m_sLeveName = r; }

	public int getLevelIndex() {return m_iLevelIndex; }
	public void setLevelIndex(int r) {m_iLevelIndex = r; }

	public int getMaxTechLevel() { return m_iMaxTechLevel; }
	public void setMaxTechLevel(int r) {m_iMaxTechLevel = r; }

	public String getWaveDefinitionFilename() { return m_sWaveDefinitionFilename;  }
	public void setWaveDefinitionFilename(String r) { m_sWaveDefinitionFilename = r; }

	public float SurvivalCreditMultiplier() { return m_fSurvivalCreditMultiplier;  }
	public void SurvivalCreditMultiplier(float r) { m_fSurvivalCreditMultiplier = r; }

	public int getGroupSize() { return m_iGroupSize; }
	public void setGroupSize(int r) { m_iGroupSize = r; }

	public float getGroupHealthModifier() { return m_fGroupHealthModifier; }
	public void setGroupHealthModifier(float r) { m_fGroupHealthModifier = r; }

	public int getMapDimensions() { return m_iMapDimensions;  }
	public void setMapDimensions(int r) { m_iMapDimensions = r; }

	public int getTileSize() { return m_iTileSize; }
	public void setTileSize(int r) { m_iTileSize = r; }

	public int getTileSelectSize() { return m_iTileSelectSize; }
	public void setTileSelectSize(int r) { m_iTileSelectSize = r; }

	public String getBackgroundFilename() { return m_sBackgroundFilename;  }
	public void setBackgroundFilename(String r) { m_sBackgroundFilename = r; }

	public String getCanopyFilename() { return m_sCanopyFilename; }
	public void setCanopyFilename(String r) { m_sCanopyFilename = r; }

	public String getMovementMaskFilename() { return m_sMovementMaskFilename; }
	public void setMovementMaskFilename(String r) { m_sMovementMaskFilename = r; }

	public String getWeather0Filename() { return m_sWeather00Filename; }
	public void setWeather0Filename(String r) {m_sWeather00Filename = r; }

	public String getWeather1Filename() { return m_sWeather01Filename; }
	public void setWeather1Filename(String r) {m_sWeather01Filename = r; }

	public String getWeather2Filename() { return m_sWeather02Filename; }
	public void setWeather2Filename(String r) {m_sWeather02Filename = r; }

	public LevelNode[] getWayPoints() {	return m_WayPoints;	}
	public void setWayPoints(final LevelNode[] r) { m_WayPoints = r; }

	public LevelNode[] getSpawns() { return m_Spawns; }
	public void setSpawnPoints(final LevelNode[] r) { m_Spawns = r; }

	public int getTilesX() { return m_iTilesX; }
	public void setTilesX(int r) { m_iTilesX = r; }

	public int getTilesY() { return m_iTilesY; }
	public void setTilesY(int r) { m_iTilesY = r; }

	// ---------------------------------------------
	// Methods
	// ---------------------------------------------

	public boolean canBuildHere(final int tileX0, final int tileY0, final int tileX1, final int tileY1) {
		// Checks the two given tile corners against the movement mask and returns true only when
		// both mask pixels have a red channel of zero; tiles between the corners are not examined.
		boolean result = false;

		// Without a loaded mask there is nothing to forbid, so every placement is allowed.
		if (m_MapRGBValues == null || m_MapRGBValues.length == 0)
			return true;
		
		// Each mask pixel covers a 4 by 4 block of tiles, and integer division maps a tile to its
		// pixel: tile (10, 6) becomes pixel (2, 1). Java division truncates toward zero, so tiles
		// -3 to 3 all land on pixel 0.
		int tx0 = tileX0 / 4;
		int ty0 = tileY0 / 4;
		int tx1 = tileX1 / 4;
		int ty1 = tileY1 / 4;
		
		// The index uses a fixed row width of 256, which lines up with the pixel array only when
		// the mask image is 256 pixels wide; pixel (2, 1) is index 1 * 256 + 2 = 258. A corner
		// whose index falls outside the array forbids building.
		if (ty0 * 256 + tx0 < 0 || ty0 * 256 + tx0 >= m_MapRGBValues.length)
			return result;

		if (ty1 * 256 + tx1 < 0 || ty1 * 256 + tx1 >= m_MapRGBValues.length)
			return result;
		
		// Masking with 0x00FF0000 and shifting by 16 pulls the red byte out of the ARGB int, so a
		// pixel 0xFF803020 gives 0x80 = 128, which blocks building.
		int r0 = (m_MapRGBValues[tx0 + ty0 * 256] & 0x00FF0000) >> 16;
		int r1 = (m_MapRGBValues[tx1 + ty1 * 256] & 0x00FF0000) >> 16;
		
		// Building is allowed only if both corners have zero red.
		if (r0 == 0 && r1 == 0)
			result = true;
		
		return result;
	}

	public void onLoadResources(final Context pContext, final Engine pEngine, final AssetManager pAssetManager) throws IOException {
		// The ground atlas is created in every case at 1024 by 1024 pixels, and the background
		// image is placed at its origin below, so it is expected to fit within that size.
		m_GroundTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		if (m_sCanopyFilename != null && m_sCanopyFilename.length() > 0)
			m_CanopyTexture = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// An empty base path makes the ground and canopy filenames be read as full paths inside
		// the assets folder.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("");
		m_GroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(m_GroundTexture, pContext, m_sBackgroundFilename, 0, 0);
		if (m_sCanopyFilename != null && m_sCanopyFilename.length() > 0)
			m_CanopyTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(m_CanopyTexture, pContext, m_sCanopyFilename, 0, 0);

		// create pixel array of movement mask
		try (InputStream is = pAssetManager.open(getMovementMaskFilename())) {
			m_MovementMaskBitmap = BitmapFactory.decodeStream(is);
		}

		// Sizing the array to width times height lets getPixels copy the whole image with the
		// width as row stride, so pixel (x, y) lands at index y * width + x.
		m_MapRGBValues = new int[m_MovementMaskBitmap.getWidth() * m_MovementMaskBitmap.getHeight()];
		m_MovementMaskBitmap.getPixels(m_MapRGBValues, 0, m_MovementMaskBitmap.getWidth(), 0, 0, m_MovementMaskBitmap.getWidth(), m_MovementMaskBitmap.getHeight());

		// Textures are drawable only after the engine's texture manager has loaded them; the
		// canopy atlas is loaded further down under the same filename check that created it.
		pEngine.getTextureManager().loadTexture(m_GroundTexture);

		m_WaveDefinition = new WaveDefinitionXMLLoader().loadWaveDefinitionFromAsset(pContext, m_sWaveDefinitionFilename);

		if (m_sCanopyFilename != null && m_sCanopyFilename.length() > 0)
			pEngine.getTextureManager().loadTexture(m_CanopyTexture);

	}

	public void onLoadScene(Scene pScene) {
		// Both sprites sit at the origin and use the regions made in onLoadResources, which must
		// run first or the regions are still null. They are not attached to pScene here; they are
		// exposed through GroundSprite and CanopySprite.
		m_GroundSprite = new Sprite(0, 0, m_GroundTextureRegion);
		if (m_sCanopyFilename != null && m_sCanopyFilename.length() > 0)
			m_CanopySprite = new Sprite(0, 0, m_CanopyTextureRegion);
		
	}

}
