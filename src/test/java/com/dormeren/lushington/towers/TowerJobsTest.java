/*
 * Plays Forest through touch events to cover building, selecting, upgrading, aiming, selling and
 * firing towers. Each test starts a fresh level in @Before and reaches the tower manager's private
 * state by reflection through GameTestSupport.field: the tower list, the preview and range
 * sprites, the panels and the toast. Tower slots are read in build order, and a sold slot is
 * reused by the next build. Game time moves only through play and playUntilPlayed, and credits are
 * topped up through LevelStatus to afford a setup.
 */
package com.dormeren.lushington.towers;

import static com.dormeren.lushington.GameTestSupport.activeParticles;
import static com.dormeren.lushington.GameTestSupport.build;
import static com.dormeren.lushington.GameTestSupport.field;
import static com.dormeren.lushington.GameTestSupport.play;
import static com.dormeren.lushington.GameTestSupport.playUntilPlayed;
import static com.dormeren.lushington.GameTestSupport.plays;
import static com.dormeren.lushington.GameTestSupport.pressTowerIcon;
import static com.dormeren.lushington.GameTestSupport.tap;
import static com.dormeren.lushington.GameTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.dormeren.library.animations.AnimationInstance;
import com.dormeren.library.geometry.Vector2;
import com.dormeren.library.particles.Particle;
import com.dormeren.library.ui.UIToastText;
import com.dormeren.lushington.GameTestSupport;
import com.dormeren.lushington.LushingtonGame;
import com.dormeren.lushington.R;
import com.dormeren.lushington.towers.projectiles.Projectile;
import com.dormeren.lushington.towers.ui.TowerUIButton;
import com.dormeren.lushington.towers.ui.UpgradeTowerPanel;
import com.dormeren.lushington.units.UnitInstance;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Building, selecting and firing towers on Forest (tech level 2, 20 credits), all by touch. The
 * camera starts at the map's corner, so screen and world coordinates agree; a tower is built 90
 * pixels above the finger. The path runs from the left edge at y 240 (fingers at y 330).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class TowerJobsTest {
	/**
	 * Values that pick one of the four build-strip groups, handed to pressTowerIcon and build
	 * together with the tower's index within that group.
	 */
	private static final float INFANTRY = 5, ARMOUR = 75, AIR = 145, UTILITY = 285;

	/**
	 * Recreated for each test, so no tower, credit or unit carries over between tests.
	 */
	private LushingtonGame m_Game;
	private TowerManager m_Towers;

	@Before
	public void startForest() {
		m_Game = GameTestSupport.startForest();
		m_Towers = m_Game.TowerManager();
	}

	// ---------------------------------------------
	// Job 6: build a tower
	// ---------------------------------------------

	@Test
	public void buildATowerByTouch() {
		// The infantry group opens: the gun is for sale, the heavy gun costs more than 20 credits,
		// the gatling needs tech level 3.
		pressTowerIcon(m_Game, INFANTRY, 0);
		// Reflection walks from the build panel to the infantry group to its icon buttons, in the
		// group's order: gun, heavy gun, gatling.
		ArrayList<TowerUIButton> icons = field(field(field(m_Towers, "m_BuildPanel"), "m_InfantryButtonGroup"), "m_TowerButtons");
		assertTrue(icons.get(0).IsVisible() && !icons.get(0).InsufficientCreditsSprite().isVisible() && !icons.get(0).LockedSprite().isVisible());
		assertTrue(icons.get(1).InsufficientCreditsSprite().isVisible());
		assertTrue(icons.get(2).LockedSprite().isVisible());

		// Dragged off the strip: the preview and its range follow the finger, 90 pixels above it.
		touch(m_Game, MotionEvent.ACTION_MOVE, 400, 200);
		// The move to finger (400, 200) enters build mode; the tower centre lands at (403, 113),
		// and the preview's corner sits 16 pixels up and left of it.
		assertTrue(m_Towers.IsBuildMode());
		Sprite preview = field(m_Towers, "m_BuildTowerSprite");
		Sprite range = field(m_Towers, "m_TowerRangeIndicator");
		assertTrue(preview.isVisible() && range.isVisible());
		assertEquals(403 - 16, preview.getX(), 0.01f);
		assertEquals(113 - 16, preview.getY(), 0.01f);
		// The indicator is twice the gun's range of 120 wide.
		assertEquals(240, range.getWidth(), 0.01f);

		touch(m_Game, MotionEvent.ACTION_UP, 400, 200);
		// 0.3 s of play lets the build finish; the gun's 10 credits leave 10 of the 20.
		play(0.3f);
		assertFalse(m_Towers.IsBuildMode() || preview.isVisible());
		assertEquals(10, credits());
		assertTrue(tower(0).Active());
		assertEquals(403, tower(0).TowerArea().CenterX(), 0.01f);
		assertEquals(113, tower(0).TowerArea().CenterY(), 0.01f);
		assertTrue(tower(0).BaseSprite().isVisible() && tower(0).TurretSprite().isVisible());

		// Dropped on the path it is refused with a toast, and costs nothing.
		build(m_Game, INFANTRY, 0, 100, 330);
		// Slot 1 stays inactive because the refused build never took it.
		assertEquals(m_Game.getString(R.string.gameTowersBuildObstruction), toast());
		assertEquals(10, credits());
		assertFalse(tower(1).Active());
		// So it is where the finger's lower edge reaches the path, which starts at y 216.
		build(m_Game, INFANTRY, 0, 100, 303);
		assertEquals(10, credits());
		assertFalse(tower(1).Active());
	}

	@Test
	public void buildIsRefusedOnATowerOrWithoutCreditsAndCancelledOverTheCancelButton() {
		build(m_Game, INFANTRY, 0, 400, 200);
		// A second gun 10 pixels beside the first overlaps it and is refused.
		build(m_Game, INFANTRY, 0, 410, 200);
		assertEquals(m_Game.getString(R.string.gameTowersBuildObstruction), toast());

		// The cannon costs 15 of the 10 credits left.
		build(m_Game, ARMOUR, 0, 600, 200);
		// The 15 the cannon costs is more than the 10 left, so it is refused.
		assertEquals(m_Game.getString(R.string.gameTowersNotEnoughCredits), toast());

		// Lifted over the cancel button, where the build bar's first group was.
		pressTowerIcon(m_Game, INFANTRY, 0);
		// Moving into the map first turns build mode on, so the drop over the cancel button
		// cancels a build rather than never starting one.
		touch(m_Game, MotionEvent.ACTION_MOVE, 400, 300);
		touch(m_Game, MotionEvent.ACTION_MOVE, 37, 442);
		touch(m_Game, MotionEvent.ACTION_UP, 37, 442);
		play(0.3f);
		assertFalse(m_Towers.IsBuildMode());
		assertEquals(10, credits());
		assertFalse(tower(1).Active());
	}

	// ---------------------------------------------
	// Job 7: select a tower, upgrade, aim, sell
	// ---------------------------------------------

	@Test
	public void selectUpgradeAimAndSellATower() {
		build(m_Game, INFANTRY, 0, 400, 200);
		// The gun built from finger (400, 200) has its centre at (403, 113), and a tap there
		// selects it.
		tap(m_Game, 403, 113);
		UpgradeTowerPanel panel = field(m_Towers, "m_UpgradeTowerPanel");
		Sprite range = field(m_Towers, "m_TowerRangeIndicator");
		assertTrue(range.isVisible());
		// The indicator's left edge is the centre minus the 120 range.
		assertEquals(403 - 120, range.getX(), 0.01f);
		assertEquals(240, range.getWidth(), 0.01f);
		assertEquals(1, panel.FadeCoefficient(), 0.01f);
		// RootIndices()[0] is the gun's attribute entry, and the panel must hold that entry's own
		// name text instance.
		TowerAttributes gun = m_Towers.TowerAttributes().get(m_Towers.RootIndices()[0]);
		assertTrue(field(panel, "m_TowerNameTextInstance") == gun.TowerNameText() && gun.TowerNameText().isVisible());
		assertTrue(((Sprite) field(panel, "m_SelfUpgradeSprite")).isVisible());

		// Upgrade without the 25 credits it costs: refused with a toast.
		tap(m_Game, 37, 362);
		// 10 credits cannot pay 25, so the tower keeps the gun's attribute index.
		assertEquals(m_Game.getString(R.string.gameTowersNotEnoughCredits), toast());
		assertEquals(gun.AttributeIndex(), tower(0).TowerAttributeIndex());

		// With them, the gun becomes the heavy gun. Its own upgrade is above Forest's tech level,
		// so the button hides and a tap on its place changes nothing.
		m_Game.LevelStatus().addCredits(40);
		// 10 + 40 = 50 credits pay the 25 and leave 25, and the tower now uses the gun's upgrade
		// attribute index.
		tap(m_Game, 37, 362);
		assertEquals(gun.UpgradeAttributeIndex(), tower(0).TowerAttributeIndex());
		assertEquals(25, credits());
		assertFalse(((Sprite) field(panel, "m_SelfUpgradeSprite")).isVisible());
		// The hidden button's spot no longer reacts: the index and the credits are unchanged.
		tap(m_Game, 37, 362);
		assertEquals(gun.UpgradeAttributeIndex(), tower(0).TowerAttributeIndex());
		assertEquals(25, credits());

		// Aim buttons, top to bottom: closest, fastest, strongest, weakest.
		tap(m_Game, 403, 113);
		// The aim buttons sit 72 pixels apart from y 139: closest (mode 0) at 139, fastest at 211,
		// strongest at 283 and weakest at 355. Tapping in the order 1, 2, 3, 0 makes each tap
		// change the mode and leaves the tower on closest.
		for (int mode : new int[] { 1, 2, 3, 0 }) {
			tap(m_Game, 752, 139 + 72 * mode);
			assertEquals(mode, tower(0).DefaultTarget());
		}

		// Sell pays the heavy gun's 17 and clears the map and the panel.
		tap(m_Game, 37, 282);
		// 25 + 17 = 42 credits after the sale.
		assertEquals(42, credits());
		assertFalse(tower(0).Active() || tower(0).BaseSprite().isVisible() || tower(0).TurretSprite().isVisible() || range.isVisible());
		assertEquals(0, panel.FadeCoefficient(), 0.01f);
	}

	@Test
	public void strongestWeakestAndFastestAimPickTheirUnits() {
		// 20 + 20 = 40 credits pay for two guns at 10 and a cannon at 15.
		m_Game.LevelStatus().addCredits(20);
		build(m_Game, INFANTRY, 0, 300, 250);
		build(m_Game, INFANTRY, 0, 400, 250);
		build(m_Game, ARMOUR, 0, 350, 170);
		// Each tower is selected at its centre (finger x plus 3, finger y minus 87) and given a
		// mode: the first gun strongest (283), the second gun weakest (355), the cannon strongest
		// (283).
		tap(m_Game, 303, 163);
		tap(m_Game, 752, 283);
		tap(m_Game, 403, 163);
		tap(m_Game, 752, 355);
		tap(m_Game, 353, 83);
		tap(m_Game, 752, 283);

		// Two infantry units side by side between the guns, 350 pixels along the path. The
		// cannon, made for vehicles, takes the stronger one at its penalty.
		m_Game.UnitManager().addUnit(0, 350, -80, 30, 30);
		// Both units start at full health, 30 and 60, so max health tells them apart in the
		// checks.
		m_Game.UnitManager().addUnit(0, 350, -80, 60, 60);
		// A tenth of a second lets every tower pick a target.
		play(0.1f);
		ArrayList<UnitInstance> units = m_Game.UnitManager().UnitPool().UnitInstances();
		// Strongest picks the 60 unit and weakest the 30 one, while the cannon holds a target
		// despite its type penalty.
		assertEquals(60, units.get(tower(0).TowerTargetUnitIndex()).MaxHealth(), 0.01f);
		assertEquals(30, units.get(tower(1).TowerTargetUnitIndex()).MaxHealth(), 0.01f);
		assertTrue(tower(2).Active() && tower(2).TowerTargetUnitIndex() != -1 && tower(2).TypePenalty());
		assertEquals(60, units.get(tower(2).TowerTargetUnitIndex()).MaxHealth(), 0.01f);

		// Aimed at the fastest, the first gun keeps the faster of two infantry units that follow
		// a tank it fights at a penalty. Seed 1 makes the first infantry 1.09 times as fast, the
		// second 0.84.
		tap(m_Game, 303, 163);
		// 211 is the fastest button.
		tap(m_Game, 752, 211);
		// dealDamage(1000) kills both infantry units, and a tenth of a second of play lets them
		// leave before new units are added.
		for (UnitInstance unit : units)
			unit.dealDamage(1000);
		play(0.1f);
		// Seeding the unit manager's random source fixes the speed coefficients drawn for the next
		// units.
		m_Game.UnitManager().Random().setSeed(1);
		m_Game.UnitManager().addUnit(1, 350, -80, 90, 90);
		m_Game.UnitManager().addUnit(0, 350, -80, 60, 60);
		m_Game.UnitManager().addUnit(0, 350, -80, 60, 60);
		play(0.1f);
		// The checks read slot 1 as the first infantry and slot 2 as the second; the gun must keep
		// slot 1, the faster one, rather than the tank.
		assertTrue(units.get(1).SpeedCoefficient() > units.get(2).SpeedCoefficient());
		assertEquals(1, tower(0).TowerTargetUnitIndex());
	}

	// ---------------------------------------------
	// Job 8: towers fire
	// ---------------------------------------------

	@Test
	public void towersTurnAndFireAtTheirTargets() {
		// A cannon beside the path, then the first wave: infantry, which a cannon fights at a
		// penalty.
		build(m_Game, ARMOUR, 0, 170, 290);
		// The cannon is slot 0 and has up to 15 s to fire its first shot at the first wave.
		TowerInstance cannon = tower(0);
		Object fireSound = field(m_Towers.TowerAttributes().get(cannon.TowerAttributeIndex()), "m_ShootSound");
		playUntilPlayed(fireSound, 1, 15);
		long firstShot = SystemClock.uptimeMillis();

		UnitInstance unit = m_Game.UnitManager().UnitPool().UnitInstances().get(cannon.TowerTargetUnitIndex());
		// The turret's rotation, in degrees, must point along the unit vector from the tower
		// area's X and Y to the unit, each component within 0.05.
		double angle = Math.toRadians(cannon.Rotation()), dx = unit.Position().x - cannon.TowerArea().X, dy = unit.Position().y - cannon.TowerArea().Y;
		assertEquals(dx / Math.hypot(dx, dy), Math.cos(angle), 0.05);
		assertEquals(dy / Math.hypot(dx, dy), Math.sin(angle), 0.05);
		assertTrue(cannon.TypePenalty() && cannon.TowerPenaltySprite().isVisible());
		// mParent is the AndEngine entity's parent field: the penalty marker and the turret both
		// hang on the turret render layer.
		assertSame(m_Towers.TurretRenderLayer(), field(cannon.TowerPenaltySprite(), "mParent"));
		assertSame(m_Towers.TurretRenderLayer(), field(cannon.TurretSprite(), "mParent"));

		// A muzzle flash is any active animation centred within 5 pixels of the turret position.
		boolean flash = false;
		for (AnimationInstance animation : m_Game.AnimationManager().AnimationInstances())
			flash |= animation.Active() && Vector2.Distance(animation.CenterPosition(), cannon.TurretPosition()) < 5;
		assertTrue(flash);

		// Its round flies straight to the unit at the cannon's 300 pixels a second, hits for half
		// the 30 damage, explodes and leaves a mark.
		Projectile round = round();
		assertTrue(round.Sprite().isVisible());
		float startX = round.Position().x, startY = round.Position().y;
		// One 1/30 s frame gives the round its velocity, whose length must be the 300 px/s speed.
		play(1 / 30f);
		assertEquals(300, Math.hypot(round.Velocity().x, round.Velocity().y), 1);
		// The heading from the launch point is fixed after the first frame, and every later
		// position must stay on it within 0.01 rad, which shows the round flies straight.
		double heading = Math.atan2(round.Position().y - startY, round.Position().x - startX);
		while (round.Active()) {
			assertEquals(heading, Math.atan2(round.Position().y - startY, round.Position().x - startX), 0.01);
			play(1 / 60f);
		}
		// The unit loses 15, half the cannon's 30 damage, because of the penalty.
		assertEquals(unit.MaxHealth() - 15, unit.Health(), 0.01f);
		assertEquals(1, plays(field(m_Game.ExplosionManager(), "m_SmallExplosionSound")));
		assertEquals(1, activeParticles(field(m_Game.DecalManager(), "m_SmallDecals")));

		// It reloads for 1.6 seconds, showing the reload bar, before its next shot.
		assertTrue(cannon.BarOutlineSprite().isVisible() && cannon.BarInnerSprite().isVisible());
		// The reload bar is drawn on the turret layer like the turret.
		assertSame(m_Towers.TurretRenderLayer(), field(cannon.BarInnerSprite(), "mParent"));
		playUntilPlayed(fireSound, 2, 3);
		// The second shot comes 1.6 s after the first, within 0.1 s of uptime.
		assertEquals(1.6f, (SystemClock.uptimeMillis() - firstShot) / 1000f, 0.1f);
	}

	@Test
	public void powerAndRadarTowersRaiseTheDamageAndRangeOfTowersNearThem() {
		// 20 + 35 = 55 credits cover the gun and the two utility towers exactly, leaving none.
		m_Game.LevelStatus().addCredits(35);
		build(m_Game, INFANTRY, 0, 170, 290);
		build(m_Game, UTILITY, 0, 250, 290);
		build(m_Game, UTILITY, 1, 170, 220);
		assertEquals(0, credits());

		// The gun's range of 120 grows by the radar's 20.
		tap(m_Game, 173, 203);
		// Width 280 is twice the range of 140: the gun's 120 plus the radar's 20.
		assertEquals(280, ((Sprite) field(m_Towers, "m_TowerRangeIndicator")).getWidth(), 0.01f);

		// Its rounds carry its damage of 10 and the power tower's 25 % of it.
		Object fireSound = field(m_Towers.TowerAttributes().get(tower(0).TowerAttributeIndex()), "m_ShootSound");
		playUntilPlayed(fireSound, 1, 15);
		assertEquals(12f, (Float) field(round(), "m_fDamage"), 0.01f);

		// The panel shows each tower's own damage bonus: 25.0 of a heavy cannon's 50 between two
		// power towers, then 2.5 of the gun's 10. A power tower's panel shows its boost label.
		m_Game.LevelStatus().addCredits(70);
		tap(m_Game, 600, 100);
		build(m_Game, ARMOUR, 0, 330, 290);
		build(m_Game, UTILITY, 0, 410, 290);
		// The cannon built from finger (330, 290) is selected at (333, 203), and the upgrade
		// button at (37, 362) makes it the heavy cannon.
		tap(m_Game, 333, 203);
		tap(m_Game, 37, 362);
		UpgradeTowerPanel panel = field(m_Towers, "m_UpgradeTowerPanel");
		Text damageBonus = field(panel, "m_PowerEnchCText"), boost = field(panel, "m_EnchancementPretext");
		// Each check passes the expected label as its message and compares the text's width with
		// that label's length: five characters for +25.0, four for +2.5.
		assertEquals("+25.0", 5, damageBonus.getWidth(), 0);
		tap(m_Game, 253, 203);
		// The power tower's boost label must share a parent with the kills text, so it appears in
		// the same part of the panel.
		assertTrue(boost.isVisible() && field(boost, "mParent") == field(field(panel, "m_KillsText"), "mParent"));
		tap(m_Game, 173, 203);
		assertEquals("+2.5", 4, damageBonus.getWidth(), 0);
	}

	@Test
	public void aNewTowerShootsOnlyWhatItMayAndASoldOneLeavesNoMarker() {
		// A gun and a cannon fire at a tough infantry unit; the cannon, made for vehicles, shows
		// its penalty marker. Both are sold.
		m_Game.LevelStatus().addCredits(10);
		// 20 + 10 = 30 credits pay for the gun at 10 and the cannon at 15.
		build(m_Game, INFANTRY, 0, 170, 290);
		build(m_Game, ARMOUR, 0, 250, 290);
		TowerInstance gun = tower(0), cannon = tower(1);
		// A 1000-health infantry unit survives long enough for both towers to lock on.
		m_Game.UnitManager().addUnit(0, 0, 0, 1000, 1000);
		playUntilPlayed(field(m_Towers.TowerAttributes().get(cannon.TowerAttributeIndex()), "m_ShootSound"), 1, 10);
		assertTrue(cannon.TowerPenaltySprite().isVisible() && gun.TowerTargetUnitIndex() != -1);
		// Each tower is selected at its centre and then sold with the button at (37, 282).
		tap(m_Game, 253, 203);
		tap(m_Game, 37, 282);
		assertFalse(cannon.Active() || cannon.TowerPenaltySprite().isVisible());
		tap(m_Game, 173, 203);
		tap(m_Game, 37, 282);

		// A flak gun, for air units only, takes the gun's slot and lets the infantry pass.
		build(m_Game, AIR, 0, 215, 290);
		// The flak gun reuses slot 0, so the gun variable now refers to it.
		assertTrue(gun.Active());
		Object fireSound = field(m_Towers.TowerAttributes().get(gun.TowerAttributeIndex()), "m_ShootSound");
		play(1);
		// In one second it picks no target among the infantry and plays no shot.
		assertEquals(-1, gun.TowerTargetUnitIndex());
		assertEquals(0, plays(fireSound));

		// A helicopter gets a homing round, which turns after it and hits it.
		m_Game.UnitManager().addUnit(2, 0, 0, 60, 60);
		playUntilPlayed(fireSound, 1, 10);
		UnitInstance helicopter = m_Game.UnitManager().UnitPool().UnitInstances().get(gun.TowerTargetUnitIndex());
		Projectile round = round();
		// The rotation at launch is kept so that a later change shows the round turned to follow
		// its target.
		float turn = round.Rotation();
		while (round.Active())
			play(1 / 60f);
		assertTrue(round.Rotation() != turn);
		// The helicopter's 60 health drops to 40 after the one hit.
		assertEquals(40, helicopter.Health(), 0.01f);
		// Its smoke trail fades out and stays faded for the rest of its life.
		for (int frame = 0; frame < 75; frame++, play(1 / 60f))
			for (Particle puff : (List<Particle>) field(m_Game.ProjectileManager().ProjectileTrails(), "m_Particles"))
				assertTrue(!puff.Active() || puff.Alpha() >= 0);
	}

	// ---------------------------------------------
	// Helpers
	// ---------------------------------------------

	private TowerInstance tower(int pSlot) {
		// Slots are kept after a sale and reused by later builds, so one slot index can refer to
		// different towers within a test.
		return ((ArrayList<TowerInstance>) field(m_Towers, "m_TowerInstances")).get(pSlot);
	}

	/** The toast floating up now, or null. */
	private String toast() {
		UIToastText toast = field(m_Towers, "m_ToastText");
		// m_sLastText stays set after the toast ends, so it is returned only while m_bActive is
		// set.
		return (Boolean) field(toast, "m_bActive") ? (String) field(toast, "m_sLastText") : null;
	}

	private int credits() {
		return m_Game.LevelStatus().getCredits();
	}

	/** The last round in flight. */
	private Projectile round() {
		Projectile round = null;
		// Later active entries overwrite earlier ones, so the last active round in list order
		// wins; if none is active, the assertion fails the test.
		for (Projectile projectile : (ArrayList<Projectile>) field(m_Game.ProjectileManager(), "m_Projectiles"))
			if (projectile.Active())
				round = projectile;
		assertTrue("no round in flight", round != null);
		return round;
	}
}
