/*
 * Tests Tal directly, with no Android: the value dblTal, the simplified text forenklatTal, the
 * derivative from deriveraTal, the Re and Im split from faktoriseI, and the roots Solver returns.
 * tal fixes degrees on, previous answer 7 and complex format off, so "ans" evaluates to 7 and sin
 * takes degrees. Most checks compare the exact text Tal writes, where numbers appear as Java
 * doubles such as "2.0".
 */
package TeldaRix.ECCalcDEMO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Tal as main's Calc builds it: new Tal(expr, degrees, 0, previousAnswer, complexFormat). */
public class TalTest {
	static Tal tal(String expr) {
		// With ans = 7, "1/pi/ans^2*ans" is 1/(7π).
		return new Tal(expr, true, 0, 7, false);
	}

	/** Re and Im as the Re and Im keys read them, with Complex Format on. */
	static String[] parts(String expr) {
		Tal t = new Tal(expr, true, 0, 7, true);
		// faktoriseI must run on the simplified form before Re and Im are filled.
		t.faktoriseI(t.forenklatTal);
		return new String[] {t.Re, t.Im};
	}

	static String derivative(String expr) {
		Tal t = tal(expr);
		// Derives the simplified form in x and returns its text.
		return t.deriveraTal(t.forenklatTal);
	}

	@Test
	public void valuesFollowPrecedenceBracketsAndDegrees() {
		assertEquals(14.0, tal("2+3*4").dblTal, 0);
		assertEquals(9.0, tal("(1+2)*3").dblTal, 0);
		assertEquals(2.5, tal("10/4").dblTal, 0);
		// Degrees, so sin 30 = 0.5.
		assertEquals(0.5, tal("sin(30)").dblTal, 1e-9);
		assertEquals(7.0, tal("3!+1").dblTal, 0);
	}

	@Test
	public void simplifiedFormsCarryNoSlotMarkers() {
		assertEquals("x/2.0", tal("x/2").forenklatTal);
		assertEquals("e^(2.0*x)", tal("e^(2x)").forenklatTal);
		assertEquals("1.0/x", tal("1/x").forenklatTal);
		assertEquals("2.0^x", tal("2^x").forenklatTal);
		// Equal factors merge into a power.
		assertEquals("x^2.0", tal("x*x").forenklatTal);
		assertEquals("3.0!+1.0", tal("3!+1").forenklatTal);
	}

	@Test
	public void dividingAProductDividesItsConstantOnce() {
		// 6x/3 folds to 2x, while a sum over 3 stays whole.
		assertEquals("2.0*x", tal("(6*x)/3").forenklatTal);
		assertEquals("(6.0*x+3.0)/3.0", tal("(6*x+3)/3").forenklatTal);
	}

	@Test
	public void derivativeOfEachKindOfTerm() {
		assertEquals("2.0*x+1.0", derivative("x^2+x"));
		assertEquals("9.0*x^2.0+2.0", derivative("3*x^3+2*x"));
		assertEquals("cos(x)", derivative("sin(x)"));
		assertEquals("ln(x)+1.0", derivative("x*ln(x)"));
		assertEquals("-1.0/x^2.0", derivative("1/x"));
		assertEquals("2.0*x", derivative("x*x"));
		// A constant derives to "0", written with no decimal.
		assertEquals("0", derivative("5"));
	}

	@Test
	public void solverGivesTheRootsOfLeftEqualsRight() {
		// x² = 4 gives both roots in ascending order.
		assertArrayEquals(new String[] {"-2.0", "2.0"}, tal("1").Solver("x^2", "4"));
		assertArrayEquals(new String[] {"2.0"}, tal("1").Solver("2*x+3", "7"));
		// x² - 5x = -6 gives 2 and 3 within rounding.
		String[] roots = tal("1").Solver("x^2-5*x", "-6");
		assertEquals(2.0, Double.parseDouble(roots[0]), 1e-9);
		assertEquals(3.0, Double.parseDouble(roots[1]), 1e-9);
		// With no x there is nothing to solve, and Solver returns null.
		assertNull(tal("1").Solver("3", "4"));
	}

	@Test
	public void factorsMergeOnlyOverTheirBaseAndANumberExponent() {
		// π(π²+1) ≈ 34.1479.
		assertEquals(34.14786933388961, tal("pi*(pi^2+1)").dblTal, 1e-12);
		assertEquals("(x+1.0)*x", tal("(x+1)*x").forenklatTal);
		// 1/π/49*7 = 1/(7π).
		assertEquals(0.04547284088339867, tal("1/pi/ans^2*ans").dblTal, 1e-15);
	}

	@Test
	public void minusOfAFactorGoesToTheProductOnlyWhenMerged() {
		// (1+i)(-1+i) = -1 + i - i + i² = -2, with no imaginary part.
		assertArrayEquals(new String[] {"-2.0", "0"}, parts("(1+i)*(-1+i)"));
		assertEquals("x*(-y)", tal("x*(-y)").forenklatTal);
		// The two minus signs cancel, leaving x³.
		assertEquals("x^3.0", tal("x*(-x)*(-x)").forenklatTal);
	}

	@Test
	public void complexProductsAndQuotientsKeepEverySign() {
		// (-2-3i)(3-2i)/13 = (-12-5i)/13.
		String[] quotient = parts("(-2-3i)/(3+2i)");
		assertEquals(-12 / 13.0, Double.parseDouble(quotient[0]), 1e-12);
		assertEquals(-5 / 13.0, Double.parseDouble(quotient[1]), 1e-12);
		// (-1-i)(1-i) = -1 + i - i + i² = -2.
		assertArrayEquals(new String[] {"-2.0", "0"}, parts("(-1-i)*(1-i)"));
	}

	@Test
	public void productWithASumKeepsOneConstant() {
		assertEquals("2.0*x*(x+1.0)", tal("2*x*(x+1)").forenklatTal);
		// 2x(x+1) = 4 becomes x² + x - 2 = 0, so -2 and 1.
		assertArrayEquals(new String[] {"-2.0", "1.0"}, tal("1").Solver("2*x*(x+1)", "4"));
	}

	@Test
	public void negativeXTermDerivesToMinusOne() {
		assertEquals("-1.0", derivative("1-x"));
		// 1 - x = 3 gives x = -2.
		assertArrayEquals(new String[] {"-2.0"}, tal("1").Solver("1-x", "3"));
	}

	@Test
	public void lastTermMinusOneOverXKeepsItsOne() {
		assertEquals("x-1.0/x", tal("x-1/x").forenklatTal);
	}

	@Test
	public void piIsNoImaginaryUnitAndπIsANameInTheForm() {
		// "pi" is not read as p times i, so there is no imaginary part.
		assertArrayEquals(new String[] {"pi+9.0", "0"}, parts("pi+9"));
		assertEquals("4.0/\u03C0", tal("4/\u03C0").forenklatTal);
	}

	@Test
	public void quotientKeepsADifferenceAndADenominatorThatOnlyStartsWithTheTerm() {
		assertEquals("x/(x-1.0)", tal("x/(x-1)").forenklatTal);
		assertEquals("x/(x+1.0)", tal("x/(x+1)").forenklatTal);
	}

	@Test
	public void exponentOfNumbersIsWritten() {
		assertEquals("x^(2.0*3.0)", tal("x^(2*3)").forenklatTal);
		assertEquals("x^(1.0/3.0)", tal("x^(1/3)").forenklatTal);
	}

	@Test
	public void numberOverSymbolWritesItsConstantOnceAndStandsAloneAsADenominator() {
		assertEquals("0.5/x", tal("1/(2*x)").forenklatTal);
		assertEquals("2.0/x", tal("2*(1/x)").forenklatTal);
		assertEquals("x-2.0/ans", tal("x-2*(1/ans)").forenklatTal);
		assertEquals("x+2.0/(x+1.0)", tal("x+2/(x+1)").forenklatTal);
		// (1/e)^2 = e^-2.
		assertEquals(Math.exp(-2), tal(parts("(1/e)^2")[0]).dblTal, 1e-12);
		assertEquals(5 - Math.E, tal("5-1/(1/e)").dblTal, 1e-12);
		// 1 - π/(1/7) = 1 - 7π.
		assertEquals(1 - 7 * Math.PI, tal("1-pi/(1/ans)").dblTal, 1e-12);
	}

	/**
	 * The timeout fails the test after 20 seconds rather than letting a hang block the run.
	 */
	@Test(timeout = 20000)
	public void numberTimesQuotientIsExpandedOnce() {
		assertArrayEquals(new String[] {"4.0*ans/e", "0"}, parts("ans/e*4"));
		assertEquals("4.0/e", derivative("4*x/e"));
	}

	@Test
	public void derivativeOfAPowerOfAFunctionAndOfAQuotientInX() {
		assertEquals("2.0*cos(x)*sin(x)", derivative("sin(x)^2"));
		// Quotient rule: (2(x+1) - 2x)/(x+1)², with the 2 kept outside.
		assertEquals("2.0*(x+1.0-x)/(x+1.0)^2.0", derivative("2*x/(x+1)"));
		assertEquals("0.5/sqrt(x)", derivative("sqrt(x)"));
	}

	@Test
	public void solverTakesALeftSideOfOneTerm() {
		// (x-1)(x-2) = 0 gives 1 and 2.
		assertArrayEquals(new String[] {"1.0", "2.0"}, tal("1").Solver("(x-1)*(x-2)", "0"));
	}

	@Test
	public void negatedSumIsDerivedWithEveryTermNegated() {
		assertEquals("-1.0-2.0*x", derivative("-x*(x+1)"));
		// x(2-(x+1)) = x(1-x) gives 0 and 1; x² - x - 1 = 1 gives x² - x - 2 = 0, so -1 and 2.
		assertArrayEquals(new String[] {"0.0", "1.0"}, tal("1").Solver("x*(2-(x+1))", "0"));
		assertArrayEquals(new String[] {"-1.0", "2.0"}, tal("1").Solver("x^2-(x+1)", "1"));
	}

	@Test
	public void denominatorSumStartingWithAPowerIsNoPower() {
		// 49/50 = 0.98.
		assertEquals(0.98, tal("ans^2/(ans^2+1)").dblTal, 1e-12);
		assertEquals("(x^2.0+1.0-2.0*x^2.0)/(x^2.0+1.0)^2.0", derivative("x/(x^2+1)"));
		assertEquals("(ans+1.0)/((ans+1.0)^2.0+1.0)", tal("(ans+1)/((ans+1)^2+1)").forenklatTal);
	}

	@Test
	public void constantOfANestedProductOrQuotientIsKept() {
		assertArrayEquals(new String[] {"2.0*e*pi*ans", "0"}, parts("2*e*pi*ans"));
		assertArrayEquals(new String[] {"2.0*ans*e*pi", "0"}, parts("ans*(2*e)*pi"));
		assertArrayEquals(new String[] {"2.0*e/pi/ans", "0"}, parts("(e*2)/pi/ans"));
		assertArrayEquals(new String[] {"1.5*pi/ans", "0"}, parts("pi*3/(ans*2)"));
		assertEquals("-2.0*x*sin(x^2.0)", derivative("cos(x^2)"));
	}

	@Test
	public void constantOfANumberDifferenceIsTakenAndOfASymbolicPowerIsNot() {
		// 2^3 - 3 = 5 folds into the constant, giving 5e.
		assertArrayEquals(new String[] {"5.0*e", "0"}, parts("e*(2^3-3)"));
		// 2^pi is not folded into the constant.
		assertArrayEquals(new String[] {"2.0^pi+2.0", "0"}, parts("2^pi+2"));
	}

	@Test
	public void quotientFormsKeepTheirValue() {
		assertEquals(3 / Math.PI / Math.E, tal(parts("3/pi/e")[0]).dblTal, 1e-12);
		// π²/(3/e) = π²e/3.
		assertEquals(Math.PI * Math.PI * Math.E / 3, tal(parts("pi^2/(3/e)")[0]).dblTal, 1e-12);
		assertEquals(1 / Math.PI, tal(parts("e/(e*pi)")[0]).dblTal, 1e-12);
	}

	@Test
	public void subtractedPowerAndXOnOneSideOfAProductOrQuotientKeepTheirDerivative() {
		assertEquals("1.0-2.0^x*ln(2.0)", derivative("x-2^x"));
		assertEquals("-3.0*(0.0-sin(x))/cos(x)^2.0", derivative("3/cos(x)"));
		// 2πx = 4 gives x = 2/π ≈ 0.6366.
		assertArrayEquals(new String[] {"0.6366197723675814"}, tal("1").Solver("2*x*pi", "4"));
	}

	@Test
	public void negativeFactorOfAQuotientIsNotInverted() {
		assertEquals(-2 / Math.PI / Math.E, tal(parts("-2/pi/e")[0]).dblTal, 1e-12);
		// The third argument is x: d/dx x^-½ = -½·x^-1.5, evaluated at x = 2.
		assertEquals(-0.5 * Math.pow(2, -1.5), new Tal(derivative("1/sqrt(x)"), true, 2, 7, false).dblTal, 1e-12);
	}

	@Test
	public void laterTermsKeepTheirPlusAndAConstantPowerItsBase() {
		assertEquals("x+2.0/x+1.0", tal("x+2/x+1").forenklatTal);
		assertEquals("x+2.0^x+1.0", tal("x+2^x+1").forenklatTal);
		assertEquals("x+0.5^x+1.0", tal("x+0.5^x+1").forenklatTal);
		assertEquals("x+2.0^x", tal("x+2^x").forenklatTal);
	}

	@Test
	public void numberBeforeAPowerIsItsBaseAndAQuotientsDivisorIsTakenOnce() {
		assertEquals("2.0^x+3.0^x", tal("2^x+3^x").forenklatTal);
		assertEquals("2.0^x*ln(2.0)+3.0^x*ln(3.0)", derivative("2^x+3^x"));
		// Dividing by 2 and then 3 is one division by 6, so the derivative is 1/6.
		assertEquals("(x+1.0)/6.0", tal("(x+1)/2/3").forenklatTal);
		assertEquals("0.16666666666666666", derivative("(x+1)/2/3"));
	}

	@Test
	public void zeroTermsAndCancelledPowersDropAndEveryDenominatorFactorStays() {
		// A term multiplied by 0 drops out.
		assertEquals("x", tal("x+0*sin(x)").forenklatTal);
		// π·π/π² cancels, leaving ans.
		assertArrayEquals(new String[] {"ans", "0"}, parts("ans*pi*pi/pi^2"));
		// (0.5/7·1.5)³ = (0.75/7)³.
		assertEquals(Math.pow(0.75 / 7, 3), tal(parts("((0.5/ans)*1.5)^3")[0]).dblTal, 1e-15);
	}

	@Test
	public void derivativeOfANegativePowerAndOfXToTheX() {
		// d/dx (x+1)^-1 = -(x+1)^-2.
		assertEquals("-(x+1.0)^(-2.0)", derivative("(x+1)^(-1)"));
		assertEquals("x^x*(ln(x)+1.0)", derivative("x^x"));
	}
}
