/*
 * Starts the app once under Robolectric with native graphics on a 360×640 dp screen, against a
 * HotelServer started for the run. After a fixed settle period it prints every text on screen and
 * saves a PNG named after the shown activity.
 */
package com.galriren.hotelan.mobile;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.HotelServer;

/**
 * The README's start command: starts the app as Android does (the Application class, then the
 * launcher Splash), lets its background work finish, prints what the screen shows and saves a
 * PNG of it in target/shots. With -Dstart=login it starts Login instead, the screen Splash opens
 * once a licence passes, against the hotel service stand-in.
 * Not a test of its own (its name keeps it out of the suite): run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		// Any value of start other than "login", or none, starts Splash.
		boolean login = "login".equals(System.getProperty("start"));
		AppTestSupport.withExternalStorage();
		HotelServer server = HotelServer.start();
		try {
			Activity activity = login
					? Robolectric.buildActivity(Login.class).setup().get()
					: Robolectric.buildActivity(Splash.class).setup().get();
			// Lets background work and the main looper run for the given time before the screen is
			// read.
			AppTestSupport.settle(4000);
			System.out.println("=== " + activity.getClass().getSimpleName() + " shows:");
			for (String text : AppTestSupport.screenTexts()) {
				System.out.println("  " + text);
			}
			System.out.println("=== PNG: " + AppTestSupport.savePng(activity, activity.getClass().getSimpleName()));
		} finally {
			// Runs even when startup or the capture throws, so the server never outlives the run.
			server.stop();
		}
	}
}
