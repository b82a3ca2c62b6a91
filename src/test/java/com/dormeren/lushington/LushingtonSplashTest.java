package com.dormeren.lushington;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start: the splash shows for 3.5 seconds, then the menu starts and shows its main
 * screen. Also the README's start command, which prints the main menu's buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class LushingtonSplashTest {

	@Test
	public void splashLeadsToTheMainMenu() {
		LushingtonSplash splash = Robolectric.buildActivity(LushingtonSplash.class).setup().get();

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3300));
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(LushingtonMenu.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		LushingtonMenu menu = Robolectric.buildActivity(LushingtonMenu.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

		System.out.println("Main menu:");
		int[] buttons = { R.id.startButton, R.id.continueButton, R.id.awardsPerksButton, R.id.helpOptionsButton, R.id.exitButton };
		int shown = 0;
		for (int id : buttons) {
			TextView button = (TextView) menu.findViewById(id);
			if (button.isShown()) {
				System.out.println("  [" + button.getText() + "]");
				shown++;
			}
		}
		// No save yet, so Continue is hidden.
		assertEquals(View.GONE, menu.findViewById(R.id.continueButtonLayout).getVisibility());
		assertEquals(4, shown);
	}
}
