package com.dormeren.lushington.units.waves;

import android.util.Log;

import com.dormeren.lushington.LushingtonGame;
import com.dormeren.lushington.units.UnitManager;

import java.util.Random;

import org.simpleframework.xml.Element;

// FIXME: This entire wave system is a mess. Needs re-coding/re-working. 

public class Wave {

	// ---------------------------------------------
	// Constants
	// ---------------------------------------------

	private final static int MAX_RANDOM_ATTEMPTS = 3;

	// ---------------------------------------------
	// Variables
	// ---------------------------------------------

	@Element
	private float m_fGroupHealthModifier;
	@Element
	private float m_fDifficultyModifier = 1.f;
	@Element
	private float m_fSpawnTimer;
	@Element
	private float m_fSpawnIntervalTimer = 450f;

	@Element
	private int m_iCredits;
	@Element
	private int m_iRank;

	@Element
	private boolean m_bFinished = true;

	@Element
	private int m_iHighestTech;
	@Element
	private int m_iHighestMetaIndex;

	/**
	 * Stored as a float so the rank division in createUnit is done in floating point before it is
	 * truncated.
	 */
	@Element
	private float m_iGroupSize;
	@Element
	private int m_iWaveNumber;
	/**
	 * Not serialized, so unit choices and offsets are not reproduced after a restore.
	 */
	private Random m_Random = new Random();

	// ---------------------------------------------
	// Properties
	// ---------------------------------------------

	public float DifficultyModifier() {
		return m_fDifficultyModifier;
	}

	public void DifficultyModifier(final float value) {
		m_fDifficultyModifier = value;

		Log.i("Unit Manager", "Set unit health modifier : " + m_fDifficultyModifier);
	}

	public int WaveNumber() {
		return m_iWaveNumber;
	}

	public boolean isFinished() {
		return m_bFinished;
	}

	public int HighestTech() {
		return m_iHighestTech;
	}

	public int HighestMetaIndex() {
		return m_iHighestMetaIndex;
	}

	public void HighestTech(final int iTech) {
		m_iHighestTech = iTech;
	}

	public float GroupHealthModifier() {
		return m_fGroupHealthModifier;
	}

	/**
	 * Returns the rank of the current unit group that is being spawned.
	 */
	public int getRank() {
		return m_iRank;
	}

	/**
	 * Returns the time elapsed since the last unit spawn, in milliseconds.
	 */
	public float getWaveTimer() {
		return m_fSpawnTimer;
	}

	/**
	 * set the wave timer
	 */
	public void setSpawnTimer(float timer) {
		m_fSpawnTimer = timer;
	}

	/**
	 * Returns the interval between each unit spawn within a single wave.
	 */
	public float getSpawnIntervalTimer() {
		return m_fSpawnIntervalTimer;
	}

	/**
	 * The unit manager.
	 */
	private UnitManager m_UnitManager;

	// ---------------------------------------------
	// Constructor
	// ---------------------------------------------

	public Wave() {
		m_Random = new Random();
		// Nothing spawns until startSpawn clears the finished flag, which starts out true.
		m_iWaveNumber = 1;

	}

	/**
	 * Must run before update, since createUnit uses the unit manager. Overwrites any deserialized
	 * difficulty and tech level.
	 */
	public void initialise(LushingtonGame lushingtonGame) {
		m_UnitManager = lushingtonGame.UnitManager();

		m_fDifficultyModifier = lushingtonGame.LevelStatus().DifficultyMultiplier();
		m_iHighestTech = lushingtonGame.LevelStatus().MaxUnitTechLevel();

	}

	// ---------------------------------------------
	// Methods
	// ---------------------------------------------

	private int getUnitID() {
		boolean validUnit = false;
		int attempts = 0;
		int newUnitID = 0;

		while (validUnit == false) {
			// The bound includes m_iHighestMetaIndex itself. A negative index makes nextInt throw.
			newUnitID = m_Random.nextInt(m_iHighestMetaIndex + 1);

			if (m_UnitManager.UnitPool().UnitAttributes().size() == 0) {
				throw new RuntimeException("UnitManager has no units loaded.");
			}

			attempts++;

			// A roll is accepted only if it indexes the pool and its tech level does not exceed
			// m_iHighestTech.
			validUnit =
					(newUnitID < m_UnitManager.UnitPool().UnitAttributes().size() && m_UnitManager.UnitPool().UnitAttributes().get(newUnitID).TechLevel() <= m_iHighestTech);

			// give up after a few attempts and accept whatever was rolled, or the first unit if the
			// roll lies past the end of the pool
			if (attempts >= MAX_RANDOM_ATTEMPTS) {
				validUnit = true;
				if (newUnitID >= m_UnitManager.UnitPool().UnitAttributes().size())
					newUnitID = 0;
			}

		}

		return newUnitID;

	}

	private void createUnit() {
		// player still has enough credits to buy another unit

		if (m_iCredits > 0) {

			int newUnitID = getUnitID();
			// Rerolls at most MAX_RANDOM_ATTEMPTS times. If every roll is still too expensive, the
			// last one is spawned anyway.
			int retries = MAX_RANDOM_ATTEMPTS;
			while (retries > 0 && m_iCredits < m_UnitManager.UnitPool().UnitAttributes().get(newUnitID).Cost()) {
				// get another unit as this one is too expensive.
				newUnitID = getUnitID();
				retries--;
				if (retries < 0) {
					// bomb out, we get a ground unit to go.
					newUnitID = 0;
					break;
				}
			}

			// work out the position of this unit.

			float xOff, yOff;

			if (m_UnitManager.UnitPool().UnitAttributes().get(newUnitID).IsAirUnit() == true) {
				// Air units scatter over x in [-130, 129] and y in [-100, 99]. Ground units stay
				// within x [-10, 9] and y [-25, 24].
				xOff = m_Random.nextInt(260) - 130;
				yOff = m_Random.nextInt(200) - 100;

			} else {
				xOff = m_Random.nextInt(20) - 10;
				yOff = m_Random.nextInt(50) - 25;

			}

			// Work out unit modifiers

			m_iRank = (int) (m_iWaveNumber / m_iGroupSize); // waves / units
															// per group

			float unitHealthModifier = m_UnitManager.UnitPool().UnitAttributes().get(newUnitID).MaxHealth();

			// Health = base * (1 + rank * groupMod) * difficulty, where rank is wave / groupSize
			// truncated. E.g. wave 7 with group size 3 gives rank 2, and base 100, modifier 0.5
			// and difficulty 1.2 then give 240.
			unitHealthModifier += (m_iRank * m_fGroupHealthModifier) * m_UnitManager.UnitPool().UnitAttributes().get(newUnitID).MaxHealth();

			unitHealthModifier *= m_fDifficultyModifier;

			// Add the unit

			if (m_UnitManager.addUnit(newUnitID, xOff, yOff, unitHealthModifier, unitHealthModifier)) {
				// update the remaining credits for this group
				m_iCredits -= m_UnitManager.UnitPool().UnitAttributes().get(newUnitID).Cost();

				// If addUnit fails, nothing is deducted and the next spawn tick tries again.
				if (m_iCredits <= 0) {

					// this group is finish, signal the LevelManager to spawn
					// another group.
					m_bFinished = true;

				}
			}
		}
	}

	/**
	 * Called each update step.
	 */
	public void update(float updateTime) {

		// Converts the frame time to milliseconds. The timer keeps counting while finished, so a
		// new group's first unit spawns on the first update after startSpawn.
		m_fSpawnTimer += updateTime * 1000.0f;

		if (m_bFinished == false) {

			// At most one unit spawns per call, and resetting to zero drops any overshoot.
			if (m_fSpawnTimer > m_fSpawnIntervalTimer) {
				createUnit();
				m_fSpawnTimer = 0.f;
			}

		}

	}

	public void startSpawn(int iGroupSize, float groupHealthModifier, int credits, int waveNumber, int iMetaIndex) {
		m_iGroupSize = iGroupSize;
		m_iHighestMetaIndex = iMetaIndex;

		m_fGroupHealthModifier = groupHealthModifier;
		m_iCredits = credits;
		m_iWaveNumber = waveNumber;
		m_bFinished = credits <= 0; // begin spawning units, unless there are no credits to spend
	}

	public void restoreWaveState(int groupSize, float groupHealthModifier, int credits, int waveNumber, int iMetaIndex) {
		// Resumes by starting a fresh spawn with the saved values. The spawn timer is not
		// restored.
		startSpawn(groupSize, groupHealthModifier, credits, waveNumber, iMetaIndex);
	}

}
