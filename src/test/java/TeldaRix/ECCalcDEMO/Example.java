package TeldaRix.ECCalcDEMO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app and presses the keys named in -Dkeys (captions, space separated), printing the
 * input field after each: mvn -q test -Dtest=Example -Dkeys="2 + 3 Calc"
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test
	public void run() throws Exception {
		Keys keys = new Keys();
		for (String caption : System.getProperty("keys", "").trim().split("\\s+")) {
			if (caption.isEmpty()) continue;
			keys.press(caption);
			System.out.println(caption + "  ->  " + keys.field().getText());
		}
	}
}
