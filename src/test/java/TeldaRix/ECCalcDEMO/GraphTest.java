/*
 * Checks the graph screen that Draw opens: the Graph's expression, its size, what it draws and its
 * Focus On, Zoom and Back keys. Drawn records a Graph by replaying its draw onto a bitmap canvas
 * that overrides drawText and drawLine, so tests read the labels in order and count red line
 * segments as pieces of the curve. drawSquare types x, squares it on page zero and draws it,
 * leaving the graph screen shown.
 */
package TeldaRix.ECCalcDEMO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The graph screen, reached with Draw on page 1. */
@RunWith(RobolectricTestRunner.class)
public class GraphTest {
	/** What a Graph draws: its texts and the number of curve segments. */
	static class Drawn extends Canvas {
		/**
		 * Labels in the order Graph draws them.
		 */
		final List<String> texts = new ArrayList<>();
		/**
		 * Counts only red lines; lines in any other colour are not counted.
		 */
		int curve;

		Drawn(Graph graph) {
			// The bitmap takes the graph's laid-out size, so the graph must have been measured; a
			// zero width or height makes createBitmap throw.
			super(Bitmap.createBitmap(graph.getWidth(), graph.getHeight(), Bitmap.Config.ARGB_8888));
			graph.draw(this);
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
		}

		@Override
		public void drawLine(float x0, float y0, float x1, float y1, Paint paint) {
			if (paint.getColor() == Color.RED) curve++;
		}
	}

	static Keys drawSquare() throws Exception {
		Keys keys = new Keys();
		// The x^2 key wraps the field, so "x" becomes "(x)^2".
		keys.press("Trig", "x", "Def", "x^2", "Trig", "Draw");
		return keys;
	}

	@Test
	public void drawShowsTheSquareGraphOfTheFieldAboveItsButtons() throws Exception {
		Keys keys = drawSquare();
		main app = (main) keys.activity;
		Graph graph = app.graphView;
		assertEquals("(x)^2", graph.Talet);
		assertTrue(graph.isShown());
		assertEquals(app.getWindowManager().getDefaultDisplay().getWidth(), graph.getWidth());
		assertEquals(graph.getWidth(), graph.getHeight());
		Drawn drawn = new Drawn(graph);
		// More than 100 red segments shows a curve was drawn across the screen, not just a few
		// points.
		assertTrue(drawn.curve > 100);
		// Default scale 2.0 and focus 0, where x² is 0.
		assertEquals("[Scale: 2.0, Focus on: 0.0, Value: 0.0]", drawn.texts.toString());
		for (String caption : new String[] {"Back", "Focus On", "Zoom In", "Zoom Out"}) {
			assertNotNull(caption, keys.find(Button.class, caption));
		}
	}

	@Test
	public void focusOnEvaluatesXAndRedrawsThere() throws Exception {
		Keys keys = drawSquare();
		main app = (main) keys.activity;
		keys.press("Focus On");
		EditText x = keys.find(EditText.class, null);
		x.setText("abc");
		Graph before = app.graphView;
		keys.press("OK");
		// Text that does not evaluate is replaced by "Error", and the same Graph object stays, so
		// nothing is redrawn.
		assertEquals("Error", x.getText().toString());
		assertSame(before, app.graphView);
		x.setText("2");
		keys.press("OK");
		// Focus at 2 gives value 2² = 4.
		assertEquals("[Scale: 2.0, Focus on: 2.0, Value: 4.0]", new Drawn(app.graphView).texts.toString());
		assertTrue(!x.isShown() && keys.find(Button.class, "Focus On") != null);
		keys.press("Focus On");
		x.setText("2500");
		keys.press("OK");
		// 2500 is held to 1000.0.
		assertEquals(1000.0, app.graphView.funcX, 0);
	}

	@Test
	public void zoomStepsTheScaleBy1Over64AndZoomInStopsThere() throws Exception {
		Keys keys = drawSquare();
		main app = (main) keys.activity;
		keys.press("Zoom In");
		// One Zoom In gives 7/64; two Zoom Outs add 2/64 for 9/64; twelve Zoom Ins would reach
		// -3/64 but stop at 1/64.
		assertEquals(0.109375, app.graphView.scale, 0);
		keys.press("Zoom Out", "Zoom Out");
		assertEquals(0.140625, app.graphView.scale, 0);
		for (int i = 0; i < 12; i++) keys.press("Zoom In");
		assertEquals(0.015625, app.graphView.scale, 0);
	}

	@Test
	public void backReturnsToTheKeypadWithTheExpression() throws Exception {
		Keys keys = drawSquare();
		keys.press("Back");
		assertEquals("(x)^2", keys.field().getText().toString());
		// Back also returns to the Trig page that was shown when Draw was pressed.
		assertEquals("sin", keys.find(Button.class, "sin").getText().toString());
	}

	@Test
	public void theCurveReadsTheKeypadsRootAndPi() {
		// √(9) = 3; for π*x the third argument is x, as 2 gives 2π.
		assertEquals(3.0, new TalGraph("\u221A(9)", true, 0, 0).dblTal, 0);
		assertEquals(2 * Math.PI, new TalGraph("\u03C0*x", true, 2, 0).dblTal, 0);
	}

	@Test
	public void theCurveReadsASignAfterAnOperatorAndANumberWrittenWithE() throws Exception {
		Keys keys = new Keys();
		// x*-1 needs the sign read after "*" inside the curve.
		keys.press("Trig", "x", "Def", "*", "-", "1", "Trig", "Draw");
		assertTrue(new Drawn(((main) keys.activity).graphView).curve > 100);
		// 10^-5 evaluates to a double that Java writes as 1.0E-5, and *x then makes the graph read
		// that E form.
		keys.press("Back", "AC", "Def", "1", "0", "^", "-", "5", "Calc", "*", "Trig", "x", "Draw");
		assertTrue(new Drawn(((main) keys.activity).graphView).curve > 100);
	}
}
