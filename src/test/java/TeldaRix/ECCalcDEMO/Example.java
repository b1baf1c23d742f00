/*
 * Runs the key sequence given in a system property and prints what each step leaves shown, for
 * trying input by hand rather than asserting anything. Each caption is either pressed, when a
 * shown button carries it, or typed into the field. The field and graph are looked up again after
 * every step, since a key may switch screens or swap the two fields.
 */
package TeldaRix.ECCalcDEMO;

import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app and presses the keys named in -Dkeys (captions, comma separated); a caption that
 * is no shown key is typed at the cursor of the shown text field. After each it prints that field,
 * or on the graph screen with no field, the Graph's texts (on the options screen, nothing):
 * mvn -q test -Dtest=Example -Dkeys="2,+,3,Calc"
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test
	public void run() throws Exception {
		Keys keys = new Keys();
		// With no -Dkeys the split yields a single empty caption, which the empty check skips, so
		// nothing runs.
		for (String caption : System.getProperty("keys", "").split(",")) {
			caption = caption.trim();
			if (caption.isEmpty()) continue;
			// Looked up before each step because the last key may have hidden EditText01 and shown
			// EditText02.
			EditText field = keys.find(EditText.class, null);
			if (keys.find(Button.class, caption) != null) keys.press(caption);
			else field.getText().replace(field.getSelectionStart(), field.getSelectionEnd(), caption);
			field = keys.find(EditText.class, null);
			Graph graph = ((main) keys.activity).graphView;
			System.out.println(caption + "  ->  " + (field != null ? field.getText()
					: graph != null && graph.isShown() ? String.join(", ", new GraphTest.Drawn(graph).texts) : ""));
		}
	}
}
