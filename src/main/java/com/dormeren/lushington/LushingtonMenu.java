/*
 * Runs the game's main menu as an AndEngine activity that also hosts support-library fragments and
 * an ad banner. onCreate loads the menu data, places the render surface and ad view into the
 * layout and picks a text gradient to suit the screen height. onLoadEngine then builds the camera,
 * pushes the main-menu fragment and creates the engine. After that, onLoadResources loads the
 * click sound, music and background assets, and onLoadScene builds the scene from the background.
 * Menu data, music loader, typeface, gradient shader and click sound are exposed through getters.
 * Back presses, exit confirmation and profile reset go through the activity's managed dialogs.
 */
package com.dormeren.lushington;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.dormeren.library.andengine.BaseGameFragment;
import com.dormeren.lushington.audio.AudioLoader;
import com.dormeren.lushington.menu.BackgroundScene;
import com.dormeren.lushington.menu.LushingtonMenuData;
import com.dormeren.lushington.menu.fragments.Fragment_MainMenu_Main;

import java.io.IOException;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;

public class LushingtonMenu extends BaseGameFragment {
	
	// ===========================================================
	// Constants
	// ===========================================================
	public static final float MAX_DIMENSION_RESOLUTION = 1024f;
	/**
	 * Camera size in world units, used when the portrait camera is built in onLoadEngine; these
	 * are not final, so any change must happen before that call.
	 */
	public static int CAMERA_WIDTH = 480;
	public static int CAMERA_HEIGHT = 800;
	/**
	 * One buffer manager is held statically for the menu and installed as the engine-wide manager,
	 * so the menu's buffers can be reloaded through it on every resume.
	 */
	private static final BufferObjectManager m_MenuBufferManager = new BufferObjectManager();

	public static final int DIALOG_CONFIRMATION_EXIT = 0;
	public static final int DIALOG_CONFIRMATION_RESET_PROFILE = 1;

	/**
	 * Holds the value returned by committing the main-menu transaction, which is that
	 * transaction's back stack entry identifier because it is added to the back stack.
	 */
	public static int MAINMENU_FRAGMENT_INDEX = 0;
	// ===========================================================
	// Fields
	// ===========================================================
	
	private Shader m_TextShader;
	/**
	 * Stays null if loading the click sound fails in onLoadResources, so callers of
	 * SoundMenuSelect must allow for null.
	 */
	private Sound m_MenuSelectSound;
	private Typeface m_MenuTypeface;
	private AudioLoader m_MusicLoader;
		
	private ZoomCamera m_Camera;

	private AdView m_AdView;	
	private LushingtonMenuData m_LushingtonMenuData;
	
    private FragmentManager m_FragmentManager;

    private BackgroundScene m_BackgroundScene;

	// ===========================================================
	// Constructors
	// ===========================================================
	
	public LushingtonMenu() {
	    m_LushingtonMenuData = new LushingtonMenuData(this);
	    m_MusicLoader = new AudioLoader();
	}

	// ===========================================================
	// GETTER && SETTER
	// ===========================================================

	public LushingtonMenuData MenuData() {
		return m_LushingtonMenuData;
	}
	
	public AudioLoader MusicLoader() {
		return m_MusicLoader;
	}
	
	public Typeface MenuTypeFace() {
		return m_MenuTypeface;
	}

	public Shader TextColorShader() {
		return m_TextShader;
	}

	public Sound SoundMenuSelect() {
		return m_MenuSelectSound;
	}
	
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	
	@Override
	public void onResumeGame() {		
		// Engine.mBufferObjectManager is a static field shared by every engine, so it is pointed
		// back at the menu's own manager here, and the reload below then acts on the menu's
		// buffers.
		if (m_MenuBufferManager != null && Engine.mBufferObjectManager != m_MenuBufferManager){
			Engine.mBufferObjectManager = m_MenuBufferManager;
		}
		
		// Runs on every resume, after the menu manager has been installed, so its buffer objects
		// are rebuilt before menu data and music resume.
		m_MenuBufferManager.reloadBufferObjects();
		
		m_LushingtonMenuData.onResume();
		
		m_MusicLoader.onResume();
	}
	
	@Override
	protected void onPause() {
		// Music is paused before the superclass pause, so playback stops as the activity leaves
		// the foreground.
		m_MusicLoader.onPause();
		super.onPause();
	}
	
	@Override
	public void onBackPressed() {
	    // The main-menu fragment is itself on the back stack, so a count of 1 means the main menu
	    // is showing and Back asks to confirm exit; at 2 or more, for example with one submenu
	    // open, Back pops to the previous fragment.
	    final int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
	    if (backStackCount > 1)
	        super.onBackPressed();
	    else
		    showDialog(DIALOG_CONFIRMATION_EXIT);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The ad view is only set partway through onCreate, so it is checked before being
		// destroyed.
		if (m_AdView != null)
			m_AdView.destroy();			
	}
	
	@Override
	public void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		
		// Menu data is loaded before any views are set up or fragments are created.
		m_LushingtonMenuData.onLoadData();
		
		setContentView(R.layout.layout_main);
		
		final RelativeLayout lRelativeLayout = (RelativeLayout) this.findViewById(R.id.openGLLayout);
		// The engine's render surface goes inside the openGLLayout container instead of being the
		// whole content view, so the fragment container and ad spot share the same layout.
		lRelativeLayout.addView(mRenderSurfaceView);
		
		m_MenuTypeface = Typeface.createFromAsset(getAssets(), "fonts/segoeui.ttf");
		
		try {  
			Display display = getWindowManager().getDefaultDisplay(); 
			int height = display.getHeight();  
			// The gradient's length grows with screen height in pixels: under 700 it runs from y
			// 12 to 20, under 1100 from 20 to 60, and otherwise from 20 to 80. A height of 800,
			// for example, takes the middle band. The colours sit at stops 0 and 0.7, and CLAMP
			// holds the end colours outside the range.
			if(height<700)
			{
				this.m_TextShader = new LinearGradient(0.0f, 12.0f, 0.0f, 20.0f, new int[]{Color.parseColor( "#FFD800" ), Color.parseColor( "#FF6A00" )},  
						new float[]{ 0, 0.7f }, Shader.TileMode.CLAMP);
			}
			else if(height<1100)
			{
				this.m_TextShader = new LinearGradient(0.0f, 20.0f, 0.0f, 60.0f, new int[]{Color.parseColor( "#FFD800" ), Color.parseColor( "#FF6A00" )},  
						new float[]{ 0, 0.7f }, Shader.TileMode.CLAMP);
			}
			else
			{
				this.m_TextShader = new LinearGradient(0.0f, 20.0f, 0.0f, 80.0f, new int[]{Color.parseColor( "#FFD800" ), Color.parseColor( "#FF6A00" )},  
						new float[]{ 0, 0.7f }, Shader.TileMode.CLAMP);  
			}
		} catch (NoSuchMethodError e) {
			// If the display lookup throws NoSuchMethodError, the shortest gradient is used, the
			// same as for heights under 700.
			this.m_TextShader = new LinearGradient(0.0f, 12.0f, 0.0f, 20.0f, new int[]{Color.parseColor( "#FFD800" ), Color.parseColor( "#FF6A00" )},  
					new float[]{ 0, 0.7f }, Shader.TileMode.CLAMP);	
		}
		
		m_AdView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");

		final RelativeLayout lAdContainer = (RelativeLayout) findViewById(R.id.advertisementSpot);
		lAdContainer.addView(m_AdView);
		// A single ad request is sent for each onCreate, after the banner is placed in
		// advertisementSpot.
		m_AdView.loadAd(new AdRequest());
	}
	
	@Override
	public Engine onLoadEngine() {		
		m_Camera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		
		m_BackgroundScene = new BackgroundScene();

        m_FragmentManager = getSupportFragmentManager();

        Fragment_MainMenu_Main lMainMenuFragment = new Fragment_MainMenu_Main();

        FragmentTransaction lTransaction = m_FragmentManager.beginTransaction();
        // Adding the main menu to the back stack gives it the entry count of 1 that onBackPressed
        // tests against.
        lTransaction.replace(R.id.mainFragmentContainer, lMainMenuFragment);
        lTransaction.addToBackStack(null);
        MAINMENU_FRAGMENT_INDEX = lTransaction.commit();

		// Installs the menu's buffer manager engine-wide before the engine is created, the same
		// manager onResumeGame restores.
		Engine.mBufferObjectManager = m_MenuBufferManager;
		
		// Creates a full-screen portrait engine whose fill policy stretches the 480 by 800 camera
		// over the whole surface; sound and music are requested because onLoadResources uses both
		// managers.
		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new FillResolutionPolicy(), m_Camera).setNeedsSound(true).setNeedsMusic(true), this);
	}
	
	@Override
	public void onLoadResources() {
		// Load SOUND effects
		try {
			if (mEngine.getSoundManager() != null) {
				// If the click sound fails to load, the error is only printed and
				// m_MenuSelectSound stays null, while music and background loading carry on.
				m_MenuSelectSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sounds/soundMenuClick.ogg");
			}
		} catch (final IllegalStateException e) {
	    	e.printStackTrace();        
	    } catch (final IOException e) {
 	    	e.printStackTrace();        
	    }
		
		// The playlist is initialised before the music loader loads its resources.
		m_MusicLoader.initialise(this, mEngine.getMusicManager(), mEngine.getSoundManager(), "music/playlistMenu.xml");
		
		// Uses the background scene created in onLoadEngine, so that method must already have run.
		m_BackgroundScene.onLoadResources(mEngine, this);
		
		m_MusicLoader.onLoadResources(mEngine, this);
	}
	
	@Override
	public Scene onLoadScene() {
		// Log frames-per-second while the game runs
		mEngine.registerUpdateHandler(new FPSLogger());
		
		// The scene starts empty, and the background scene attaches its content to it.
		final Scene lScene = new Scene();

		m_BackgroundScene.onLoadScene(mEngine, lScene);
		
		return lScene;
	}
	
	@Override
	public void onLoadComplete() {

	}
	
	
	@Override
	protected Dialog onCreateDialog(final int pID) {
		final Dialog dialog;
		
		// Both custom dialogs are built on a context themed with MyTheme.
		ContextThemeWrapper cw = new ContextThemeWrapper(LushingtonMenu.this, R.style.MyTheme);
		
		switch (pID) {
		
		case DIALOG_CONFIRMATION_EXIT:
			final CustomDialogBuilder confirmExitbuilder = new CustomDialogBuilder(cw);
			confirmExitbuilder.setPositiveButton(getString(R.string.dialogYesButton), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int which) {
					LushingtonMenu.this.finish();
				}
			});
			confirmExitbuilder.setNegativeButton(getString(R.string.dialogNoButton), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int which) {
					dialog.cancel();
				}
			});
			// Back on the exit dialog closes the activity at once, the same as Yes; returning
			// false leaves the key event unconsumed.
			confirmExitbuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						LushingtonMenu.this.finish();
					}
					return false;
				}
			});
			confirmExitbuilder.setMessage(getString(R.string.dialogConfirmTitle));
			dialog = confirmExitbuilder.create();

			break;
		case DIALOG_CONFIRMATION_RESET_PROFILE:
			
			final CustomDialogBuilder confirmProfileResetBuilder = new CustomDialogBuilder(cw);
			confirmProfileResetBuilder.setMessage(getString(R.string.dialogDeletePlayerProfileMessage));
			confirmProfileResetBuilder.setCancelable(true);
			confirmProfileResetBuilder.setPositiveButton(getString(R.string.dialogYesButton), new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, final int id) {
					
					// The profile is reset and then saved, so the cleared state persists. The two
					// pops then remove two fragment levels, for example taking a back stack of 3
					// entries down to the main menu at 1.
					m_LushingtonMenuData.PlayerProfile().resetPlayerProfile();	
					
					m_LushingtonMenuData.PlayerProfile().savePlayerPreferences(getApplicationContext());									
					
					m_FragmentManager.popBackStack();
					m_FragmentManager.popBackStack();																	
				}
			});
			confirmProfileResetBuilder.setNegativeButton(getString(R.string.dialogNoButton), new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, final int id) {
					dialog.cancel();
				}
			});
			confirmProfileResetBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
					// Close dialog on back button
					if (keyCode == KeyEvent.KEYCODE_BACK)
						dialog.cancel();
					return false;
				}
			});			
			dialog = confirmProfileResetBuilder.create();
			
			break;
		default:
			// Any other dialog ID falls back to the Activity default.
			dialog = super.onCreateDialog(pID);
			break;
		}
		
		return dialog;
	}

}
