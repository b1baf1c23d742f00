/*
 * Evaluates a calculator expression given as text, such as "2*3+4" or "sin(30)", and stores the
 * result as a double in dblTal. The constructor strips a leading '+' and passes the text to
 * Parser. Parser recursively rewrites it into a nested prefix form in which each node is a
 * two-letter code followed by parenthesised arguments, so "1+2" becomes "pl((tl(1))(tl(2)))". Calc
 * then walks that form recursively, using ForstaArgument and AndraArgument to pull out the
 * operands. It reads obekant, gammaltSvar and degrees, which must already be set. summa and
 * produkt split their raw ';'-separated body with arg1 to arg3 and evaluate it once per index
 * through Tal.
 */
package TeldaRix.ECCalcDEMO;

public class TalGraph {
	String forenklatTal, strTal;
	int EttVarvTillPar = 0;
	/**
	 * Value that Calc returns for the literals x, n and y.
	 */
	double obekant;
	/**
	 * When true, sin, cos and tan take degrees and asin, acos and atan return degrees; summa and
	 * produkt pass it on to every Tal they build.
	 */
	public boolean degrees;
	/**
	 * gammaltSvar is returned for the literal "ans"; dblTal holds the value computed by the
	 * constructor.
	 */
	double gammaltSvar,dblTal;

	public TalGraph(String tal, boolean inDegrees, double obekantValue, double gammaltSvarValue) {
		String s;
		// Without this, Parser would split "+5" at index 0 and leave an empty left operand,
		// "tl()", which Calc cannot parse as a double. An empty tal throws
		// StringIndexOutOfBoundsException here.
		if (tal.substring(0,1).equals("+"))
			s = tal.substring(1,tal.length());
		else
			s = tal;

		// These fields are set before Parser and Calc run because Calc reads them while
		// evaluating.
		obekant = obekantValue;
		degrees = inDegrees;
		gammaltSvar = gammaltSvarValue;
		String ParsatTal = Parser(s);
		dblTal = Calc(ParsatTal);

	} // end of konstruktor

	boolean isHeltal(double dblVal) {
		// The int cast truncates toward zero and clamps to the int range, so 3.0 gives true, 3.5
		// gives false, and 1E10 gives false because the cast yields 2147483647.
		return dblVal == (int) dblVal;
	}

	/**
	 * The first two characters pick the operation, and the text between index 3 and the final ')'
	 * holds its arguments. Empty input returns 0, and a code that no branch recognises also leaves
	 * retur at 0.
	 */
	double Calc(String Str) {
		double retur = 0;

		if (Str.equals("")) {
			retur = 0;
		} else {

			String RakneSatt = takeTwo(Str);
			String skaladetalet = SkaladeTalet(Str);
			if (RakneSatt.equals("tl")) {
				// For "tl(3.5)" arg is "3.5". Anything that is not one of the names below must
				// parse as a double, or parseDouble throws NumberFormatException.
				String arg = Str.substring(3, Str.length() - 1);
				if (arg.equals("pi")) {
					retur = Math.PI;
				} else if (arg.equals("π")) {
					retur = Math.PI;
				} else if (arg.equals("e")) {
					retur = Math.E;
				} else if(arg.equals("x")){
					retur = obekant;
				} else if(arg.equals("n")){
					retur = obekant;
				} else if(arg.equals("y")){
					retur = obekant;
				} else if (arg.equals("ans")) {
					retur = gammaltSvar;
				}
				else {
					retur = Double.parseDouble(skaladetalet);
				}
			} else {
				String Arg1,Arg2;
				// For "pl((tl(1))(tl(2)))", skaladetalet is "(tl(1))(tl(2))", ForstaArgument gives
				// "tl(1)" and AndraArgument gives "tl(2)". One-argument codes use only Arg1.
				Arg1 = ForstaArgument(skaladetalet);
				Arg2 = AndraArgument(skaladetalet);
				if (RakneSatt.equals("pl")) {
					retur = Calc(Arg1) + Calc(Arg2);
				} else if (RakneSatt.equals("mi")) {
					retur = Calc(Arg1) - Calc(Arg2);
				} else if (RakneSatt.equals("ga")) {
					retur = Calc(Arg1) * Calc(Arg2);
				} else if (RakneSatt.equals("de")) {
					retur = Calc(Arg1) / Calc(Arg2);
				} else if (RakneSatt.equals("ex")) {
					retur = Math.pow(Calc(Arg1), Calc(Arg2));
				} else if (RakneSatt.equals("sq")) {
					retur = Math.sqrt(Calc(Arg1));
				} else if (RakneSatt.equals("ln")) {
					retur = Math.log(Calc(Arg1));
				} else if (RakneSatt.equals("lg")) {
					retur = Math.log10(Calc(Arg1));
				} else if (RakneSatt.equals("fa")) {
					retur = fakultet(Calc(Arg1));
				} else if (RakneSatt.equals("su")) {
					// Parser leaves the body of sum and prod unparsed, so "su(((1;5;x^2)))" hands
					// the raw "(1;5;x^2)" to summa rather than evaluating it here.
					retur = summa(Arg1);
				} else if (RakneSatt.equals("pr")) {
					retur = produkt(Arg1);
				} else if (degrees) {
					if (RakneSatt.equals("si")) {
						retur = Math.sin(Math.toRadians(Calc(Arg1)));
					} else if (RakneSatt.equals("co")) {
						retur = Math.cos(Math.toRadians(Calc(Arg1)));
					} else if (RakneSatt.equals("ta")) {
						retur = Math.tan(Math.toRadians(Calc(Arg1)));
					} else if (RakneSatt.equals("as")) {
						retur = Math.toDegrees(Math.asin(Calc(Arg1)));
					} else if (RakneSatt.equals("ac")) {
						retur = Math.toDegrees(Math.acos(Calc(Arg1)));
					} else if (RakneSatt.equals("at")) {
						retur = Math.toDegrees(Math.atan(Calc(Arg1)));
					}
				} else {
					if (RakneSatt.equals("si")) {
						retur = Math.sin(Calc(Arg1));
					} else if (RakneSatt.equals("co")) {
						retur = Math.cos(Calc(Arg1));
					} else if (RakneSatt.equals("ta")) {
						retur = Math.tan(Calc(Arg1));
					} else if (RakneSatt.equals("as")) {
						retur = Math.asin(Calc(Arg1));
					} else if (RakneSatt.equals("ac")) {
						retur = Math.acos(Calc(Arg1));
					} else if (RakneSatt.equals("at")) {
						retur = Math.atan(Calc(Arg1));
					}
				}

				// A NaN from any operation in this branch, such as sqrt(-1), ln(-1) or 0/0,
				// becomes 1E-15, so the enclosing operations receive a finite value. Infinity, as
				// from 1/0, passes through unchanged. The literal branch is not checked.
				if (Double.isNaN(retur)) {
					retur = 1E-15;
				}
			}
		}
		return retur;
	}

	/**
	 * Reads "(start;end;expr)" through arg1 to arg3. For each integer i from start to end
	 * inclusive, it builds a Tal from expr with i and the previous term's dblTal, then multiplies
	 * the terms. If start is greater than end the loop never runs and the result is 0; non-integer
	 * bounds throw NumberFormatException.
	 */
	public double produkt(String argument) {
		double svar = 0;
		int startVarde = Integer.parseInt(arg1(argument));
		int slutVarde = Integer.parseInt(arg2(argument));
		String talet = arg3(argument);
		Tal tempTal = null;
		for (int i=startVarde;i<=slutVarde;i++){
			if (i==startVarde) {
				// The first term becomes svar directly, because multiplying into the initial 0
				// would keep the product at 0.
				tempTal = new Tal(talet, degrees, i, svar,false);
				svar = tempTal.dblTal;
			} 
			else 
			{	
				tempTal = new Tal(talet, degrees, i, tempTal.dblTal,false);
				svar = svar * tempTal.dblTal;
			}
		}
		return svar;
	}

	/**
	 * Returns true only when pos lies outside every pair of parentheses. The counter starts at 1.
	 * Walking left, '(' lowers it and ')' raises it; walking right does the reverse. Each loop
	 * returns false at the first step that finds the counter at 0. In "(1+2)" pos 2 gives false,
	 * while in "(1)+2" pos 3 gives true.
	 */
	boolean ChkifInPar(String Str, int pos) {
		char chrStr[] = Str.toCharArray();
		int AntalP1 = 1;
		for (int i = pos; i >= 0; i--) {
			
			if(AntalP1==0){
				return false;
			}

			if (chrStr[i] == '(')
				AntalP1--;

			if (chrStr[i] == ')')
				AntalP1++;
		}
		
		for (int i = pos; i < Str.length(); i++) {

			if(AntalP1==0){
				return false;
			}

			if (chrStr[i] == '(')
				AntalP1++;

			if (chrStr[i] == ')')
				AntalP1--;
		}	
		return true;
	}

	/**
	 * True when an 'E' appears before the first '('. Parser keeps such text whole as one literal
	 * when it is a number, so "1E-5" is not split at its '-'. In "sin(1E-5)" the '(' comes first,
	 * so the text is parsed normally.
	 */
	boolean innehallerE(String Str) {
		boolean svar = false;
		char d[] = Str.toCharArray();
		for (int i = 0; i < Str.length(); i++) {
			if (d[i] == '(') {
				svar = false;
				break;
			}
			if (d[i] == 'E') {
				svar = true;
			}
		}
		return svar;
	}

	/**
	 * Works like produkt but adds the terms: "(1;3;expr)" builds Tal objects for i = 1, 2 and 3
	 * and sums their dblTal. If start is greater than end the sum is 0.
	 */
	public double summa(String argument) {
		double svar = 0;
		int startVarde = Integer.parseInt(arg1(argument));
		int slutVarde = Integer.parseInt(arg2(argument));
		String talet = arg3(argument);
		Tal tempTal = null;
		for (int i=startVarde;i<=slutVarde;i++){
			if (i==startVarde) {
				// The first term receives svar, still 0, as its previous value.
				tempTal = new Tal(talet, degrees, i, svar,false);
			} 
			else 
			{	
				tempTal = new Tal(talet, degrees, i, tempTal.dblTal,false);

			}
			svar = svar + tempTal.dblTal;
		}
		return svar;
	}

	/**
	 * Rules are tried in a fixed order, and Enter turns false as soon as one fires, so that rule
	 * becomes the outermost operation and every later loop is skipped. Lower-precedence operators
	 * are tried first, so "2*3+4" splits at '+' into pl((ga((tl(2))(tl(3))))(tl(4))).
	 */
	public String Parser(String Str) {

		char chrStr[] = Str.toCharArray();
		// Used when no rule fires, which makes the whole text one literal.
		String ParsatTal = "tl(" + Str + ")";

		// Only a number written with E, such as "1.0E-5", is kept whole as one literal.
		if (!innehallerE(Str) || !Str.matches("[0-9.]+E-?[0-9]+")) {

			boolean Enter = true;

			// The first top-level '+' splits the text, so "1+2+3" becomes pl((1)(2+3)). Because
			// '+' is tried before '-', "1-2+3" becomes pl((1-2)(3)), which is 2.
			for (int i = 0; i < Str.length(); i++) {

				if (chrStr[i] == '+' && Enter && ChkifInPar(Str,i)) {
					String Arg1 = Parser(Str.substring(0, i));
					String Arg2 = Parser(Str.substring(i + 1, Str.length()));
					ParsatTal = "pl((" + Arg1 + ")(" + Arg2 + "))";
					// Setting i to the length ends this forward scan. In the right-to-left scans
					// below it only restarts the scan from the end, and the false Enter stops any
					// further match.
					i = Str.length();
					Enter = false;
				}

			}

			// Scans right to left, so the last top-level '-' splits the string and subtraction
			// groups to the left: "8-3-2" becomes mi((8-3)(2)), which is 3. A '-' straight after
			// an operator, or after the E of a number, is a sign: "2*-3" splits at '*' as 2*(-3).
			for (int i = Str.length()-1; i >=0; i--) {

				if (chrStr[i] == '-' && Enter && ChkifInPar(Str,i) && (i == 0 || "+-*/^E".indexOf(chrStr[i-1]) < 0)) {
					String Arg1;
					// A leading '-' is read as 0 minus the rest, so "-3" becomes
					// mi((tl(0))(tl(3))).
					if(Str.substring(0, i).equals("")){
						Arg1 = Parser("0");
					}
					else{
						Arg1 = Parser(Str.substring(0, i));
					}
					String Arg2 = Parser(Str.substring(i + 1, Str.length()));
					ParsatTal = "mi((" + Arg1 + ")(" + Arg2 + "))";
					i = Str.length();
					Enter = false;
				}

			}

			// Scans right to left, so "2*3*4" becomes ga((2*3)(4)). Because '*' is tried before
			// '/', "8/2*4" becomes ga((8/2)(4)), which is 16.
			for (int i = Str.length()-1; i >0; i--) {

				if (chrStr[i] == '*' && Enter && ChkifInPar(Str,i)) {
					String Arg1 = Parser(Str.substring(0, i));
					String Arg2 = Parser(Str.substring(i + 1, Str.length()));
					
					ParsatTal = "ga((" + Arg1 + ")(" + Arg2 + "))";
					i = Str.length();
					Enter = false;
				}

			}

			// Scans right to left, so "8/4/2" becomes de((8/4)(2)), which is 1.
			for (int i = Str.length()-1; i >0; i--) {

				if (chrStr[i] == '/' && Enter && ChkifInPar(Str,i)) {

					String Arg1 = Parser(Str.substring(0, i));
					String Arg2 = Parser(Str.substring(i + 1, Str.length()));
					
					ParsatTal = "de((" + Arg1 + ")(" + Arg2 + "))";
					i = Str.length();
					Enter = false;
				}

			}

			// The first '^' splits, so powers group to the right: "2^3^2" becomes ex((2)(3^2)),
			// which is 512.
			for (int i = 0; i < Str.length(); i++) {

				if (chrStr[i] == '^' && Enter && ChkifInPar(Str,i)) {
					String Arg1 = Parser(Str.substring(0, i));
					String Arg2 = Parser(Str.substring(i + 1, Str.length()));
					ParsatTal = "ex((" + Arg1 + ")(" + Arg2 + "))";
					i = Str.length();
					Enter = false;
				}

			}

			for (int i = 0; i < Str.length(); i++) {

				// Everything before the first top-level '!' becomes the factorial's argument, so
				// "5!" becomes fa((tl(5))).
				if (chrStr[i] == '!' && Enter && ChkifInPar(Str,i)) {
					String Arg1 = Parser(Str.substring(0, i));
					ParsatTal = "fa((" + Arg1 + "))";
					System.out.println("ParsatTal fakultet: "+ParsatTal);	
					i = Str.length();
					Enter = false;
				}

			}

			// Function names are matched letter by letter. The catch absorbs the
			// ArrayIndexOutOfBoundsException raised when a matching first letter sits too near the
			// end. The argument is the rest of the text: "sqrt(9)" parses "(9)", which the '('
			// rule turns into tl(9). Operators are tried first, so "sqrt(9)+1" splits at '+'.
			for (int i = 0; i < Str.length(); i++) {
				try {
					if (chrStr[i] == 's' && chrStr[i + 1] == 'q'
							&& chrStr[i + 2] == 'r' && chrStr[i + 3] == 't'
							&& Enter && ChkifInPar(Str,i)) {
						String Arg1 = Parser(Str.substring(i+4,Str.length()));
						ParsatTal = "sq((" + Arg1 + "))";
						i = Str.length();
						Enter = false;
					}

				} catch (Exception e) {
				}
			}

			for (int i = 0; i < Str.length(); i++) {
				try {
					if (chrStr[i] == '√' && Enter && ChkifInPar(Str,i)) {
						String Arg1 = Parser(Str.substring(i+1,Str.length()));
						ParsatTal = "sq((" + Arg1 + "))";
						i = Str.length();
						Enter = false;
					}

				} catch (Exception e) {
				}
			}

			for (int i = 0; i < Str.length(); i++) {
				try {

					if (chrStr[i] == 'l' && chrStr[i + 1] == 'n'
							&& Enter && ChkifInPar(Str,i)) {
						String Arg1 = Parser(Str.substring(i+2,Str.length()));
						ParsatTal = "ln((" + Arg1 + "))";
						
						i = Str.length();
						Enter = false;
					}

				} catch (Exception e) {
				}
			}
			for (int i = 0; i < Str.length(); i++) {
				try {

					if (chrStr[i] == 'l' && chrStr[i + 1] == 'o'
							&& chrStr[i + 2] == 'g'
							&& Enter && ChkifInPar(Str,i)) {
						String Arg1 = Parser(Str.substring(i+3,Str.length()));
						ParsatTal = "lg((" + Arg1 + "))";
						i = Str.length();
						Enter = false;
					}

				} catch (Exception e) {
				}
			}
			for (int i = 0; i < Str.length(); i++) {
				try {
					if (chrStr[i] == 's' && chrStr[i + 1] == 'u'
							&& chrStr[i + 2] == 'm'
							&& Enter && ChkifInPar(Str,i)) {
						// The body stays raw because summa splits it at ';' and has Tal evaluate
						// the expression once per index.
						String Arg1 = Str.substring(i+3,Str.length());
						String Arg2 = "";
						
						ParsatTal = "su((" + Arg1 + "))";
						i = Str.length();
						Enter = false;
						System.out.println("arg1: "+Arg1+" arg2: "+Arg2);	
					}

				} catch (Exception e) {
				}
			}
			for (int i = 0; i < Str.length(); i++) {
				try {
					if (chrStr[i] == 'p' && chrStr[i + 1] == 'r'
							&& chrStr[i + 2] == 'o' && chrStr[i + 3] == 'd'
							&& Enter && ChkifInPar(Str,i)) {

						String Arg1 = Str.substring(i+4,Str.length());
						String Arg2 = "";
						
						ParsatTal = "pr((" + Arg1 + "))";
						i = Str.length();
						Enter = false;
						System.out.println("arg1: "+Arg1+" arg2: "+Arg2);
					}

				} catch (Exception e) {
				}
			}

			// asin, acos and atan are tried before sin, cos and tan because "asin" contains "sin"
			// at offset 1. With this order, "asin(0.5)" becomes as(...) and not si(...).
			for (int i = 0; i < Str.length(); i++) {
				try {
					if (chrStr[i] == 'a' && chrStr[i + 1] == 's'
							&& chrStr[i + 2] == 'i' && chrStr[i + 3] == 'n'
							&& Enter && ChkifInPar(Str,i)) {
						String Arg1 = Parser(Str.substring(i+4,Str.length()));
						
						System.out.println("Arg1 : "+Arg1);
						ParsatTal = "as((" + Arg1 + "))";
						i = Str.length();
						Enter = false;
					}

				} catch (Exception e) {
				}
			}

			for (int i = 0; i < Str.length(); i++) {
				try {
					if (chrStr[i] == 'a' && chrStr[i + 1] == 'c'
							&& chrStr[i + 2] == 'o' && chrStr[i + 3] == 's'
							&& Enter && ChkifInPar(Str,i)) {
						String Arg1 = Parser(Str.substring(i+4,Str.length()));
						
						System.out.println("Arg1 : "+Arg1);
						ParsatTal = "ac((" + Arg1 + "))";
						i = Str.length();
						Enter = false;
					}

				} catch (Exception e) {
				}
			}

			for (int i = 0; i < Str.length(); i++) {
				try {
					if (chrStr[i] == 'a' && chrStr[i + 1] == 't'
							&& chrStr[i + 2] == 'a' && chrStr[i + 3] == 'n'
							&& Enter && ChkifInPar(Str,i)) {
						String Arg1 = Parser(Str.substring(i+4,Str.length()));
						
						System.out.println("Arg1 : "+Arg1);
						ParsatTal = "at((" + Arg1 + "))";
						i = Str.length();
						Enter = false;
					}

				} catch (Exception e) {
				}
			}

			for (int i = 0; i < Str.length(); i++) {
				try {
					if (chrStr[i] == 's' && chrStr[i + 1] == 'i'
							&& chrStr[i + 2] == 'n'
							&& Enter && ChkifInPar(Str,i)) {						
						String Arg1 = Parser(Str.substring(i+3,Str.length()));
						ParsatTal = "si((" + Arg1 + "))";
						i = Str.length();
						Enter = false;
					}

				} catch (Exception e) {
				}
			}

			for (int i = 0; i < Str.length(); i++) {
				if (chrStr[i] == 'c' && chrStr[i + 1] == 'o'
						&& chrStr[i + 2] == 's'
						&& Enter && ChkifInPar(Str,i)) {					
					String Arg1 = Parser(Str.substring(i+3,Str.length()));
					ParsatTal = "co((" + Arg1 + "))";
					i = Str.length();
					Enter = false;
				}

			}
			for (int i = 0; i < Str.length(); i++) {
				try {
					if (chrStr[i] == 't' && chrStr[i + 1] == 'a'
							&& chrStr[i + 2] == 'n'
							&& Enter && ChkifInPar(Str,i)) {						
						String Arg1 = Parser(Str.substring(i+3,Str.length()));
						ParsatTal = "ta((" + Arg1 + "))";
						i = Str.length();
						Enter = false;
					}
				} catch (Exception e) {
				}

			}

			for (int i = 0; i < Str.length(); i++) {
				try {
					if (chrStr[i] == 's' && chrStr[i + 1] == 'q'
							&& chrStr[i + 2] == 'r' && chrStr[i + 3] == 't'
							&& Enter && ChkifInPar(Str,i)) {
						String Arg1 = Parser(Str.substring(i+4,Str.length()));
						ParsatTal = "sq((" + Arg1 + "))";
						i = Str.length();
						Enter = false;
					}

				} catch (Exception e) {
				}
			}

			for (int i = 0; i < Str.length(); i++) {
				try {

					if (chrStr[i] == 'l' && chrStr[i + 1] == 'n'
							&& Enter && ChkifInPar(Str,i)) {
						String Arg1 = Parser(Str.substring(i+2,Str.length()));
						ParsatTal = "ln((" + Arg1 + "))";
						i = Str.length();
						Enter = false;
					}

				} catch (Exception e) {
				}
			}
			for (int i = 0; i < Str.length(); i++) {
				try {

					if (chrStr[i] == 'l' && chrStr[i + 1] == 'o'
							&& chrStr[i + 2] == 'g'
							&& Enter && ChkifInPar(Str,i)) {
						String Arg1 = Parser(Str.substring(i+3,Str.length()));
						ParsatTal = "lg((" + Arg1 + "))";
						i = Str.length();
						Enter = false;
					}

				} catch (Exception e) {
				}
			}
			for (int i = 0; i < Str.length(); i++) {
				try {
					if (chrStr[i] == 'a' && chrStr[i + 1] == 's'
							&& chrStr[i + 2] == 'i' && chrStr[i + 3] == 'n'
							&& Enter && ChkifInPar(Str,i)) {
						String Arg1 = Parser(Str.substring(i+4,Str.length()));
						ParsatTal = "as((" + Arg1 + "))";
						i = Str.length();
						Enter = false;
					}

				} catch (Exception e) {
				}
			}

			for (int i = 0; i < Str.length(); i++) {
				try {
					if (chrStr[i] == 'a' && chrStr[i + 1] == 'c'
							&& chrStr[i + 2] == 'o' && chrStr[i + 3] == 's'
							&& Enter && ChkifInPar(Str,i)) {
						String Arg1 = Parser(Str.substring(i+4,Str.length()));
						ParsatTal = "as((" + Arg1 + "))";
						i = Str.length();
						Enter = false;
					}

				} catch (Exception e) {
				}
			}

			for (int i = 0; i < Str.length(); i++) {
				try {
					if (chrStr[i] == 'a' && chrStr[i + 1] == 't'
							&& chrStr[i + 2] == 'a' && chrStr[i + 3] == 'n'
							&& Enter && ChkifInPar(Str,i)) {
						String Arg1 = Parser(Str.substring(i+4,Str.length()));
						ParsatTal = "as((" + Arg1 + "))";
						i = Str.length();
						Enter = false;
					}

				} catch (Exception e) {
				}
			}

			// Reached only when the sole top-level '*' is at index 0, which the earlier
			// right-to-left scan (i > 0) skips.
			for (int i = 0; i < Str.length(); i++) {

				if (chrStr[i] == '*' && Enter && ChkifInPar(Str,i)) {
					String Arg1 = Parser(Str.substring(0, i));
					String Arg2 = Parser(Str.substring(i + 1, Str.length()));
					ParsatTal = "ga((" + Arg1 + ")(" + Arg2 + "))";
					i = Str.length();
					Enter = false;
				}

			}

			for (int i = 0; i < Str.length(); i++) {			
					try {


						// This rule handles text whose operators all sit inside parentheses. It
						// takes the text from just after the first '(' up to the last ')' in the
						// whole string, or to the end if no ')' follows. For example, "(1+2)"
						// becomes Parser("1+2") with no wrapping code.
						if (chrStr[i] == '(' && Enter) {

							// parse the text between this parenthesis and the last ')'
							int slutP = Str.length();
							
							 // Pre-incrementing moves past the '(' so that startP is the first
							 // character inside it.
							 int startP = ++i;
							 
								for (int p = i; p < Str.length(); p++) {

									if (chrStr[p] == ')') {
										slutP = p;
									}
								}


							String inomPar = Str.substring(startP,slutP);
							ParsatTal = Parser(inomPar);
							Enter = false;
						}

					} catch (Exception e) {
					}
				}

			// Reached only by text that contains no '(' and that no earlier rule matched, since
			// the '(' rule fires on any '('. It splits at the first '-' after index 0, without the
			// top-level or sign checks.
			for (int i = 1; i < Str.length(); i++) {

				if (chrStr[i] == '-' && Enter) {
					String Arg1;
					if(Str.substring(0, i).equals("")){
						Arg1 = Parser("0");
					}
					else{
						Arg1 = Parser(Str.substring(0, i));
					}
					String Arg2 = Parser(Str.substring(i + 1, Str.length()));
					ParsatTal = "mi((" + Arg1 + ")(" + Arg2 + "))";
					i = Str.length();
					Enter = false;
				}

			}

			// This block, like the ln block after it, is reached under the same condition as the
			// '-' rule above and repeats the match without the parenthesis check.
			for (int i = 0; i < Str.length(); i++) {
				try {
					if (chrStr[i] == 's' && chrStr[i + 1] == 'i'
							&& chrStr[i + 2] == 'n'
							&& Enter) {
						String Arg1 = Parser(Str.substring(i+3,Str.length()));
						ParsatTal = "si((" + Arg1 + "))";
						i = Str.length();
						Enter = false;
					}

				} catch (Exception e) {
				}
			}


			for (int i = 0; i < Str.length(); i++) {
				try {

					if (chrStr[i] == 'l' && chrStr[i + 1] == 'n'
							&& Enter) {
						String Arg1 = Parser(Str.substring(i+2,Str.length()));
						ParsatTal = "ln((" + Arg1 + "))";
						i = Str.length();
						Enter = false;
					}

				} catch (Exception e) {
				}
			}

		}

		return ParsatTal;
	}

	/**
	 * Returns the operation code; a string shorter than two characters throws.
	 */
	public String takeTwo(String Str) {
		String d = Str.substring(0, 2);
		return d;
	}

	/**
	 * Removes the code, the '(' at index 2 and the final ')': "si((tl(30)))" gives "(tl(30))".
	 */
	public String SkaladeTalet(String Str) {
		String d = Str.substring(3, Str.length() - 1);
		return d;
	}
	
	/**
	 * Counts only '(' characters.
	 */
	int antalVP(String text){
		int raknare = 0;
		char[] atal = text.toCharArray();
		for (int i=0;i<atal.length;i++){
			if (atal[i]=='('){
				raknare++;
			}
		}
		return raknare;
	}

	/**
	 * Returns the content of the first parenthesised group. The counter starts at 1 for the '(' at
	 * index 0, and the scan from index 1 stops where the counter reaches 0: "(tl(1))(tl(2))" gives
	 * "tl(1)". Text with at most one '(' is returned unchanged.
	 */
	public String ForstaArgument(String Str) {
		String d = "";
		if(antalVP(Str)>1){
			int parentesRaknare=1;
			int parentesSlut=Str.length();
			char[] chrStr = Str.toCharArray();	
			for(int i=1;i<Str.length();i++){
				if(chrStr[i]=='('){
					parentesRaknare++;
				}
				if(chrStr[i]==')'){
					parentesRaknare--;
				}
				if(parentesRaknare==0){
					parentesSlut = i;
					i=Str.length();
				}
			}
			try{
				d = Str.substring(1,parentesSlut);
			}catch(Exception e){
			}
			return d;
		} 
		else{
			d = Str;
			return d;
		}
	}

	/**
	 * Mirrors ForstaArgument from the end. It skips the final ')' and counts leftward until the
	 * matching '(', so "(tl(1))(tl(2))" gives "tl(2)". For a single group such as "(tl(30))" no
	 * match is found before index 1, so the result is the text minus its final ')', which
	 * one-argument codes ignore. It returns "" when there is at most one '('.
	 */
	public String AndraArgument(String Str) {
		if(antalVP(Str)>1){
			int parentesRaknare=1;
			int parentesBorjan = 0;
			char[] chrStr = Str.toCharArray();
			for(int i=Str.length()-2;i>0;i--){
				if(chrStr[i]=='('){
					parentesRaknare--;
				}
				if(chrStr[i]==')'){
					parentesRaknare++;
				}
				if(parentesRaknare==0){
					parentesBorjan = i+1;
					i=0;
				}
			}
			String d = Str.substring(parentesBorjan,Str.length()-1);
			return d;
		}
		return "";
	}

	/**
	 * Truncates to an int at each step, so fakultet(5.7) is 5*4*3*2*1 = 120. Any value of 1 or
	 * less, including negatives, gives 1, and results above 170 overflow to Infinity.
	 */
	double fakultet(double d) {
		double svar;
		if (d <= 1) {
			svar = 1;
		} else {
			svar = ((int) d) * fakultet(((int) d) - 1);
		}
		return svar;
	}

	/**
	 * Returns the index of the first '(' or 0 when there is none, so 0 cannot tell a '(' at index
	 * 0 apart from no '(' at all.
	 */
	int startPar(String inStr) {
		int svar = 0;
		char chrStr[] = inStr.toCharArray();
		for (int i = 0; i < inStr.length(); i++) {
			if (chrStr[i] == '(') {
				svar = i;
				i = inStr.length();
			}
		}
		return svar;
	}

	/**
	 * Returns the index of the ')' that balances the first '('. It returns 0 when there is no '('
	 * or when the parentheses never balance.
	 */
	int slutPar(String inStr) {
		int svar = 0;
		int antalP = 0;
		boolean done = false;
		char[] chrStr = inStr.toCharArray();
		for (int i = 0; i < inStr.length(); i++) {
			if (chrStr[i] == '(') {
				antalP++;
				done=true;
			}
			if (chrStr[i] == ')') {
				antalP--;
				
			}
			if (antalP == 0 && done == true) {
				svar = i;
				i = inStr.length();
			}

		}
		

		return svar;
	}

	/**
	 * Takes the text between the first '(' and its matching ')' and splits it at each ';', so
	 * "(1;5;x^2)" gives "1" here, "5" from arg2 and "x^2" from arg3. With fewer parts, arg2 and
	 * arg3 return null.
	 */
	String arg1(String text) {
		String par = text.substring(startPar(text)+1, slutPar(text));
		char[] charPar = par.toCharArray();
		String[] arg = new String[3];
		int nmr = 0;
		int senaste = 0;
		for (int i=0;i<par.length();i++){
			if(charPar[i]==';'){
				arg[nmr]=par.substring(senaste, i);
				senaste=i+1;
				nmr++;
			}
		}
		arg[nmr]=par.substring(senaste, par.length());
		return arg[0];
	}
	String arg2(String text) {
		String par = text.substring(startPar(text)+1, slutPar(text));
		char[] charPar = par.toCharArray();
		String[] arg = new String[3];
		int nmr = 0;
		int senaste = 0;
		for (int i=0;i<par.length();i++){
			if(charPar[i]==';'){
				arg[nmr]=par.substring(senaste, i);
				senaste=i+1;
				nmr++;
			}
		}
		arg[nmr]=par.substring(senaste, par.length());
		return arg[1];
	}
	String arg3(String text) {
		String par = text.substring(startPar(text)+1, slutPar(text));
		char[] charPar = par.toCharArray();
		String[] arg = new String[3];
		int nmr = 0;
		int senaste = 0;
		for (int i=0;i<par.length();i++){
			if(charPar[i]==';'){
				arg[nmr]=par.substring(senaste, i);
				senaste=i+1;
				nmr++;
			}
		}
		arg[nmr]=par.substring(senaste, par.length());
		return arg[2];
	}


}
