/*
 * Drives the round trip between the main screen and the listening screen under Robolectric. The
 * mic tap is captured as a started-for-result request, and the listening activity is built from
 * that intent. The shadow speech recognizer then fires results or errors, and handBack feeds the
 * finished activity's result code and intent back to the main screen. listen sets request and
 * handBack reads it, so every handBack must follow a listen.
 */
package com.elnorel.talkicatlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomUIActivityTest {
	TalkicatLite main;
	TextView reply;
	IntentForResult request;

	@Before
	public void setUp() {
		main = Robolectric.buildActivity(TalkicatLite.class).setup().get();
		reply = main.findViewById(R.id.text);
		// Discards the first queued request, so listen later picks up the one made by the mic.
		shadowOf(main).getNextStartedActivityForResult(); // the splash
	}

	/** Taps the mic and starts the listening screen it asks for. */
	private ActivityController<CustomUIActivity> listen() {
		main.findViewById(R.id.mic).performClick();
		request = shadowOf(main).getNextStartedActivityForResult();
		// setup runs create, start and resume, so onCreate has already called startListening and
		// the shadow recognizer exists for recognizer().
		return Robolectric.buildActivity(CustomUIActivity.class, request.intent).setup();
	}

	private ShadowSpeechRecognizer recognizer() {
		// Returns the recognizer created most recently, which is the one the current listening
		// screen made in onCreate.
		return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
	}

	/** Hands the listening screen's result back to the main screen, as the system does. */
	private void handBack(CustomUIActivity ui) {
		// onResults, onError and back all finish the screen, so an unfinished one here means no
		// outcome was reached.
		assertTrue(ui.isFinishing());
		shadowOf(main).receiveResult(request.intent, shadowOf(ui).getResultCode(),
				shadowOf(ui).getResultIntent());
	}

	@Test
	public void recognisedWordsGetAReplyInTheBalloon() {
		ActivityController<CustomUIActivity> controller = listen();
		// receiveResult looks the request code up by request.intent, so handBack delivers the
		// result under this code of 1000.
		assertEquals(1000, request.requestCode);
		assertEquals(CustomUIActivity.class.getName(), request.intent.getComponent().getClassName());

		Bundle results = new Bundle();
		results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION,
				new ArrayList<>(Arrays.asList("hello kitty")));
		recognizer().triggerOnResults(results);
		CustomUIActivity ui = controller.get();
		assertEquals(Activity.RESULT_OK, shadowOf(ui).getResultCode());
		handBack(ui);

		assertEquals(View.VISIBLE, reply.getVisibility());
		assertTrue(reply.getText().length() > 0);
		assertEquals(R.drawable.balloon, shadowOf(main.back.getBackground()).getCreatedFromResId());

		controller.destroy();
		// Destroying the controller runs onDestroy, which must release the recognizer.
		assertTrue(recognizer().isDestroyed());
	}

	@Test
	public void recognitionErrorsComeBackAsTheirToasts() {
		ActivityController<CustomUIActivity> controller = listen();
		recognizer().triggerOnError(SpeechRecognizer.ERROR_NETWORK_TIMEOUT);
		assertEquals(SpeechRecognizer.ERROR_NETWORK_TIMEOUT, shadowOf(controller.get()).getResultCode());
		handBack(controller.get());
		// A network timeout gives a plain text toast, while the speech timeout below gives a
		// custom-view toast, read through its text view.
		assertEquals("Network Connection Error", ShadowToast.getTextOfLatestToast());

		controller = listen();
		recognizer().triggerOnError(SpeechRecognizer.ERROR_SPEECH_TIMEOUT);
		handBack(controller.get());
		TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
		assertEquals("Say something !", toast.getText().toString());
		// Each of the two errors so far made one toast; ERROR_NO_MATCH below shows the reply
		// instead and adds no toast.
		assertEquals(2, ShadowToast.shownToastCount());

		controller = listen();
		recognizer().triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
		handBack(controller.get());
		assertEquals(View.VISIBLE, reply.getVisibility());
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void backOnTheListeningScreenShowsNothing() {
		CustomUIActivity ui = listen().get();
		// Back finishes without setResult, so the code stays RESULT_CANCELED (0), and the main
		// screen shows neither a toast nor a reply.
		ui.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(ui).getResultCode());
		handBack(ui);
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals(View.INVISIBLE, reply.getVisibility());
	}
}
