package TeldaRix.ECCalcDEMO;

/**
 * Parser turns an infix expression string into a nested prefix form in which every node starts
 * with a two-letter tag. The instance methods below take such strings apart.
 */
public class Tal {
	
	/**
	 * Parsaren
	 * Först skall den kolla om den är ett tal, (Checka för konstant)
	 */
	
	//	------------------------------  Parsarn ----------------------------------------------
	public static String Parser(String Str) {
		String ParsatTal = "";
		boolean Enter = true;
		char [] chrStr = Str.toCharArray();
		
		// Checkar för konstant.
		ParsatTal = "tl("+Str+")";
		try {
			// Double.parseDouble normalises numeric text, so "2" becomes "tl(2.0)" and "1e3"
			// becomes "tl(1000.0)". When it throws, the default "tl(Str)" set just above is kept
			// unless a later scan matches.
			ParsatTal = "tl("+Double.parseDouble(Str) + ")";
		} catch (Exception e) {
			// An empty string skips every scan and yields "tl(0)", while Parser("0") yields
			// "tl(0.0)".
			if (!Str.equals("")) {
				// Checkar för derivatan
				for (int pos = 0; pos < Str.length(); pos ++) {
					try {
						// These name scans ignore Enter and do not recurse. The argument is the
						// raw text after "der(" up to but not including the last character of Str,
						// e.g. "der(x^2)" gives "dr(x^2)". A later matching scan overwrites
						// ParsatTal, and setting Enter to false blocks every operator scan below.
						// Reads past the end throw ArrayIndexOutOfBoundsException and are
						// swallowed, so a name too close to the end simply does not match.
						if (chrStr[pos] == 'd' &&  chrStr[pos+1] == 'e' &&  chrStr[pos+2] == 'r'   ) {
							String Arg1 = Str.substring(pos+4,Str.length()-1);
							ParsatTal = "dr("+ Arg1 +")";
							pos = Str.length();
							Enter = false;
						}
					} 
					catch (Exception e1) {}
				}
				
				// Checkar för nor
				for (int pos = 0; pos < Str.length(); pos ++) {
					try {
						if (chrStr[pos] == 'n' &&  chrStr[pos+1] == 'o' &&  chrStr[pos+2] == 'r'   ) {
							String Arg1 = Str.substring(pos+4,Str.length()-1);
							ParsatTal = "nr("+ Arg1 +")";
							pos = Str.length();
							Enter = false;
						}
					} 
					catch (Exception e1) {}
				}
				
				// Checkar för pol
				for (int pos = 0; pos < Str.length(); pos ++) {
					try {
						if (chrStr[pos] == 'p' &&  chrStr[pos+1] == 'o' &&  chrStr[pos+2] == 'l'   ) {
							String Arg1 = Str.substring(pos+4,Str.length()-1);
							ParsatTal = "po("+ Arg1 +")";
							pos = Str.length();
							Enter = false;
						}
					} 
					catch (Exception e1) {}
				}
				
				// Checkar för konjugat
				for (int pos = 0; pos < Str.length(); pos ++) {
					try {
						if (chrStr[pos] == 'c' &&  chrStr[pos+1] == 'o' &&  chrStr[pos+2] == 'n' &&   chrStr[pos+3] == 'j'   ) {
							String Arg1 = Str.substring(pos+5,Str.length()-1);
							ParsatTal = "cn("+ Arg1 +")";
							pos = Str.length();
							Enter = false;
						}
					} 
					catch (Exception e1) {}
				}
				
				// Checkar för arg
				for (int pos = 0; pos < Str.length(); pos ++) {
					try {
						if (chrStr[pos] == 'a' &&  chrStr[pos+1] == 'r' &&  chrStr[pos+2] == 'g'   ) {
							String Arg1 = Str.substring(pos+4,Str.length()-1);
							ParsatTal = "ar("+ Arg1 +")";
							pos = Str.length();
							Enter = false;
						}
					} 
					catch (Exception e1) {}
				}
				
				// Checkar för Realdelen
				for (int pos = 0; pos < Str.length(); pos ++) {
					try {
						// Only two letters are tested, so "re" anywhere in Str matches. The
						// argument starts three characters on, after "re(".
						if (chrStr[pos] == 'r' &&  chrStr[pos+1] == 'e'   ) {
							String Arg1 = Str.substring(pos+3,Str.length()-1);
							ParsatTal = "re("+ Arg1 +")";
							pos = Str.length();
							Enter = false;
						}
					} 
					catch (Exception e1) {}
				}
				
				// Checkar för Imaginärdelen
				for (int pos = 0; pos < Str.length(); pos ++) {
					try {
						if (chrStr[pos] == 'i' &&  chrStr[pos+1] == 'm'   ) {
							String Arg1 = Str.substring(pos+3,Str.length()-1);
							ParsatTal = "im("+ Arg1 +")";
							pos = Str.length();
							Enter = false;
						}
					} 
					catch (Exception e1) {}
				}
				
				// Checkar först om plus finns i talet1
				for (int pos = 0; pos < Str.length(); pos ++) {
					
					// Operators are tried from loosest to tightest binding (+, -, *, /, ^), so the
					// first split found becomes the root and each side is parsed again. '+' splits
					// at its first match, e.g. "1+2+3" gives
					// "pl((tl(1.0))(pl((tl(2.0))(tl(3.0)))))".
					if (chrStr[pos] == '+'  && Enter && ChkifInPar(Str,pos)) {
						Enter = false;
						String Arg1 = Parser(Str.substring(Enter==true?1:0, pos ));
						String Arg2 = Parser(Str.substring(pos+1, Str.length()  ));
						ParsatTal = "pl(("+ Arg1 +")("+Arg2+"))";
						pos = Str.length();
						Enter = false;
					}
				
				}
				
				// Checkar om minus finns i talet baklänges
				for (int pos = Str.length()-1; pos >= 0; pos --) {
					// Scanned right to left so the last '-' becomes the root, which groups to the
					// left: "5-2-1" parses as (5-2)-1.
					if (chrStr[pos] == '-'  && Enter && ChkifInPar(Str,pos)) {
						// A leading minus before a digit is split off only when a '^' sits at
						// index 2, so "-2^2" becomes 0-(2^2). Otherwise Enter stays true and a
						// later scan takes over; "-2*3" splits at '*', and "-2" then becomes
						// tl(-2.0).
						if (pos == 0 && Character.isDigit(chrStr[pos+1])) {
							try {
								if (new StringBuilder(String.valueOf(chrStr[pos+2])).toString().equals("^")) {
									String Arg1 = "";
									if (Str.substring(0, pos).equals("")) {Arg1 = Parser("0");}
									else {Arg1 = Parser(Str.substring(0, pos ));}
									String Arg2 = Parser(Str.substring(pos+1, Str.length()  ));
									ParsatTal = "mi(("+ Arg1 +")("+Arg2+"))";
									pos = Str.length();
									Enter = false;
								}
							}
							catch (Exception e1) {}
						}
						else if (pos == 0 && isVariable(Str,pos+1)) {
							try {
								if (new StringBuilder(String.valueOf(chrStr[pos+2])).toString().equals("^")) {
									String Arg1 = "";
									if (Str.substring(0, pos).equals("")) {Arg1 = Parser("0");}
									else {Arg1 = Parser(Str.substring(0, pos ));}
									String Arg2 = Parser(Str.substring(pos+1, Str.length()  ));
									ParsatTal = "mi(("+ Arg1 +")("+Arg2+"))";
									pos = Str.length();
									Enter = false;
								}
							}
							catch (Exception e1) {}
						}
						else {
							String Arg1 = "";
							
							// An empty left side is replaced by "0", so a unary minus is parsed as
							// 0 minus the rest.
							if (Str.substring(0, pos).equals("")) {Arg1 = Parser("0");}
							else {Arg1 = Parser(Str.substring(0, pos ));}
							
							String Arg2 = Parser(Str.substring(pos+1, Str.length()  ));
							ParsatTal = "mi(("+ Arg1 +")("+Arg2+"))";
							pos = Str.length();
							Enter = false;
						}
					}
				
				}
				// Checkar om gånger finns i talet
				for (int pos = Str.length()-1; pos >0; pos --) {
					
					// Right to left and stopping before index 0, so "a*b*c" groups as (a*b)*c and
					// a '*' in first position is never a split point. Since '*' is tried before
					// '/', "a/b*c" becomes (a/b)*c.
					if (chrStr[pos] == '*'  && Enter && ChkifInPar(Str,pos)) {
						Enter = false;
						String Arg1 = Parser(Str.substring(Enter==true?1:0, pos ));
						String Arg2 = Parser(Str.substring(pos+1, Str.length()  ));
						ParsatTal = "ga(("+ Arg1 +")("+Arg2+"))";
						pos = Str.length();
						Enter = false;
					}
				
				}
				// Checkar om det finns division
				for (int pos = Str.length()-1; pos >0; pos --) {
					
					if (chrStr[pos] == '/'  && Enter && ChkifInPar(Str,pos)) {
						Enter = false;
						String Arg1 = Parser(Str.substring(Enter==true?1:0, pos ));
						String Arg2 = Parser(Str.substring(pos+1, Str.length()  ));
						ParsatTal = "de(("+ Arg1 +")("+Arg2+"))";
						pos = Str.length();
						Enter = false;
					}
				
				}
				// Checkar om det finns Hojt till
				for (int pos = 0; pos <Str.length(); pos ++) {
					
					// Left to right, so the first '^' is the root and powers group to the right:
					// "2^3^2" is 2^(3^2).
					if (chrStr[pos] == '^'  && Enter && ChkifInPar(Str,pos)) {
						Enter = false;
						String Arg1 = Parser(Str.substring(Enter==true?1:0, pos ));
						String Arg2 = Parser(Str.substring(pos+1, Str.length()  ));
						ParsatTal = "ex(("+ Arg1 +")("+Arg2+"))";
						pos = Str.length();
						Enter = false;
					}
				
				}
				
				// Check if its faculty. (högerställt utropstecken)
				for (int pos = 0; pos <Str.length(); pos ++) {
					
					// Only the text before the first '!' is parsed, because fa takes a single
					// operand.
					if (chrStr[pos] == '!'  && Enter && ChkifInPar(Str,pos)) {
						Enter = false;
						String Arg1 = Parser(Str.substring(Enter==true?1:0, pos ));
						ParsatTal = "fa(("+ Arg1 +"))";
						pos = Str.length();
						Enter = false;
					}
				
				}
				
				// Checkar om det finns kvadratrot
				for (int pos = 0; pos <Str.length(); pos ++) {
					try {
					
						if (chrStr[pos] == 's' && chrStr[pos+1] == 'q' && chrStr[pos+2] == 'r' && chrStr[pos+3] == 't'  && Enter && ChkifInPar(Str,pos)) {
							// The argument is everything after "sqrt", parentheses included, and
							// is parsed again.
							String Arg1 = Parser(Str.substring(pos+4, Str.length()  ));
							ParsatTal = "sq(("+ Arg1 +"))";
							pos = Str.length();
							Enter = false;
						}
					}
					catch (Exception e1) {}
				}
				for (int pos = 0; pos <Str.length(); pos ++) {
					try {
					
						if (new StringBuilder(String.valueOf(chrStr[pos])).toString().equals("√"))  {new StringBuilder(String.valueOf(chrStr[pos])).toString().equals("√");}
							if (new StringBuilder(String.valueOf(chrStr[pos])).toString().equals("√")  && Enter && ChkifInPar(Str,pos)) {
								String Arg1 = Parser(Str.substring(pos+1, Str.length()  ));
								ParsatTal = "sq(("+ Arg1 +"))";
								pos = Str.length();
								Enter = false;
							}
						
					}
					catch (Exception e1) {}
				}
				// Checkar om det finns naturliga logaritmen
				for (int pos = 0; pos <Str.length(); pos ++) {
					try {
					
						if (chrStr[pos] == 'l' && chrStr[pos+1] == 'n'   && Enter && ChkifInPar(Str,pos)) {
							String Arg1 = Parser(Str.substring(pos+2, Str.length()  ));
							ParsatTal = "ln(("+ Arg1 +"))";
							pos = Str.length();
							Enter = false;
						}
					}
					catch (Exception e1) {}
				}
				
				// Checkar om det finns log
				for (int pos = 0; pos <Str.length(); pos ++) {
					try {
					
						if (chrStr[pos] == 'l' && chrStr[pos+1] == 'o' && chrStr[pos+2] == 'g'   && Enter && ChkifInPar(Str,pos)) {
							String Arg1 = Parser(Str.substring(pos+3, Str.length()  ));
							ParsatTal = "lg(("+ Arg1 +"))";
							pos = Str.length();
							Enter = false;
						}
					}
					catch (Exception e1) {}
				}
				
				// Checkar om det är summation
				for (int pos = 0; pos <Str.length(); pos ++) {
					try {
					
						if (chrStr[pos] == 's' && chrStr[pos+1] == 'u' && chrStr[pos+2] == 'm'   && Enter && ChkifInPar(Str,pos)) {
							// The text after "sum" is kept raw and is not parsed again.
							String Arg1 = ((Str.substring(pos+3, Str.length()  )));
							ParsatTal = "su(("+ Arg1 +"))";
							pos = Str.length();
							Enter = false;
						}
					}
					catch (Exception e1) {}
				}
				
				// Checkar om det är produkt
				for (int pos = 0; pos <Str.length(); pos ++) {
					try {
					
						if (chrStr[pos] == 'p' && chrStr[pos+1] == 'r' && chrStr[pos+2] == 'o' && chrStr[pos+3] == 'd'   && Enter && ChkifInPar(Str,pos)) {
							String Arg1 = (((Str.substring(pos+3, Str.length()  ))));
							String Arg2 = "";
							ParsatTal = "pr(("+ Arg1 + Arg2 +"))";
							pos = Str.length();
							Enter = false;
							System.out.println("arg1: " + Arg1 + " arg2: " + Arg2);
						}
					}
					catch (Exception e1) {}
				}
			
				// Checkar om det är asin
				for (int pos = 0; pos <Str.length(); pos ++) {
					try {
					
						// asin is tested before sin, and acos and atan before cos and tan, so the
						// shorter name inside the longer one is never matched first.
						if (chrStr[pos] == 'a' && chrStr[pos+1] == 's' && chrStr[pos+2] == 'i' && chrStr[pos+3] == 'n'    && Enter && ChkifInPar(Str,pos)) {
							String Arg1 = Parser(Str.substring(pos+4, Str.length()  ));
							ParsatTal = "as(("+ Arg1 +"))";
							pos = Str.length();
							Enter = false;
						}
					}
					catch (Exception e1) {}
				}
				
				// Checkar om det är acos
				for (int pos = 0; pos <Str.length(); pos ++) {
					try {
					
						if (chrStr[pos] == 'a' && chrStr[pos+1] == 'c' && chrStr[pos+2] == 'o' && chrStr[pos+3] == 's'   && Enter && ChkifInPar(Str,pos)) {
							String Arg1 = Parser(Str.substring(pos+4, Str.length()  ));
							ParsatTal = "ac(("+ Arg1 +"))";
							pos = Str.length();
							Enter = false;
						}
					}
					catch (Exception e1) {}
				}
				
				// Checkar om det är atan
				for (int pos = 0; pos <Str.length(); pos ++) {
					try {
					
						if (chrStr[pos] == 'a' && chrStr[pos+1] == 't' && chrStr[pos+2] == 'a' && chrStr[pos+3] == 'n'   && Enter && ChkifInPar(Str,pos)) {
							String Arg1 = Parser(Str.substring(pos+4, Str.length()  ));
							ParsatTal = "at(("+ Arg1 +"))";
							pos = Str.length();
							Enter = false;
						}
					}
					catch (Exception e1) {}
				}
				
				//	 Checkar om det möjligtvis finns en sinus
				for (int pos = 0; pos <Str.length(); pos ++) {
					try {
					
						if (chrStr[pos] == 's' && chrStr[pos+1] == 'i' && chrStr[pos+2] == 'n'    && Enter && ChkifInPar(Str,pos)) {
							String Arg1 = Parser(Str.substring(pos+3, Str.length()  ));
							ParsatTal = "si(("+ Arg1 +"))";
							pos = Str.length();
							Enter = false;
						}
					}
					catch (Exception e1) {}
				}
				
				//	 Checkar om det möjligtvis finns en cosinus
				for (int pos = 0; pos <Str.length(); pos ++) {
					try {
					
						if (chrStr[pos] == 'c' && chrStr[pos+1] == 'o' && chrStr[pos+2] == 's'    && Enter && ChkifInPar(Str,pos)) {
							String Arg1 = Parser(Str.substring(pos+3, Str.length()  ));
							ParsatTal = "co(("+ Arg1 +"))";
							pos = Str.length();
							Enter = false;
						}
					}
					catch (Exception e1) {}
				}
				
				//	 Checkar om det möjligtvis finns en tangens
				for (int pos = 0; pos <Str.length(); pos ++) {
					try {
					
						if (chrStr[pos] == 't' && chrStr[pos+1] == 'a' && chrStr[pos+2] == 'n'     && Enter && ChkifInPar(Str,pos)) {
							String Arg1 = Parser(Str.substring(pos+3, Str.length()  ));
							ParsatTal = "ta(("+ Arg1 +"))";
							pos = Str.length();
							Enter = false;
						}
					}
					catch (Exception e1) {}
				}
				
				// Checkar först om kvrdrot finns i talet1 (SQRT)
				for (int pos = 0; pos < Str.length(); pos ++) {
					try {
					
						if (chrStr[pos] == 's' && chrStr[pos+1] == 'q' && chrStr[pos+2] == 'r' && chrStr[pos+3] == 't'    && Enter && ChkifInPar(Str,pos)) {
							String Arg1 = Parser(Str.substring(pos+4, Str.length()  ));
							ParsatTal = "sq(("+ Arg1 +"))";
							pos = Str.length();
							Enter = false;
						}
					}
					catch (Exception e1) {}
				}
				
				//	 Checkar om det möjligtvis finns en kvadratrot i talet i talet
				for (int pos = 0; pos <Str.length(); pos ++) {
					try {
					
						if (chrStr[pos] == '√' && Enter && ChkifInPar(Str,pos)) {
							String Arg1 = Parser(Str.substring(pos+1, Str.length()  ));
							ParsatTal = "sq(("+ Arg1 +"))";
							pos = Str.length();
							Enter = false;
						}
					}
					catch (Exception e1) {}
				}
				
				// Checkar om det är naturliga logaritmen i talet
				for (int pos = 0; pos <Str.length(); pos ++) {
					try {
					
						if (chrStr[pos] == 'l' && chrStr[pos+1] == 'n'   && Enter && ChkifInPar(Str,pos)) {
							String Arg1 = Parser(Str.substring(pos+2, Str.length()  ));
							ParsatTal = "ln(("+ Arg1 +"))";
							pos = Str.length();
							Enter = false;
						}
					}
					catch (Exception e1) {}
				}
				
				// Checkar om det lg finns i talet
				for (int pos = 0; pos <Str.length(); pos ++) {
					try {
					
						if (chrStr[pos] == 'l' && chrStr[pos+1] == 'o' && chrStr[pos+2] == 'g'   && Enter && ChkifInPar(Str,pos)) {
							String Arg1 = Parser(Str.substring(pos+3, Str.length()  ));
							ParsatTal = "lg(("+ Arg1 +"))";
							pos = Str.length();
							Enter = false;
						}
					}
					catch (Exception e1) {}
				}
				
				// Checkar om det är asin
				for (int pos = 0; pos <Str.length(); pos ++) {
					try {
								
						if (chrStr[pos] == 'a' && chrStr[pos+1] == 's' && chrStr[pos+2] == 'i' && chrStr[pos+3] == 'n'    && Enter && ChkifInPar(Str,pos)) {
							String Arg1 = Parser(Str.substring(pos+4, Str.length()  ));
							ParsatTal = "as(("+ Arg1 +"))";
							pos = Str.length();
							Enter = false;
						}
					}
					catch (Exception e1) {}
				}
				
				// Checkar om det är acos
				for (int pos = 0; pos <Str.length(); pos ++) {
					try {
							
						if (chrStr[pos] == 'a' && chrStr[pos+1] == 'c' && chrStr[pos+2] == 'o' && chrStr[pos+3] == 's'   && Enter && ChkifInPar(Str,pos)) {
							String Arg1 = Parser(Str.substring(pos+4, Str.length()  ));
							ParsatTal = "as(("+ Arg1 +"))";
							pos = Str.length();
							Enter = false;
						}
					}
					catch (Exception e1) {}
				}
				
				// Checkar om det är atan
				for (int pos = 0; pos <Str.length(); pos ++) {
					try {
					
						if (chrStr[pos] == 'a' && chrStr[pos+1] == 't' && chrStr[pos+2] == 'a' && chrStr[pos+3] == 'n'   && Enter && ChkifInPar(Str,pos)) {
							String Arg1 = Parser(Str.substring(pos+4, Str.length()  ));
							ParsatTal = "as(("+ Arg1 +"))";
							pos = Str.length();
							Enter = false;
						}
					}
					catch (Exception e1) {}
				}
				
				// Checkar om gånger finns i talet
				for (int pos = 0; pos <Str.length(); pos ++) {
					
					if (chrStr[pos] == '*'  && Enter && ChkifInPar(Str,pos)) {
						Enter = false;
						String Arg1 = Parser(Str.substring(Enter==true?1:0, pos ));
						String Arg2 = Parser(Str.substring(pos +1, Str.length()  ));
						ParsatTal = "ga(("+ Arg1 +")("+Arg2+"))";
						pos = Str.length();
						Enter = false;
					}
				
				}
				
				// Om det är parenteser
				for (int pos = 0; pos < Str.length(); pos ++) {
					try {
						// Takes the text between the first '(' and the last ')', because slutP
						// keeps being overwritten. With no ')' it runs to the end. If Str starts
						// with '-', the result is wrapped as tl(0) minus it.
						if (chrStr[pos] == '('  && Enter) {
							int slutP = Str.length();
							int startP = ++pos;
							for (int p = pos; p < Str.length(); p++) {if (chrStr[p] == ')') {slutP = p;}}
							String inomPar = Str.substring(startP, slutP);	
							ParsatTal = (chrStr[0] == '-') ?  "mi((tl(0))("+ Parser(inomPar) +"))" : Parser(inomPar);
							Enter = false;
						}
					}
					catch (Exception e1) {}
				}
				// Om det finns ett minus längre in i uttrycket
				for (int pos = 1; pos < Str.length(); pos ++) {
					// Starts at index 1, goes left to right and skips the ChkifInPar test. It
					// applies only while Enter is still true after all the scans above.
					if (chrStr[pos] == '-'  && Enter) {
						Enter = false;
						String Arg1 = "";
						
						if (Str.substring(Enter==true?1:0, pos).equals("")) {Arg1 = Parser("0");}
						else {Arg1 = Parser(Str.substring(0, pos ));}
						
						String Arg2 = Parser(Str.substring(pos+1, Str.length()  ));
						ParsatTal = "mi(("+ Arg1 +")("+Arg2+"))";
						pos = Str.length();
						Enter = false;
					}
				}
				
				// Om det är en sinus
				for (int pos = 0; pos <Str.length(); pos ++) {
					try {
					
						// These last sin and ln scans also skip the ChkifInPar test.
						if (chrStr[pos] == 's' && chrStr[pos+1] == 'i' && chrStr[pos+2] == 'n'  && Enter) {
							String Arg1 = Parser(Str.substring(pos+3, Str.length()  ));
							ParsatTal = "si(("+ Arg1 +"))";
							pos = Str.length();
							Enter = false;
						}
					}
					catch (Exception e1) {}
				}

				// Checkar om det är naturliga logaritmen
				for (int pos = 0; pos <Str.length(); pos ++) {
					try {
					
						if (chrStr[pos] == 'l' && chrStr[pos+1] == 'n' && Enter) {
							String Arg1 = Parser(Str.substring(pos+2, Str.length()  ));
							ParsatTal = "ln(("+ Arg1 +"))";
							pos = Str.length();
							Enter = false;
						}
					}
					catch (Exception e1) {}
				}
				return ParsatTal;
			}
			// Om strängen är tom blir talet 0
			ParsatTal = "tl(0)";
		}
		return ParsatTal;
	}
	
	
	
	/**
	 * Parser output starts with a two-letter tag, so this returns that tag, e.g.
	 * "pl((tl(1.0))(tl(2.0)))" gives "pl". Strings shorter than two characters give "".
	 */
	public String takeTwo(String Str) 
	{
		/* --------- denna metod skall:
		 * Ta de 2 första tecknen ifrån strängen
		 */
		
		String d = (Str.length() < 2) ? 
	               "" : Str.substring(0,2);
		return d;
		
		
	}
	public String SkaladeTalet(String Str) 
	{
		/* --------- denna metod skall:
		 * Ge det skalade talet
		 */
		
		String skTal = "";
		// Drops the tag with its opening bracket and also the final bracket: "tl(2.0)" gives
		// "2.0". Str must be at least four characters long, or substring throws.
		skTal = Str.substring(3,Str.length()-1);
		
		return skTal;
		
		
	}

	
	/*	Ta första argumentet ifrån ett dubbelargument.
	 */
	public String ForstaArgument(String Str) {
		String d = "";
		// Only when antalVP gives more than one is the first bracketed group cut out; otherwise
		// Str is returned unchanged.
		if (antalVP(Str)>1) {
			// The counter starts at 1 for the '(' at index 0, and the scan stops where it first
			// falls to 0. So "(tl(1.0))(tl(2.0))" gives "tl(1.0)". If it never falls to 0,
			// everything after index 0 is returned.
			int parentesRaknare = 1;
			int parentesSlut = Str.length();
			char [] chrStr = Str.toCharArray();
			for (int pos = 1; pos < Str.length(); pos ++) {
				if (chrStr[pos] == '(') {parentesRaknare++;}
				if (chrStr[pos] == ')') {parentesRaknare--;}
				if (parentesRaknare == 0)
				{parentesSlut = pos;pos = Str.length();}
			}
			try {
				d = Str.substring(1,parentesSlut);
			}catch (Exception e) {
				
			}
			
		}
		else {d = Str;}
		
		return d;
	}
    
}
