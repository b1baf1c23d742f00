/*
 * Checks the keypad as a user presses it: the page-zero captions and sizes, insertion at the
 * cursor, the arrow keys, DEL, AC, Undo, page switching, the options screen and the keypad choice
 * that swaps fields. key reaches a button by its resource name "Button" + row*10 + col, so rows
 * 1–7 and columns 1–5 give ids from Button11 to Button75. The tests check the text and cursor
 * position that Keys.field exposes after each press.
 */
package TeldaRix.ECCalcDEMO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Display;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The keypad as a user presses it. */
@RunWith(RobolectricTestRunner.class)
public class KeypadTest {
	/**
	 * Seven rows of five, row by row, so caption i belongs to row i/5+1 and column i%5+1.
	 */
	static final String[] PAGE0 = {"Calc", "S<=>P", "Undo", "Draw", "DEL", "\u221A", "x^2", "ANS", "<--", "-->",
			"+", "-", "*", "/", "Im", "7", "8", "9", "^", "Trig", "4", "5", "6", "(", "Def",
			"1", "2", "3", ")", "Op", ".", "0", "e", "\u03C0", "AC"};

	static Button key(Keys keys, int n) {
		// The resource is looked up by name in the app's package, so that package string must
		// match the app's.
		return keys.activity.findViewById(keys.activity.getResources().getIdentifier("Button" + n, "id", "TeldaRix.ECCalcDEMO"));
	}

	@Test
	public void startShowsThePageZeroKeypadSizedFromTheDisplay() throws Exception {
		Keys keys = new Keys();
		Display display = keys.activity.getWindowManager().getDefaultDisplay();
		int height = keys.activity.getWindow().getDecorView().getHeight();
		// i advances with col, so PAGE0[i] lines up with Button(row*10+col).
		for (int row = 1, i = 0; row <= 7; row++) {
			for (int col = 1; col <= 5; col++, i++) {
				Button b = key(keys, row * 10 + col);
				assertEquals(PAGE0[i], b.getText().toString());
				// Integer division, so a display 480 wide gives 96 per key.
				assertEquals(display.getWidth() / 5, b.getWidth());
				// 100 pixels are kept back before dividing by seven, e.g. an 800-high display
				// gives (800-100)/7 = 100.
				assertEquals((display.getHeight() - 100) / 7, b.getHeight());
				int[] at = new int[2];
				b.getLocationInWindow(at);
				// Each key must lie fully inside the display width and the decor view's height.
				assertTrue(b.isShown() && at[0] + b.getWidth() <= display.getWidth() && at[1] + b.getHeight() <= height);
			}
		}
		assertTrue(keys.activity.findViewById(R.id.EditText01).isShown());
		// EditText02 starts gone, so Keys.field picks EditText01.
		assertEquals(View.GONE, keys.activity.findViewById(R.id.EditText02).getVisibility());
	}

	@Test
	public void keysInsertTheirTextAtTheCursorAndCalcEvaluates() throws Exception {
		Keys keys = new Keys();
		keys.press("2", "+", "3");
		assertEquals("2+3", keys.field().getText().toString());
		keys.press("Calc");
		assertEquals("5.0", keys.field().getText().toString());
		// "<--" puts the cursor before the 9, and √ inserts "√(" there, leaving the cursor at 2
		// right after the bracket.
		keys.press("AC", "9", "<--", "\u221A");
		assertEquals("\u221A(9", keys.field().getText().toString());
		assertEquals(2, keys.field().getSelectionStart());
		// "-->" goes to the end; x^2 wraps the whole field as "(...)^2" and leaves the cursor at
		// the end, so π is appended.
		keys.press("-->", "x^2", "\u03C0");
		assertEquals("(\u221A(9)^2\u03C0", keys.field().getText().toString());
		assertEquals(keys.field().length(), keys.field().getSelectionStart());
	}

	@Test
	public void arrowsMoveTheCursorDelErasesBeforeItAndAcClears() throws Exception {
		Keys keys = new Keys();
		// The cursor moves before the 4, and DEL erases the 3 before it, giving "124" with the
		// cursor at 2.
		keys.press("1", "2", "3", "4", "<--", "DEL");
		assertEquals("124", keys.field().getText().toString());
		assertEquals(2, keys.field().getSelectionStart());
		// Three "<--" from 2 stop at 0, DEL at 0 erases nothing, and four "-->" stop at the end of
		// "124", so 5 is appended.
		keys.press("<--", "<--", "<--", "DEL", "-->", "-->", "-->", "-->", "5");
		assertEquals("1245", keys.field().getText().toString());
		keys.press("AC");
		assertEquals("", keys.field().getText().toString());
		// Calc on an empty field leaves it empty.
		keys.press("Calc");
		assertEquals("", keys.field().getText().toString());
	}

	@Test
	public void undoPutsBackTheLastExpressionGivenToCalc() throws Exception {
		Keys keys = new Keys();
		// A second decimal point makes Calc show Error; Undo brings back the text Calc was given,
		// even after AC.
		keys.press("2", ".", ".", "3", "Calc");
		assertEquals("Error", keys.field().getText().toString());
		keys.press("AC", "Undo");
		assertEquals("2..3", keys.field().getText().toString());
	}

	@Test
	public void pageKeysChangeCaptionsAndMeanings() throws Exception {
		Keys keys = new Keys();
		keys.press("Trig");
		// The Trig page puts sin on Button31, and the sin key inserts "sin(".
		assertEquals("sin", key(keys, 31).getText().toString());
		keys.press("sin", "x", "!");
		assertEquals("sin(x!", keys.field().getText().toString());
		keys.press("Im");
		// The Im page puts Re on Button21.
		assertEquals("Re", key(keys, 21).getText().toString());
		keys.press("i", "y");
		assertEquals("sin(x!iy", keys.field().getText().toString());
		keys.press("Def");
		// Def puts √ back on Button21, and e then comes from page zero.
		assertEquals("\u221A", key(keys, 21).getText().toString());
		keys.press("e");
		assertEquals("sin(x!iye", keys.field().getText().toString());
	}

	@Test
	public void optionsShowTheChoicesAndDegRadChangesTrig() throws Exception {
		Keys keys = new Keys();
		// Degrees are the default, so sin(90) = 1.
		keys.press("Trig", "sin", "9", "0", "Def", ")", "Op");
		assertTrue(keys.activity.findViewById(R.id.RadioGroup01).isShown());
		assertTrue(keys.activity.findViewById(R.id.RadioGroup02).isShown());
		assertEquals("Complex Format", keys.find(android.widget.CheckBox.class, null).getText().toString());
		// The options screen hides both the keypad and the field.
		assertTrue(!key(keys, 11).isShown() && !keys.activity.findViewById(R.id.EditText01).isShown());
		keys.press("Back");
		assertEquals("sin(90)", keys.field().getText().toString());
		keys.press("Calc");
		assertEquals("1.0", keys.field().getText().toString());
		keys.press("AC", "Op");
		// RadioButton02 switches to radians, so sin(π/2) = 1.
		keys.activity.findViewById(R.id.RadioButton02).performClick();
		keys.press("Back", "Trig", "sin", "Def", "\u03C0", "/", "2", ")", "Calc");
		assertEquals("1.0", keys.field().getText().toString());
	}

	@Test
	public void theKeypadOptionMovesTheExpressionToTheOtherField() throws Exception {
		Keys keys = new Keys();
		keys.press("7", "Op");
		// RadioButton04 moves the typed 7 to EditText02, and keys then edit that field: 7+1 = 8.
		keys.activity.findViewById(R.id.RadioButton04).performClick();
		keys.press("Back");
		assertEquals(R.id.EditText02, keys.field().getId());
		assertTrue(keys.field().isShown() && !keys.activity.findViewById(R.id.EditText01).isShown());
		keys.press("+", "1", "Calc");
		assertEquals("8.0", keys.field().getText().toString());
	}
}
