/*
 * Drives a calculator activity with two screens: a keypad screen inflated from R.layout.main and a
 * graph screen built in code around a Graph view. Every keypad button reports to onClick, which
 * uses the current page (0, 1 or 2) and the button id to insert a token at the cursor, edit the
 * field, switch pages, open options or evaluate the expression through Tal. Calc stores the
 * numeric result in gammaltTal, the expression in gammaltTalStr and the Tal object in Talet. Undo,
 * later evaluations, the page-2 complex keys and graph redraws read these back. The graph screen
 * appears only after setContentView(layout); touching the graph or pressing Back re-inflates the
 * keypad through setCalcInterface, which must run before any keypad field is used.
 */
package TeldaRix.ECCalcDEMO;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Implements the click, dialog-key and touch listener interfaces itself, so one instance handles
 * the keypad buttons, dialog keys and touches on the graph view.
 */
public class main extends Activity implements View.OnClickListener, DialogInterface.OnKeyListener, View.OnTouchListener {
/**
 * Row that hosts the current graph view; each redraw removes the old Graph from it and adds a new
 * one sized side by side pixels.
 */
TableRow tr;
/**
 * Graph screen: the graph row above the control row, shown through setContentView(layout) by Draw,
 * OK and the zoom buttons.
 */
TableLayout layout;
/**
 * Replaced rather than updated: every change of scale, origin values or expression builds a new
 * Graph.
 */
Graph graphView;
Canvas canvas;

/**
 * Entry for a value that the OK button reads; it stays hidden until Focus On is pressed and clears
 * itself when tapped.
 */
private EditText EditTextFindy;
private Button Ok;
private Button Back;
private Button FocusOn;
private Button ZoomIn;
private Button ZoomOut;

/**
 * Edge length in pixels of the square graph, set from the display width by initiateSide.
 */
int side;
/**
 * Passed unchanged to every new Graph and set only by the OK handler: OrigoY takes the clamped
 * value read from EditTextFindy, and OrigoX takes the keypad expression evaluated at that value.
 */
double OrigoX;
double OrigoY;
double FuncX;

/**
 * Keypad keys, looked up from the inflated layout in initiateButtons and labelled in rows of five
 * by changeStrings. Their action comes from the page and id switch in onClick. Each re-inflation
 * replaces these references.
 */
private Button Button11;
private Button Button12;
private Button Button13;
private Button Button14;
private Button Button15;
private Button Button21;
private Button Button22;
private Button Button23;
private Button Button24;
private Button Button25;
private Button Button31;
private Button Button32;
private Button Button33;
private Button Button34;
private Button Button35;
private Button Button41;
private Button Button42;
private Button Button43;
private Button Button44;
private Button Button45;
private Button Button51;
private Button Button52;
private Button Button53;
private Button Button54;
private Button Button55;
private Button Button61;
private Button Button62;
private Button Button63;
private Button Button64;
private Button Button65;
private Button Button71;
private Button Button72;
private Button Button73;
private Button Button74;
private Button Button75;
/**
 * Points at whichever of EditText01 or EditText02 is the active entry field; initiateButtons and
 * Default reassign it, and every key handler reads and writes through it.
 */
private EditText text;
private EditText EditText01;
private EditText EditText02;
private LinearLayout LinearLayout01;
private LinearLayout LinearLayout08;
private RadioButton RadioButton01;
private RadioButton RadioButton02;
private RadioButton RadioButton03;
private RadioButton RadioButton04;
private CheckBox CheckBox01;
private RadioGroup RadioGroup01;
private RadioGroup RadioGroup02;
/**
 * ButtonBack leaves the options panel; OkSerial and OkSerialEditText make up the serial entry
 * form.
 */
private Button ButtonBack;
private Button OkSerial;
private EditText OkSerialEditText;


/**
 * Keypad page, 0, 1 or 2. changeStrings relabels the keys for it and onClick picks the action
 * branch by it, so for each key the label and the action must agree.
 */
private int page = 0;

/**
 * grader and cplxFormat are read again at the start of each click, from RadioButton01 and
 * CheckBox01.
 */
boolean grader;
boolean forenklat;
boolean cplxFormat;

/**
 * Numeric result of the last Calc, passed to Tal and to each Graph as its fourth argument; it
 * starts at 0.
 */
private double gammaltTal;

/**
 * Last expression submitted with Calc. Undo puts it back, and setCalcInterface writes it into the
 * field after re-inflating. Draw on page 1 also stores the field text here.
 */
private String gammaltTalStr;
private String gammaltTalStrForenklat;

/**
 * Result object of the last evaluation. The page-2 complex keys read its string fields and build a
 * new one only while it is still null.
 */
Tal Talet;



private int width, height;
/**
 * Scale passed to Graph; it starts at 0.125 and changes in steps of 0.015625 through the zoom
 * buttons.
 */
double skala;

    /**
     * Builds both screens: first the keypad through setCalcInterface, then the graph screen
     * objects in memory, and finally Default sets the keypad visibility. The graph screen is not
     * shown here; it appears only when a handler calls setContentView(layout).
     */
    @Override
    public void onCreate(Bundle icicle) {
	        super.onCreate(icicle);
	        // The button sizes and the graph square are computed from the portrait width and height.
	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        skala = 0.125;
	        gammaltTal = 0;
	        forenklat = false;
	        
LinearLayout08 = (LinearLayout) findViewById(R.id.LinearLayout08);

OrigoX = 0;
OrigoY = 0;
FuncX = 0;

// Must run before initiateSide and Default, because it inflates the keypad and binds the fields
// that Default and the handlers use.
setCalcInterface();

initiateSide();


layout = new TableLayout(this);

graphView = new Graph(this);
// Any touch on the graph goes to onTouch, which returns to the keypad.
graphView.setOnTouchListener(this);

tr = new TableRow(this);
// The graph takes a side by side square; with side equal to the display width, it spans the full
// width of the screen.
tr.addView(graphView,side,side);

EditTextFindy = new EditText(this);
EditTextFindy.setText("");
// The x field and its OK button start hidden, and Focus On reveals them.
EditTextFindy.setVisibility(View.GONE);
EditTextFindy.setWidth(150);


// Tapping the field clears it, so earlier input or an Error message does not have to be deleted by
// hand.
EditTextFindy.setOnClickListener(new Button.OnClickListener() {
         public void onClick(View v) {
	EditTextFindy.setText("");
         }
 });





Ok = new Button(this);
Ok.setText("OK");
Ok.setVisibility(View.GONE);

// Kept as a local because inside the anonymous listeners this refers to the listener, while Graph
// needs the activity.
final Activity activity = this;
Ok.setOnClickListener(new Button.OnClickListener() {
         public void onClick(View v) {
	try {
	// Evaluates the typed value with x fixed at 0.0 and the last answer gammaltTal. A parse
	// failure jumps to the catch, which puts Error in the field and leaves the control row in
	// input mode.
	TalGraph FunkTalet = new TalGraph(EditTextFindy.getText().toString(),grader,0.0,gammaltTal);
	FuncX = FunkTalet.dblTal;
	// Clamps the value to [-1000, 1000]: 5000 becomes 1000 and -2500 becomes -1000.
	if (FuncX > 1000) {
        	 FuncX = 1000;
         } else if (FuncX < -1000) {
                 FuncX = -1000;
         }
	
	
	OrigoY = FuncX;
	
	// OrigoX receives the keypad expression evaluated at x = FuncX, while OrigoY already holds
	// FuncX; Graph receives them in the order OrigoX, OrigoY.
	OrigoX = findY(text.getText().toString(), grader, skala, gammaltTal, OrigoX, OrigoY, FuncX);
	
	// Swaps in a new Graph built with the updated origin values, then shows the graph screen
	// again.
	tr.removeView(graphView);
	graphView = new Graph(activity, text.getText().toString(), grader, skala, gammaltTal, OrigoX, OrigoY, FuncX);
	tr.addView(graphView,side,side);
	setLayout(layout);
	
	
	// Restores the normal control row: the value entry and OK hide, and the four navigation
	// buttons return.
	Ok.setVisibility(View.GONE);
	EditTextFindy.setVisibility(View.GONE);
	Back.setVisibility(View.VISIBLE);
	FocusOn.setVisibility(View.VISIBLE);
	ZoomIn.setVisibility(View.VISIBLE);
	ZoomOut.setVisibility(View.VISIBLE);
	
	} catch (Exception e) {
		EditTextFindy.setText("Error");
	}

         }

 });

Back = new Button(this);
Back.setText("Back");
	Back.setOnClickListener(new Button.OnClickListener() {
        public void onClick(View v) {
	
	// Re-inflates the keypad, which leaves the graph screen; page and the stored expression
	// survive because they are fields.
	setCalcInterface();
        }
	});

FocusOn = new Button(this);
FocusOn.setText("Focus On");
FocusOn.setOnClickListener(new Button.OnClickListener() {
        public void onClick(View v) {
	
	// Switches the control row into input mode; the Ok handler switches it back on success.
	Ok.setVisibility(View.VISIBLE);
	EditTextFindy.setVisibility(View.VISIBLE);
	Back.setVisibility(View.GONE);
	FocusOn.setVisibility(View.GONE);
	ZoomIn.setVisibility(View.GONE);
	ZoomOut.setVisibility(View.GONE);

        }
        });

ZoomIn = new Button(this);
ZoomIn.setText("Zoom In");
ZoomIn.setOnClickListener(new Button.OnClickListener() {
        public void onClick(View v) {
			// Steps down by 1/64 only while skala exceeds 0.03. From 0.125, seven presses give
			// 0.109375, 0.09375, 0.078125, 0.0625, 0.046875, 0.03125 and 0.015625. After that the
			// test fails, so 0.015625 is the floor. Each step is an exact binary fraction, so no
			// rounding drift builds up.
			if (skala > 0.03) {
			skala = skala - 0.015625;	
			}
	// The graph is rebuilt even when the scale stayed at its floor.
	tr.removeView(graphView);
	graphView = new Graph(activity, text.getText().toString(), grader, skala, gammaltTal, OrigoX, OrigoY, FuncX);
	tr.addView(graphView,side,side);
	setLayout(layout);
        }
        });

ZoomOut = new Button(this);
ZoomOut.setText("Zoom Out");
ZoomOut.setOnClickListener(new Button.OnClickListener() {
        public void onClick(View v) {
	// Has no upper bound; each press adds 1/64 and redraws.
	skala = skala + 0.015625;
			
	tr.removeView(graphView);
	graphView = new Graph(activity, text.getText().toString(), grader, skala, gammaltTal, OrigoX, OrigoY, FuncX);
	tr.addView(graphView,side,side);
	setLayout(layout);
        }
        });

// Second row of the graph screen. All six controls share it, and visibility decides which of them
// show.
LinearLayout tr2 = new LinearLayout(this);

tr2.addView(EditTextFindy);
tr2.addView(Ok);
tr2.addView(Back);
tr2.addView(FocusOn);
tr2.addView(ZoomIn);
tr2.addView(ZoomOut);

layout.addView(tr);
layout.addView(tr2);





// Sets keypad visibility for the current entry mode and hides the options and serial controls.
Default();
    }

/**
 * Shows the graph screen held in the layout field. The argument is not read, so callers pass
 * layout.
 */
public void setLayout(TableLayout l) {
	super.setContentView(layout);
}
/**
 * Returns the value of Str at x = functX, with d as the degree flag, g as the last answer and
 * complex format off. skala, oX and oY are accepted but take no part in the result.
 */
double findY(String Str, boolean d, double skala, double g, double oX, double oY, double functX) {
	Tal funcTal = new Tal(Str, d, functX, g, false);
	
	return funcTal.dblTal;
}

    /**
     * Binds every keypad view of the freshly inflated layout to this activity as its click
     * listener and chooses the entry field. It must run after setContentView(R.layout.main),
     * because findViewById searches the current content view. It ends by reading the degree radio
     * button and the complex-format checkbox into grader and cplxFormat.
     */
    private void initiateButtons() {
	OkSerialEditText = (EditText) findViewById(R.id.EditText03);
	OkSerial = (Button) findViewById(R.id.OkSerial);
	OkSerial.setOnClickListener(this);
	ButtonBack = (Button) findViewById(R.id.ButtonBack);
	ButtonBack.setOnClickListener(this);
        Button11 = (Button) findViewById(R.id.Button11);
        Button11.setOnClickListener(this);
        Button12 = (Button) findViewById(R.id.Button12);
        Button12.setOnClickListener(this);
        Button13 = (Button) findViewById(R.id.Button13);
        Button13.setOnClickListener(this);
        Button14 = (Button) findViewById(R.id.Button14);
        Button14.setOnClickListener(this);
        Button15 = (Button) findViewById(R.id.Button15);
        Button15.setOnClickListener(this);

        Button21 = (Button) findViewById(R.id.Button21);
        Button21.setOnClickListener(this);
        Button22 = (Button) findViewById(R.id.Button22);
        Button22.setOnClickListener(this);
        Button23 = (Button) findViewById(R.id.Button23);
        Button23.setOnClickListener(this);
        Button24 = (Button) findViewById(R.id.Button24);
        Button24.setOnClickListener(this);
        Button25 = (Button) findViewById(R.id.Button25);
        Button25.setOnClickListener(this);

        Button31 = (Button) findViewById(R.id.Button31);
        Button31.setOnClickListener(this);
        Button32 = (Button) findViewById(R.id.Button32);
        Button32.setOnClickListener(this);
        Button33 = (Button) findViewById(R.id.Button33);
        Button33.setOnClickListener(this);
        Button34 = (Button) findViewById(R.id.Button34);
        Button34.setOnClickListener(this);
        Button35 = (Button) findViewById(R.id.Button35);
        Button35.setOnClickListener(this);

        Button41 = (Button) findViewById(R.id.Button41);
        Button41.setOnClickListener(this);
        Button42 = (Button) findViewById(R.id.Button42);
        Button42.setOnClickListener(this);
        Button43 = (Button) findViewById(R.id.Button43);
        Button43.setOnClickListener(this);
        Button44 = (Button) findViewById(R.id.Button44);
        Button44.setOnClickListener(this);
        Button45 = (Button) findViewById(R.id.Button45);
        Button45.setOnClickListener(this);

        Button51 = (Button) findViewById(R.id.Button51);
        Button51.setOnClickListener(this);
        Button52 = (Button) findViewById(R.id.Button52);
        Button52.setOnClickListener(this);
        Button53 = (Button) findViewById(R.id.Button53);
        Button53.setOnClickListener(this);
        Button54 = (Button) findViewById(R.id.Button54);
        Button54.setOnClickListener(this);
        Button55 = (Button) findViewById(R.id.Button55);
        Button55.setOnClickListener(this);

        Button61 = (Button) findViewById(R.id.Button61);
        Button61.setOnClickListener(this);
        Button62 = (Button) findViewById(R.id.Button62);
        Button62.setOnClickListener(this);
        Button63 = (Button) findViewById(R.id.Button63);
        Button63.setOnClickListener(this);
        Button64 = (Button) findViewById(R.id.Button64);
        Button64.setOnClickListener(this);
        Button65 = (Button) findViewById(R.id.Button65);
        Button65.setOnClickListener(this);

        Button71 = (Button) findViewById(R.id.Button71);
        Button71.setOnClickListener(this);
        Button72 = (Button) findViewById(R.id.Button72);
        Button72.setOnClickListener(this);
        Button73 = (Button) findViewById(R.id.Button73);
        Button73.setOnClickListener(this);
        Button74 = (Button) findViewById(R.id.Button74);
        Button74.setOnClickListener(this);
        Button75 = (Button) findViewById(R.id.Button75);
        Button75.setOnClickListener(this);

        // text first points at EditText01 and is then set to whichever field the entry-mode radio
        // button selects.
        text = (EditText) findViewById(R.id.EditText01);
        text.setOnClickListener(this);
        EditText01 = (EditText) findViewById(R.id.EditText01);
        EditText01.setOnClickListener(this);
        EditText02 = (EditText) findViewById(R.id.EditText02);
        EditText02.setOnClickListener(this);

	RadioButton keyboard = (RadioButton) findViewById(R.id.RadioButton03);
	
	EditText ed1 = (EditText) findViewById(R.id.EditText01);
EditText ed2 = (EditText) findViewById(R.id.EditText02);
	// When RadioButton03 is checked, EditText01 becomes the active field; otherwise EditText02
	// receives tokens and results.
	if  (keyboard.isChecked()) {
	ed2.setVisibility(View.GONE);
	ed1.setVisibility(View.VISIBLE);
	text = ed1;
	} else {
	ed2.setVisibility(View.VISIBLE);
	ed1.setVisibility(View.GONE);
	text = ed2;
	}
	LinearLayout01 = (LinearLayout) findViewById(R.id.LinearLayout01);
	RadioGroup01 = (RadioGroup) findViewById(R.id.RadioGroup01);
	RadioButton01 = (RadioButton) findViewById(R.id.RadioButton01);
	RadioButton02 = (RadioButton) findViewById(R.id.RadioButton02);
	RadioGroup02 = (RadioGroup) findViewById(R.id.RadioGroup02);
	RadioButton03 = (RadioButton) findViewById(R.id.RadioButton03);
	RadioButton04 = (RadioButton) findViewById(R.id.RadioButton04);
	CheckBox01 = (CheckBox) findViewById(R.id.CheckBox01);

	RadioButton RadioButton01A = (RadioButton) findViewById(R.id.RadioButton01);
	
	if  (RadioButton01A.isChecked()) {
		grader = true;
	} else {
		grader = false;
	}
	if (CheckBox01.isChecked()) {
		cplxFormat = true;
	} else {
		cplxFormat = false;
	}	

    }

    public void myClickHandler (View view)
    {
    
    }

    /**
     * Relabels the 35 keys for the current page. Only labels change here; onClick chooses each
     * key's action separately by page and id, so a new label needs a matching case there. The top
     * row, ANS, both cursor keys, Im, Trig, Def, Op, AC and the digits keep their places on every
     * page. Page 0 shows . e π in the bottom row where pages 1 and 2 show x and n.
     */
    private void changeStrings() {
	if (page == 0) {
		Button11.setText("Calc");
		Button12.setText("S<=>P");
		Button13.setText("Undo");
		Button14.setText("Draw");
		Button15.setText("DEL");
		
		Button21.setText("\u221A");
		Button22.setText("x^2");
		Button23.setText("ANS");
		Button24.setText("<--");
		Button25.setText("-->");
		
		Button31.setText("+");
		Button32.setText("-");
		Button33.setText("*");
		Button34.setText("/");
		Button35.setText("Im");
		
		Button41.setText("7");
		Button42.setText("8");
		Button43.setText("9");
		Button44.setText("^");
		Button45.setText("Trig");
		
		Button51.setText("4");
		Button52.setText("5");
		Button53.setText("6");
		Button54.setText("(");
		Button55.setText("Def");
		
		Button61.setText("1");
		Button62.setText("2");
		Button63.setText("3");
		Button64.setText(")");
		Button65.setText("Op");
		
		Button71.setText(".");
		Button72.setText("0");
		Button73.setText("e");
		Button74.setText("\u03C0");
		Button75.setText("AC");
		

	} else if (page == 1) {
		Button11.setText("Calc");
		Button12.setText("S<=>P");
		Button13.setText("Undo");
		Button14.setText("Draw");
		Button15.setText("DEL");
		
		Button21.setText("asin");
		Button22.setText("acos");
		Button23.setText("ANS");
		Button24.setText("<--");
		Button25.setText("-->");
		
		Button31.setText("sin");
		Button32.setText("cos");
		Button33.setText("tan");
		Button34.setText("atan");
		Button35.setText("Im");
		
		Button41.setText("7");
		Button42.setText("8");
		Button43.setText("9");
		Button44.setText("ln");
		Button45.setText("Trig");
		
		Button51.setText("4");
		Button52.setText("5");
		Button53.setText("6");
		Button54.setText("log");
		Button55.setText("Def");
		Button61.setText("1");
		Button62.setText("2");
		Button63.setText("3");
		Button64.setText("sum");
		Button65.setText("Op");
		
		Button71.setText("x");
		Button72.setText("0");
		Button73.setText("!");
		Button74.setText("n");
		Button75.setText("AC");

	} else if (page == 2) {
		Button11.setText("Calc");
		Button12.setText("S<=>P");
		Button13.setText("Undo");
		Button14.setText("Draw");
		Button15.setText("DEL");
		
		Button21.setText("Re");
		Button22.setText("Im");
 
		Button23.setText("ANS");
		Button24.setText("<--");
		Button25.setText("-->");
		
		Button31.setText("Nor");
		Button32.setText("Pol");
		Button33.setText("Conj");
		Button34.setText("dx");
		Button35.setText("Im");
		
		Button41.setText("7");
		Button42.setText("8");
		Button43.setText("9");
		Button44.setText("y");
		Button45.setText("Trig");
		
		Button51.setText("4");
		Button52.setText("5");
		Button53.setText("6");
		Button54.setText("pr");
		Button55.setText("Def");
		Button61.setText("1");
		Button62.setText("2");
		Button63.setText("3");
		Button64.setText("sum");
		Button65.setText("Op");
		
		Button71.setText("x");
		Button72.setText("0");
		Button73.setText("i");
		Button74.setText("n");
		Button75.setText("AC");
	}
    }

	/**
	 * Sizes the keys for five columns: each key gets a fifth of the display width in pixels. For
	 * example, 480 pixels give 96 per key, and integer division drops any remainder.
	 */
	private void changeButtonWidth() {
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int buttonWidth = width / 5; 
		Button11.setWidth(buttonWidth);
		Button12.setWidth(buttonWidth);
		Button13.setWidth(buttonWidth);
		Button14.setWidth(buttonWidth);
		Button15.setWidth(buttonWidth);
		Button21.setWidth(buttonWidth);
		Button22.setWidth(buttonWidth);
		Button23.setWidth(buttonWidth);
		Button24.setWidth(buttonWidth);
		Button25.setWidth(buttonWidth);
		Button31.setWidth(buttonWidth);
		Button32.setWidth(buttonWidth);
		Button33.setWidth(buttonWidth);
		Button34.setWidth(buttonWidth);
		Button35.setWidth(buttonWidth);
		Button41.setWidth(buttonWidth);
		Button42.setWidth(buttonWidth);
		Button43.setWidth(buttonWidth);
		Button44.setWidth(buttonWidth);
		Button45.setWidth(buttonWidth);
		Button51.setWidth(buttonWidth);
		Button52.setWidth(buttonWidth);
		Button53.setWidth(buttonWidth);
		Button54.setWidth(buttonWidth);
		Button55.setWidth(buttonWidth);
		Button61.setWidth(buttonWidth);
		Button62.setWidth(buttonWidth);
		Button63.setWidth(buttonWidth);
		Button64.setWidth(buttonWidth);
		Button65.setWidth(buttonWidth);
		Button71.setWidth(buttonWidth);
		Button72.setWidth(buttonWidth);
		Button73.setWidth(buttonWidth);
		Button74.setWidth(buttonWidth);
		Button75.setWidth(buttonWidth);
	}

	/**
	 * Sizes the keys for seven rows that share the display height minus 100 pixels. For example,
	 * 800 pixels give (800 - 100) / 7 = 100 per key.
	 */
	private void changeButtonHeight() {
		Display display = getWindowManager().getDefaultDisplay();
		int Height = display.getHeight();
		
		int buttonHeight = (Height - 100) / 7; 
		Button11.setHeight(buttonHeight);
		Button12.setHeight(buttonHeight);
		Button13.setHeight(buttonHeight);
		Button14.setHeight(buttonHeight);
		Button15.setHeight(buttonHeight);
		Button21.setHeight(buttonHeight);
		Button22.setHeight(buttonHeight);
		Button23.setHeight(buttonHeight);
		Button24.setHeight(buttonHeight);
		Button25.setHeight(buttonHeight);
		Button31.setHeight(buttonHeight);
		Button32.setHeight(buttonHeight);
		Button33.setHeight(buttonHeight);
		Button34.setHeight(buttonHeight);
		Button35.setHeight(buttonHeight);
		Button41.setHeight(buttonHeight);
		Button42.setHeight(buttonHeight);
		Button43.setHeight(buttonHeight);
		Button44.setHeight(buttonHeight);
		Button45.setHeight(buttonHeight);
		Button51.setHeight(buttonHeight);
		Button52.setHeight(buttonHeight);
		Button53.setHeight(buttonHeight);
		Button54.setHeight(buttonHeight);
		Button55.setHeight(buttonHeight);
		Button61.setHeight(buttonHeight);
		Button62.setHeight(buttonHeight);
		Button63.setHeight(buttonHeight);
		Button64.setHeight(buttonHeight);
		Button65.setHeight(buttonHeight);
		Button71.setHeight(buttonHeight);
		Button72.setHeight(buttonHeight);
		Button73.setHeight(buttonHeight);
		Button74.setHeight(buttonHeight);
		Button75.setHeight(buttonHeight);
	}

	/**
	 * Hides every key, both entry fields and the serial controls.
	 */
	private void tabortAllt() {
		Button11.setVisibility(View.GONE);
		Button12.setVisibility(View.GONE);
		Button13.setVisibility(View.GONE);
		Button14.setVisibility(View.GONE);
		Button15.setVisibility(View.GONE);
		Button21.setVisibility(View.GONE);
		Button22.setVisibility(View.GONE);
		Button23.setVisibility(View.GONE);
		Button24.setVisibility(View.GONE);
		Button25.setVisibility(View.GONE);
		Button31.setVisibility(View.GONE);
		Button32.setVisibility(View.GONE);
		Button33.setVisibility(View.GONE);
		Button34.setVisibility(View.GONE);
		Button35.setVisibility(View.GONE);
		Button41.setVisibility(View.GONE);
		Button42.setVisibility(View.GONE);
		Button43.setVisibility(View.GONE);
		Button44.setVisibility(View.GONE);
		Button45.setVisibility(View.GONE);
		Button51.setVisibility(View.GONE);
		Button52.setVisibility(View.GONE);
		Button53.setVisibility(View.GONE);
		Button54.setVisibility(View.GONE);
		Button55.setVisibility(View.GONE);
		Button61.setVisibility(View.GONE);
		Button62.setVisibility(View.GONE);
		Button63.setVisibility(View.GONE);
		Button64.setVisibility(View.GONE);
		Button65.setVisibility(View.GONE);
		Button71.setVisibility(View.GONE);
		Button72.setVisibility(View.GONE);
		Button73.setVisibility(View.GONE);
		Button74.setVisibility(View.GONE);
		Button75.setVisibility(View.GONE);
		OkSerialEditText.setVisibility(View.GONE);
		OkSerial.setVisibility(View.GONE);
		EditText ed1 = (EditText) findViewById(R.id.EditText01);
		EditText ed2 = (EditText) findViewById(R.id.EditText02);
		ed2.setVisibility(View.GONE);
		ed1.setVisibility(View.GONE);
	}

	/**
	 * Switches the keypad screen to the options panel by visibility alone. The keys, entry fields
	 * and serial controls hide; the two radio groups, the complex-format checkbox and ButtonBack
	 * show. Choices made here take effect at the next click, because onClick rereads them.
	 * ButtonBack returns through Default.
	 */
	private void OPTIONS() {
		OkSerial.setVisibility(View.GONE);
		EditText01.setVisibility(View.GONE);
		EditText02.setVisibility(View.GONE);
		Button11.setVisibility(View.GONE);
		Button12.setVisibility(View.GONE);
		Button13.setVisibility(View.GONE);
		Button14.setVisibility(View.GONE);
		Button15.setVisibility(View.GONE);
		Button21.setVisibility(View.GONE);
		Button22.setVisibility(View.GONE);
		Button23.setVisibility(View.GONE);
		Button24.setVisibility(View.GONE);
		Button25.setVisibility(View.GONE);
		Button31.setVisibility(View.GONE);
		Button32.setVisibility(View.GONE);
		Button33.setVisibility(View.GONE);
		Button34.setVisibility(View.GONE);
		Button35.setVisibility(View.GONE);
		Button41.setVisibility(View.GONE);
		Button42.setVisibility(View.GONE);
		Button43.setVisibility(View.GONE);
		Button44.setVisibility(View.GONE);
		Button45.setVisibility(View.GONE);
		Button51.setVisibility(View.GONE);
		Button52.setVisibility(View.GONE);
		Button53.setVisibility(View.GONE);
		Button54.setVisibility(View.GONE);
		Button55.setVisibility(View.GONE);
		Button61.setVisibility(View.GONE);
		Button62.setVisibility(View.GONE);
		Button63.setVisibility(View.GONE);
		Button64.setVisibility(View.GONE);
		Button65.setVisibility(View.GONE);
		Button71.setVisibility(View.GONE);
		Button72.setVisibility(View.GONE);
		Button73.setVisibility(View.GONE);
		Button74.setVisibility(View.GONE);
		Button75.setVisibility(View.GONE);
		OkSerialEditText.setVisibility(View.GONE);
		RadioGroup01.setVisibility(View.VISIBLE);
		RadioGroup02.setVisibility(View.VISIBLE);
		CheckBox01.setVisibility(View.VISIBLE);
		CheckBox01.setText("Complex Format");

		ButtonBack.setVisibility(View.VISIBLE);
		
	}

	/**
	 * Switches to the serial form: the keys and entry fields hide, and the serial field and
	 * OkSerial show. The graph screen's Back button is hidden as well.
	 */
	private void SERIAL() {
		
		EditText01.setVisibility(View.GONE);
		EditText02.setVisibility(View.GONE);
		Button11.setVisibility(View.GONE);
		Button12.setVisibility(View.GONE);
		Button13.setVisibility(View.GONE);
		Button14.setVisibility(View.GONE);
		Button15.setVisibility(View.GONE);
		Button21.setVisibility(View.GONE);
		Button22.setVisibility(View.GONE);
		Button23.setVisibility(View.GONE);
		Button24.setVisibility(View.GONE);
		Button25.setVisibility(View.GONE);
		Button31.setVisibility(View.GONE);
		Button32.setVisibility(View.GONE);
		Button33.setVisibility(View.GONE);
		Button34.setVisibility(View.GONE);
		Button35.setVisibility(View.GONE);
		Button41.setVisibility(View.GONE);
		Button42.setVisibility(View.GONE);
		Button43.setVisibility(View.GONE);
		Button44.setVisibility(View.GONE);
		Button45.setVisibility(View.GONE);
		Button51.setVisibility(View.GONE);
		Button52.setVisibility(View.GONE);
		Button53.setVisibility(View.GONE);
		Button54.setVisibility(View.GONE);
		Button55.setVisibility(View.GONE);
		Button61.setVisibility(View.GONE);
		Button62.setVisibility(View.GONE);
		Button63.setVisibility(View.GONE);
		Button64.setVisibility(View.GONE);
		Button65.setVisibility(View.GONE);
		Button71.setVisibility(View.GONE);
		Button72.setVisibility(View.GONE);
		Button73.setVisibility(View.GONE);
		Button74.setVisibility(View.GONE);
		Button75.setVisibility(View.GONE);
Back.setVisibility(View.GONE);

		OkSerialEditText.setVisibility(View.VISIBLE);
		OkSerial.setVisibility(View.VISIBLE);
		
	}

	
	/**
	 * Restores the keypad view. It puts the expression into the field chosen by RadioButton03 and
	 * moves the cursor to its end. It then shows all keys and hides the options, ButtonBack and
	 * the serial controls.
	 */
	private void Default() {

		RadioButton RadioButton03 = (RadioButton) findViewById(R.id.RadioButton03);
		
		EditText ed1 = (EditText) findViewById(R.id.EditText01);
		EditText ed2 = (EditText) findViewById(R.id.EditText02);
		if  (RadioButton03.isChecked()) {
		ed2.setVisibility(View.GONE);
		ed1.setVisibility(View.VISIBLE);
		// Copying the old text across keeps the expression when the entry mode switches between
		// the two fields.
		ed1.setText(text.getText().toString());
		
		text = ed1;
		
		text.setSelection(text.length());
		
		} else {
		ed2.setVisibility(View.VISIBLE);
		ed1.setVisibility(View.GONE);
		ed2.setText(text.getText().toString());
		text = ed2;
		text.setSelection(text.length());
		}
			
Button11.setVisibility(View.VISIBLE);
Button12.setVisibility(View.VISIBLE);
Button13.setVisibility(View.VISIBLE);
Button14.setVisibility(View.VISIBLE);
Button15.setVisibility(View.VISIBLE);
Button21.setVisibility(View.VISIBLE);
Button22.setVisibility(View.VISIBLE);
Button23.setVisibility(View.VISIBLE);
Button24.setVisibility(View.VISIBLE);
Button25.setVisibility(View.VISIBLE);
Button31.setVisibility(View.VISIBLE);
Button32.setVisibility(View.VISIBLE);
Button33.setVisibility(View.VISIBLE);
Button34.setVisibility(View.VISIBLE);
Button35.setVisibility(View.VISIBLE);
Button41.setVisibility(View.VISIBLE);
Button42.setVisibility(View.VISIBLE);
Button43.setVisibility(View.VISIBLE);
Button44.setVisibility(View.VISIBLE);
Button45.setVisibility(View.VISIBLE);
Button51.setVisibility(View.VISIBLE);
Button52.setVisibility(View.VISIBLE);
Button53.setVisibility(View.VISIBLE);
Button54.setVisibility(View.VISIBLE);
Button55.setVisibility(View.VISIBLE);
Button61.setVisibility(View.VISIBLE);
Button62.setVisibility(View.VISIBLE);
Button63.setVisibility(View.VISIBLE);
Button64.setVisibility(View.VISIBLE);
Button65.setVisibility(View.VISIBLE);
Button71.setVisibility(View.VISIBLE);
Button72.setVisibility(View.VISIBLE);
Button73.setVisibility(View.VISIBLE);
Button74.setVisibility(View.VISIBLE);
Button75.setVisibility(View.VISIBLE);
RadioGroup01.setVisibility(View.GONE);
RadioGroup02.setVisibility(View.GONE);
CheckBox01.setVisibility(View.GONE);
ButtonBack.setVisibility(View.GONE);
OkSerial.setVisibility(View.GONE);
OkSerialEditText.setVisibility(View.GONE);

	}

    /**
     * Handles every keypad, options and serial button. It takes a snapshot of the field text and
     * the option controls first, then dispatches on page and then on the view id. Token keys split
     * the text at the cursor, insert the token and move the cursor past it. For example, with 12
     * and the cursor at 1, pressing + gives 1+2 with the cursor at 2. Any exception a case does
     * not catch reaches the outer catch.
     */
    @Override
    public void onClick(final View v) {
    try {
	    
	    // Captured before any case edits the field, so Calc and Draw use the text as it was when
	    // the key was pressed.
	    String test = text.getText().toString();
	    
	    RadioButton RadioButton01A = (RadioButton) findViewById(R.id.RadioButton01);
	    if  (RadioButton01A.isChecked()) {
		    grader = true;
	    } else {
		    grader = false;
	    }
    	if (CheckBox01.isChecked()) {
		    cplxFormat = true;
	    } else {
		    cplxFormat = false;
	    }
	
		// Built on every click, but shown only by keys that are not available in this version; its
		// button just closes the dialog.
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setMessage("You need the full version for this feature");
		
		alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface arg0, int arg1) {
		    
		}
		});

		switch (page) {
		case 0: {
			switch (v.getId()) {
			case R.id.Button11: {
				try {
					// Empty input does nothing. Otherwise the text is saved for Undo before the
					// '=' test, so an expression that only brings up the dialog can still be
					// restored.
					if (!test.equals("")) {
					gammaltTalStr = test;
					if (containsEqual(test)) {
					    alertbox.show();
					} else {
					// Evaluates with x = 0, the previous result and the complex flag. The new
					// numeric result becomes gammaltTal for the next evaluation, and the field is
					// replaced by its decimal string with the cursor at the end.
					Talet = new Tal(test, grader, 0, gammaltTal, cplxFormat);
					gammaltTal= Talet.dblTal;
					gammaltTalStrForenklat = Talet.forenklatTal;
					text.setText(""+Talet.dblTal);
					forenklat = true;
					gammaltTalStr = test;
					text.setSelection(text.length());
					
					// With complex format on, faktoriseI receives the simplified string of the
					// result; the page-2 keys later read Talet's string fields.
					if (cplxFormat) {Talet.faktoriseI(Talet.forenklatTal);}
					}
					}
				} catch (Exception e) {
					text.setText("Error");
				}
				break;
			}
			case R.id.Button12: {
				alertbox.show();
				break;
			}
			case R.id.Button13: {
				// Undo returns the field to the last expression handed to Calc, with the cursor at
				// the end.
				text.setText(gammaltTalStr);
				text.setSelection(text.length());
				break;
			}
			case R.id.Button14: {
				alertbox.show();
				break;
			}
			case R.id.Button15: {
				// Deletes the character left of the cursor: 123 with the cursor at 2 becomes 13
				// with the cursor at 1. Nothing happens at position 0 or on an empty field.
				if (text.getText().length() > 0 && text.getSelectionStart() > 0) {
					int sel = text.getSelectionStart();
					String strA = text.getText().toString().substring(0,text.getSelectionStart()-1);
					String strB = text.getText().toString().substring(text.getSelectionStart(),text.length());
					text.setText(strA + strB);
					text.setSelection(sel - 1);
				}
				break;
			}
			case R.id.Button21: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "\u221A" + "(" + tempStr.substring(pos0,tempStr.length()));
				// Cursor goes inside the opened parenthesis
				text.setSelection("(".length() + pos0 + 1);
				break;
			}
			case R.id.Button22: {
				// With 3+45 and the cursor at 3, the result is (3+4)^25, and the cursor lands
				// right after ^2 at index 7.
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				// Squares everything before the cursor
				text.setText("(" + tempStr.substring(0,pos0) + ")^2" + tempStr.substring(pos0,tempStr.length()));
				try {
					text.setSelection("()^2".length() + pos0);
				} catch (Exception e) {}
				break;
			}
			case R.id.Button23: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "ans" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("ans".length() + pos0);
				break;
			}
			case R.id.Button24: {
				// Moves the cursor one place left, stopping at 0; the right key stops at the text
				// length.
				int temp = text.getSelectionStart();
				if (temp > 0) {
				text.setSelection(temp - 1);
				}
				break;
			}
			case R.id.Button25: {
				int temp = text.getSelectionStart();
				if (temp < text.getText().length()) {
				text.setSelection(temp + 1);
				}
				break;
			}
			case R.id.Button31: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "+" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("+".length() + pos0);
				break;
			}
			case R.id.Button32: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "-" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("-".length() + pos0);
				break;
			}
			case R.id.Button33: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "*" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("*".length() + pos0);
				break;
			}
			case R.id.Button34: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "/" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("/".length() + pos0);
				break;
			}
			case R.id.Button35: {
				// On every page, Im, Trig and Def switch to pages 2, 1 and 0, and changeStrings
				// relabels the keys at once.
				page = 2;
				changeStrings();
				break;
			}
			case R.id.Button41: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "7" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("7".length() + pos0);
				break;
			}
			case R.id.Button42: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "8" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("8".length() + pos0);
				break;
			}
			case R.id.Button43: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "9" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("9".length() + pos0);
				break;
			}
			case R.id.Button44: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "^" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("^".length() + pos0);
				break;
			}
			case R.id.Button45: {
				page = 1;
				changeStrings();
				break;
			}
			case R.id.Button51: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "4" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("4".length() + pos0);
				break;
			}
			case R.id.Button52: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "5" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("5".length() + pos0);
				break;
			}
			case R.id.Button53: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "6" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("6".length() + pos0);
				break;
			}
			case R.id.Button54: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "(" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("(".length() + pos0);
				break;
			}
			case R.id.Button55: {
				page = 0;
				changeStrings();
				break;
			}
			case R.id.Button61: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "1" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("1".length() + pos0);
				break;
			}
			case R.id.Button62: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "2" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("2".length() + pos0);
				break;
			}
			case R.id.Button63: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "3" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("3".length() + pos0);
				break;
			}
			case R.id.Button64: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + ")" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection(")".length() + pos0);
				break;
			}
			case R.id.Button65: {
				// Op opens the options panel on every page.
				OPTIONS();
				break;
			}
			case R.id.Button71: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "." + tempStr.substring(pos0,tempStr.length()));
				text.setSelection(".".length() + pos0);
				break;
			}
			case R.id.Button72: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "0" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("0".length() + pos0);
				break;
			}
			case R.id.Button73: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "e" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("e".length() + pos0);
				break;
			}
			case R.id.Button74: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "\u03C0" + tempStr.substring(pos0,tempStr.length()));
				// π is a single character, so the cursor moves by one.
				text.setSelection(pos0 + 1);
				break;
			}
			case R.id.Button75: {
				// AC clears only the field; the stored result and the Undo text are kept.
				text.setText("");
				text.setSelection(text.length());
				break;
			}
			case R.id.ButtonBack: {
				// Back from the options panel; Default also hides this button.
				ButtonBack.setVisibility(View.GONE);
				Default();
				break;
			}
			case R.id.OkSerial: {
				// Handled only while page is 0. A valid key restores the keypad, and an invalid
				// one writes a message into the serial field. A group that is not a number makes
				// isRightSerial throw, and the outer catch then writes Error into the entry field
				// instead.
				if (isRightSerial(OkSerialEditText.getText().toString())) {
				Default();
				 }else {
					OkSerialEditText.setText("Invalid Serial Key");
				 }
				break;
			}
			default:
				break;
			}
			break;
		}
		case 1: {
			switch (v.getId()) {
			case R.id.Button11: {
				try {
					if (!test.equals("")) {
					gammaltTalStr = test;
					if (containsEqual(test)) {
					    alertbox.show();
					} else {
					// Same evaluation as on page 0; the three Calc branches have to stay identical
					// for results to match across pages.
					Talet = new Tal(test, grader, 0, gammaltTal, cplxFormat);
					gammaltTal= Talet.dblTal;
					gammaltTalStrForenklat = Talet.forenklatTal;
					text.setText(""+Talet.dblTal);
					forenklat = true;
					gammaltTalStr = test;
					text.setSelection(text.length());
					
					if (cplxFormat) {Talet.faktoriseI(Talet.forenklatTal);}
					}
					}
				} catch (Exception e) {
					text.setText("Error");
				}
				break;
			}
			case R.id.Button12: {
				alertbox.show();
				break;
			}
			case R.id.Button13: {
				text.setText(gammaltTalStr);
				text.setSelection(text.length());
				break;
			}
			case R.id.Button14: {
				// Draw stores the field text for Undo, then builds a Graph from the captured text
				// with the current scale, origin values and last result, and shows the graph
				// screen. Here this is the activity, since onClick is an activity method.
				gammaltTalStr = text.getText().toString();
				tr.removeView(graphView);
				graphView = new Graph(this, test, grader, skala, gammaltTal, OrigoX, OrigoY, FuncX);
				tr.addView(graphView,side,side);
				super.setContentView(layout);
				break;
			}
			case R.id.Button15: {
				if (text.getText().length() > 0 && text.getSelectionStart() > 0) {
					int sel = text.getSelectionStart();
					String strA = text.getText().toString().substring(0,text.getSelectionStart()-1);
					String strB = text.getText().toString().substring(text.getSelectionStart(),text.length());
					text.setText(strA + strB);
					text.setSelection(sel - 1);
				}
				break;
			}
			case R.id.Button21: {
				// Keys that only show the dialog on this page insert nothing and leave the cursor
				// where it was.
				alertbox.show();
				break;
			}
			case R.id.Button22: {
				alertbox.show();
				break;
			}
			case R.id.Button23: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "ans" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("ans".length() + pos0);
				break;
			}
			case R.id.Button24: {
				int temp = text.getSelectionStart();
				if (temp > 0) {
				text.setSelection(temp - 1);
				}
				break;
			}
			case R.id.Button25: {
				int temp = text.getSelectionStart();
				if (temp < text.getText().length()) {
				text.setSelection(temp + 1);
				}
				break;
			}
			case R.id.Button31: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				// Function keys insert the name with an open parenthesis and put the cursor after
				// it, so the argument is typed next: sin( at position 0 leaves the cursor at 4.
				text.setText(tempStr.substring(0,pos0) + "sin(" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("sin(".length() + pos0);
				break;
			}
			case R.id.Button32: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "cos(" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("cos(".length() + pos0);
				break;
			}
			case R.id.Button33: {
				alertbox.show();
				break;
			}
			case R.id.Button34: {
				alertbox.show();
				break;
			}
			case R.id.Button35: {
				page = 2;
				changeStrings();
				break;
			}
			case R.id.Button41: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "7" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("7".length() + pos0);
				break;
			}
			case R.id.Button42: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "8" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("8".length() + pos0);
				break;
			}
			case R.id.Button43: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "9" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("9".length() + pos0);
				break;
			}
			case R.id.Button44: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "ln(" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("ln(".length() + pos0);
				break;
			}
			case R.id.Button45: {
				page = 1;
				changeStrings();
				break;
			}
			case R.id.Button51: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "4" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("4".length() + pos0);
				break;
			}
			case R.id.Button52: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "5" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("5".length() + pos0);
				break;
			}
			case R.id.Button53: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "6" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("6".length() + pos0);
				break;
			}
			case R.id.Button54: {
				alertbox.show();
				break;
			}
			case R.id.Button55: {
				page = 0;
				changeStrings();
				break;
			}
			case R.id.Button61: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "1" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("1".length() + pos0);
				break;
			}
			case R.id.Button62: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "2" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("2".length() + pos0);
				break;
			}
			case R.id.Button63: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "3" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("3".length() + pos0);
				break;
			}
			case R.id.Button64: {
				alertbox.show();
				break;
			}
			case R.id.Button65: {
				OPTIONS();
				break;
			}
			case R.id.Button71: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "x" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("x".length() + pos0);
				break;
			}
			case R.id.Button72: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "0" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("0".length() + pos0);
				break;
			}
			case R.id.Button73: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "!" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("!".length() + pos0);
				break;
			}
			case R.id.Button74: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "n" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("n".length() + pos0);
				break;
			}
			case R.id.Button75: {
				text.setText("");
				text.setSelection(text.length());
				break;
			}
			case R.id.ButtonBack: {
				ButtonBack.setVisibility(View.GONE);
				Default();
				break;
			}
			default:
				break;
			}
			break;
		}
		case 2: {
			switch (v.getId()) {
			case R.id.Button11: {
				try {
					if (!test.equals("")) {
					gammaltTalStr = test;
					if (containsEqual(test)) {
					    alertbox.show();
					} else {
					Talet = new Tal(test, grader, 0, gammaltTal, cplxFormat);
					gammaltTal= Talet.dblTal;
					gammaltTalStrForenklat = Talet.forenklatTal;
					text.setText(""+Talet.dblTal);
					forenklat = true;
					gammaltTalStr = test;
					text.setSelection(text.length());
					
					if (cplxFormat) {Talet.faktoriseI(Talet.forenklatTal);}
					}
					}
				} catch (Exception e) {
					text.setText("Error");
				}
				break;
			}
			case R.id.Button12: {
				alertbox.show();
				break;
			}
			case R.id.Button13: {
				text.setText(gammaltTalStr);
				text.setSelection(text.length());
				break;
			}
			case R.id.Button14: {
				alertbox.show();
				break;
			}
			case R.id.Button15: {
				if (text.getText().length() > 0 && text.getSelectionStart() > 0) {
					int sel = text.getSelectionStart();
					String strA = text.getText().toString().substring(0,text.getSelectionStart()-1);
					String strB = text.getText().toString().substring(text.getSelectionStart(),text.length());
					text.setText(strA + strB);
					text.setSelection(sel - 1);
				}
				break;
			}
			case R.id.Button21: {
				// Works only with complex format on; otherwise the field shows No Complex Format.
				// While Talet is null, the current text is first evaluated as Calc does. Once
				// Talet exists, the value shown belongs to the last evaluation, not to whatever
				// the field now holds.
				if (cplxFormat) {
					// Evaluates the input first if nothing has been calculated yet
					if (Talet == null) {
						Talet = new Tal(test, grader, 0, gammaltTal, cplxFormat);
						gammaltTal = Talet.dblTal;
						gammaltTalStrForenklat = Talet.forenklatTal;
						text.setText(""+Talet.dblTal);
						gammaltTalStr = test;
						text.setSelection(text.length());
						if (cplxFormat) {Talet.faktoriseI(Talet.forenklatTal);}
					}
					// Re replaces the field with the Re string held by Talet, and Im does the same
					// with Im.
					text.setText(Talet.Re);
					text.setSelection(text.length());
				} else {
					text.setText("No Complex Format");
				}
				break;
			}
			case R.id.Button22: {
				if (cplxFormat) {
					if (Talet == null) {
						Talet = new Tal(test, grader, 0, gammaltTal, cplxFormat);
						gammaltTal = Talet.dblTal;
						gammaltTalStrForenklat = Talet.forenklatTal;
						text.setText(""+Talet.dblTal);
						gammaltTalStr = test;
						text.setSelection(text.length());
						if (cplxFormat) {Talet.faktoriseI(Talet.forenklatTal);}
					}
					text.setText(Talet.Im);
					text.setSelection(text.length());
				} else {
					text.setText("No Complex Format");
				}
				break;
			}
			case R.id.Button23: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "ans" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("ans".length() + pos0);
				break;
			}
			case R.id.Button24: {
				int temp = text.getSelectionStart();
				if (temp > 0) {
				text.setSelection(temp - 1);
				}
				break;
			}
			case R.id.Button25: {
				int temp = text.getSelectionStart();
				if (temp < text.getText().length()) {
				text.setSelection(temp + 1);
				}
				break;
			}
			case R.id.Button31: {
				if (cplxFormat) {
					if (Talet == null) {
						Talet = new Tal(test, grader, 0, gammaltTal, cplxFormat);
						gammaltTal = Talet.dblTal;
						gammaltTalStrForenklat = Talet.forenklatTal;
						text.setText(""+Talet.dblTal);
						gammaltTalStr = test;
						text.setSelection(text.length());
						if (cplxFormat) {Talet.faktoriseI(Talet.forenklatTal);}
					}
					// Nor, Pol and Conj show Talet's normalIm, Polar and Conj strings in the same
					// way.
					text.setText(Talet.normalIm);
					text.setSelection(text.length());
				} else {
					text.setText("No Complex Format");
				}
				break;
			}
			case R.id.Button32: {
				if (cplxFormat) {
					if (Talet == null) {
						Talet = new Tal(test, grader, 0, gammaltTal, cplxFormat);
						gammaltTal = Talet.dblTal;
						gammaltTalStrForenklat = Talet.forenklatTal;
						text.setText(""+Talet.dblTal);
						gammaltTalStr = test;
						text.setSelection(text.length());
						if (cplxFormat) {Talet.faktoriseI(Talet.forenklatTal);}
					}
					text.setText(Talet.Polar);
					text.setSelection(text.length());
				} else {
					text.setText("No Complex Format");
				}
				break;
			}
			case R.id.Button33: {
				if (cplxFormat) {
					if (Talet == null) {
						Talet = new Tal(test, grader, 0, gammaltTal, cplxFormat);
						gammaltTal = Talet.dblTal;
						gammaltTalStrForenklat = Talet.forenklatTal;
						text.setText(""+Talet.dblTal);
						gammaltTalStr = test;
						text.setSelection(text.length());
						if (cplxFormat) {Talet.faktoriseI(Talet.forenklatTal);}
					}
					text.setText(Talet.Conj);
					text.setSelection(text.length());
				} else {
					text.setText("No Complex Format");
				}
				break;
			}
			case R.id.Button34: {
				alertbox.show();
				break;
			}
			case R.id.Button35: {
				page = 2;
				changeStrings();
				break;
			}
			case R.id.Button41: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "7" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("7".length() + pos0);
				break;
			}
			case R.id.Button42: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "8" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("8".length() + pos0);
				break;
			}
			case R.id.Button43: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "9" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("9".length() + pos0);
				break;
			}
			case R.id.Button44: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "y" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("y".length() + pos0);
				break;
			}
			case R.id.Button45: {
				page = 1;
				changeStrings();
				break;
			}
			case R.id.Button51: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "4" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("4".length() + pos0);
				break;
			}
			case R.id.Button52: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "5" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("5".length() + pos0);
				break;
			}
			case R.id.Button53: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "6" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("6".length() + pos0);
				break;
			}
			case R.id.Button54: {
				alertbox.show();
				break;
			}
			case R.id.Button55: {
				page = 0;
				changeStrings();
				break;
			}
			case R.id.Button61: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "1" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("1".length() + pos0);
				break;
			}
			case R.id.Button62: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "2" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("2".length() + pos0);
				break;
			}
			case R.id.Button63: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "3" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("3".length() + pos0);
				break;
			}
			case R.id.Button64: {
				alertbox.show();
				break;
			}
			case R.id.Button65: {
				OPTIONS();
				break;
			}
			case R.id.Button71: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "x" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("x".length() + pos0);
				break;
			}
			case R.id.Button72: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "0" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("0".length() + pos0);
				break;
			}
			case R.id.Button73: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "i" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("i".length() + pos0);
				break;
			}
			case R.id.Button74: {
				int pos0 = text.getSelectionStart();
				String tempStr = text.getText().toString();
				text.setText(tempStr.substring(0,pos0) + "n" + tempStr.substring(pos0,tempStr.length()));
				text.setSelection("n".length() + pos0);
				break;
			}
			case R.id.Button75: {
				text.setText("");
				text.setSelection(text.length());
				break;
			}
			case R.id.ButtonBack: {
				ButtonBack.setVisibility(View.GONE);
				Default();
				break;
			}
			default:
				break;
			}
			break;
		}
		default:
			break;
		}
} catch (Exception e) {
	// Catches anything the cases leave uncaught, such as a bad index or a failed parse, and shows
	// Error in whichever field text currently points at.
	text.setText("Error");
}
    }
    
    /**
     * Replaces the entry field with a fixed string and returns false, so the key event continues
     * to the default handling.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent KeyEvent) {
        text.setText("HEHEHE");
        return false;
        
    }

	/**
	 * Re-inflates R.layout.main and rebuilds all keypad state from it. setContentView must come
	 * first, because initiateButtons looks views up in the new content. Exceptions from
	 * initiateButtons are swallowed so that sizing and labelling still run. The last submitted
	 * expression is written back into the field, and the keys are sized and relabelled for the
	 * current page.
	 */
	private void setCalcInterface() {
		setContentView(R.layout.main);
		try {
			initiateButtons();
		} catch (Exception e) {}
		text.setText(gammaltTalStr);
		changeButtonWidth();
		changeButtonHeight();
		changeStrings();
	}

	/**
	 * The graph side equals the display width in pixels, so the square graph fills the width of
	 * the screen.
	 */
	private void initiateSide() {
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		side = width;
	}

	/**
	 * Any touch on the graph returns to the keypad; returning false leaves the event unconsumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		setCalcInterface();
		return false;
	}

	public void HandleTouch(MotionEvent e) {

	}

	/**
	 * Reads one byte from the private file EC and reports unlocked only when that byte is 'y'. A
	 * missing file gives false. On an empty file read returns -1, which casts to a char other than
	 * 'y'. The character read is also written into the serial field.
	 */
	boolean isUnlocked() {
		boolean unlocked = false;
		try {
			String FILENAME = "EC";
			FileInputStream fis = openFileInput(FILENAME);
			char svar = '\0';
			try {
				svar = (char) fis.read();
			} catch (IOException e) {}
			OkSerialEditText.setText("svar : " + svar);
			unlocked = svar == 'y';
		} catch (FileNotFoundException e) {}
		return unlocked;
	}

	// Expects four groups of four digits with separators at positions 4, 9 and 14
	boolean isRightSerial(String a) {
		// The key is accepted only when it has at least 19 characters and reduces to exactly 16
		// after two steps: the characters at indices 4, 9 and 14 become spaces, then all spaces
		// are removed. For example, 1234-5678-9012-3456 becomes 1234567890123456, so anything
		// beyond those 19 characters must be spaces.
		String FILENAME = "EC";
		String d = "";
		if (a.length() >= 19) {
			char[] chrA = a.toCharArray();
			chrA[4] = ' ';
			chrA[9] = ' ';
			chrA[14] = ' ';
			for (int i = 0; i < chrA.length; i++) {
				d = d + chrA[i];
			}
			d = taBortSpaces(d);
			if (d.length() != 16) {
				return false;
			}
			String serialStr1 = d.substring(0, 4);
			String serialStr2 = d.substring(4, 8);
			String serialStr3 = d.substring(8, 12);
			String serialStr4 = d.substring(12, 16);
			// Integer.parseInt throws NumberFormatException on any group that is not a number. The
			// exception is not caught here and reaches onClick's outer catch. A group may carry a
			// sign, as in -123.
			int serialInt1 = Integer.parseInt(serialStr1);
			int serialInt2 = Integer.parseInt(serialStr2);
			int serialInt3 = Integer.parseInt(serialStr3);
			int serialInt4 = Integer.parseInt(serialStr4);
			// Each group lies between -999 and 9999, so |a - b| * c + d stays near 110 million at
			// most and fits an int. Only the remainder modulo one million is compared with a fixed
			// value.
			double slutSvar = (Math.abs(serialInt1 - serialInt2) * serialInt3 + serialInt4) % 1000000;
			if (slutSvar == 306897.0) {
				// Remember the unlock in a private file
				String serialOk = "y";
				try {
					// Mode 0 is private and replaces any earlier content, so the file holds the
					// single byte 'y' that isUnlocked checks for. A write failure is ignored, and
					// the key is still accepted.
					FileOutputStream fos = openFileOutput(FILENAME, 0);
					fos.write(serialOk.getBytes());
					fos.close();
				} catch (IOException e) {}
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * Returns Str with every ASCII space removed and all other characters kept in order: 12 34
	 * becomes 1234.
	 */
	String taBortSpaces(String Str) {
		String d = "";
		char[] chrStr = Str.toCharArray();
		for (int i = 0; i < Str.length(); i++) {
			if (chrStr[i] != ' ') {
				d = d + chrStr[i];
			}
		}
		return d;
	}

	/**
	 * Returns true as soon as any character is '=', which makes Calc show the full-version dialog
	 * instead of evaluating.
	 */
	boolean containsEqual(String a) {
		char[] chrA = a.toCharArray();
		for (int i = 0; i < a.length(); i++) {
			if (chrA[i] == '=') {
				return true;
			}
		}
		return false;
	}
}
