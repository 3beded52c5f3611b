/*
 * Robolectric tests of Extractor and subtitles. A video the extractor cannot play must end in its
 * error callback, and a page lacking the wide-screen key is not wide. Subtitle lookup must pick
 * the entry whose start-to-end interval contains the position.
 */
package com.data.brain;

import android.os.AsyncTask;

import com.solvano.dailyvimosound.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** What the player rests on to find a video's streams and its subtitles. */
@RunWith(Host.Runner.class)
public class ExtractorTest {
	/**
	 * Set from the listener's error callback and polled by Host.waitFor, which fails the test if
	 * it is still null after about ten seconds.
	 */
	String error;

	@Before
	public void up() {
		Host.up();
	}

	@Test
	public void videoWithNoPlayableStreamReportsAnError() throws InterruptedException {
		new Extractor(RuntimeEnvironment.getApplication(), "Uc8yT4wGd2N", "3gp", 144, new Extractor.ExtractorListen() {
			public void OnStartGenrateLoop() {}
			public void OnSucssesGenrate(List<itemsdata> result) {}
			public void OnStartExcetionLoop(AsyncTask task) {}
			public void OnPostExcetionLoop(List<itemsdata> result, int i) {}
			public void OnErrorExcetionLoop(AsyncTask task, String err) { error = err; }
			public void OnGetValidExtention(itemsdata g) {}
		}).GenreteVedioUrls();
		Host.waitFor(() -> error != null);
		assertEquals("No playable stream", error);
	}

	@Test
	public void pageWithoutWideScreenKeyIsNotWide() {
		assertFalse(Extractor.IsWideScreen("<html><body></body></html>"));
	}

	@Test
	public void subtitleShownIsTheOneWhoseIntervalHoldsThePosition() {
		subtitles s = new subtitles();
		// Each triple is a start and a duration in seconds, then the text, added through the three
		// setters in order. The intervals are 0–2 s, 2.5–4.5 s and 10–12 s, so 1000 ms finds
		// "one", 9800 ms lies in a gap and gives the empty string, and 10100 ms finds "three".
		String[][] lines = { { "0", "2", "one" }, { "2.5", "2", "two" }, { "10", "2", "three" } };
		for (String[] l : lines) {
			s.setStart(l[0]);
			s.setDuration(l[1]);
			s.setvalue(l[2]);
		}
		assertEquals("one", s.getValueAt(1000));
		assertEquals("", s.getValueAt(9800));
		assertEquals("three", s.getValueAt(10100));
	}
}
