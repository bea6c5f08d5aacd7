/*
 * Runs AnimatedOff and AnimatedView under Robolectric and checks the shutdown sequence and the
 * drawn frames. Setup requires the first su on PATH to be the stub, clears the log and registers a
 * 500 ms fake for the win sound. It also records each MediaPlayer created. shutDown stores a sound
 * choice and starts the activity. It waits for the worker thread to post, advances the main
 * looper, then polls the log until it holds reboot then exit.
 */
package com.ralverix.widgetXPreboot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AnimatedOffTest {
	Application app = RuntimeEnvironment.getApplication();
	/**
	 * shutDown reads this file back and requires exactly the lines reboot and exit.
	 */
	File log = new File(System.getenv("SU_LOG"));
	/**
	 * Built from the package URI plus the raw resource id, so it equals the source AnimatedOff
	 * must give MediaPlayer for winxpPlaysThenReboots to pass.
	 */
	DataSource win = DataSource.toDataSource("android.resource://com.ralverix.widgetXPreboot/" + R.raw.win);
	List<ShadowMediaPlayer> players = new ArrayList<>();

	@Before
	public void suOnPathIsTheStub() throws Exception {
		// HAZARD: this machine is root and has a real su, which would run the reboot.
		File su = null;
		// The loop keeps only the first executable match, as a shell lookup would; if none exists
		// su stays null and setup fails before anything runs.
		for (String dir : System.getenv("PATH").split(":"))
			if (su == null && new File(dir, "su").canExecute()) su = new File(dir, "su");
		// Canonical paths resolve symlinks and the working-directory-relative stubs/su, so either
		// spelling of the same file compares equal.
		assertEquals(new File("stubs/su").getCanonicalFile(), su.getCanonicalFile());
		// Without this, a log left by an earlier run could already contain exit and end the
		// polling early.
		log.delete();
		// MediaInfo takes a duration of 500 ms and a preparation delay of 0.
		ShadowMediaPlayer.addMediaInfo(win, new ShadowMediaPlayer.MediaInfo(500, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	@Test
	public void winxpPlaysThenReboots() throws Exception {
		shutDown(2);
		assertEquals(win, players.get(0).getDataSource());
	}

	@Test
	public void noSoundStillReboots() throws Exception {
		shutDown(1);
		assertTrue(players.isEmpty());
	}

	void shutDown(int sound) throws Exception {
		app.getSharedPreferences("com.ralverix.widgetXPreboot", 0).edit().putInt("sound", sound).commit();
		long start = SystemClock.uptimeMillis();
		Robolectric.buildActivity(AnimatedOff.class).setup();
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		// The sound is posted from AnimatedOff's worker thread, one second in.
		for (int i = 0; i < 500 && main.getLastScheduledTaskTime().toMillis() < start + 1000; i++)
			Thread.sleep(10);
		// Runs the task posted at one second.
		main.idleFor(Duration.ofMillis(1000));
		// Advances past the 500 ms duration registered for the fake sound.
		main.idleFor(Duration.ofMillis(500));
		// The reboot goes through su outside the looper, so this polls in real time, up to about
		// five seconds.
		for (int i = 0; i < 500 && !(log.exists() && Files.readAllLines(log.toPath()).contains("exit")); i++)
			Thread.sleep(10);
		assertEquals(List.of("reboot", "exit"), Files.readAllLines(log.toPath()));
	}

	@Test
	public void fadeStepsBy2To202OldTvClosesTopAndBottomFirstNoneDrawsNothing() {
		// anim_mode is static, so it is set before each view is built.
		AnimatedOff.anim_mode = 2;
		AnimatedView fade = new AnimatedView(app);
		// Each draw advances one frame: frame 50 gives alpha 100, and from frame 101 on it stays
		// at 202.
		for (int frame = 0; frame < 110; frame++)
			assertEquals(Math.min(2 * frame, 202), Color.alpha(draw(fade).getPixel(50, 50)));

		AnimatedOff.anim_mode = 3;
		AnimatedView oldTv = new AnimatedView(app);
		Bitmap first = draw(oldTv);
		assertEquals(250, Color.alpha(first.getPixel(50, 4)));
		assertEquals(250, Color.alpha(first.getPixel(50, 95)));
		assertEquals(0, Color.alpha(first.getPixel(50, 50)));
		// With the first draw, this makes six frames, so the seventh draw must have closed the
		// centre.
		for (int frame = 1; frame < 6; frame++)
			draw(oldTv);
		assertTrue(Color.alpha(draw(oldTv).getPixel(50, 50)) >= 250);

		AnimatedOff.anim_mode = 1;
		assertEquals(0, Color.alpha(draw(new AnimatedView(app)).getPixel(50, 50)));
	}

	/**
	 * A fresh bitmap per call means each pixel read shows only the frame just drawn.
	 */
	Bitmap draw(AnimatedView view) {
		view.layout(0, 0, 100, 100);
		Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
