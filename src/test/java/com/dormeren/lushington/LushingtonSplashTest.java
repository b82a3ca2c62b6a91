/*
 * Runs the splash activity with the main looper clock moved on by hand, so nothing happens until
 * idleFor is called. The engine's scene is read by reflection to check the background colour and
 * the logo's scale at set times. The intent the splash sends is then used to start the menu, which
 * prints its visible main buttons.
 */
package com.dormeren.lushington;

import static com.dormeren.lushington.GameTestSupport.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start: the splash shows the logo on white, growing to full size over 3.5 seconds,
 * then the menu starts and shows its main screen. Also the README's start command, which prints the main menu's buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class LushingtonSplashTest {

	@Test
	public void splashLeadsToTheMainMenu() {
		LushingtonSplash splash = Robolectric.buildActivity(LushingtonSplash.class).setup().get();

		// The logo on white, growing from 0.75 of its size.
		Engine engine = field(((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0), "mEngine");
		// The engine is a private field of the render view, which is the first child of the
		// content view.
		ColorBackground background = field(engine.getScene(), "mBackground");
		for (String colour : new String[] { "mRed", "mGreen", "mBlue" }) {
			// All three channels at 1 make the background white.
			assertEquals(1f, (Float) field(background, colour), 0f);
		}
		List<Sprite> logo = field(engine.getScene(), "mChildren");
		assertEquals(0.75f, (Float) field(logo.get(0), "mScaleX"), 0f);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1750));
		// At 1750 ms, half of 3500, the scale is 0.875, halfway from 0.75 to 1, so the logo grows
		// evenly over time; 0.01 allows for frame steps.
		assertEquals(0.875f, (Float) field(logo.get(0), "mScaleX"), 0.01f);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1550));
		// At 3300 ms in all, the splash has started nothing and is not finishing yet.
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		// By 3700 ms the menu has been started and the splash is finishing, with the logo held at
		// exactly full size.
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(LushingtonMenu.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertEquals(1f, (Float) field(logo.get(0), "mScaleX"), 0f);

		// The menu is built from the splash's own intent, as the system would start it.
		LushingtonMenu menu = Robolectric.buildActivity(LushingtonMenu.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

		System.out.println("Main menu:");
		int[] buttons = { R.id.startButton, R.id.continueButton, R.id.awardsPerksButton, R.id.helpOptionsButton, R.id.exitButton };
		int shown = 0;
		for (int id : buttons) {
			TextView button = (TextView) menu.findViewById(id);
			// isShown needs the view and all its parents to be visible, so a button inside a
			// hidden layout is not counted.
			if (button.isShown()) {
				System.out.println("  [" + button.getText() + "]");
				shown++;
			}
		}
		// No save yet, so Continue is hidden.
		assertEquals(View.GONE, menu.findViewById(R.id.continueButtonLayout).getVisibility());
		// Four buttons show: start, awards and perks, help and options, and exit.
		assertEquals(4, shown);
	}
}
