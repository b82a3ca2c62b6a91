/*
 * Checks that the stored player profile links the menu and a running level. Perks raised through
 * the profile change the level's starting lives and credits and a machine gun's reload, range and
 * damage. An award won in play is saved at once and later shown as won in the awards list. Both
 * tests run Forest through GameTestSupport, moving game time with play and reading private fields
 * by reflection through field.
 */
package com.dormeren.lushington.profile;

import static com.dormeren.lushington.GameTestSupport.build;
import static com.dormeren.lushington.GameTestSupport.field;
import static com.dormeren.lushington.GameTestSupport.play;
import static com.dormeren.lushington.GameTestSupport.playUntilPlayed;
import static com.dormeren.lushington.GameTestSupport.plays;
import static com.dormeren.lushington.GameTestSupport.tap;
import static com.dormeren.lushington.LushingtonMenuTest.imageId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.app.ListFragment;

import com.dormeren.lushington.GameTestSupport;
import com.dormeren.lushington.LushingtonGame;
import com.dormeren.lushington.LushingtonMenu;
import com.dormeren.lushington.R;
import com.dormeren.lushington.profile.awards.ui.AwardPanel;
import com.dormeren.lushington.towers.TowerInstance;
import com.dormeren.lushington.towers.projectiles.Projectile;

import java.util.ArrayList;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The player profile in a level: perks bought in the menu, and awards won in play and listed in
 * the menu. A machine gun (range 120, damage 10, reload 0.5 s) is built beside Forest's path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ProfileInPlayTest {

	/**
	 * Five levels of each perk turn the base 20 lives and 20 credits into 25 and 60. They also
	 * raise the gun's damage (10 to 12) and range (120 to 144) by 20 % and cut its reload by 20 %
	 * (0.5 to 0.4).
	 */
	@Test
	public void perksBoughtInTheMenuTakeEffectInTheLevel() {
		// The perk menu raises a perk a level at a time; five levels are worth 5 lives, 40 credits
		// or 20 %.
		Context context = RuntimeEnvironment.getApplication();
		PlayerProfile profile = new PlayerProfile();
		// Each add call raises a perk by one level and stores the profile through the given
		// context, so the game started next reads all five levels without a save call.
		profile.loadPlayerPreferences(context);
		for (int i = 0; i < 5; i++) {
			profile.addStartLiveBonus(context);
			profile.addStartCreditBonus(context);
			profile.addTowerDamageBonus(context);
			profile.addTowerReloadBonus(context);
			profile.addTowerRangeBonus(context);
		}

		LushingtonGame game = GameTestSupport.startForest();
		assertEquals(25, game.LevelStatus().getLives());
		assertEquals(60, game.LevelStatus().getCredits());

		build(game, 5, 0, 170, 290);
		// The gun is slot 0 of the tower list, read by reflection.
		TowerInstance gun = ((ArrayList<TowerInstance>) field(game.TowerManager(), "m_TowerInstances")).get(0);
		assertEquals(0.4f, gun.Turrets().get(0).ReloadTimer(), 0.001f);
		// Tapping the tower's centre selects it and shows the range indicator, whose width is the
		// diameter, twice the range.
		tap(game, 173, 203);
		assertEquals(2 * 144, ((Sprite) field(game.TowerManager(), "m_TowerRangeIndicator")).getWidth(), 0.01f);

		// It fires every 0.4 s, rounds of damage 12.
		Object fireSound = field(game.TowerManager().TowerAttributes().get(gun.TowerAttributeIndex()), "m_ShootSound");
		// Plays until the gun's shot sound has played once, within 15 seconds, then notes the
		// uptime.
		playUntilPlayed(fireSound, 1, 15);
		long firstShot = SystemClock.uptimeMillis();
		// Only one round may be in flight at the first shot; the counter goes up after the
		// comparison, so only the first active round's damage is checked.
		int rounds = 0;
		for (Projectile projectile : (ArrayList<Projectile>) field(game.ProjectileManager(), "m_Projectiles"))
			if (projectile.Active() && rounds++ == 0)
				assertEquals(12f, (Float) field(projectile, "m_fDamage"), 0.01f);
		assertEquals(1, rounds);
		// The uptime from the first to the second shot is the reload: 0.4 s within 0.03.
		playUntilPlayed(fireSound, 2, 1);
		assertEquals(0.4f, (SystemClock.uptimeMillis() - firstShot) / 1000f, 0.03f);
	}

	@Test
	public void aKillAwardShowsItsPopUpAddsItsPointsAndIsMarkedWonInTheMenu() {
		LushingtonGame game = GameTestSupport.startForest();
		build(game, 5, 0, 170, 290);
		// Playing in 1/60 s steps until the first campaign kill, failing after 20 seconds, stops
		// the clock right at the kill that wins the award.
		for (float seconds = 0; game.PlayerProfile().CampaignKills() == 0; seconds += 1 / 60f) {
			assertTrue("no kill", seconds < 20);
			play(1 / 60f);
		}

		// "First Blood", the first award of the list, for 10 points.
		AwardPanel panel = field(game.TowerAwardsManager(), "m_AwardPanel");
		// 0.3 s after the kill the award panel is fully faded in, the won sound has played once
		// and the level counts 10 points for the session; 3 s more fade the panel out.
		play(0.3f);
		assertEquals(1, panel.FadeCoefficient(), 0.01f);
		assertEquals(1, plays(field(game.TowerAwardsManager(), "m_AwardWonSound")));
		assertEquals(10, game.LevelStatus().getSessionAwardPointsWon());
		play(3);
		assertEquals(0, panel.FadeCoefficient(), 0.01f);

		// A new profile loaded from storage shows that the points and the award were saved during
		// play, before any menu opens.
		PlayerProfile saved = new PlayerProfile();
		saved.loadPlayerPreferences(game);
		assertEquals(10, saved.CurrentAwardPoints());
		assertTrue(saved.AwardsEarned().get(0).Complete());

		// The menu is built after the game, and play advances time around the click before the
		// shown fragment is looked up.
		LushingtonMenu menu = Robolectric.buildActivity(LushingtonMenu.class).setup().get();
		play(0.5f);
		menu.findViewById(R.id.awardsPerksButton).performClick();
		play(0.5f);
		ListFragment awards = (ListFragment) menu.getSupportFragmentManager().findFragmentById(R.id.mainFragmentContainer);
		int[] icons = { R.drawable.icon_award_won, R.drawable.icon_award_notwon };
		for (int i = 0; i < 2; i++) {
			// Rows are built straight from the adapter, so row 0 is checked for the won icon and
			// row 1 for the not-won one without laying out the list.
			assertEquals(icons[i], imageId(awards.getListAdapter().getView(i, null, null), R.id.iconImage));
		}
	}
}
