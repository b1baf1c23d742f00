/*
 * Drives the calculator through its keys under Robolectric and checks the text the shown field
 * holds after Calc and after the complex-part keys. Each test builds a fresh Keys, so ANS and the
 * options start anew in every test. complexFormat leaves the options screen shown, so callers
 * press Back before typing. The page keys Trig, Im and Def change the captions, so a caption such
 * as "!" or "i" can only be pressed after its page key, and Def goes back to the first page.
 */
package TeldaRix.ECCalcDEMO;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Calc, ANS and the complex format, through the keys. */
@RunWith(RobolectricTestRunner.class)
public class CalcTest {
	static String shown(Keys keys) {
		// Reads whichever field Keys.field picks, EditText01 or EditText02 after the keypad
		// option.
		return keys.field().getText().toString();
	}

	/** Starts the app and ticks Complex Format on the options screen, which stays shown. */
	static Keys complexFormat() throws Exception {
		Keys keys = new Keys();
		keys.press("Op");
		// One click ticks the box, since a fresh start shows "No Complex Format"; a second click
		// would untick it again.
		keys.activity.findViewById(R.id.CheckBox01).performClick();
		return keys;
	}

	@Test
	public void ansStandsForTheLastResult() throws Exception {
		Keys keys = new Keys();
		// 3+4 leaves 7.0 as ANS, so ANS*2 shows 14.0; each later Calc replaces ANS, giving 2*14 =
		// 28, then -28, and ANS alone repeats -28.
		keys.press("3", "+", "4", "Calc", "AC", "ANS", "*", "2", "Calc");
		assertEquals("14.0", shown(keys));
		keys.press("AC", "2", "*", "ANS", "Calc");
		assertEquals("28.0", shown(keys));
		keys.press("AC", "-", "ANS", "Calc");
		assertEquals("-28.0", shown(keys));
		keys.press("AC", "ANS", "Calc");
		assertEquals("-28.0", shown(keys));
	}

	@Test
	public void factorialKeyIsEvaluated() throws Exception {
		Keys keys = new Keys();
		// "!" lives on the Trig page, and 5! = 120.
		keys.press("Trig", "5", "!", "Calc");
		assertEquals("120.0", shown(keys));
		// 4! / 2 = 24 / 2 = 12.
		keys.press("AC", "4", "!", "Def", "/", "2", "Calc");
		assertEquals("12.0", shown(keys));
	}

	@Test
	public void productTypedInTheKeyboardFieldIsEvaluated() throws Exception {
		Keys keys = new Keys();
		// The text is set directly rather than keyed; prod(1;4;x) multiplies x over 1 to 4, so
		// 1*2*3*4 = 24.
		keys.field().setText("prod(1;4;x)");
		keys.press("Calc");
		assertEquals("24.0", shown(keys));
	}

	@Test
	public void complexKeysShowThePartsOfTheResult() throws Exception {
		Keys keys = new Keys();
		// Im only switches to its page; the Re key there then reports the missing option.
		keys.press("Im", "Re");
		assertEquals("No Complex Format", shown(keys));
		keys.press("Op");
		keys.activity.findViewById(R.id.CheckBox01).performClick();
		// (2+3i)*(1-i) = 2 - 2i + 3i - 3i² = 5 + i, so Re shows 5.0 and Im shows 1.0.
		keys.press("Back", "AC", "Def", "(", "2", "+", "3", "Im", "i", "Def", ")", "*", "(", "1", "-", "Im", "i", "Def", ")", "Calc");
		keys.press("Im", "Re");
		assertEquals("5.0", shown(keys));
		// The page is already Im, so this press reads the imaginary part instead of switching
		// page.
		keys.press("Im");
		assertEquals("1.0", shown(keys));
		// Nor writes the result as a+bi and Conj flips the sign of i.
		keys.press("Nor");
		assertEquals("5.0+i", shown(keys));
		keys.press("Conj");
		assertEquals("5.0-i", shown(keys));
	}

	@Test
	public void complexQuotientsDivideEveryPart() throws Exception {
		Keys keys = complexFormat();
		// RadioButton02 selects radians, as KeypadTest shows with sin(π/2), so the polar angle
		// below is in radians.
		keys.activity.findViewById(R.id.RadioButton02).performClick();
		// 6i/3 = 2i; the first Im switches page and the second reads 2.0.
		keys.press("Back", "(", "6", "Im", "i", "Def", ")", "/", "3", "Calc", "Im", "Im");
		assertEquals("2.0", shown(keys));
		// (2+2i)/2 = 1+i.
		keys.press("AC", "Def", "(", "2", "+", "2", "Im", "i", "Def", ")", "/", "2", "Calc", "Im", "Nor");
		assertEquals("1.0+i", shown(keys));
		// 3+4i has modulus 5 and angle atan(4/3) radians.
		keys.press("AC", "Def", "3", "+", "4", "Im", "i", "Calc", "Pol");
		assertEquals("5.0*e^(" + Math.atan(4.0 / 3) + "*i)", shown(keys));
		// (4+2i)/(1+i) = (4+2i)(1-i)/2 = (6-2i)/2 = 3-i, so Re is 3.0 and Im is -1.0.
		keys.press("AC", "Def", "(", "4", "+", "2", "Im", "i", "Def", ")", "/", "(", "1", "+", "Im", "i", "Def", ")", "Calc", "Im", "Re");
		assertEquals("3.0", shown(keys));
		keys.press("Im");
		assertEquals("-1.0", shown(keys));
	}

	@Test
	public void polarFormAndImaginaryPartKeepTheQuadrantAndSignOfTheAngle() throws Exception {
		Keys keys = complexFormat();
		keys.activity.findViewById(R.id.RadioButton02).performClick();
		// -1+i lies in the second quadrant, so its angle is atan2(1,-1) = 3π/4 rather than
		// atan(-1) = -π/4; its modulus is √2.
		keys.press("Back", "-", "1", "+", "Im", "i", "Calc", "Pol");
		assertEquals(Math.sqrt(2) + "*e^(" + Math.atan2(1, -1) + "*i)", shown(keys));
		// 2e^(-0.5i) has imaginary part 2·sin(-0.5), so the sign of the angle must survive.
		keys.press("AC", "Def", "2", "*", "e", "^", "(", "-", "0", ".", "5", "*", "Im", "i", "Def", ")", "Calc", "Im", "Im");
		assertEquals(-2 * Math.sin(0.5), Double.parseDouble(shown(keys)), 1e-12);
	}

	@Test
	public void aSignAfterAnOperatorBelongsToItsOperand() throws Exception {
		Keys keys = new Keys();
		// The minus after "*" negates the 3, giving 2·(-3) = -6.
		keys.press("2", "*", "-", "3", "Calc");
		assertEquals("-6.0", shown(keys));
	}

	@Test
	public void realPartOfANumberPowerAndOfπPlusANumber() throws Exception {
		Keys keys = complexFormat();
		// (3-5)^2 = 4 is real, and Re shows it as a number.
		keys.press("Back", "(", "3", "-", "5", ")", "^", "2", "Calc", "Im", "Re");
		assertEquals("4.0", shown(keys));
		// Re keeps π as a symbol and only writes 9 as a double.
		keys.press("AC", "Def", "\u03C0", "+", "9", "Calc", "Im", "Re");
		assertEquals("\u03C0+9.0", shown(keys));
	}

	@Test
	public void negatedSumHoldingAnsEvaluates() throws Exception {
		Keys keys = new Keys();
		// ANS is 7, so -(4+5-7) = -2.
		keys.press("7", "Calc", "AC", "-", "(", "4", "+", "5", "-", "ANS", ")", "Calc");
		assertEquals("-2.0", shown(keys));
	}

	@Test
	public void powerOverASumHoldingThatPowerEvaluates() throws Exception {
		Keys keys = new Keys();
		// π²/(π³+1) evaluated to full double precision.
		keys.press("\u03C0", "^", "2", "/", "(", "\u03C0", "^", "3", "+", "1", ")", "Calc");
		assertEquals("0.3083646529608424", shown(keys));
	}

	@Test
	public void realPartOfπMinusAPowerKeepsThePower() throws Exception {
		Keys keys = complexFormat();
		keys.press("Back", "\u03C0", "-", "3", "^", "e", "Calc", "Im", "Re");
		// TalTest.tal evaluates the Re text, so the written form must still equal π - 3^e.
		assertEquals(Math.PI - Math.pow(3, Math.E), TalTest.tal(shown(keys)).dblTal, 1e-12);
	}

	@Test
	public void realPartOfASumOfNumberPowersKeepsEachBase() throws Exception {
		Keys keys = complexFormat();
		keys.press("Back", "2", "^", "\u03C0", "+", "3", "^", "\u03C0", "Calc", "Im", "Re");
		// Both powers must keep their bases for the sum 2^π + 3^π to come back.
		assertEquals(Math.pow(2, Math.PI) + Math.pow(3, Math.PI), TalTest.tal(shown(keys)).dblTal, 1e-12);
	}
}
