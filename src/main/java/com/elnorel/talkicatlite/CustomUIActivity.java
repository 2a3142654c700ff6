/*
 * Runs one speech-recognition pass on a screen of its own and finishes as soon as the recognizer
 * reports results or an error. onCreate builds a free-form recognition intent, registers this
 * activity as the listener and starts listening. After that, only the onResults and onError
 * callbacks act: each sets the result and closes the activity. onDestroy then releases the
 * recognizer that onCreate created.
 */
package com.elnorel.talkicatlite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.Window;

/**
 * The listening screen behind the mic. It hands back RESULT_OK with the recognised words, or the
 * SpeechRecognizer error code as the result code; back leaves RESULT_CANCELED.
 */
public class CustomUIActivity extends Activity implements RecognitionListener {
	/**
	 * Set in onCreate and released in onDestroy, which relies on onCreate having set it.
	 */
	SpeechRecognizer recognizer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// No title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Must follow requestWindowFeature, because the framework rejects window features once
		// content has been set.
		setContentView(R.layout.listening);

		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());

		recognizer = SpeechRecognizer.createSpeechRecognizer(this);
		recognizer.setRecognitionListener(this);
		recognizer.startListening(intent);
	}

	public void onResults(Bundle results) {
		// Copies the whole results bundle, including the SpeechRecognizer.RESULTS_RECOGNITION
		// list, into the reply intent, so the caller reads the words as extras.
		setResult(RESULT_OK, new Intent().putExtras(results));
		finish();
	}

	public void onError(int error) {
		// The SpeechRecognizer error constants are positive, so they never collide with RESULT_OK
		// (-1) or RESULT_CANCELED (0).
		setResult(error);
		finish();
	}

	public void onReadyForSpeech(Bundle params) {
	}

	public void onBeginningOfSpeech() {
	}

	public void onRmsChanged(float rmsdB) {
	}

	public void onBufferReceived(byte[] buffer) {
	}

	public void onEndOfSpeech() {
	}

	public void onPartialResults(Bundle partialResults) {
	}

	public void onEvent(int eventType, Bundle params) {
	}

	@Override
	public void onDestroy() {
		// Runs on every exit, back included, so the recognizer's service connection is always
		// released.
		recognizer.destroy();
		super.onDestroy();
	}
}
