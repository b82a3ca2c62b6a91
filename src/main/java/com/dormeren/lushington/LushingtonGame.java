package com.dormeren.lushington;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.dormeren.library.camera.CameraScroller;
import com.dormeren.library.camera.CameraZoomer;
import com.dormeren.library.camera.ShakeyCamera;
import com.dormeren.library.geometry.Vector2;
import com.dormeren.library.input.IOnHandleInput;
import com.dormeren.library.input.InputState;
import com.dormeren.library.particles.ParticleSystemManager;
import com.dormeren.library.ui.UIManager;
import com.dormeren.lushington.animations.AnimationManager;
import com.dormeren.lushington.audio.AudioLoader;
import com.dormeren.lushington.decals.DecalManager;
import com.dormeren.lushington.decals.ExplosionManager;
import com.dormeren.lushington.level.LevelStatus;
import com.dormeren.lushington.level.LushingtonLevel;
import com.dormeren.lushington.level.xml.LushingtonLevelXMLLoader;
import com.dormeren.lushington.menu.fragments.Fragment_PauseMenu_Main;
import com.dormeren.lushington.menu.fragments.Fragment_PauseMenu_Statistics;
import com.dormeren.lushington.profile.PlayerProfile;
import com.dormeren.lushington.profile.awards.TowerAwardsManager;
import com.dormeren.lushington.resources.ParticleTextureResource;
import com.dormeren.lushington.saves.GameSaveState;
import com.dormeren.lushington.saves.SaveManager;
import com.dormeren.lushington.saves.SaveMeta;
import com.dormeren.lushington.towers.TowerManager;
import com.dormeren.lushington.towers.projectiles.ProjectileManager;
import com.dormeren.lushington.units.UnitManager;
import com.dormeren.lushington.units.waves.Wave;
import com.dormeren.lushington.weather.CloudSystem;
import com.dormeren.lushington.weather.WeatherSystem;

import java.io.File;
import java.io.IOException;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.util.FPSLogger;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Activity that loads one level, runs its update loop, shows the pause and statistics menus and
 * writes save games.
 */
public class LushingtonGame extends LushingtonLoadingScreen implements IUpdateHandler, IOnHandleInput {
	/**
	 * These flags are static and shared by every instance. The constructor resets them for each
	 * new game.
	 */
	public static boolean IS_GAME_LOADED;
	public static boolean IS_GAME_PAUSED;
	public static boolean IS_GAME_FINISHED;

	public static final int GAME_WON = 0;
	public static final int GAME_LOST = 1;
	public static final int GAME_SURVIVAL_ENDED = 2;
	public static final int LOADING_FAILED = 3;

	public final static int DIALOG_CONFIRM_QUIT_NO_SAVE = 0;
	public final static int DIALOG_CONFIRM_QUIT_AND_SAVE = 1;
	public final static int DIALOG_CONFIRM_RESTART = 2;

	// ---------------------------------------------
	// Variables
	// ---------------------------------------------

	private ProgressDialog m_ProgressDialog;
	private AdView m_AdView;

	private FrameLayout m_PauseMenuContainer;
	private FragmentManager m_FragmentManager;

	private GameSettingsLoader m_GameSettings;
	private GameSaveState m_GameSaveState;

	// Game Variables
	private CameraScroller m_CameraScroller;
	private CameraZoomer m_CameraZoomer;

	private ParticleSystemManager m_ParticleSystemManager;

	private SaveManager m_SaveManager;
	public SaveManager SaveManager() {
		return m_SaveManager;
	}

	// Level Stuff
	private LushingtonLevel m_LushingtonLevel;
	public LushingtonLevel LushingtonLevel() {
		return m_LushingtonLevel;
	}

	private ParticleTextureResource m_ParticleTextureResource;
	public ParticleTextureResource ParticleTextureResource() {
		return m_ParticleTextureResource;
	}

	private LevelStatus m_LevelStatus;
	public LevelStatus LevelStatus() {
		return m_LevelStatus;
	}

	// Tower Variables
	private TowerManager m_TowerManager;
	public TowerManager TowerManager() {
		return m_TowerManager;
	}

	private ProjectileManager m_ProjectileManager;
	public ProjectileManager ProjectileManager() {
		return m_ProjectileManager;
	}

	// Units
	private UnitManager m_UnitManager;
	public UnitManager UnitManager() {
		return m_UnitManager;
	}

	private AnimationManager m_AnimationManager;
	public AnimationManager AnimationManager() {
		return m_AnimationManager;
	}

	// Misc
	private PlayerProfile m_PlayerProfile;
	public PlayerProfile PlayerProfile() {
		return m_PlayerProfile;
	}

	private TowerAwardsManager m_TowerAwardsManager;
	public TowerAwardsManager TowerAwardsManager() {
		return m_TowerAwardsManager;
	}

	private AudioLoader m_MusicLoader;
	public AudioLoader MusicLoader() {
		return m_MusicLoader;
	}

	private UIManager m_UIManager;
	public UIManager UIManager() {
		return m_UIManager;
	}

	private HUDPanel m_HUDPanel;

	// Decals
	private DecalManager m_DecalManager;
	public DecalManager DecalManager() {
		return m_DecalManager;
	}

	private ExplosionManager m_ExplosionManager;
	public ExplosionManager ExplosionManager() {
		return m_ExplosionManager;
	}

	public GameSettingsLoader GameSettings() {
		return m_GameSettings;
	}

	// weather system
	private WeatherSystem m_WeatherSystem;

	// cloud system
	private CloudSystem m_CloudSystem;

	private LinearLayout m_ColourContainer;

	public ShakeyCamera ShakeyCamera() {
		return m_Camera;
	}

	public ParticleSystemManager ParticleSystemManager() {
		return m_ParticleSystemManager;
	}

	public boolean IsGamePaused() {
		return IS_GAME_PAUSED;
	}

	public Entity getUILayer() {
		return m_UILayer;
	}

	public void setUILayer(Entity uiLayer) {
		m_UILayer = uiLayer;
	}

	private boolean m_bIsDoubleTime;
	private boolean m_bIsRestarting;
	private Entity m_UILayer;
	public static boolean IS_AUTOSAVE = true;
	public static boolean IS_SAVING = false;
	public static int LAST_SAVESLOT;

	/**
	 * The "double" speed is 1.5 times real time.
	 */
	private static final float DOUBLE_TIME_SPEED = 1.5f;

	private InputState m_InputState;
	private Handler m_FinishedGameHandler;

	// ---------------------------------------------
	// Constructors
	// ---------------------------------------------

	public LushingtonGame() {
		super();

		IS_GAME_LOADED = false;
		IS_GAME_PAUSED = false;
		IS_GAME_FINISHED = false;
		// Autosave stays off until assetsToLoad completes. This stops onPauseGame from writing a
		// half-built level.
		IS_AUTOSAVE = false;

		m_SaveManager = new SaveManager(this);
		m_MusicLoader = new AudioLoader();
		m_GameSaveState = new GameSaveState();

		m_InputState = new InputState(true);
		m_InputState.setInputHandler(this);

		m_CameraScroller = new CameraScroller();
		m_CameraZoomer = new CameraZoomer();

		m_PlayerProfile = new PlayerProfile();
		m_TowerAwardsManager = new TowerAwardsManager();
		m_UnitManager = new UnitManager();
		m_TowerManager = new TowerManager();
		m_UIManager = new UIManager();
		m_AnimationManager = new AnimationManager();
		m_ProjectileManager = new ProjectileManager();
		m_DecalManager = new DecalManager();
		m_ExplosionManager = new ExplosionManager();

		m_WeatherSystem = new WeatherSystem();
		m_CloudSystem = new CloudSystem();

		m_ParticleSystemManager = new ParticleSystemManager();

		m_GameSettings = new GameSettingsLoader(this);
		m_ParticleTextureResource = new ParticleTextureResource("textures/decals/", "decal_texture_atlas.xml");

		// A Handler built with no Looper binds to the thread that constructs the activity, which
		// is the main thread. Results from the engine's update thread are posted here so the
		// statistics fragment transaction runs on the UI thread.
		m_FinishedGameHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case GAME_WON:
					showStatistics(true);
					break;
				case GAME_LOST:
					showStatistics(false);
					break;
				case GAME_SURVIVAL_ENDED:
					showStatistics(false);
					break;
				}
				super.handleMessage(msg);
			}
		};

	}

	// ---------------------------------------------
	// Engine Method Overrides
	// ---------------------------------------------

	@Override
	public Engine onLoadEngine() {
		// The main pause fragment is pushed as the first back-stack entry. A count of 1 therefore
		// means the first pause screen, and onBackPressed treats anything above 1 as a deeper
		// screen.
		m_FragmentManager = getSupportFragmentManager();

		Fragment_PauseMenu_Main newMenuFragement = new Fragment_PauseMenu_Main();

		FragmentTransaction ft = m_FragmentManager.beginTransaction();
		ft.replace(R.id.pauseMenuContainer, newMenuFragement);
		ft.addToBackStack(null);
		ft.commit();

		return super.onLoadEngine();
	}

	@Override
	public void onResumeGame() {
		m_SaveManager.refreshSaveGameStatus();

		// Restore the game's buffer object manager if another one is active
		if (m_GameBufferManager != null && mEngine.mBufferObjectManager != m_GameBufferManager) {
			mEngine.mBufferObjectManager = m_GameBufferManager;
		}

		setPaused(IS_GAME_PAUSED);

		// Autosave is re-enabled on resume, as the level was loaded before the pause.
		IS_AUTOSAVE = true;

		m_MusicLoader.onResume();

		super.onResumeGame();
	}

	@Override
	public void onPauseGame() {
		// save all player preferences
		m_PlayerProfile.savePlayerPreferences(this);

		m_MusicLoader.onPause();

		// Auto-save unless a save is in progress; otherwise discard the slot being written
		if (!IS_SAVING) {
			if (IS_AUTOSAVE)
				startSaveGame(0);
		} else {
			// IS_SAVING is still set, so the slot in LAST_SAVESLOT may be half written and is
			// removed instead of autosaved.
			m_SaveManager.SaveData().get(LAST_SAVESLOT).deleteSlot(this);
		}

		super.onPauseGame();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The ad was created, so destroy it
		if (m_AdView != null)
			m_AdView.destroy();

		// After a restart the new game is already loading into the shared manager, which
		// restartGame cleared before starting it.
		if (m_GameBufferManager != null && !m_bIsRestarting)
			m_GameBufferManager.clear();
	}

	// ---------------------------------------------
	// Loading
	// ---------------------------------------------

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);

		setContentView(R.layout.layout_game);

		RelativeLayout openGLLayout = (RelativeLayout) findViewById(R.id.openGLLayout);
		openGLLayout.addView(this.mRenderSurfaceView);

		m_PauseMenuContainer = (FrameLayout) findViewById(R.id.pauseMenuContainer);
		m_PauseMenuContainer.setVisibility(1);

		IS_GAME_PAUSED = false;

		m_ColourContainer = (LinearLayout) findViewById(R.id.colourPanel);
		m_ColourContainer.setBackgroundColor(0x00000000);

		// unpause the game
		setPaused(false);

		// Create the advertisement
		m_AdView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.advertisementSpot);
		adLayout.addView(m_AdView);
		m_AdView.loadAd(new AdRequest());

	}

	@Override
	protected void assetsToLoad() {
		m_InputState.initialise(this, m_Camera);

		m_PlayerProfile.loadPlayerPreferences(this);

		m_GameSettings.loadSettings();

		m_HUDPanel = new HUDPanel(m_UIManager);
		m_HUDPanel.initialise(this);

		m_ParticleTextureResource.onLoadResources(this, mEngine);

		m_SaveManager.refreshSaveGameStatus();

		boolean attemptToLoadSaveGame = getIntent().getBooleanExtra("extraAttemptLoadSave", false);
		String saveGameFilename = getIntent().getStringExtra("extraSaveFilename");

		// A fresh level is built unless a load was requested and a filename was given. A failed
		// load stops the activity with an exception.
		if (!attemptToLoadSaveGame || saveGameFilename == null) {
			createLevel();
		} else {
			if (!loadLevel(saveGameFilename)) {
				throw new RuntimeException("Error loading save game");
			}
		}

		m_UnitManager.initialise(this);
		m_TowerManager.initialise(this);
		m_AnimationManager.initialise();

		m_MusicLoader.initialise(this, mEngine.getMusicManager(), mEngine.getSoundManager(), "music/playlistGame.xml");

		// These read m_LevelStatus, which exists only after createLevel or loadLevel above. They
		// must stay after that branch.
		m_TowerManager.TowerDamageModifierPercentage(m_LevelStatus.TowerDamagePercentBonus());
		m_TowerManager.TowerReloadModifierPercentage(m_LevelStatus.TowerReloadPercentBonus());
		m_TowerManager.TowerRangeModifierPercentage(m_LevelStatus.TowerRangePercentBonus());

		m_TowerAwardsManager.initialise(this);

		m_ParticleSystemManager.initialise();

		m_CameraScroller.initialise(m_Camera);
		m_CameraZoomer.initialise(m_Camera);

		m_UIManager.initialise(this);

		m_DecalManager.initialise(this);
		m_ExplosionManager.initialise(this);

		m_ProjectileManager.initialise(this);

		m_WeatherSystem.initialise(this);

		m_CloudSystem.initialise(this);

		// --- load resources ---

		m_AnimationManager.onLoadResources(this, mEngine);
		m_UnitManager.onLoadResources(this, mEngine);
		m_TowerManager.onLoadResources(this, mEngine);
		m_UIManager.onLoadResources(this, mEngine);

		m_DecalManager.onLoadResources(this, mEngine);
		m_ExplosionManager.onLoadResources(this, mEngine);

		m_WeatherSystem.onLoadResources(this, mEngine);
		m_ParticleSystemManager.onLoadResources(this, mEngine);

		m_MusicLoader.onLoadResources(mEngine, this);

		m_TowerAwardsManager.onLoadResources(mEngine, this);

		m_CloudSystem.onLoadResources(this, mEngine);

		// Everything is loaded by now, so pausing from here on may autosave.
		IS_AUTOSAVE = true;
	}

	@Override
	protected Scene onAssetsLoaded() {
		final Scene scene = new Scene();
		scene.setOnSceneTouchListener(m_InputState);
		scene.registerUpdateHandler(this);

		scene.registerUpdateHandler(new FPSLogger());

		m_LushingtonLevel.onLoadScene(scene);

		m_UnitManager.onLoadScene(scene);
		m_TowerManager.onLoadScene(scene);

		m_DecalManager.onLoadScene(scene);
		m_ExplosionManager.onLoadScene(scene);

		m_UIManager.onLoadScene(scene);
		m_AnimationManager.onLoadScene(scene);

		m_WeatherSystem.onLoadScene(scene);
		m_ParticleSystemManager.onLoadScene(scene);
		m_CloudSystem.onLoadScene(scene);

		// Children draw in the order attached, so each later layer draws over the earlier ones:
		// ground first, the build layer last on top.
		scene.attachChild(m_LushingtonLevel.GroundSprite()); // Ground
		scene.attachChild(m_TowerManager.BaseRenderLayer()); // Towers (Bases)
		scene.attachChild(m_DecalManager.DecalRenderLayer()); // Decal
		scene.attachChild(m_TowerManager.TurretRenderLayer()); // Towers
																// (Turrets)
		scene.attachChild(m_UnitManager.GroundLayer());
		scene.attachChild(m_AnimationManager.AnimationGroundLayer());

		// A level may have no canopy layer.
		if (m_LushingtonLevel.CanopySprite() != null) {
			scene.attachChild(m_LushingtonLevel.CanopySprite()); // Canopies
		}

		scene.attachChild(m_WeatherSystem.WeatherLayer());

		scene.attachChild(m_UnitManager.ShadowLayer());

		scene.attachChild(m_TowerManager.ProjectileManager().ProjectileLayer()); // Projectiles
																					// (Ground
																					// Bullets
																					// etc)

		scene.attachChild(m_UnitManager.AirShadowLayer());
		scene.attachChild(m_CloudSystem.CloudShadowLayer());

		scene.attachChild(m_UnitManager.AirLayer());

		scene.attachChild(m_UnitManager.ParticlesLayer());
		scene.attachChild(m_AnimationManager.AnimationAirLayer());

		scene.attachChild(m_ExplosionManager.ExplosionRenderLayer());

		scene.attachChild(m_CloudSystem.CloudLayer());
		scene.attachChild(m_TowerManager.BuildRenderLayer());

		m_UnitManager.WaveManager().WavePanel().WaveTimerTextSetText("");
		m_UnitManager.WaveManager().WavePanel().WaveNumberSetText(m_LevelStatus.getWaveCounter());

		// For a new level this reads the GameSaveState made in the constructor. For a loaded game
		// it holds the saved camera.
		m_Camera.setCenter(m_GameSaveState.CameraPosition().x, m_GameSaveState.CameraPosition().y);
		m_Camera.setZoomFactor(m_GameSaveState.CameraZoomFactor());

		// Now the game is loaded
		IS_GAME_LOADED = true;

		return scene;
	}

	// ---------------------------------------------
	// Event Handler
	// ---------------------------------------------

	/**
	 * onBackPressed Pauses the running game, asks to confirm exiting when the
	 * game is already paused, and steps back through the pause menu fragments.
	 */
	@Override
	public void onBackPressed() {
		final FragmentManager fragManager = getSupportFragmentManager();

		// don't allow the back button to be pressed unless the game has
		// finished loading
		if (IS_GAME_LOADED) {

			// beyond the first pause screen
			if (fragManager.getBackStackEntryCount() > 1) {

				if (IS_GAME_FINISHED) {
					// game finished, so back button leaves the game activity
					finish();
				} else {
					// return to the previous pause fragment
					super.onBackPressed();
				}

			} else {
				// First determine what's currently visable

				if (!IS_GAME_PAUSED) {
					// The game is currently running, suspend the game
					setPaused(true);
				} else {
					// Confirm exit
					showDialog(DIALOG_CONFIRM_QUIT_NO_SAVE);
				}
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;

		final ContextThemeWrapper customDialogTheme = new ContextThemeWrapper(this, R.style.MyTheme);

		switch (id) {
		case DIALOG_CONFIRM_QUIT_NO_SAVE:
			final CustomDialogBuilder exitBuilder = new CustomDialogBuilder(customDialogTheme);
			exitBuilder.setTitle(this.getString(R.string.dialogGameConfirmExitTitle));
			exitBuilder.setMessage(this.getString(R.string.dialogGameConfirmExitMessage));
			exitBuilder.setCancelable(true);

			exitBuilder.setPositiveButton(this.getString(R.string.dialogYesButton), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Exit out of the game

					LushingtonGame.this.finish();
				}
			});
			exitBuilder.setNegativeButton(this.getString(R.string.dialogNoButton), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			exitBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dlg, int keyCode, KeyEvent event) {
					// If the button pressed is the back button (Keycode 4)
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						LushingtonGame.this.finish();
					}

					return false;
				}

			});

			dialog = exitBuilder.create();
			break;
		case DIALOG_CONFIRM_QUIT_AND_SAVE:
			final CustomDialogBuilder saveBuilder = new CustomDialogBuilder(customDialogTheme);
			saveBuilder.setTitle(R.string.dialogGameConfirmExitSaveTitle);
			saveBuilder.setMessage(this.getString(R.string.dialogGameConfirmExitSaveMessage));
			saveBuilder.setCancelable(true);

			saveBuilder.setPositiveButton(this.getString(R.string.dialogYesButton), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Exit out of the game
					LushingtonGame.this.finish();
				}
			});
			saveBuilder.setNegativeButton(this.getString(R.string.dialogNoButton), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Don't exit
					dialog.cancel();
				}
			});

			dialog = saveBuilder.create();
			break;

		case DIALOG_CONFIRM_RESTART:

			final CustomDialogBuilder restartBuilder = new CustomDialogBuilder(customDialogTheme);
			restartBuilder.setMessage(this.getString(R.string.dialogRestartLevelMessage));
			restartBuilder.setCancelable(true);
			restartBuilder.setPositiveButton(this.getString(R.string.dialogYesButton), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// RESTART THE GAME
					restartGame();
				}
			});
			restartBuilder.setNegativeButton(this.getString(R.string.dialogNoButton), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Don't restart
					dialog.cancel();
				}
			});

			dialog = restartBuilder.create();
			break;

		case LOADING_FAILED:
			final CustomDialogBuilder failedBuilder = new CustomDialogBuilder(customDialogTheme);
			failedBuilder.setTitle(this.getString(R.string.dialogGameLoadingFailedTitle));
			failedBuilder.setMessage(this.getString(R.string.dialogGameLoadingFailedMessage));
			failedBuilder.setCancelable(true);
			failedBuilder.setPositiveButton(this.getString(R.string.dialogYesButton), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Exit out of the game
					LushingtonGame.this.finish();
				}
			});

			failedBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dlg, int keyCode, KeyEvent event) {
					// If the button pressed is the back button (Keycode 4)
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						LushingtonGame.this.finish();
					}

					return false;
				}

			});

			dialog = failedBuilder.create();
			break;

		default:
			dialog = super.onCreateDialog(id);
		}

		return dialog;
	}

	// ---------------------------------------------
	// Methods
	// ---------------------------------------------

	private void createLevel() {
		// When the extras are missing, difficulty defaults to 1 and the level is not survival.
		final float difficultyMultiplier = getIntent().getFloatExtra("extraLevelDifficultyMultiplier", 1f);
		final boolean isSurvivalMode = getIntent().getBooleanExtra("extraIsSurvival", false);

		final String mapFilename = getIntent().getStringExtra("extraLevelFilename");

		// Load level from XML file
		LushingtonLevelXMLLoader levelPopulator = new LushingtonLevelXMLLoader();
		m_LushingtonLevel = levelPopulator.loadLevelFromAsset(this, mapFilename);

		// Now load the level tiles
		try {
			// A failed tile load is only printed, and the level carries on.
			m_LushingtonLevel.onLoadResources(this, m_Engine, this.getAssets());
		} catch (IOException e) {

			e.printStackTrace();
		}

		// Create and initialises a status object for both the HUD panel and
		// useful object regarding the level
		m_LevelStatus = new LevelStatus();
		m_LevelStatus.Initialise(this);
		m_LevelStatus.LevelMapFilename(mapFilename);
		m_LevelStatus.isSurvival(isSurvivalMode);
		m_LevelStatus.DifficultyMultiplier(difficultyMultiplier);
	}

	private boolean loadLevel(String saveDataFilename) {
		Serializer serialiser = new Persister();
		// Save data lives in the app's internal files directory.
		File newGameFile = new File(this.getFilesDir() + "/" + saveDataFilename);
		m_GameSaveState = null;
		try {
			m_GameSaveState = serialiser.read(GameSaveState.class, newGameFile);
		} catch (Exception e) {
			e.printStackTrace();

			m_GameSaveState = null;

			LushingtonGame.this.finish();
			return false;
		}

		LushingtonLevelXMLLoader xmlLoader = new LushingtonLevelXMLLoader();
		m_LushingtonLevel = xmlLoader.loadLevelFromAsset(this, m_GameSaveState.mapFilelocation());

		if (m_LushingtonLevel == null) {
			throw new RuntimeException("Unable to parse the LushintonLevel.");
		}

		// Now load the level tiles
		try {
			m_LushingtonLevel.onLoadResources(this, m_Engine, this.getAssets());
		} catch (IOException e) {

			e.printStackTrace();
		}

		// load all misc objects
		m_TowerManager.loadTowers(m_GameSaveState.Towers());
		m_UnitManager.loadUnits(m_GameSaveState);

		// Restore the level status from the save and create its UI window
		m_LevelStatus = m_GameSaveState.LevelStatus();
		m_LevelStatus.createUIWindow(m_UIManager);

		return true;
	}

	// ---------------------------------------------
	// Inherited Methods
	// ---------------------------------------------

	@Override
	public void onUpdate(float pSecondsElapsed) {
		// If still loading, then the loading update method should handle
		// updates, not us!
		if (m_bIsLoading) {
			super.onUpdate(pSecondsElapsed);
		} else if (IS_GAME_PAUSED) {
			// If game is paused, don't update any game objects!
			if (this.m_PauseMenuContainer.getVisibility() == View.INVISIBLE) {
				m_PauseMenuContainer.setVisibility(View.VISIBLE);
			}
		} else if (!IS_GAME_FINISHED) {
			// Determine outcome of the match
			int returnCode = checkLevelState();

			// The codes come from checkLevelState: 0 keeps simulating, 1 means no lives are left,
			// 2 means all waves are cleared. An outcome is sent once: IS_GAME_FINISHED stops these
			// checks until showStatistics pauses the game and the paused branch takes over.
			switch (returnCode) {
			case 0:

				// Double time scales only the simulation. A 0.02 s frame becomes 0.03 s for
				// animations, towers, units, particles, clouds and weather. Level status, input
				// and UI below still get the real elapsed time, so HUD timing and touch handling
				// keep normal speed.
				final float updateDelta = m_bIsDoubleTime ? DOUBLE_TIME_SPEED * pSecondsElapsed : pSecondsElapsed;

				// Uses real time, unaffected by double time.
				m_LevelStatus.onUpdate(pSecondsElapsed);

				m_InputState.onUpdate(pSecondsElapsed);
				m_UIManager.onUpdate(pSecondsElapsed);

				m_AnimationManager.onUpdate(updateDelta);

				// Towers
				m_TowerManager.onUpdate(updateDelta);

				// Simulate the units
				m_UnitManager.onUpdate(m_LevelStatus, m_LushingtonLevel, updateDelta);

				m_ParticleSystemManager.onUpdate(updateDelta);

				m_CloudSystem.onUpdate(updateDelta);

				m_WeatherSystem.onUpdate(updateDelta);

				break;

			// In survival, running out of lives is the expected end, so it shows its own title
			// rather than the lost text.
			case 1:
				IS_GAME_FINISHED = true;
				if (m_LevelStatus.isSurvival()) {
					m_FinishedGameHandler.sendEmptyMessage(GAME_SURVIVAL_ENDED);
				} else {
					m_FinishedGameHandler.sendEmptyMessage(GAME_LOST);
				}
				break;

			case 2:
				IS_GAME_FINISHED = true;
				m_TowerAwardsManager.CheckPerLevelAchievements();
				m_FinishedGameHandler.sendEmptyMessage(GAME_WON);
				break;

			default:
				break;
			}
		}

		// The base update runs every frame, whatever the pause or outcome state; while loading, the
		// branch above has run it.
		if (!m_bIsLoading)
			super.onUpdate(pSecondsElapsed);
	}

	/**
	 * Determines the state of the level.
	 * 
	 * @return 0 while the level is running, 1 if the player has no lives left,
	 *         2 if all waves are done and no units remain
	 */
	private int checkLevelState() {
		// First check that player has not died
		if (m_LevelStatus != null && m_LevelStatus.getLives() <= 0) {
			// player is dead
			return 1;
		}

		// Check if all waves have completed
		if (!m_LevelStatus.isSurvival() && m_LevelStatus.WavesRemaining() <= 0 && m_UnitManager.WaveManager().Wave().isFinished() && !m_UnitManager.UnitPool().getAnyActiveUnits()) {
			return 2;
		}

		// return that the game is still running
		return 0;
	}

	@Override
	public void onHandleInput(final InputState inputState) {
		// Input goes to the UI first, then towers, camera zoom, camera scroll and units, in that
		// order.
		m_UIManager.onHandleInput(m_InputState);
		m_TowerManager.onHandleInput(m_InputState);

		m_CameraZoomer.onHandleInput(m_InputState);
		m_CameraScroller.onHandleInput(m_InputState);

		m_UnitManager.onHandleInput(m_InputState);
	}

	@Override
	public void reset() {
	}

	/**
	 * Flips double time and returns true when the game is back at normal speed.
	 */
	public boolean toggleGameSpeed() {
		m_bIsDoubleTime = !m_bIsDoubleTime;

		return !m_bIsDoubleTime;
	}

	/**
	 * Pauses or resumes the game, setting the IS_GAME_PAUSED flag and showing
	 * or hiding the pause menu.
	 */
	public void setPaused(boolean pause) {
		// Pausing always takes effect. Unpausing is ignored once IS_GAME_FINISHED is set, so the
		// end-of-level screen can't be dismissed back into play.
		if (pause) {
			IS_GAME_PAUSED = true;
			m_PauseMenuContainer.setVisibility(View.VISIBLE);

			// 0xCC alpha is 204/255, about 80% opaque black dimming the game behind the menu.
			m_ColourContainer.setBackgroundColor(0xCC000000);
		} else {
			// don't let the player re-start the game if the game has finished
			if (!IS_GAME_FINISHED) {
				IS_GAME_PAUSED = false;
				m_PauseMenuContainer.setVisibility(View.INVISIBLE);

				m_ColourContainer.setBackgroundColor(0x00000000);
			}
		}

	}

	public void showStatistics(boolean isWon) {
		final FragmentManager fragManager = getSupportFragmentManager();
		Fragment_PauseMenu_Statistics statsMenu = new Fragment_PauseMenu_Statistics();
		FragmentTransaction ft = fragManager.beginTransaction();
		ft.replace(R.id.pauseMenuContainer, statsMenu);
		ft.addToBackStack(null);

		setPaused(true);

		// From here on setPaused(false) does nothing, and back from a deeper pause screen finishes
		// the activity.
		IS_GAME_FINISHED = true;

		if (m_LevelStatus.isSurvival()) {
			statsMenu.TitleMessage(getResources().getString(R.string.levelSurvivalText));
		} else {
			if (isWon) {
				// unlock next level and save profile
				if (m_PlayerProfile.LevelUnlockedIndex() < m_LevelStatus.LevelIndex() + 1) {
					m_PlayerProfile.LevelUnlockedIndex(m_LevelStatus.LevelIndex() + 1);
					m_PlayerProfile.savePlayerPreferences(this);
				}

				statsMenu.TitleMessage(getResources().getString(R.string.levelWonText));
			} else {
				statsMenu.TitleMessage(getResources().getString(R.string.levelLostText));
			}
		}

		// The title is set on the fragment before the transaction is committed.
		ft.commit();
	}

	/**
	 * A new instance of this activity starts with the same level extras, and this one finishes.
	 * There is no load-save extra, so it builds the level fresh through createLevel.
	 */
	private void restartGame() {
		Intent intent = new Intent(this, LushingtonGame.class);

		// re-pass the level information
		intent.putExtra("extraLevelFilename", m_LevelStatus.LevelMapFilename());
		intent.putExtra("extraLevelIndex", m_LevelStatus.LevelIndex());

		intent.putExtra("extraLevelDifficultyMultiplier", m_LevelStatus.DifficultyMultiplier());
		intent.putExtra("extraLevelNumWaves", m_LevelStatus.LevelTotalWaves());

		intent.putExtra("extraIsSurvival", m_LevelStatus.isSurvival());

		// Begin the activity
		startActivity(intent);

		// clear the game's buffer objects
		m_GameBufferManager.clear();

		// The new game takes this one's place, so Back from it does not return here.
		m_bIsRestarting = true;
		finish();
	}

	public void startSaveGame(int slotIndex) {
		// Slot 0 is the autosave. It writes with no progress dialog and leaves the activity
		// running. Any other slot shows a dialog, and finishSave closes the activity once the data
		// file is written.
		boolean silentSave = slotIndex == 0;

		// slot 0 is the silent autosave slot
		if (m_SaveManager.SaveData() != null && m_SaveManager.SaveData().size() > 0) {

			SaveMeta meta = m_SaveManager.SaveData().get(slotIndex);
			// Recorded before writing starts so that onPauseGame can delete this slot if the
			// activity is paused mid-save.
			LAST_SAVESLOT = slotIndex;

			// perform the actual saving code
			saveGame(!silentSave, meta);
		}
	}

	/**
	 * The meta file is written on the calling thread and the game data on a background thread.
	 * IS_SAVING stays set until that thread has written the data file, so a pause meanwhile
	 * removes the half-written slot instead of autosaving over the same save state.
	 */
	private void saveGame(boolean pShowDialog, final SaveMeta meta) {
		IS_SAVING = true;

		final ContextThemeWrapper customDialogTheme = new ContextThemeWrapper(this, R.style.MyTheme);

		if (pShowDialog) {
			m_ProgressDialog = ProgressDialog.show(customDialogTheme, getString(R.string.dialogSaveTitle), getString(R.string.dialogSaveMessage));
		}

		// Nothing is written before the level has loaded or after it has finished.
		if (!IS_GAME_FINISHED && IS_GAME_LOADED) {
			meta.LevelName(m_LushingtonLevel.getLeveName());
			meta.CurrentWave(m_LevelStatus.getWaveCounter());
			meta.TotalWaves(m_LevelStatus.LevelTotalWaves());
			meta.IsSurvival(m_LevelStatus.isSurvival());
			meta.setSaveDateTime();

			Serializer serialiser = new Persister();

			// An existing file is deleted and recreated empty, so the serialiser always writes
			// into a fresh file.
			File accessLocation = new File(this.getFilesDir(), meta.MetaFilename());
			if (accessLocation.exists()) {
				accessLocation.delete();

				try {
					accessLocation.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			try {
				serialiser.write(meta, accessLocation);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// now save the data on another thread
			final String dataFilename = meta.DataFilename();
			Thread saveDataThread = new Thread(new Runnable() {
				@Override
				public void run() {
					Serializer serialiser = new Persister();

					File accessLocation = new File(LushingtonGame.this.getFilesDir(), dataFilename);
					if (accessLocation.exists()) {
						accessLocation.delete();

						try {
							accessLocation.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					// If the gamesavestate hasnt been initialised
					if (m_GameSaveState == null) {
						m_GameSaveState = new GameSaveState();
					}

					// The game state is written, and finishSave called, only when both the level
					// status and the camera exist.
					if (m_LevelStatus != null && m_Camera != null) {
						m_GameSaveState.mapFilelocation(m_LevelStatus.LevelMapFilename());
						m_GameSaveState.LevelStatus(m_LevelStatus);
						// Camera position and zoom are stored here and restored in onAssetsLoaded.
						m_GameSaveState.CameraPosition(new Vector2(m_Camera.getCenterX(), m_Camera.getCenterY()));
						m_GameSaveState.CameraZoomFactor(m_Camera.getZoomFactor());
						// Each save stores a new empty Wave as the current wave.
						m_GameSaveState.CurrentWave(new Wave());
						m_TowerManager.saveTowers(m_GameSaveState);
						m_UnitManager.saveUnits(m_GameSaveState);

						try {
							serialiser.write(m_GameSaveState, accessLocation);
						} catch (Exception e) {
							e.printStackTrace();
						}
						IS_SAVING = false;

						if (pShowDialog) {
							// close the save dialog and leave the game
							finishSave();
						}
					}

				}

			});

			saveDataThread.start();
		} else {
			IS_SAVING = false;
		}
	}

	/** Closes the save dialog and finishes the activity **/
	public void finishSave() {
		m_ProgressDialog.dismiss();
		finish();
	}
}
