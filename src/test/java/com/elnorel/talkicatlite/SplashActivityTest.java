/*
 * Checks the splash by building it from the intent the main activity starts at launch, then
 * advancing Robolectric's paused main looper. The picture must be the splash drawable, and the
 * activity may finish only once the posted two-second delay has fully passed.
 */
package com.elnorel.talkicatlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void showsItsPictureThenClosesAfterTheDelay() {
		TalkicatLite main = Robolectric.buildActivity(TalkicatLite.class).setup().get();
		Intent intent = shadowOf(main).getNextStartedActivity();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();

		ViewGroup content = splash.findViewById(android.R.id.content);
		// The layout's root is the first child of the content frame, and here it is the picture
		// itself.
		ImageView picture = (ImageView) content.getChildAt(0);
		assertEquals(R.drawable.splash, shadowOf(picture.getDrawable()).getCreatedFromResId());
		assertFalse(splash.isFinishing());

		// At 1900 ms the 2000 ms callback is still pending; the next 100 ms reaches exactly 2000,
		// so it fires.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertFalse(splash.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(splash.isFinishing());
	}
}
