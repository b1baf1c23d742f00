/*
 * Checks that the demo's locked keys and an equation given to Calc show the full-version dialog
 * and leave the field as it was, and that the serial entry refuses wrong keys. lockMessage reads
 * the most recent AlertDialog, and ShadowDialog.reset before each press clears earlier dialogs so
 * an old message cannot make a check pass.
 */
package TeldaRix.ECCalcDEMO;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The demo's locked keys and the serial key check stay in force. */
@RunWith(RobolectricTestRunner.class)
public class LockTest {
	static String lockMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Null when no alert dialog has been shown since the last reset.
		return dialog == null ? null : Shadows.shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void lockedKeysAndEqualsShowTheFullVersionMessageAndChangeNothing() throws Exception {
		Keys keys = new Keys();
		// Each row gives its page key first, then the locked captions on that page.
		String[][] locked = {{"Def", "S<=>P", "Draw"}, {"Trig", "S<=>P", "asin", "acos", "tan", "atan", "log", "sum"},
				{"Im", "S<=>P", "Draw", "dx", "pr", "sum"}};
		// The 7 gives the field known text to compare after each locked press.
		keys.press("7");
		for (String[] page : locked) {
			keys.press(page[0]);
			for (int i = 1; i < page.length; i++) {
				ShadowDialog.reset();
				keys.press(page[i]);
				assertEquals(page[i], "You need the full version for this feature", lockMessage());
				assertEquals("7", keys.field().getText().toString());
			}
		}
		// An expression with "=" is refused by Calc in the same way.
		keys.field().setText("x=2");
		ShadowDialog.reset();
		keys.press("Calc");
		assertEquals("You need the full version for this feature", lockMessage());
		assertEquals("x=2", keys.field().getText().toString());
	}

	@Test
	public void aWrongOrShortSerialKeyIsRefused() throws Exception {
		Keys keys = new Keys();
		EditText serial = keys.activity.findViewById(R.id.EditText03);
		for (String key : new String[] {"1234-5678-9012-3456", "1234"}) {
			serial.setText(key);
			keys.activity.findViewById(R.id.OkSerial).performClick();
			// A refused key replaces the field's text with the message.
			assertEquals("Invalid Serial Key", serial.getText().toString());
		}
	}
}
