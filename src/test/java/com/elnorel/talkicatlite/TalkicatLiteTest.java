/*
 * Exercises the main screen under Robolectric. setUp builds the launched activity and takes the
 * splash intent it starts; each test then clicks views or menu items. The tests read back what the
 * shadows recorded: played sound resources, dialogs, toasts, started intents and view visibility.
 * nextPage pops the next started intent, requires a view action and returns its data, so tests
 * that open pages expect no other activity to start in between. Menu and reply changes run as
 * animations, which the tests let finish by idling the main looper.
 */
package com.elnorel.talkicatlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.google.ads.AdView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TalkicatLiteTest {
	/**
	 * Expected pages, shared by the dialog test and the options-menu test.
	 */
	static final String DEVELOPER = "https://play.google.com/store/apps/developer?id=ExampleDeveloper";
	static final String UPGRADE = "https://play.google.com/store/apps/details?id=com.example.talkicatpro";

	TalkicatLite activity;
	Intent splash;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(TalkicatLite.class).setup().get();
		// Taking the splash here empties the started queue, so nextPage sees only the pages the
		// tests open.
		splash = shadowOf(activity).getNextStartedActivity();
	}

	private String nextPage() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	@Test
	public void launchBuildsMainScreenUnderSplash() {
		assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
		ViewGroup back = activity.findViewById(R.id.back);
		// The ad banner must be the last child of back, after the layout's own views.
		assertTrue(back.getChildAt(back.getChildCount() - 1) instanceof AdView);
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.linearLayout1).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.text).getVisibility());
	}

	@Test
	public void eachSoundButtonPlaysItsOwnSound() {
		// Pairs with sounds by index: buttons[i] must play sounds[i] and nothing else. Ids are not
		// in numeric order, so for example button9 plays toy and button7 plays angry.
		int[] buttons = { R.id.button1, R.id.button2, R.id.button3, R.id.button9, R.id.button4,
				R.id.button5, R.id.button7, R.id.button6 };
		int[] sounds = { R.raw.cute, R.raw.sound, R.raw.nice, R.raw.toy, R.raw.yes, R.raw.baby,
				R.raw.angry, R.raw.milk };
		ShadowSoundPool pool = shadowOf(activity.soundpool);
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			for (int j = 0; j < sounds.length; j++)
				assertEquals(i == j, pool.wasResourcePlayed(sounds[j]));
			// The first playback of that sound must run at the normal rate of 1.0.
			assertEquals(1f, pool.getResourcePlaybacks(sounds[i]).get(0).rate, 0f);
			// Clears the record, so the next button is checked on its own.
			pool.clearPlayed();
		}
	}

	@Test
	public void keySlidesMenuInAndOutAndHidesReply() {
		View menu = activity.findViewById(R.id.linearLayout1);
		TextView reply = activity.findViewById(R.id.text);
		reply.setVisibility(View.VISIBLE);

		activity.findViewById(R.id.key).performClick();
		// Idling one second lets the slide-in animation finish before visibility and background
		// are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertEquals(View.INVISIBLE, reply.getVisibility());
		assertEquals(R.drawable.cat4, shadowOf(activity.back.getBackground()).getCreatedFromResId());

		activity.findViewById(R.id.key).performClick();
		// The menu stays visible while it slides out and hides only once the animation has run.
		assertEquals(View.VISIBLE, menu.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.INVISIBLE, menu.getVisibility());
	}

	@Test
	public void lonelyPlaysAndAsksForAnotherAppOrUpgrade() {
		activity.findViewById(R.id.button5).performClick();
		assertTrue(shadowOf(activity.soundpool).wasResourcePlayed(R.raw.baby));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Awesome ?", shadowOf(dialog).getMessage());

		// Positive opens the developer page; negative, below, opens the upgrade page.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Dialog button clicks are delivered through a handler message, so the looper is idled
		// before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(DEVELOPER, nextPage());

		// A second tap shows a fresh dialog, so getLatestAlertDialog returns the new one.
		activity.findViewById(R.id.button5).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(UPGRADE, nextPage());
	}

	@Test
	public void firstBackWarnsAndSecondBackCloses() {
		// The first back only shows a custom-view toast; a second back with nothing in between
		// finishes the activity.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		TextView warning = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
		assertEquals("If you do that again...", warning.getText().toString());

		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void eachOptionsItemOpensItsPage() {
		int[] items = { R.id.review, R.id.facebook, R.id.upgrade, R.id.another };
		String[] pages = { "https://play.google.com/store/apps/details?id=com.example.talkicatlite",
				"http://www.facebook.com/pages/Talkicat/000000000000000", UPGRADE, DEVELOPER };
		for (int i = 0; i < items.length; i++) {
			// Dispatches the item as if it were chosen from the options menu, returning true when
			// the activity handled it.
			assertTrue(activity.getWindow().performPanelIdentifierAction(
					Window.FEATURE_OPTIONS_PANEL, items[i], 0));
			assertEquals(pages[i], nextPage());
		}
	}
}
