package TeldaRix.ECCalcDEMO;

import java.util.ArrayList;

/**
 * Builds a simplified form of an expression string. Other code reads forenklatTal and dblTal as
 * results, and reads Conj and Re after faktoriseI.
 */
public class Tal {

	int antalTermer = 0;
	String Conj;
	String Re;
	public boolean CplxFormat;
	ArrayList termer;
	double obekant;
	public boolean degrees;
	double gammaltSvar;
	String forenklatTal;
	double dblTal;

	/**
	 * Returns true at the first +, -, *, / or ^. An empty string returns false.
	 */
	private boolean containsOperator(String uttryck) {
		char[] chrA = uttryck.toCharArray();
		boolean resultat;
		for (int i = 0; i < chrA.length; i++) {
			if (chrA[i] == '+') {
				resultat = true;
				return resultat;
			}
			if (chrA[i] == '-') {
				resultat = true;
				return resultat;
			}
			if (chrA[i] == '*') {
				resultat = true;
				return resultat;
			}
			if (chrA[i] == '/') {
				resultat = true;
				return resultat;
			}
			if (chrA[i] == '^') {
				resultat = true;
				return resultat;
			}
		}
		resultat = false;
		return resultat;
	}

	private boolean containsPlusMinus(String uttryck) {
		char[] chrA = uttryck.toCharArray();
		boolean resultat;
		for (int i = 0; i < chrA.length; i++) {
			if (chrA[i] == '+') {
				resultat = true;
				return resultat;
			}
			if (chrA[i] == '-') {
				resultat = true;
				return resultat;
			}
		}
		resultat = false;
		return resultat;
	}

	String iSquare(String uttryck, boolean posExp) {
		String temp;
		String gammaltTal = uttryck;
		String s;
		try{
		// A leading "/" is given a numerator of 1. An empty string makes substring throw, and the
		// input is then returned unchanged.
		if(uttryck.substring(0, 1).equals("/")){
			s = "1"+uttryck;
		}else{
			s = uttryck;
		}
		} catch(Exception e){
			return gammaltTal;
		}
		s = Parser(s);
		s = nyParsningMAIN(s);
		String Method = takeTwo(s);
		s = SkaladeTalet(s);
		String arg1 = ForstaArgument(s);
		String arg2 = AndraArgument(s);
		if (Method.equals("ex")) {
			if (parserInvers(arg1).equals("i")
					&& Calc(arg2) == (int) Calc(arg2)) {
				int exp;
				if (posExp) {
					exp = (int) Calc(arg2);
					exp = exp % 4;
				} else {
					exp = -(int) Calc(arg2);
					exp = exp % 4;
				}
				// Java's % keeps the sign of the dividend, so adding 4 and taking % 4 again brings
				// exp into 0..3. For example, a negated exponent of 5 gives -5 % 4 = -1, then 3,
				// which yields "(-i)".
				exp = exp + 4;
				exp = exp % 4;
				if (exp == 0) {
					gammaltTal = "1";
				} else if (exp == 1) {
					gammaltTal = "i";
				} else if (exp == 2) {
					gammaltTal = "(-1)";
				} else if (exp == 3) {
					gammaltTal = "(-i)";
				}
			}
		} else if (Method.equals("tl")) {
			if (arg1.equals("i")) {
				if (posExp) {
					gammaltTal = "i";
				} else {
					gammaltTal = "(i)*(-1)";
				}
			}
		} else if (Method.equals("mi")) {
			// This applies only to "0 - arg2", which is treated as negating arg2. Results of one
			// character are returned without a sign flip.
			if (parserInvers(arg1).equals("0")) {
				temp = iSquare(parserInvers(arg2), posExp);
				temp = RemoveUnPar(temp, false);
				if(temp.length()>1){
				if(temp.substring(0, 1).equals("-")){
					temp = temp.substring(1, temp.length());
				} else {
					temp = "-"+temp;
				}
				}
				gammaltTal = temp;
			}
		} else if (Method.equals("de")) {
			// A denominator containing i is made real by multiplying numerator and denominator by
			// Conj. Only the real part Re is kept as the denominator.
			if(containsI(arg2)){
			Tal tempTal = new Tal(parserInvers(arg2), degrees, obekant,
					gammaltSvar, true);
			tempTal.faktoriseI(tempTal.forenklatTal);
			String Con = tempTal.Conj;
			String Taljare = new Tal(parserInvers(arg1) + "*(" + Con + ")",
					degrees, obekant, gammaltSvar, true).forenklatTal;
			tempTal = new Tal("(" + Con + ")*(" + parserInvers(arg2) + ")",
					degrees, obekant, gammaltSvar, true);
			tempTal.faktoriseI(tempTal.forenklatTal);
			String Namnare = tempTal.Re;
			// Parentheses are added only around a part that contains an operator.
			if (containsOperator(Taljare) && containsOperator(Namnare)) {
				gammaltTal = "(" + Taljare + ")/(" + Namnare + ")";
			} else if (containsOperator(Taljare)) {
				gammaltTal = "(" + Taljare + ")/" + Namnare;
			} else if (containsOperator(parserInvers(arg2))) {
				gammaltTal = Taljare + "/(" + Namnare + ")";
			} else {
				gammaltTal = Taljare + "/" + Namnare;
			}
			}
		} else if (Method.equals("ga")) {
			if (containsOperator(parserInvers(arg1))
					&& containsOperator(parserInvers(arg2))) {
				// Each factor is simplified on its own, always with a positive exponent.
				gammaltTal = "(" + iSquare(parserInvers(arg1), true) + ")*("
						+ iSquare(parserInvers(arg2), true) + ")";
			} else if (containsOperator(parserInvers(arg1))) {
				gammaltTal = "(" + iSquare(parserInvers(arg1), true)
						+ ")*" + iSquare(parserInvers(arg2), true);
			} else if (containsOperator(parserInvers(arg2))) {
				gammaltTal = iSquare(parserInvers(arg1), true)
						+ "*(" + iSquare(parserInvers(arg2), true) + ")";
			} else {
				gammaltTal = iSquare(parserInvers(arg1), true) + "*"
						+ iSquare(parserInvers(arg2), true);
			}
		}
		return gammaltTal;
	}

	String ForkortaMedFaktorer(String tal) {
		if (tal.equals("")) {
			return "";
		}
		String svar = "";
		int antalAnvandaTermer = 0;
		boolean klart = false;
		char[] chrTal = tal.toCharArray();
		// At most 20 terms fit. "klar" marks an unused slot, and a 21st term throws
		// ArrayIndexOutOfBoundsException.
		String[] termer = new String[20];
		for (int i = 0; i < 20; i++) {
			termer[i] = "klar";
		}
		String[] konstanter = new String[20];
		String[] rester = new String[20];
		int i;
		int antalTermer = 0;
		int forra = 0;
		// The loop starts at 1 so that a leading sign stays part of the first term. A split
		// happens only where ChkifInPar accepts the position.
		for (i = 1; i<tal.length();i++) {
			if (chrTal[i] == '+' || chrTal[i] == '-') {
				if(ChkifInPar(tal, i)){
				termer[antalTermer] = tal.substring(forra, i);
				antalTermer++;
				forra = i;
				}
			}
		}
		termer[antalTermer] = tal.substring(forra, tal.length());
		for (i = 0; i <= antalTermer; i++) {
			konstanter[i] = KonstantiTerm(termer[i]);
			if (CplxFormat) {
				rester[i] = iSquare(
						FixaUpphojtTillFaktorer(brakforkortningIRest(RestiTerm(termer[i]))),true);
			} else {
				rester[i] = FixaUpphojtTillFaktorer(brakforkortningIRest(RestiTerm(termer[i])));
			}
		}
		for (i = 0; i < 20; i++) {
			if (termer[i].equals("klar")) {// klar betyder tomt
				i = 20;
			} else {
				antalAnvandaTermer++;
			}
		}
		int j = 0;
		int[] upptagna = new int[20];
		for (i = 0; i < 20; i++) {
			// 1337 marks a term that has not been merged yet. 0 marks one already folded into an
			// earlier term.
			upptagna[i] = 1337;// 1337 = ledig
		}
		while (!klart) {
			boolean TraffiLoop = false;
			for (i = j + 1; i < 19 && i < antalAnvandaTermer; i++) {
				if (rester[j].equals(rester[i])) {
					TraffiLoop = true;
					upptagna[i] = 0;
					double k1 = konstFranString(konstanter[j]);
					double k2 = konstFranString(konstanter[i]);
					double k3 = k1 + k2;
					String strk3;
					// k3 is a double, so its string is compared against forms like "+1.0" and
					// "0.0" rather than "+1" or "0". For example, "+2" and "+3" give "+5.0".
					if (k3 < 0) {
						strk3 = k3 + "";
					} else {
						strk3 = "+" + k3 + "";
					}
					String resten = "";
					// Terms after j that are not yet merged (still 1337) are appended unchanged,
					// so the recursive call sees every term that has not been combined.
					for(int k=j+1;k<20;k++){
						if(upptagna[k]==1337&&!termer[k].equals("klar")){
							resten += termer[k];
						}
					}
					if(rester[i].equals("")||rester[i].substring(0,1).equals("!")){
						svar +=strk3+rester[i]+resten;
					} else if(strk3.equals("+1.0")){
						svar += "+" + rester[i]+resten;
					} else if(strk3.equals("-1.0")){
						svar += "-" + rester[i]+resten;
					} else if(strk3.equals("+0.0")){
						svar += "" +resten;
					} else if(strk3.equals("0.0")){
						svar += "" +resten;
					}else{
						svar += strk3 + "*" + rester[i] + resten;
					}
					try{
						if(svar.substring(0, 1).equals("+")){
							svar = svar.substring(1,svar.length());
						}
					} catch(Exception e){}
					// Each call merges only the first matching pair, then re-parses its own
					// output. Repeated calls merge the remaining like terms until no pair is left.
					svar = ForkortaMedFaktorer(svar);
					return svar;
				}
			}
			if ((rester[j].equals("") && !TraffiLoop) || rester[j].substring(0,1).equals("!") && upptagna[j] == 1337){
				svar += konstanter[j] + rester[j];
			}else if (!TraffiLoop && upptagna[j] == 1337) {
				if (konstanter[j].equals("+1.0") && !rester[j].substring(0,1).equals("/")) {
					svar += "+" + rester[j];
				} else if (konstanter[j].equals("-1.0")) {
					if (rester[j].substring(0,1).equals("/")) {
						svar += konstanter[j] + rester[j];
					} else {
						svar += "-" + rester[j];
					}
				} else if (konstanter[j].equals("0.0")) {
					svar += "+" + "0.0";
				} else if (konstanter[j].equals("+0.0")) {
					svar += "+" + "0.0";
				}else if (konstanter[j].substring(0,1).equals("+")) {
					double gammal = Double.parseDouble(konstanter[j].
							substring(1,konstanter[j].length()));
					if(gammal > -1 && gammal<0){
						double ny = 1 / gammal;
						svar += "-"+rester[j]+"/"+ny;
					} else if(gammal>0&&gammal<1){
						if(rester[j].substring(0,1).equals("^")){
						svar = gammal + rester[j];
						}else if(rester[j].substring(0,1).equals("/")){
							svar += "+"+gammal + rester[j];
						}else{
							double ny = 1 / gammal;
							svar += rester[j]+"/"+ny;
						}
						}else if (rester[j].substring(0,1).equals("/")) {
						svar += konstanter[j].substring
						(1,konstanter[j].length())+rester[j];
					} else if (rester[j].substring(0,1).equals("^")) {
						svar += konstanter[j].substring
						(1,konstanter[j].length())+rester[j];
					} else if (rester[j].substring(0,1).equals("^")) {
						svar += "+"+konstanter[j].substring
						(1,konstanter[j].length())+rester[j];
					}else{
					svar += "+"+konstanter[j].substring
							(1,konstanter[j].length())+"*"+rester[j];
					}
				} else { // skum lösning: problem med plustecknet ifall !plus
					if(rester[j].substring(0,1).equals("/")){
						svar +=konstanter[j]+rester[j];
					}else if(rester[j].substring(0,1).equals("*")){
						svar +=konstanter[j]+rester[j];
					}else if(rester[j].substring(0,1).equals("^")){
						svar +=konstanter[j]+rester[j];
					} else{
						svar += konstanter[j] + "*" +rester[j];
					}
					
				}
			}
			j++;
			// Sista termen läggs till här.
			if (j + 1 == antalAnvandaTermer && upptagna[j] == 1337) {
				double k1 = konstFranString(konstanter[j]);
				double k3 = k1;
				String strk3;
				if (k3 > 0) {
					strk3 = "+" + k3 + "";
				} else {
					strk3 = k3 + "";
				}
				if (rester[j].equals("")) {
					svar += strk3 + rester[j];
				} else if (strk3.equals("+1.0")) {
					if (rester[j].substring(0,1)
							.equals("/")) {
						svar += "+" + "(1" + rester[j] + ")";
					} else {
					svar += "+" + rester[j];
					}
				} else if (strk3.equals("-1.0")) {
					svar += "-" + rester[j];
				} else if (strk3.equals("+0.0")) {
					svar += "";
				} else {
					svar += strk3 + "*" + rester[j];
				}
				klart = true;
			} else if (j + 1 >= antalAnvandaTermer) {
				klart = true;
			}
		}
		if (svar.equals("")) {
			return svar;
		} else {
			// A leading "+" left over from term building is removed, so "+x" becomes "x".
			if (svar.substring(0, 1).equals("+")) {
				svar = svar.substring(1, svar.length());
			}
			return svar;
		}
	}

	public double summa(String uttryck) {
		double svar = 0;
		int startVarde = Integer.parseInt(arg1(uttryck));
		int slutVarde = Integer.parseInt(arg2(uttryck));
		String talet = arg3(uttryck);
		Tal tempTal = null;
		// The range is inclusive. Each term is evaluated with i where other calls pass obekant,
		// and the previous term's value where they pass gammaltSvar (0 for the first). If start >
		// end, 0 is returned.
		for (int i = startVarde; i <= slutVarde; i++) {
			if (i == startVarde) {
				tempTal = new Tal(talet, degrees, i, svar, CplxFormat);
			} else {
				tempTal = new Tal(talet, degrees, i, tempTal.dblTal,CplxFormat);
			}
			svar += tempTal.dblTal;
		}
		return svar;
	}

	public double produkt(String uttryck) {
		double svar = 0;
		int startVarde = Integer.parseInt(arg1(uttryck));
		int slutVarde = Integer.parseInt(arg2(uttryck));
		String talet = arg3(uttryck);
		Tal tempTal = null;
		// The first term sets svar, and later terms multiply into it. An empty range returns 0,
		// not 1.
		for (int i = startVarde; i <= slutVarde; i++) {
			if (i == startVarde) {
				tempTal = new Tal(talet, degrees, i, svar, CplxFormat);
				svar = tempTal.dblTal;
			} else {
				tempTal = new Tal(talet, degrees, i, tempTal.dblTal,CplxFormat);
				svar *= tempTal.dblTal;
			}
		}
		return svar;
	}

	String arg1(String uttryck) {
		String par = uttryck.substring(startPar(uttryck) + 1,
				slutPar(uttryck));
		char[] charPar = par.toCharArray();
		// The text between the parentheses is split on ';' into at most three parts. More than two
		// ';' throws ArrayIndexOutOfBoundsException, and a missing part is returned as null.
		String[] arg = new String[3];
		int nmr = 0;
		int senaste = 0;
		for (int i = 0; i < par.length(); i++) {
			if (charPar[i] == (';')) {
				arg[nmr] = par.substring(senaste, i);
				senaste = i + 1;
				nmr++;
			}
		}
		arg[nmr] = par.substring(senaste, par.length());
		return arg[0];
	}

	String arg2(String uttryck) {
		String par = uttryck.substring(startPar(uttryck) + 1,
				slutPar(uttryck));
		char[] charPar = par.toCharArray();
		String[] arg = new String[3];
		int nmr = 0;
		int senaste = 0;
		for (int i = 0; i < par.length(); i++) {
			if (charPar[i] == (';')) {
				arg[nmr] = par.substring(senaste, i);
				senaste = i + 1;
				nmr++;
			}
		}
		arg[nmr] = par.substring(senaste, par.length());
		return arg[1];
	}

	String arg3(String uttryck) {
		String par = uttryck.substring(startPar(uttryck) + 1,
				slutPar(uttryck));
		char[] charPar = par.toCharArray();
		String[] arg = new String[3];
		int nmr = 0;
		int senaste = 0;
		for (int i = 0; i < par.length(); i++) {
			if (charPar[i] == (';')) {
				arg[nmr] = par.substring(senaste, i);
				senaste = i + 1;
				nmr++;
			}
		}
		arg[nmr] = par.substring(senaste, par.length());
		return arg[2];
	}

	double konstFranString(String tal) {
		/*
		 * här får vi in ett String-tal och vill ha ut ett double.
		 */
		double svar;
		char[] chrTal = tal.toCharArray();
		if (chrTal[0] == '-') {
			svar = Double.parseDouble(tal.substring(1, tal.length())) * (-1);
		}
		// A leading '+' is dropped before parsing. An empty string throws
		// ArrayIndexOutOfBoundsException.
		if (chrTal[0] == '+') {
			svar = Double.parseDouble(tal.substring(1, tal.length()));
		} else {
			svar = Double.parseDouble(tal);
		}
		return svar;
	}

	/*
	 * Returnerar termens inledande konstant med tecken, t.ex. "+2" eller
	 * "-1.0".
	 */
	String KonstantiTerm(String term) {
		char[] strTerm = term.toCharArray();
		int tal = 0;
		for (int i = 0; i < strTerm.length; i++) {
			if (isNumeric(strTerm[i])) {// Utgår från att konstanter bara skrivs
										// med siffror
				tal++;
			} else {
				i = strTerm.length; // gå ur
			}
		}
		// The prefix holds only digits, '.', '+' and '-'. A bare sign or an empty prefix becomes a
		// constant of 1.0, so "-x" gives "-1.0" and "x" gives "+1.0".
		String svar = term.substring(0, tal);
		if (svar.equals("-")) {
			svar = "-1.0";
		}
		if (svar.equals("+")) {
			svar = "+1.0";
		}
		if (svar.equals("")) {
			svar = "+1.0";
		}
		char[] local = svar.toCharArray();
		// A prefix starting with a digit or '.' needs an explicit '+', so "3*x" gives "+3".
		if (isNumeric3(local[0])) {
			svar = "+" + svar;
		}
		return svar;
	}

	boolean isNumeric(char tecken) {
		/*
		 * Testar om tecknet är en godkänd taldel: siffra, punkt eller
		 * plus/minustecken.
		 */
		if (tecken == '0') {
			return true;
		} else if (tecken == '1') {
			return true;
		} else if (tecken == '2') {
			return true;
		} else if (tecken == '3') {
			return true;
		} else if (tecken == '4') {
			return true;
		} else if (tecken == '5') {
			return true;
		} else if (tecken == '6') {
			return true;
		} else if (tecken == '7') {
			return true;
		} else if (tecken == '8') {
			return true;
		} else if (tecken == '9') {
			return true;
		} else if (tecken == '.') {
			return true;
		} else if (tecken == '+') {
			return true;
		} else if (tecken == '-') {
			return true;
		} else {
			return false;
		}
	}

	boolean isNumeric2(char tecken) {
		/*
		 * Testar om tecknet är en godkänd taldel: siffra, punkt eller
		 * plus/minustecken.
		 */
		if (tecken == '0') {
			return true;
		} else if (tecken == '1') {
			return true;
		} else if (tecken == '2') {
			return true;
		} else if (tecken == '3') {
			return true;
		} else if (tecken == '4') {
			return true;
		} else if (tecken == '5') {
			return true;
		} else if (tecken == '6') {
			return true;
		} else if (tecken == '7') {
			return true;
		} else if (tecken == '8') {
			return true;
		} else if (tecken == '9') {
			return true;
		} else if (tecken == '.') {
			return true;
		} else if (tecken == '+') {
			return true;
		} else if (tecken == '-') {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * This accepts only digits and '.', so a sign is not counted as needing an added '+'.
	 */
	boolean isNumeric3(char tecken) {// returnerar true om talet kräver plus
		/*
		 * Testar om tecknet är en siffra eller punkt.
		 */
		if (tecken == '0') {
			return true;
		} else if (tecken == '1') {
			return true;
		} else if (tecken == '2') {
			return true;
		} else if (tecken == '3') {
			return true;
		} else if (tecken == '4') {
			return true;
		} else if (tecken == '5') {
			return true;
		} else if (tecken == '6') {
			return true;
		} else if (tecken == '7') {
			return true;
		} else if (tecken == '8') {
			return true;
		} else if (tecken == '9') {
			return true;
		} else if (tecken == '.') {
			return true;
		} else {
			return false;
		}
	}

	/*
	 * Returnerar termen utan dess inledande konstant.
	 */
	String RestiTerm(String term) {
		char[] strTerm = term.toCharArray();
		int tal = 0;
		for (int i = 0; i < strTerm.length; i++) {
			if (isNumeric2(strTerm[i])) {// Utgår från att konstanter bara skrivs
											// med siffror
				tal++;
			} else {
				i = strTerm.length; // gå ur
			}
		}
		// This uses the same prefix rule as KonstantiTerm, so "-3*x" leaves "*x". The leading '*'
		// is removed in brakforkortningIRest.
		return term.substring(tal, strTerm.length);
	}

	String brakforkortningIRest(String rest) {
		if (rest.length() == 0) {
			return "";
		} else {
			try{
				// The '*' left behind by RestiTerm is dropped, so the first factor is not empty.
				if(rest.substring(0, 1).equals("*")){
					rest = rest.substring(1, rest.length());
				}
				}catch(Exception e){		
			}
		boolean klar = false;
		String svar = "";
		int antalTaljarArg = 0;
		int antalNamnarArg = 0;
		String[] taljarTermer = new String[20];
		int i;
		for (i = 0; i < 20; i++) {
			taljarTermer[i] = "klar";
		}
		String[] namnarTermer = new String[20];
		for (i = 0; i < 20; i++) {
			namnarTermer[i] = "klar";
		}
		char[] chrRest = rest.toCharArray();
		int[] anvandaTermerTaljare = new int[20];
		for (i = 0; i < 20; i++) {
			anvandaTermerTaljare[i] = 1337;
		}
		int[] anvandaTermerNamnare = new int[20];
		for (i = 0; i < 20; i++) {
			anvandaTermerNamnare[i] = 1337;
		}
		int forra = rest.length();
		// The scan runs from the end and stops before index 0, so the first piece is taken
		// separately below. A leading '/' puts that piece in the denominator.
		for (i = rest.length()-1; i > 0; i--) {
			if (chrRest[i] == '*') {
				if(ChkifInPar(rest, i)){
				taljarTermer[antalTaljarArg] = rest.substring(i+1, forra);
				antalTaljarArg++;
				forra = i;
				}
			} else if (chrRest[i] == '/') {
				if(ChkifInPar(rest, i)){
				namnarTermer[antalNamnarArg] = rest.substring(i+1, forra);
				antalNamnarArg++;
				forra = i;
				}
			}
		}// maxterm i varje får vara 19 (0->18, 19 stycken)
		if (rest.substring(0, 1).equals("/")) {
			namnarTermer[antalNamnarArg] = rest.substring(0, forra);
			antalNamnarArg++;
		} else {
			taljarTermer[antalTaljarArg] = rest.substring(0, forra);
			antalTaljarArg++;
		}
		int j = 0;
		while (!klar) {
			boolean anvant = false;
			// Each numerator factor cancels at most one equal denominator factor, because a
			// matched slot is set to 0. For example, "x*y/x" splits into numerator y, x and
			// denominator x, and returns "y".
			for (i = 0; i < 20; i++) {
				taljarTermer[j].length();
				namnarTermer[i].length();
				if (taljarTermer[j].equals(namnarTermer[i])
						&& anvandaTermerNamnare[i] == 1337) {
					svar += "";
					anvandaTermerNamnare[i] = 0;
					anvandaTermerTaljare[j] = 0;
					anvant = true;
					i = 20;// bryt loopen
				}
				// The search stops once i passes the number of numerator factors.
				if(i>antalTaljarArg){
					i = 20;
				}
			}
			if (!anvant && anvandaTermerTaljare[j] == 1337) {
				if(svar.length()>0){
					svar += "*" + taljarTermer[j];
				} else {
					svar += taljarTermer[j];
				}
			}
			if (j + 1 >= antalTaljarArg) {
				klar = true;
			}
			j++;
		}
		for (i = 0; i < 20; i++) {
			if (anvandaTermerNamnare[i] == 1337
					&& !namnarTermer[i].equals("klar")) {
				// Leftover denominator factors are appended, each prefixed by '/' unless it
				// already starts with one.
				try{
				if(namnarTermer[i].substring(0, 1).equals("/")){
					svar += namnarTermer[i];
				} else {
				svar += "/" + namnarTermer[i];
				}
				}catch(Exception e){
					svar += "/" + namnarTermer[i];
				}
			}
			if(i>antalTaljarArg){
				i = 20;
			}
		}
		return svar;
		}
	}
}
