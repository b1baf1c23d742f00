package TeldaRix.ECCalcDEMO;

import java.util.ArrayList;

public class Tal {
    double Arg;
    double Length;
    String normalIm;
    String Trig;
    String Polar;
    String Conj; 
	String Im;
	String Re;
	public boolean CplxFormat;
	double obekant ;
    public boolean degrees; 
    double gammaltSvar;
    String forenklatTal;
    double dblTal;
	
	/**
	 * Rebuilds an infix string from the two-letter operation code and its two arguments. When Par
	 * is true, sums and differences are wrapped in parentheses. This is how operands of *, / and
	 * functions receive them.
	 */
	String RemoveUnPar(String tal, boolean Par) { //Räknesätt
		String svar = "";
		
		String Raknesatt = takeTwo(tal);
		String skaladeTalet = SkaladeTalet(tal); 
		String Arg1 = ForstaArgument(skaladeTalet);
		String Arg2 = AndraArgument(skaladeTalet);
		
		if(Raknesatt.equals("pl")) { //additon
			
			if(Par) {
				
				// A right operand that already starts with "-" is joined without "+", so a and -b
				// give "(a-b)".
				if(RemoveUnPar(Arg2, false).substring(0, 1).equals("-")) {
					svar = "(" + RemoveUnPar(Arg1, false) + RemoveUnPar(Arg2, false) + ")";
				}
				else {
					svar = "(" + RemoveUnPar(Arg1, false) + "+" + RemoveUnPar(Arg2, false) + ")";
				}
				
			}
			else {
				svar = RemoveUnPar(Arg1, false) + "+" + RemoveUnPar(Arg2, false);
			}
			
			
		}
		else if(Raknesatt.equals("mi")) { //subtraktion
			
			if(Par) {
				
				// A left operand of "0" stands for unary minus.
				if(RemoveUnPar(Arg1, false).equals("0")) { //fångar upp -a-b
					svar = "(-" + RemoveUnPar(Arg2, false) + ")";
				}
				else {
					svar = "("+ RemoveUnPar(Arg1, false) + "-" + RemoveUnPar(Arg2, false) +")";
				}
			
			}
			else {
				
				if(RemoveUnPar(Arg1, false).equals("0")) { //fångar upp -a-b(-b)
					if(containsOperator(parserInvers(Arg2))) {
						// If the bracketed form already begins with "-", that sign is dropped
						// instead of adding a second one.
						if(RemoveUnPar(Arg2, true).substring(0, 1).equals("-")) {
							String temp = RemoveUnPar(Arg2, true);
							svar = temp.substring(1, temp.length());
						}
						else {
							svar =  "-" + RemoveUnPar(Arg2, true);
						}
					}
					else {
						svar = "-" + RemoveUnPar(Arg2, false);
					}
						
				}
				else {
					svar =  RemoveUnPar(Arg1, false) +"-"+ RemoveUnPar(Arg2, false);
				}

			}
			
		}
		else if(Raknesatt.equals("ga")) { //multiplikation
			
			// A negative right factor is bracketed, so a and -b give "a*(-b)". Arg2 must produce a
			// non-empty string, or substring throws.
			if(RemoveUnPar(Arg2, true).substring(0, 1).equals("-")) {
				svar = RemoveUnPar(Arg1, true) + "*(" + RemoveUnPar(Arg2, true) + ")";
			}
			else {
				svar = RemoveUnPar(Arg1, true) + "*" + RemoveUnPar(Arg2, true);
			}
			
		}
		else if(Raknesatt.equals("de")) { //division
			
			if(RemoveUnPar(Arg2, true).substring(0, 1).equals("-")) { 
				svar = RemoveUnPar(Arg1, true) + "/(" + RemoveUnPar(Arg2, true) + ")";
			}
			else {
				svar = RemoveUnPar(Arg1, true) + "/" + RemoveUnPar(Arg2, true);
			}
			
		}
		else if(Raknesatt.equals("ex")) { //exponent
			
			// Base and exponent are bracketed only when they contain an operator.
			if(containsOperator(parserInvers(Arg1)) && containsOperator(parserInvers(Arg2))) {
				svar = "(" + RemoveUnPar(Arg1, false) + ")^(" + RemoveUnPar(Arg2, false) + ")";
			}
			else if(containsOperator(parserInvers(Arg1))) {
				svar = "(" + RemoveUnPar(Arg1, false) + ")^" + RemoveUnPar(Arg2, false);
			}
			else if(containsOperator(parserInvers(Arg2))) {
				svar = RemoveUnPar(Arg1, false) + "^(" + RemoveUnPar(Arg2, false) + ")";
			}
			else {
				svar = RemoveUnPar(Arg1, false) + "^" + RemoveUnPar(Arg2, false);
			}

		}
		else if(Raknesatt.equals("sq")) { //root
			svar = "sqrt(" + RemoveUnPar(Arg1, true) + ")";
		}
		else if(Raknesatt.equals("ln")) { //naturliga logaritmen
			svar = "ln(" + RemoveUnPar(Arg1, true) + ")";
		}
		else if(Raknesatt.equals("lg")) { //logaritmen
			svar = "log(" + RemoveUnPar(Arg1, true) + ")";
		}
		else if(Raknesatt.equals("fa")) { //fakultet
			svar = RemoveUnPar(Arg1, true) + "!";
		}
		else if(Raknesatt.equals("si")) { //sinus
			svar = "sin(" + RemoveUnPar(Arg1, true) + ")";
		}
		else if(Raknesatt.equals("co")) { //cosinus
			svar = "cos(" + RemoveUnPar(Arg1, true) + ")";
		}
		else if(Raknesatt.equals("ta")) { //tangens
			svar = "tan(" + RemoveUnPar(Arg1, true) + ")";
		}
		else if(Raknesatt.equals("as")) { //sinus invers
			svar = "asin(" + RemoveUnPar(Arg1, true) + ")";
		}
		else if(Raknesatt.equals("ac")) { //cosinus invers
			svar = "acos(" + RemoveUnPar(Arg1, true) + ")";
		}
		else if(Raknesatt.equals("at")) { //tangens invers
			svar = "atan(" + RemoveUnPar(Arg1, true) + ")";
		}
		else if(Raknesatt.equals("tl")) { //talet 
			// "tl" is a plain number and is returned without recursing. An unknown code returns
			// "".
			svar = Arg1;
		}
		return svar;
	}
	
	/**
	 * Splits the expression into terms. Terms containing i are divided by i and summed into Im,
	 * the others into Re.
	 */
	String faktoriseI(String a) {
		
		String parsed = Parser(Expand(a));
		parsed = nyParsningMAIN(parsed);
		ArrayList<String> AR = visaTermerArray(parsed, true);
		
		String Konst = "";
		String IKonst = "";
		
		for(int i = 0; i < AR.size(); i++) { //Kommer addera samman alla termer
			String tal = new Tal(AR.get(i), degrees, obekant, gammaltSvar, true).forenklatTal;
			if(containsI(AR.get(i))) {
				IKonst = IKonst + "+(" + new Tal(tal + "/i", degrees, obekant, gammaltSvar, true).forenklatTal+")";
			}
			else {
				Konst = Konst + "+(" + new Tal(tal, degrees, obekant, gammaltSvar, true).forenklatTal+")";
			}
			
		}
		
		Im = new Tal(IKonst, degrees, obekant, gammaltSvar, true).forenklatTal;
		IKonst = "i*("+Im+")";
		IKonst = new Tal(IKonst, degrees, obekant, gammaltSvar, true).forenklatTal;
		
		Re = new Tal(Konst, degrees, obekant, gammaltSvar, true).forenklatTal;
		Konst = Re;
		
		
		// Length is the modulus, for 3+4i sqrt(9+16)=5.
		Length = Math.sqrt((Math.pow((new Tal(Im, degrees, obekant, gammaltSvar, true).dblTal), 2))+(Math.pow((new Tal(Re, degrees, obekant, gammaltSvar, true).dblTal), 2)));
		
		// Arg is only updated when neither part contains a variable. Otherwise it keeps its
		// earlier value.
		if(!containsVar(Im) && !containsVar(Re)) { //Kollar så talen inte innehåller variabler
			
			if(degrees) {
				Arg = (Math.toDegrees(Math.atan((new Tal(Im, degrees, obekant, gammaltSvar, true).dblTal)/(new Tal(Re, degrees, obekant, gammaltSvar, true).dblTal))));
			}
			else {
				Arg = (Math.atan((new Tal(Im, degrees, obekant, gammaltSvar, true).dblTal)/(new Tal(Re, degrees, obekant, gammaltSvar, true).dblTal)));
			}
			
		}
		// The conjugate flips the sign of the imaginary part.
		if(IKonst.substring(0, 1).equals("-")) {
			Conj = Konst + "+"+ IKonst.substring(1, IKonst.length());
		}
		else {
			Conj = Konst + "-"+ IKonst;
		}
		
		Polar = Length + "*e^(" + Arg + "*i)";
		Trig = Length + "*(cos(" + Arg + ")" + "+i*sin(" + Arg + "))";
		
		String svar = null;
		// An empty part is left out of the result rather than joined with a sign.
		if(IKonst.length() == 0) {
			svar = Konst;
		}
		else if(Konst.length() == 0) {
			svar = IKonst;
		}
		else if(IKonst.substring(0, 1).equals("-")) {
			svar = Konst + IKonst;
		}
		else {
			svar = Konst + "+" + IKonst;
		}
		
		normalIm = svar;
		
		return svar;
	}

		
	double avrunda8VS(double a) {
		
		long longSvar = ((int) a) * (int) Math.pow(10, 8);
		String strSvar = longSvar+"";
		
		String sistaTecken = strSvar.substring(strSvar.length()-1, strSvar.length());
		
		if(Integer.parseInt(sistaTecken) >= 5) {
			longSvar++;
		}
		
		double dblSvar = longSvar / Math.pow(10, 8);
		return dblSvar;
		
	}
	
    /**
     * Solves expression = 0 numerically and returns the roots as ascending strings.
     */
    public String[] EquationSolver(String a){ 
		
		ArrayList<String> svar = new ArrayList<String>();
		
		String GammaltTal = new Tal(a, degrees, obekant, gammaltSvar, false).forenklatTal;
		
		try {
		String GammaltTalExpanded = RemoveUnPar(Parser(Expand(GammaltTal)), false);
		
		if(GammaltTalExpanded.substring(0, 1).equals("+")) {
			GammaltTalExpanded = GammaltTalExpanded.substring(1, GammaltTalExpanded.length());
		}
		
		}
		catch(Exception e) {
			
		}
		

		String Parsat = Parser(GammaltTal);
		String parsed = nyParsningMAIN(Parsat);
		ArrayList<String> AR = visaTermerArray(parsed, true);
		boolean xinTrigorLog = xInTrigOrLn(Parser(GammaltTal));
		boolean xinLog = xInLn(Parser(GammaltTal));
		double[] exp = uppdateraExp(AR);
		
		double inkrement = 0.1;		
		double talSvar = 0;
		
		double limit = 1e-36d; //x är nära kurvan : x = 0
		
		double searchLimit;
		
		double counterLimit;

		int derivataLimit; 
		
		double x; //Starpunkt
		
		// Trig and log expressions start at 0.1 instead, are searched only up to 5000, and use
		// only the first derivative (derivataLimit 0).
		if(xinTrigorLog) {
			searchLimit = 5000;
			counterLimit = 2500;
			x = 0.1; 
			derivataLimit = 0;
		} else{
			searchLimit = Double.MAX_VALUE;
			counterLimit = 500;
			// The search starts at the far left. Because the loop also requires x >=
			// Integer.MIN_VALUE, a step below that point ends the search.
			x = Integer.MIN_VALUE; //x är en variabel som håller koll på hela x.axeln
			derivataLimit = 5;
			}
		
		AR = sortera(AR, exp);
		
		exp = uppdateraExp(AR);		
		ArrayList<String> DerivataNmr = new ArrayList<String>();
		DerivataNmr.add(deriveraTal(new Tal(GammaltTal, degrees, obekant, gammaltSvar, CplxFormat).forenklatTal));
		
		// Deriverar vidare så länge derivatan inte blir längre än den första
		for(int reknare = 0; DerivataNmr.get(reknare).length() <= DerivataNmr.get(0).length() && DerivataNmr.get(reknare).length() > 1 && reknare < derivataLimit; reknare++) {
			
			// Derivatives are taken in sequence and the chain stops once one grows longer than the
			// first, shrinks to a single character, hits derivataLimit, or comes back to the first
			// derivative. For example, sin cycles back after four derivatives.
			String nyDer = deriveraTal(DerivataNmr.get(reknare));
			if(nyDer.equals(DerivataNmr.get(0))) break;
			DerivataNmr.add(nyDer);
			
		}

		boolean klar = false; // hanterar x som kan ta flera värden
		
		double dblSvar = new TalGraph(GammaltTal, degrees, x, 0.0).dblTal; //Kollar om x är över x = 0 linjen
		double rikt1 = new TalGraph(DerivataNmr.get(0), degrees, x, 0.0).dblTal;

		boolean plus; //x-värdet kommer att ökas
		boolean posDerivata; //Derivatan är positiv
		
		if(dblSvar > 0) {
			plus = true;
		}
		else {
			plus = false;
		}
		
		if(rikt1 > 0) {
			posDerivata = true;
		}
		else {
			posDerivata = false;
		}
		
		// A root exactly at x=0 is recorded separately as "0.0".
		if(new TalGraph(GammaltTal, degrees, 0.0, 0.0).dblTal == 0) { //Lösningen ligger i x = 0
			svar.add(talSvar+"");
		}
		
		while(!klar && x<searchLimit && x >= Integer.MIN_VALUE) {	//om klar blir sat till true betyder det att alla x-värden har evaluerats med samma derivatan = kurvan upptäcker alla värden = klar
			
			boolean varvKlart = false;
			double rikt11 = new TalGraph(DerivataNmr.get(0), degrees, x, 0.0).dblTal;
			double dblSvar1 = new TalGraph(GammaltTal, degrees, x, 0.0).dblTal; //Kollar om x är över x = 0 linjen
			double skillnad = (0 - dblSvar1);
			int raknare;
			double steg;
						
			double deAccelerator;
			
			// Within 40 of the axis the forward step is divided by 5, so the scan slows down near
			// possible roots.
			if(dblSvar1 < 40 && dblSvar1 > -40) {
				deAccelerator = 5;
			}
			else {
				deAccelerator = 1;
			}
				
			if(plus) {
				
				if(dblSvar1 < 0) {
					
					raknare = 0;
					// -Double.MIN_VALUE is the negative number closest to zero, not the most
					// negative double. It only has to differ from the first real function value.
					double oldNmbr = -Double.MIN_VALUE;
					double olderNmbr = -Double.MIN_VALUE;
					
					while((dblSvar1 < limit && dblSvar1 > -limit) == false) {
						
						rikt11 = new TalGraph(DerivataNmr.get(0), degrees, x, 0.0).dblTal;
						dblSvar1 = new TalGraph(GammaltTal, degrees, x, 0.0).dblTal; //Kollar om x är över x = 0 linjen
						skillnad = (0 - dblSvar1);
						
						// Stop when the value repeats one of the last two, meaning Newton's method
						// has stalled or is bouncing between two points.
						if(oldNmbr == dblSvar1 || olderNmbr == dblSvar1) break;
						
						olderNmbr = oldNmbr;
						oldNmbr = dblSvar1;
						
						// This is the Newton step size |f/f'|. The signs of f and f' pick the
						// direction toward the root. For f=x^2-4 at x=3: f=5, f'=6, steg≈0.833,
						// and x moves to ≈2.167.
						steg = skillnad / rikt11;
						steg = Math.abs(steg);
						
						if(dblSvar1 > 0) {
							if(rikt11 > 0) {
								x -= steg;
							}
							else {
								x += steg;
							}
						}
						else {
							if(rikt11 > 0) {
								x += steg;
							}
							else {
								x -= steg;
							}
						}
						raknare++;
					}
					// Prints the iteration count to standard output.
					System.out.println("utrakningar : " + raknare);
					
					varvKlart = true;
					
					svar.add(x+"");
					
					// Step 0.1 past a recorded root so the next Newton run starts beyond it.
					x = x + inkrement;
					
					if(xinLog) {
						if(svar.size()>0) {
							klar = true;
						}
					}
					else {
						klar = CheckSameOp(GammaltTal, DerivataNmr, x+0.1);
					}
					
					// Flip the expected sign so that the next crossing, in the other direction, is
					// searched for.
					plus = false;
				}
			}
			else {
					
				if(dblSvar1 > 0) {
					
					raknare = 0;
					double oldNmbr = -Double.MIN_VALUE;
					double olderNmbr = -Double.MIN_VALUE;
					
					while((dblSvar1 < limit && dblSvar1 > -limit) == false) {
						
						rikt11 = new TalGraph(DerivataNmr.get(0), degrees, x, 0.0).dblTal;
						dblSvar1 = new TalGraph(GammaltTal, degrees, x, 0.0).dblTal;
						// When xinLog is set this stall check is skipped, so only the limit test
						// ends the loop.
						if(!xinLog && (oldNmbr == dblSvar1 || olderNmbr == dblSvar1)) break;
						olderNmbr = oldNmbr;
						oldNmbr = dblSvar1;
						skillnad = (0 - dblSvar1);
						
						steg = skillnad / rikt11;
						steg = Math.abs(steg);
						
						if(dblSvar1 > 0) {
							if(rikt11 > 0) {
								x -= steg;
							}
							else {
								x += steg;
							}
						}
						else {
							if(rikt11 > 0) {
								x += steg;
							}
							else {
								x -= steg;
							}
						}
						raknare++;
					}
					System.out.println("utrakningar : " + raknare);
					
					varvKlart = true;
					svar.add(x+"");
					
					x = x + inkrement;
					
					if(xinTrigorLog) {
						if(svar.size()>0) {
							klar = true;
						}
					}
					else {
						klar = CheckSameOp(GammaltTal, DerivataNmr, x+0.1);
					}
					
					if(klar) break;
					
					plus = true;
				}
			}

			if(posDerivata && !varvKlart) { // Derivata positiv betyder att minimum < 0 = Räkna ut de nollställen som kan uppnås genom att utgå ifrån ett minimum
					
				if(rikt11 < 0) { // t.ex en parabel x^2 : Hittar minimumet genom att hoppa till tangenten i fall dom går mot x-axeln
					
					double enterX = x;
					
					raknare = 0;
					double oldNmbr = -Double.MIN_VALUE;
					double olderNmbr = -Double.MIN_VALUE;
					
					// counterLimit caps the iterations. A root is only kept if the loop ended
					// before the cap.
					while((dblSvar1 < limit && dblSvar1 > -limit) == false && raknare < counterLimit) {
						rikt11 = new TalGraph(DerivataNmr.get(0), degrees, x, 0.0).dblTal;
						dblSvar1 = new TalGraph(GammaltTal, degrees, x, 0.0).dblTal;
						
						if(oldNmbr == dblSvar1 || olderNmbr == dblSvar1 || dblSvar1 == 0) break;
						
						olderNmbr = oldNmbr;
						oldNmbr = dblSvar1;
						skillnad = (0 - dblSvar1);
			
						if(rikt11 != 0) { //tar bort dividering by 0
							steg = skillnad / rikt11;
						}
						else steg = 0;
						
						if(rikt11 > 0) {
							x -= steg;
						}
						else {
							x += steg;
						}	
						
						raknare++;
					}
					
					if(raknare < counterLimit) { //kan bara ta ett visst antal varv
						
						svar.add(x+"");
						
						if(xinTrigorLog) {
							if(svar.size()>0) {
								klar = true;
							}
						}
						else {
							klar = CheckSameOp(GammaltTal, DerivataNmr, x+0.1);
						}

						if(klar) break;
						
					}
					
					if(posDerivata) {
						posDerivata = false;
					}
					else {
						posDerivata = true;
					}
					
					// Completion is tested at the entry point rather than at the root that was
					// found. If the test fails, the scan resumes 0.1 past the entry point.
					klar = CheckSameOp(GammaltTal, DerivataNmr, enterX+0.1);

					if(klar) break;
					
					x = enterX + inkrement;

				}
			}
			else {
					
				if(!varvKlart) {
					
					if(rikt11 > 0) { // t.ex en parabel x^2 : Hittar minimumet genom att hoppa till tangenten i fall dom går mot x-axeln
						
						double enterX = x;
						
						raknare = 0;
						double oldNmbr = -Double.MIN_VALUE;
						double olderNmbr = -Double.MIN_VALUE;
						
						while((dblSvar1 < limit && dblSvar1 > -limit) == false && raknare < counterLimit) {
							rikt11 = new TalGraph(DerivataNmr.get(0), degrees, x, 0.0).dblTal;
							dblSvar1 = new TalGraph(GammaltTal, degrees, x, 0.0).dblTal;
							
							if(oldNmbr == dblSvar1 || olderNmbr == dblSvar1 || dblSvar1 == 0) break;

							oldNmbr = dblSvar1;
							skillnad = (0 - dblSvar1);
								
							if(rikt11 != 0) { //tar bort dividering by 0
								steg = skillnad / rikt11;
							}
							else steg = 0;
							
							if(posDerivata) {
								x -= steg;
							}
							else {
								x += steg;
							}
							
							raknare++;
						}
						
						if(raknare < counterLimit) { //kan bara ta ett visst antal varv
							
							svar.add(x+"");
							
							if(xinTrigorLog) {
								if(svar.size()>0) {
									klar = true;
								}
							}
							else {
								klar = CheckSameOp(GammaltTal, DerivataNmr, x+0.1);
							}

							if(klar) break;
							
						}
						
						if(posDerivata) {
							posDerivata = false;
						}
						else {
							posDerivata = true;
						}
						
						klar = CheckSameOp(GammaltTal, DerivataNmr, enterX+0.1);

						if(klar) break;
						
						x = enterX + inkrement;
						
					}
				}
			}		
			
			// Nästa steg längs x-axeln
			steg = (skillnad / deAccelerator + 0.000001) / rikt11;
			
			// The step is at least 1 outside the log case. An infinite step (zero slope) becomes
			// 2500000.
			steg = (Math.abs(steg));

			if(Double.isInfinite(steg)) {
				steg = 2500000;
			}
			
			if(!xinLog) {
				if(steg < 1) steg = 1;
			}
			
			x += steg;
			
		}
		
		//arraylist med lösningarna i ordningen 1,2,3,4... 
		
   		double[] dblSvaren = uppdateraSvar(svar);
		// The solutions are sorted ascending and adjacent identical strings removed. Values that
		// are nearly equal but printed differently, like 1.9999999 and 2.0, both stay.
		svar = sorteraStigande(svar, dblSvaren);
		
		
		for(int i = 0; i<svar.size()-1;i++) {
			if(svar.get(i).equals(svar.get(i+1))) {
				svar.remove(i);
				i--;
			}
			
		}
		
		String[] Svaren = new String[svar.size()];
		for(int i = 0; i < svar.size(); i++) {
			Svaren[i] = svar.get(i);
			
		}
		
		return Svaren;
	
	}
  
    /**
     * Returns true when f and every entry of AL except the last have the same strict sign at k. If
     * f(k) is zero, every checked entry must be negative. With AL of size 0 or 1 it returns true.
     */
    boolean CheckSameOp(String f, ArrayList<String> AL, double k) {
		
		double talSvar = (new TalGraph(f, degrees, k, 0.0)).dblTal;
		boolean pos = false;
		
		if(talSvar > 0) {
			pos = true;
		}
		for(int i = 0; i < AL.size()-1;i++) {
			double talTemp = new TalGraph(AL.get(i), degrees, k, 0.0).dblTal;
			if(pos) {
				if(!(talTemp > 0)) {
					return false;
				}
			} else {
				if(!(talTemp < 0)) {
					return false;
				}
			}
		}
		
		return true;
	}
}
