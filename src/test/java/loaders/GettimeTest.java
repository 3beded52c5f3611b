package loaders;

import com.solvano.dailyvimosound.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** superloader.gettime: a row's duration from the site's "PT#H#M#S" (cut by utlstool.GetBwtTex). */
@RunWith(Host.Runner.class)
public class GettimeTest {
	@Before
	public void setUp() {
		Host.up();
	}

	@Test
	public void hoursPresentOrMinutesAbsent() {
		superloader loader = new superloader(RuntimeEnvironment.getApplication(), null, "Search", null);
		assertEquals("01:02:05", loader.gettime("PT1H2M5S"));
		// hours present, minutes absent: "00" minutes and the seconds read after H
		assertEquals("01:00:05", loader.gettime("PT1H5S"));
		assertEquals("02:00:00", loader.gettime("PT2H"));
		// no hours: minutes and seconds read from the start
		assertEquals("00:45", loader.gettime("PT45S"));
		assertEquals("03:00", loader.gettime("PT3M"));
	}
}
