/*
 * Tracks the reload cycle of one turret slot. Elapsed time is added to m_fTime through onUpdate or
 * updateTime, and canFire reports whether it has reached m_fReloadTimer, optionally restarting the
 * count. reInit sets a percentage-adjusted reload time and activates the slot.
 */
package com.dormeren.lushington.towers;

import com.dormeren.library.geometry.Vector2;

import org.simpleframework.xml.Element;

public class TowerTurret {

	// ---------------------------------------------
	// Variables
	// ---------------------------------------------

	@Element
	private boolean m_bIsActive; // Whether or not this instance is 'Active' or 'Dead'
	@Element
	private Vector2 m_RelativePosition;
	@Element
	private float m_fReloadTimer, m_fTime;

	// ---------------------------------------------
	// Getters & Setters
	// ---------------------------------------------

	public boolean IsActive() {
		return m_bIsActive;
	}

	public void IsActive(boolean newIsActive) {
		m_bIsActive = newIsActive;
	}

	public Vector2 RelativePosition() {
		return m_RelativePosition;
	}

	public void RelativePosition(Vector2 newRelativePosition) {
		m_RelativePosition = newRelativePosition;
	}

	public float ReloadTimer() {
		return m_fReloadTimer;
	}

	public void ReloadTimer(float newReloadTimer) {
		m_fReloadTimer = newReloadTimer;
	}

	/**
	 * Has the same effect as onUpdate.
	 */
	public void updateTime(float elapsedTime) {
		this.m_fTime += elapsedTime;
	}

	public float Time() {
		return m_fTime;
	}

	public void Time(float newTime) {
		m_fTime = newTime;
	}

	// ---------------------------------------------
	// Constructor
	// ---------------------------------------------

	public TowerTurret() {
		m_bIsActive = false;
		m_RelativePosition = Vector2.Zero();
	}

	// ---------------------------------------------
	// Methods
	// ---------------------------------------------

	public void onUpdate(float pSecondsElapsed) {

		m_fTime += pSecondsElapsed;

	}

	/**
	 * Passing false lets a caller test readiness without using up the shot. On a reset, any time
	 * past the reload is dropped: reload 1.0 and time 1.3 return true and leave time at 0.
	 */
	public boolean canFire(boolean resetTimer) {
		if (m_fTime >= m_fReloadTimer) {
			if (resetTimer)
				m_fTime = 0;
			return true;
		}
		return false;
	}

	/**
	 * Re inits the turret with a reload timer adjusted by the reload modifier
	 * 
	 * @param reloadTimer
	 * @param reloadModifier
	 */
	public void reInit(float reloadTimer, float reloadModifier) {

		// Calculate the new reloadtimer
		m_fReloadTimer = (reloadModifier != 0 ? reloadTimer - ((reloadTimer / 100) * reloadModifier) : reloadTimer);
		// The line above cuts the reload time by reloadModifier percent. For example, 2.0 with a
		// modifier of 25 gives 2.0 - 0.02 * 25 = 1.5, and a modifier of -10 gives 2.2.
		m_bIsActive = true;

		// Restarting at 0 makes a freshly set-up turret wait one full reload before canFire
		// succeeds, unless the reload time is 0 or less.
		m_fTime = 0;
	}

	/**
	 * Kills this turret
	 */
	public void killTurret() {
		m_bIsActive = false;

	}

}
