/*
 * Schedules enemy unit groups over a level. Each update adds elapsed milliseconds to a timer while
 * the current Wave has finished spawning, or while a forced wave is pending. Once the interval
 * passes and waves remain, it picks the group's credits and highest unit index, then starts the
 * Wave. Past the end of the wave definition list, it scales the last credit count instead. It also
 * drives the wave panel's incoming countdown and advances the Wave on every call. initialise must
 * run before update, because update relies on the definition, level status and panel that it sets.
 */
package com.dormeren.lushington.units.waves;

import com.dormeren.library.input.InputState;
import com.dormeren.lushington.LushingtonGame;
import com.dormeren.lushington.level.LevelStatus;
import com.dormeren.lushington.level.LushingtonLevel;

public class WaveManager {

	private static final int SHOW_TIMER_BEFORE_WAVE = 3500;

	private float m_fSpawnTimer = 0.f;
	/**
	 * Ten seconds between one group finishing and the next one starting.
	 */
	private float m_fSpawnInterval = 1000.f * 10; // count in milliseconds
	/**
	 * A forced wave waits only three seconds.
	 */
	private float m_fForceSpawnInterval = 3000f; // count in milliseconds
	private boolean m_bForceWave = false;
	private Wave m_Wave = new Wave();
	private WavePanel m_WavePanel;

	private final StringBuilder m_StringBuilder = new StringBuilder();

	// defines what the next group of units that the player has to fight against
	private WaveDefinition m_WaveDefinition;

	private LevelStatus m_LevelStatus;
	/**
	 * These values are carried forward as the basis for waves beyond the defined list.
	 */
	private int m_iLastCreditTechLvl;
	private int m_iLastCreditCount;

	public void Wave(final Wave value) {
		m_Wave = value;
	}

	public Wave Wave() {
		return m_Wave;
	}

	public WavePanel WavePanel() {
		return m_WavePanel;
	}

	public void setLevelStatus(LevelStatus status) {
		m_LevelStatus = status;
	}

	public void initialise(LushingtonGame lushingtonGame) {
		m_WaveDefinition = lushingtonGame.LushingtonLevel().WaveDefinition();
		m_LevelStatus = lushingtonGame.LevelStatus();

		m_Wave.initialise(lushingtonGame);
		m_WavePanel = new WavePanel(lushingtonGame.UIManager());

		m_WavePanel.initialise(this, m_LevelStatus, lushingtonGame.LushingtonLevel().getGroupSize());

	}

	// ---------------------------------------------
	// Methods
	// ---------------------------------------------

	public void onHandleInput(final InputState inputState) {

	}

	public void update(LushingtonLevel level, boolean skipWave, final float updateTime) {
		// A forced wave ignores both skipWave and whether the current group has finished spawning.
		if (m_bForceWave) {
			m_fSpawnTimer += updateTime * 1000.f;

			if (m_fSpawnTimer > m_fForceSpawnInterval) {
				if (m_LevelStatus.WavesRemaining() > 0) {
					// spawn unit group
					int iSpawnCredits = m_iLastCreditCount;
					int iMetaIndex = m_iLastCreditTechLvl;

					// Example: with five definitions, wave counter 2 uses entry 2. An entry of (3,
					// 40) gives meta index 3 and 40 credits.
					if (m_LevelStatus.getWaveCounter() < m_WaveDefinition.getWaveDefinition().size()) {
						// use the wave definitions
						iSpawnCredits = (int) m_WaveDefinition.getWaveDefinition().get(m_LevelStatus.getWaveCounter()).y;
						iMetaIndex = (int) m_WaveDefinition.getWaveDefinition().get(m_LevelStatus.getWaveCounter()).x;
						m_iLastCreditCount = iSpawnCredits;
						m_iLastCreditTechLvl = iMetaIndex;
					} else {
						// use previously set credit count * a modifier
						iSpawnCredits = (int) (m_iLastCreditCount * (level.SurvivalCreditMultiplier()));
						m_iLastCreditCount = iSpawnCredits;
						m_iLastCreditTechLvl = iMetaIndex;
					}

					// AddWaveCount runs before getWaveCounter is read for the panel, so the panel
					// shows the count after this call.
					m_Wave.startSpawn(level.getGroupSize(), level.getGroupHealthModifier(), iSpawnCredits, m_LevelStatus.AddWaveCount(), iMetaIndex);
					m_WavePanel.WaveNumberSetText(m_LevelStatus.getWaveCounter());
					// Resetting the timer and clearing the force flag make the next group wait a
					// full normal interval.
					m_fSpawnTimer = 0.f;
					m_bForceWave = false;
					m_WavePanel.stopIncomingDisplay();
				}
			}
		} else {
			// The timer is frozen while a group is still spawning or a wave is skipped. The
			// interval therefore counts only idle time.
			if (m_Wave.isFinished() == true && skipWave == false) {
				m_fSpawnTimer += updateTime * 1000.f;

				if (m_fSpawnTimer > m_fSpawnInterval) {

					if (m_LevelStatus.WavesRemaining() > 0) {

						// spawn next unit group
						int iSpawnCredits = m_iLastCreditCount;
						int iMetaIndex = m_iLastCreditTechLvl;

						if (m_LevelStatus.getWaveCounter() < m_WaveDefinition.getWaveDefinition().size()) {
							// use a defined set of spawn credits
							iSpawnCredits = (int) m_WaveDefinition.getWaveDefinition().get(m_LevelStatus.getWaveCounter()).y;
							iMetaIndex = (int) m_WaveDefinition.getWaveDefinition().get(m_LevelStatus.getWaveCounter()).x;
							m_iLastCreditCount = iSpawnCredits;
							m_iLastCreditTechLvl = iMetaIndex;
						} else {
							// use previously set credit count
							iMetaIndex = m_iLastCreditTechLvl;
							iSpawnCredits = (int) (m_iLastCreditCount * (level.SurvivalCreditMultiplier()));
							m_iLastCreditCount = iSpawnCredits;
							m_iLastCreditTechLvl = iMetaIndex;
						}

						m_Wave.startSpawn(level.getGroupSize(), level.getGroupHealthModifier(), iSpawnCredits, m_LevelStatus.AddWaveCount(), iMetaIndex);
						m_WavePanel.WaveNumberSetText(m_LevelStatus.getWaveCounter());
						m_fSpawnTimer = 0.f;
						m_bForceWave = false;
						m_WavePanel.stopIncomingDisplay();

					}
				}
			}
		}

		// Unit spawn countdown
		float intervalLength = m_fSpawnInterval;
		if (m_bForceWave)
			intervalLength = m_fForceSpawnInterval;

		// Example: interval 10000 with the timer at 7000 leaves 3000, which is under 3500, so the
		// incoming display starts. While the timer is frozen at 0, nothing shows.
		if (intervalLength - m_fSpawnTimer < SHOW_TIMER_BEFORE_WAVE) {
			m_WavePanel.startIncomingDisplay();

			if (m_bForceWave) {
				// The remaining time is truncated to two decimals: 2345.6 ms becomes 2.3456 s,
				// then 234.56, then 234, then 2.34 s.
				float time = (int) ((m_fForceSpawnInterval - m_fSpawnTimer) / 1000f * 100f) / 100f;
				m_StringBuilder.delete(0, m_StringBuilder.length());
				m_StringBuilder.append(time);

				m_WavePanel.WaveTimerTextSetText(time);
			} else {
				float time = (int) ((m_fSpawnInterval - m_fSpawnTimer) / 1000f * 100f) / 100f;
				m_StringBuilder.delete(0, m_StringBuilder.length());
				m_StringBuilder.append(time);

				m_WavePanel.WaveTimerTextSetText(time);
			}

		}

		// The Wave is advanced after scheduling, so a group started in this call can already spawn
		// on its own timer.
		m_Wave.update(updateTime);

	}

	/**
	 * Only the Wave is restored; this manager's timer, force flag and carried credit values keep
	 * their current values.
	 */
	public void restoreFromSavedState(int iGroupSize, float groupHealthModifier, int credits, int waveNumber, int iMetaIndex) {
		m_Wave.restoreWaveState(iGroupSize, groupHealthModifier, credits, waveNumber, iMetaIndex);

	}

	/**
	 * The timer is not reset, so a timer already past three seconds triggers the forced wave on
	 * the next update.
	 */
	public void attemptForceWave() {
		m_bForceWave = true;
	}

}
