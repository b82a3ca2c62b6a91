/*
 * Tracks the latest touch input for a scene and hands it to one registered callback. A scene
 * delivers touch events to onSceneTouchEvent, which records the action, click flags and position,
 * and can scale coordinates to an 800x480 reference screen. It then derives screen, world and
 * offset hit rectangles before invoking the IOnHandleInput handler. onUpdate must be driven once
 * per frame to advance the click timer and count down any scroll lock. initialise has to run
 * before the first touch event, because it creates the position vectors and rectangles that the
 * touch path writes into.
 */
package com.dormeren.library.input;

import android.app.Activity;
import android.view.Display;
import android.view.MotionEvent;

import com.dormeren.library.camera.ZoomCamera;
import com.dormeren.library.geometry.Vector2;
import com.dormeren.library.mathhelper.Rectangle;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class InputState implements Scene.IOnSceneTouchListener {
	// ---------------------------------------------
	// Constants
	// ---------------------------------------------

	private static final float INPUT_TIMER = 0.25f;

	// ---------------------------------------------
	// Variables
	// ---------------------------------------------

	private boolean m_bIsScrolling;
	private boolean m_bDoScaling = true;

	private TouchEvent m_TouchEvent;
	
	private boolean m_bIsInitialised = false;
	private IOnHandleInput m_InputHandler;

	/**
	 * Seconds accumulated by onUpdate; reset to zero whenever ClickHandled(true) is called.
	 */
	private float m_fInputTimer;

	private Rectangle m_ScreenMouse;
	private Rectangle m_WorldMouse;
	/**
	 * A 26x100 box placed horizontally centred on the touch and reaching from 90 above it to 10
	 * below it.
	 */
	private Rectangle m_TowerFinger;

	private Vector2 m_Position;
	private Vector2 m_PositionLast;

	private Vector2 m_DeviceScreenSize;

	private boolean m_bScrollLock;
	/**
	 * Remaining lock time in seconds, decremented by onUpdate only while m_bScrollLock is set.
	 */
	private float m_fScrollLockTimer;

	private boolean m_bClick;
	private boolean m_bClickLast;
	private boolean m_bClickOnUI;
	private boolean m_bClickHandled;

	// last touch action (down, up or move)
	private int m_MotionEvent;

	private Camera m_Camera;

	// ---------------------------------------------
	// Properties
	// ---------------------------------------------

	public boolean isScrollLock() {
		return m_bScrollLock;
	}

	public boolean IsScrolling() {
		return m_bIsScrolling;
	}

	public void IsScrolling(boolean isScrolling) {
		m_bIsScrolling = isScrolling;
	}

	public TouchEvent TouchEvent() {
		return m_TouchEvent;
	}

	// ---------------------------------------------
	// Constructor
	// ---------------------------------------------

	public InputState(boolean doscaling) {		
		this.m_bDoScaling = doscaling;
	}

	// ---------------------------------------------
	// Methods
	// ---------------------------------------------
	
	public void applyScrollLock(float lockTimer) {
		m_fScrollLockTimer = lockTimer;
		m_bScrollLock = true;
	}
	
	public void setInputHandler(IOnHandleInput handler) {
		m_InputHandler = handler;
	}
	
	public boolean IsInitialised() {
		return m_bIsInitialised;
	}

	public void MotionEvent(int motionEvent) {
		m_MotionEvent = motionEvent;
	}

	public int MotionEvent() {
		return m_MotionEvent;
	}

	public Vector2 Position() {
		return m_Position;
	}

	public void Position(Vector2 position) {
		m_Position = position;
	}

	public Vector2 PositionLast() {
		return m_PositionLast;
	}

	public void PositionLast(Vector2 positionLast) {
		m_PositionLast = positionLast;
	}

	/**
	 * Example: after ClickHandled(true) and updates totalling 0.2 seconds this returns false even
	 * while the finger is down; from 0.25 seconds on it returns the current click flag.
	 */
	public boolean TimedClick() {
		if (m_fInputTimer < INPUT_TIMER) {
			return false;
		}
		return m_bClick;
	}

	public boolean Click() {
		return m_bClick;
	}

	public boolean ClickLast() {
		return m_bClickLast;
	}

	public boolean ClickOnUI() {
		return m_bClickOnUI;
	}
	
	public void ClickOnUI(boolean clickOnUI) {
		m_bClickOnUI = clickOnUI;
	}
	
	public boolean ClickHandled() {
		return m_bClickHandled;
	}	
	
	/**
	 * Marking a click handled restarts the TimedClick delay; clearing the flag leaves the timer
	 * running.
	 */
	public void ClickHandled(boolean clickHandled) {
		if (clickHandled) {
			m_fInputTimer = 0;
		}
		m_bClickHandled = clickHandled;
	}	

	public Rectangle ScreenMouse() {
		return m_ScreenMouse;
	}

	public Rectangle WorldMouse() {
		return m_WorldMouse;
	}

	public Rectangle TowerFinger() {
		return m_TowerFinger;
	}

	public void ScreenMouse(Rectangle screenMouse) {
		m_ScreenMouse = screenMouse;
	}

	/**
	 * Captures the display size used for scaling; the camera must be a ZoomCamera, because the
	 * touch path casts it.
	 */
	public void initialise(Activity activity, Camera camera) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		m_Camera = camera;
		m_DeviceScreenSize = new Vector2(display.getWidth(), display.getHeight());
		
		m_Position = Vector2.Zero();
		m_PositionLast = Vector2.Zero();
		m_WorldMouse = new Rectangle(0, 0, 4, 4);
		m_ScreenMouse = new Rectangle(0, 0, 4, 4);
		m_TowerFinger = new Rectangle(0, 0, 26, 100);

		m_bIsInitialised = true;
	}
	
	/**
	 * Expects elapsed seconds per frame; the lock is released on the first update that takes the
	 * timer to zero or below, so a 0.1 lock with 0.016 second frames clears on the seventh update.
	 */
	public void onUpdate(float elapsed) {
		m_fInputTimer += elapsed;

		if (m_bScrollLock) {
			m_fScrollLockTimer -= elapsed;

			if (m_fScrollLockTimer <= 0) {
				m_bScrollLock = false;
			}
		}

	}

	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
		m_TouchEvent = touchEvent;
		float x, y;

		switch (m_TouchEvent.getAction()) {

		case TouchEvent.ACTION_DOWN:
			x = m_TouchEvent.getMotionEvent().getX();
			y = m_TouchEvent.getMotionEvent().getY();

			// Maps raw pixels onto an 800x480 reference space; on a 1600x960 display a touch at
			// (800, 480) becomes (400, 240).
			if (m_bDoScaling) {
				x *= 800.0f / m_DeviceScreenSize.x;
				y *= 480.0f / m_DeviceScreenSize.y;

			}

			m_MotionEvent = MotionEvent.ACTION_DOWN;
			m_bClick = true;
			// A new press resets the handled flag so handlers see it as unprocessed.
			m_bClickHandled = false;

			m_bIsScrolling = false;

			m_Position.x = x;
			m_Position.y = y;
						
			m_ScreenMouse.setPosition(x - 2, y - 2);
			m_ScreenMouse.setWidth(4);
			m_ScreenMouse.setHeight(4);

			m_TowerFinger.setPosition(x - 13, y - 90);

			// World position is the camera's minimum corner plus the screen position divided by
			// zoom; with minX 100, zoom 2 and x 400 the world X is 300. Only the position changes,
			// and the 4x4 size from initialise stays.
			m_WorldMouse.setPosition(m_Camera.getMinX() + ((1.0f / ((ZoomCamera)m_Camera).getZoomFactor()) * Position().x), m_Camera.getMinY()
					+ ((1.0f / ((ZoomCamera)m_Camera).getZoomFactor()) * Position().y));

			break;

		case TouchEvent.ACTION_UP:

			// Release leaves the position and rectangles at their last values; only the flags are
			// cleared.
			m_MotionEvent = MotionEvent.ACTION_UP;
			m_bClick = false;
			m_bClickHandled = false;
			m_bIsScrolling = false;
			break;

		case TouchEvent.ACTION_MOVE:
			x = m_TouchEvent.getMotionEvent().getX();
			y = m_TouchEvent.getMotionEvent().getY();

			if (m_bDoScaling) {
				x *= 800.0f / m_DeviceScreenSize.x;
				y *= 480.0f / m_DeviceScreenSize.y;

			}

			m_MotionEvent = MotionEvent.ACTION_MOVE;

			// The previous position is copied before being overwritten, so a handler can compute
			// the drag delta from PositionLast to Position.
			m_PositionLast.x = Position().x;
			m_PositionLast.y = Position().y;

			m_Position.x = x;
			m_Position.y = y;
			
			// position is the touchscreen hotspot on the screen
			m_ScreenMouse.setPosition(x - 2, y - 2);
			m_ScreenMouse.setWidth(4);
			m_ScreenMouse.setHeight(4);

			m_TowerFinger.setPosition(x - 13, y - 90);

			// world mouse is the touch position in world coordinates
			m_WorldMouse.setPosition(m_Camera.getMinX() + ((1.0f / ((ZoomCamera)m_Camera).getZoomFactor()) * Position().x),
					m_Camera.getMinY() + ((1.0f / ((ZoomCamera)m_Camera).getZoomFactor()) * Position().y));

			break;

		}
		
		// The handler runs after every event, including actions not matched above, which change
		// nothing except m_TouchEvent.
		if (m_InputHandler != null) {
			m_InputHandler.onHandleInput(this);
		}

		// Returning true reports every touch as consumed to the scene.
		return true;
	}

}
