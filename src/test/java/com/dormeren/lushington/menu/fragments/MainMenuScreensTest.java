/*
 * Drives the menu activity through Robolectric the way a player would. Each test starts the menu,
 * then clicks buttons and list rows through the shared LushingtonMenuTest helpers. It then reads
 * the fragment shown, its row views, the intents started, toasts and dialogs. State reaches the
 * menu only through the stored player profile and through files in the app's files directory. So
 * every test writes its profile or save files first and starts the menu afterwards, and the
 * screens read that state when they open.
 */
package com.dormeren.lushington.menu.fragments;

import static com.dormeren.lushington.LushingtonMenuTest.click;
import static com.dormeren.lushington.LushingtonMenuTest.imageId;
import static com.dormeren.lushington.LushingtonMenuTest.idle;
import static com.dormeren.lushington.LushingtonMenuTest.row;
import static com.dormeren.lushington.LushingtonMenuTest.shown;
import static com.dormeren.lushington.LushingtonMenuTest.startMenu;
import static com.dormeren.lushington.LushingtonMenuTest.tapRow;
import static com.dormeren.lushington.LushingtonMenuTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.view.View;

import com.dormeren.lushington.GameTestSupport;
import com.dormeren.lushington.LushingtonGame;
import com.dormeren.lushington.LushingtonMenu;
import com.dormeren.lushington.R;
import com.dormeren.lushington.profile.PlayerProfile;
import com.dormeren.lushington.profile.awards.AwardResult;
import com.dormeren.lushington.saves.SaveMeta;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.simpleframework.xml.core.Persister;

/**
 * The menu screens, driven from the main screen as a player taps through them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuScreensTest {

	/**
	 * Every profile read and save here goes through this application context, the one the menu
	 * activity also reads its preferences and files from.
	 */
	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The stored profile as the game keeps it (a fresh one on first use). */
	private static PlayerProfile profile() {
		// Loading into a new object each time, rather than keeping one, makes every call see what
		// the menu last stored; the checks after a dialog or a purchase rely on this.
		PlayerProfile profile = new PlayerProfile();
		profile.loadPlayerPreferences(app());
		return profile;
	}

	/**
	 * Robolectric records the activities started from the menu and each call takes the next unread
	 * one, so a test that expects no launch gets null.
	 */
	private static Intent nextStarted(LushingtonMenu pMenu) {
		return shadowOf(pMenu).getNextStartedActivity();
	}

	/**
	 * On a fresh profile row 0 is unlocked and shows its thumbnail, while row 1 shows the locked
	 * one. Tapping the locked row leaves level select on screen; tapping row 0 opens the options
	 * screen titled with that level's name.
	 */
	@Test
	public void levelSelectListsSixLevelsAndOnlyOpensUnlockedOnes() {
		LushingtonMenu menu = startMenu().get();
		click(menu, R.id.startButton);

		assertEquals(6, ((ListFragment) shown(menu)).getListView().getCount());
		View forest = row(menu, 0);
		assertEquals("Pine Forest", text(forest, R.id.nameLabel));
		assertEquals("Waves : 60", text(forest, R.id.informationLabel));
		assertEquals(R.drawable.thumb_forest, imageId(forest, R.id.thumbIconImage));
		View polar = row(menu, 1);
		assertEquals("Polar Outpost", text(polar, R.id.nameLabel));
		assertEquals(R.drawable.thumb_locked, imageId(polar, R.id.thumbIconImage));

		// A tap on a locked level is ignored rather than refused with a message, so the fragment
		// type is the only thing to check.
		tapRow(menu, 1);
		assertTrue(shown(menu) instanceof Fragment_MainMenu_LevelSelect);

		tapRow(menu, 0);
		assertTrue(shown(menu) instanceof Fragment_MainMenu_LevelOptions);
		assertEquals("Pine Forest", text(menu.getWindow().getDecorView(), R.id.levelOptionsScreenTitle));
	}

	/**
	 * Survival swaps the wave count for the endless text and easy brings it back. The start button
	 * then launches the game with the chosen level's extras and steps the menu back to level
	 * select.
	 */
	@Test
	public void levelOptionsSetTheDifficultyAndStartTheGame() {
		LushingtonMenu menu = startMenu().get();
		click(menu, R.id.startButton);
		tapRow(menu, 0);
		View screen = menu.getWindow().getDecorView();
		assertEquals("60 Waves", text(screen, R.id.textHighScorePlaceholder));

		click(menu, R.id.survivalDiff);
		assertEquals("Play 'till you die", text(screen, R.id.textHighScorePlaceholder));
		click(menu, R.id.easyDiff);
		assertEquals("60 Waves", text(screen, R.id.textHighScorePlaceholder));

		// Easy was the last choice, so the intent carries its 0.3 multiplier, 60 waves and
		// survival off; the default of true passed to getBooleanExtra makes the false check
		// meaningful.
		click(menu, R.id.startButton);
		Intent intent = nextStarted(menu);
		assertEquals(LushingtonGame.class.getName(), intent.getComponent().getClassName());
		assertEquals("maps/mapforest.xml", intent.getStringExtra("extraLevelFilename"));
		assertEquals(0, intent.getIntExtra("extraLevelIndex", -1));
		assertEquals(0.3f, intent.getFloatExtra("extraLevelDifficultyMultiplier", 0), 0.0001f);
		assertEquals(60, intent.getIntExtra("extraLevelNumWaves", 0));
		assertFalse(intent.getBooleanExtra("extraIsSurvival", true));
		assertTrue(shown(menu) instanceof Fragment_MainMenu_LevelSelect);
	}

	@Test
	public void continueShowsOnceASaveExistsListsTheSavesAndLoadsTheTappedOne() throws Exception {
		// The controller is kept because the test pauses and resumes the activity once the save
		// files exist.
		ActivityController<LushingtonMenu> controller = startMenu();
		LushingtonMenu menu = controller.get();
		// With no save files yet, the continue row is gone.
		assertEquals(View.GONE, menu.findViewById(R.id.continueButtonLayout).getVisibility());

		// A game saves into slot 1, and the player comes back to the menu.
		SaveMeta meta = new SaveMeta();
		meta.SaveSlotName("Save Slot 1");
		meta.LevelName("Pine Forest");
		meta.MetaFilename("lush_Save01Meta.xml");
		meta.DataFilename("lush_Save01.xml");
		meta.CurrentWave(12);
		meta.TotalWaves(60);
		meta.setSaveDateTime();
		// The meta file is written with Simple XML next to the data file it names, both in the
		// files directory the menu scans.
		new Persister().write(meta, new File(app().getFilesDir(), "lush_Save01Meta.xml"));
		new FileWriter(new File(app().getFilesDir(), "lush_Save01.xml")).append("<save/>").close();
		// The autosave's meta file is damaged: its row stays, empty, and slot 1 keeps its place.
		new FileWriter(new File(app().getFilesDir(), "lush_AutoSaveMeta.xml")).append("<saveMeta>").close();
		new FileWriter(new File(app().getFilesDir(), "lush_AutoSave.xml")).append("<save/>").close();

		// Pausing and resuming makes the menu look for saves again, and idle is called before the
		// check so work posted by the resume has run.
		controller.pause().resume();
		idle();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.continueButtonLayout).getVisibility());
		click(menu, R.id.continueButton);

		// The autosave keeps row 0 although its meta cannot be read, so slot 1 is row 1 and slot 2
		// is row 2.
		assertEquals("Autosave", text(row(menu, 0), R.id.slotNameLabel));
		View slot = row(menu, 1);
		assertEquals("Pine Forest", text(slot, R.id.slotLevelLabel));
		assertEquals("Wave 12 of 60", text(slot, R.id.slotWaveStatus));
		// The expected date comes from the meta object itself, so the check does not depend on the
		// clock.
		assertEquals("Date : " + meta.SaveDate(), text(slot, R.id.slotDateLabel));
		assertEquals("-- Empty --", text(row(menu, 2), R.id.slotLevelLabel));

		// The empty slot is tapped before the real one, so a null here shows that it started
		// nothing rather than being masked by a later launch.
		tapRow(menu, 2);
		assertNull(nextStarted(menu));
		tapRow(menu, 1);
		Intent intent = nextStarted(menu);
		assertEquals(LushingtonGame.class.getName(), intent.getComponent().getClassName());
		// Loading a save is marked by the attempt flag plus the data file name, not the meta name.
		assertTrue(intent.getBooleanExtra("extraAttemptLoadSave", false));
		assertEquals("lush_Save01.xml", intent.getStringExtra("extraSaveFilename"));
	}

	/**
	 * Six award results are stored with only the first complete. The list has one row per award:
	 * the first shows the won icon, title, points and description, the second the not-won icon.
	 */
	@Test
	public void awardsShowWonIconPointsAndDescription() {
		PlayerProfile stored = profile();
		for (int i = 0; i < 6; i++) {
			// Each result takes its index as a string id and whether it is complete.
			stored.AwardsEarned().add(new AwardResult(String.valueOf(i), i == 0));
		}
		stored.savePlayerPreferences(app());

		LushingtonMenu menu = startMenu().get();
		click(menu, R.id.awardsPerksButton);

		assertEquals(6, ((ListFragment) shown(menu)).getListView().getCount());
		View firstKill = row(menu, 0);
		assertEquals(R.drawable.icon_award_won, imageId(firstKill, R.id.iconImage));
		assertEquals("First Blood", text(firstKill, R.id.awardTitleText));
		assertEquals("+10AP", text(firstKill, R.id.awardPointsText));
		assertEquals("Destroy your first enemy unit", text(firstKill, R.id.descriptionText));
		assertEquals(R.drawable.icon_award_notwon, imageId(row(menu, 1), R.id.iconImage));
	}

	/**
	 * One start-lives bonus on a base of 20 shows 21, and unlocked index 2 shows as story progress
	 * 3. Adding 120 points and spending 20 leaves a total of 120 and a current 100, and two of the
	 * six awards are complete.
	 */
	@Test
	public void profileShowsTheStoredProfile() {
		PlayerProfile stored = profile();
		stored.addStartLiveBonus(app());
		stored.LevelUnlockedIndex(2);
		stored.CampaignKills(57);
		stored.addAwardPoints(120);
		stored.reduceAwardPoints(20);
		for (int i = 0; i < 6; i++) {
			stored.AwardsEarned().add(new AwardResult(String.valueOf(i), i < 2));
		}
		stored.savePlayerPreferences(app());

		LushingtonMenu menu = startMenu().get();
		click(menu, R.id.awardsPerksButton);
		click(menu, R.id.showProfileButton);

		View screen = menu.getWindow().getDecorView();
		assertEquals("21", text(screen, R.id.profileStartLivesValue));
		assertEquals("20", text(screen, R.id.profileStartCreditsValue));
		assertEquals("3", text(screen, R.id.profileStoryProgressValue));
		assertEquals("57", text(screen, R.id.profileCampaignKillsValue));
		assertEquals("2", text(screen, R.id.profileAwardsEarnedValue));
		assertEquals("120", text(screen, R.id.profileTotalAwardPointsValue));
		assertEquals("100", text(screen, R.id.profileCurrentAwardPointsValue));
	}

	/**
	 * The negative button keeps the profile and stays on the profile screen. The positive one
	 * zeroes kills and points and returns to the main screen.
	 */
	@Test
	public void resetProfileAsksThenResetsSavesAndStepsBack() {
		PlayerProfile stored = profile();
		stored.CampaignKills(57);
		stored.addAwardPoints(120);
		stored.savePlayerPreferences(app());

		LushingtonMenu menu = startMenu().get();
		click(menu, R.id.awardsPerksButton);
		click(menu, R.id.showProfileButton);

		click(menu, R.id.resetProfileButton);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		// profile() reloads from storage, so an unchanged 57 shows that nothing was written.
		assertEquals(57, profile().CampaignKills());
		assertTrue(shown(menu) instanceof Fragment_MainMenu_Profile);

		click(menu, R.id.resetProfileButton);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(0, profile().CampaignKills());
		assertEquals(0, profile().CurrentAwardPoints());
		assertTrue(shown(menu) instanceof Fragment_MainMenu_Main);
	}

	/**
	 * With 400 points, the first perk's first level costs 300 (400 to 100), lights its first light
	 * and sets the stored level to 1. A second purchase needs more than the 100 left, so it is
	 * refused with a toast and nothing changes.
	 */
	@Test
	public void perksCostPointsLightUpAndRefuseWithoutPoints() {
		PlayerProfile stored = profile();
		stored.addAwardPoints(400);
		stored.savePlayerPreferences(app());

		LushingtonMenu menu = startMenu().get();
		click(menu, R.id.awardsPerksButton);
		click(menu, R.id.spendAwardButton);
		View screen = menu.getWindow().getDecorView();
		assertEquals("400AP", text(screen, R.id.perkmenuCurrentAwardPointsValue));
		assertEquals(R.drawable.perkbuttonoff, imageId(row(menu, 0), R.id.perkLightOne));

		tapRow(menu, 0);
		assertEquals("Perk purchased", ShadowToast.getTextOfLatestToast());
		assertEquals("100AP", text(screen, R.id.perkmenuCurrentAwardPointsValue));
		assertEquals(R.drawable.perkbuttonon, imageId(row(menu, 0), R.id.perkLightOne));
		assertEquals(R.drawable.perkbuttonoff, imageId(row(menu, 0), R.id.perkLightTwo));
		assertEquals(1, profile().TowerDamageBonusLevel());

		tapRow(menu, 0);
		assertEquals("You don't have enough award points", ShadowToast.getTextOfLatestToast());
		assertEquals("100AP", text(screen, R.id.perkmenuCurrentAwardPointsValue));
		assertEquals(R.drawable.perkbuttonoff, imageId(row(menu, 0), R.id.perkLightTwo));
		assertEquals(1, profile().TowerDamageBonusLevel());
	}

	/**
	 * At level 5 start lives, row 3, has all five lights on. A tap there is ignored: no toast, and
	 * neither the level nor the 400 points change.
	 */
	@Test
	public void perkAtItsTopLevelCannotBeBought() {
		PlayerProfile stored = profile();
		stored.StartLivesBonusLevel(5);
		stored.addAwardPoints(400);
		stored.savePlayerPreferences(app());

		LushingtonMenu menu = startMenu().get();
		click(menu, R.id.awardsPerksButton);
		click(menu, R.id.spendAwardButton);
		assertEquals(R.drawable.perkbuttonon, imageId(row(menu, 3), R.id.perkLightFive));

		tapRow(menu, 3);
		// A null latest toast shows the tap was dropped silently rather than refused the way a
		// purchase without points is.
		assertNull(ShadowToast.getLatestToast());
		assertEquals("400AP", text(menu.getWindow().getDecorView(), R.id.perkmenuCurrentAwardPointsValue));
		assertEquals(5, profile().StartLivesBonusLevel());
		assertEquals(400, profile().CurrentAwardPoints());
	}

	/**
	 * The play guide has 16 pages and the unit guide 6, and both use the same page title view. On
	 * the first page the back button is absent and on the last page the forward button is absent,
	 * which findViewById shows as null.
	 */
	@Test
	public void helpOpensBothGuidesPageByPageAndTheCredits() {
		LushingtonMenu menu = startMenu().get();
		View screen = menu.getWindow().getDecorView();
		click(menu, R.id.helpOptionsButton);

		click(menu, R.id.playGuideButton);
		assertEquals("Page 1", text(screen, R.id.playguideScreenPageTitle));
		assertNull(menu.findViewById(R.id.playguidePageBackButton));
		for (int page = 2; page <= 16; page++) {
			click(menu, R.id.playguidePageForwardButton);
			assertEquals("Page " + page, text(screen, R.id.playguideScreenPageTitle));
		}
		assertNull(menu.findViewById(R.id.playguidePageForwardButton));
		click(menu, R.id.playguidePageBackButton);
		assertEquals("Page 15", text(screen, R.id.playguideScreenPageTitle));
		click(menu, R.id.playguideBackButton);
		// Leaving a guide returns to the help screen, where the unit guide button is shown again.
		assertTrue(menu.findViewById(R.id.unitGuideButton).isShown());

		click(menu, R.id.unitGuideButton);
		assertEquals("Page 1", text(screen, R.id.playguideScreenPageTitle));
		for (int page = 2; page <= 6; page++) {
			click(menu, R.id.unitguidePageForwardButton);
			assertEquals("Page " + page, text(screen, R.id.playguideScreenPageTitle));
		}
		assertNull(menu.findViewById(R.id.unitguidePageForwardButton));
		click(menu, R.id.unitguidePageBackButton);
		assertEquals("Page 5", text(screen, R.id.playguideScreenPageTitle));
		click(menu, R.id.unitguideBackButton);

		click(menu, R.id.creditButton);
		assertEquals("Credits", text(screen, R.id.creditsScreenTitle));
	}

	/**
	 * The two link buttons open their pages with ACTION_VIEW. The mail button wraps an ACTION_SEND
	 * intent in a chooser, so the send intent is read from the chooser's EXTRA_INTENT.
	 */
	@Test
	public void linksOpenThePagesAndTheMailChooser() {
		LushingtonMenu menu = startMenu().get();
		click(menu, R.id.helpOptionsButton);

		click(menu, R.id.facebookButton);
		Intent facebook = nextStarted(menu);
		assertEquals(Intent.ACTION_VIEW, facebook.getAction());
		assertEquals("http://social.example/gamepage", facebook.getDataString());
		click(menu, R.id.websiteButton);
		Intent website = nextStarted(menu);
		assertEquals(Intent.ACTION_VIEW, website.getAction());
		assertEquals("http://studio.example", website.getDataString());

		click(menu, R.id.gmailButton);
		Intent chooser = nextStarted(menu);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// The first address in EXTRA_EMAIL is the support address.
		assertEquals("support@studio.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	/**
	 * Choices made on the graphics screen are stored, and a game started afterwards reads them:
	 * blood on, decals low so DecalsHigh is false, clouds off.
	 */
	@Test
	public void graphicsSettingsAreKeptAndReadByTheNextGame() {
		LushingtonMenu menu = startMenu().get();
		click(menu, R.id.helpOptionsButton);
		click(menu, R.id.settingsOptionsButton);
		click(menu, R.id.graphicsSettingsButton);

		click(menu, R.id.bloodRadioOn);
		click(menu, R.id.decalsRadioLow);
		click(menu, R.id.cloudsRadioOff);
		// The game starts only after this screen is left, so the settings must be stored by then.
		click(menu, R.id.backButton);

		LushingtonGame game = GameTestSupport.startForest();
		assertTrue(game.GameSettings().IsBloodEnabled());
		assertFalse(game.GameSettings().DecalsHigh());
		assertFalse(game.GameSettings().IsCloudEnabled());
	}
}
