/*
 * Resolves the launcher activity through the package manager and opens it. It then opens the
 * activity the launcher activity starts, found by class name, and advances the main looper past
 * the splash delay. Finally it prints an indented tree of the main screen's visible views. open
 * needs an explicit component, which start sets with setClassName before the first call.
 */
package com.elnorel.talkicatlite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app on Robolectric, its host here: `mvn test -Dtest=Start`. It opens the launcher
 * activity as a launcher does, lets the splash run out and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// resolveActivity returns null when no activity matches the launcher intent, and then this
		// line throws.
		ActivityInfo info = context.getPackageManager().resolveActivity(launch, 0).activityInfo;
		// Makes the intent explicit, since open reads getComponent and an implicit intent would
		// give null there.
		launch.setClassName(info.packageName, info.name);
		Activity main = open(launch);

		Activity splash = open(shadowOf(main).getNextStartedActivity());
		System.out.println(splash.getLocalClassName() + " is shown");
		// Two seconds matches the splash's 2000 ms delay, so the next line should print true.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		System.out.println(splash.getLocalClassName() + " closed: " + splash.isFinishing());

		View back = main.findViewById(R.id.back);
		System.out.println(main.getLocalClassName() + " shows, on "
				+ context.getResources().getResourceEntryName(
						shadowOf(back.getBackground()).getCreatedFromResId()) + ":");
		print(back, "  ");
	}

	private Activity open(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private void print(View view, String indent) {
		// Invisible and gone views are skipped together with their whole subtree.
		if (view.getVisibility() != View.VISIBLE)
			return;
		System.out.println(indent + view.getClass().getSimpleName()
				+ (view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId()))
				+ (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
		// Children recurse two spaces deeper, so a view at two spaces has its children at four.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
