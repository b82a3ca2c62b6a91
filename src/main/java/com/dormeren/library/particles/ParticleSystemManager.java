/*
 * Holds a list of ParticleSystem objects and drives them each frame. onUpdate forwards the elapsed
 * time to every system whose own flag is active, and forwards nothing when the manager's flag is
 * false. A system is added at most once and can be removed, with removeParticleSystem reporting
 * whether it was present.
 */
package com.dormeren.library.particles;

import android.content.Context;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;

public class ParticleSystemManager {

	// ===========================================================
	// Fields
	// ===========================================================

	private ArrayList<ParticleSystem> m_ParticleSystems;
	/**
	 * False pauses every system at once without changing each system's own flag.
	 */
	private boolean mIsActive;

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public boolean isActive() {
		return mIsActive;
	}

	public void isActive(boolean pVal) {
		mIsActive = pVal;
	}

	public ParticleSystemManager() {
		m_ParticleSystems = new ArrayList<ParticleSystem>();
		mIsActive = true;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void initialise() {
	}

	public void onLoadResources(Context pContext, Engine pEngine) {
	}

	public void onLoadScene(Scene pScene) {
	}

	public void onUpdate(float pElapsedTime) {
		if (mIsActive) {

			final int lSysCount = m_ParticleSystems.size();

			ParticleSystem lSystem;
			for (int i = 0; i < lSysCount; i++) {
				lSystem = m_ParticleSystems.get(i);
				if (lSystem.isActive())
					lSystem.onUpdate(pElapsedTime);
			}
		}
	}

	public void addParticleSystem(ParticleSystem pSystem) {
		if (m_ParticleSystems == null)
			m_ParticleSystems = new ArrayList<ParticleSystem>();

		// Adding a system already present leaves the list unchanged, so no system is updated twice
		// per frame.
		if (!m_ParticleSystems.contains(pSystem))
			m_ParticleSystems.add(pSystem);
	}

	public boolean removeParticleSystem(ParticleSystem pSystem) {
		boolean lResult = false;
		if (m_ParticleSystems != null) {
			if (m_ParticleSystems.contains(pSystem)) {
				m_ParticleSystems.remove(pSystem);
				lResult = true;
			}
		}
		return lResult;
	}

}
