package TeldaRix.ECCalcDEMO;

import java.util.ArrayList;

/**
 * An expression given as a String, parsed, simplified and evaluated.
 * It can also be derived with respect to x.
 */

public class Tal {
int EttVarvTillPar = 0;
int antalTermer = 0;
String forenklatTal,normalIm, Trig, Polar, Conj, Im, Re;
public boolean CplxFormat;
ArrayList termer;
double obekant;
public boolean degrees;
double dblTal;
double gammaltSvar;
String ParsatTal2;
double Length, Arg;
String strTal;
	/**
	 * @param tal - The simple expression like 2+3*4
	 * @param degreeCalculations - true if degrees should be used in the calculations.<br> False if radians should be used.
	 * @param GammaltX - A fixed value of X used in the calculation.
	 * @param GammaltSvar - A fixed value of Ans used in the calculation.
	 * @param CplxFormat - true if the complex format 'a+bi' is used.<br> false if not.
	 */
	public Tal(String tal, boolean degreeCalculations, double GammaltX,double GammaltSvar, boolean CplxFormat){
	// For empty input only forenklatTal and dblTal are set; the other fields keep their defaults,
	// so termer stays null.
	if(tal.length()>0){
	// A single leading "+" is dropped before parsing, so "+5" is handled as "5".
	if(tal.substring(0,1).equals("+"))tal = tal.substring(1,tal.length());
	normalIm ="";
	Trig="";
	Polar="";
	Conj="";
	Im="";
	Re="";
	this.CplxFormat = CplxFormat;
	termer = new ArrayList();
	obekant = GammaltX;
	degrees = degreeCalculations;
	gammaltSvar = GammaltSvar;
	EttVarvTillPar = checkSeparataPar(tal)-1;
	final String ParsatTal = Parser(preTrimString(tal));
	this.ParsatTal2 = nyParsningMAIN(ParsatTal);
	forenklatTal = visaTermer(ParsatTal2,true);
	forenklatTal = ForkortaMedFaktorer(forenklatTal);
	forenklatTal = RemoveUnPar(Parser(forenklatTal),false);
	try	{
	// Turns a result like "0.0-3" into "-3". The try block absorbs the exception thrown when the
	// string is shorter than four characters.
	if(forenklatTal.substring(0,4).equals("0.0-"))forenklatTal=forenklatTal.substring(3,forenklatTal.length());
	}	catch(Exception ex){};
	dblTal = Calc(ParsatTal2);
	// If the parsed form evaluates to NaN, the value is taken from the simplified form instead.
	if(Double.isNaN(dblTal))dblTal = Calc(Parser(forenklatTal));
	if(true==CplxFormat){
		if(false==containsI(ParsatTal2)){
			
		}else{
			// In complex format, an expression containing i gets its value from the simplified
			// form.
			dblTal = Calc(Parser(forenklatTal));
		}
	}
	try{
		final String test = Parser(forenklatTal);
		// For expressions with no variable letters, the display string becomes the numeric value
		// when the simplified form evaluates differently or to a whole number, so "2*3" shows as
		// "6.0". A failed evaluation also falls back to the numeric value.
		if(false==containsVar(ParsatTal)){
			final double test2 = Calc(test);
			if(test2!=dblTal)forenklatTal = dblTal+"";
			if(isHeltal(test2))forenklatTal = dblTal +"";
		}
	}catch(Exception e){
		forenklatTal = dblTal+"";
	}


	// Same cleanup as above for a leading zero: "0-5" becomes "-5".
	if(forenklatTal.length()>1&&forenklatTal.substring(0,2).equals("0-"))forenklatTal = forenklatTal.substring(1,forenklatTal.length());
}else {forenklatTal ="0";dblTal=0.0;}
	}
	
	/**
	 * Returns "0" when there is no x and "" when i occurs. Otherwise each term is derived
	 * separately, and terms whose derivative is "" are left out after the first.
	 */
	public String deriveraTal(String expr){

		if(!containsX(expr))return "0";
		if(containsI(expr))return "";
		expr = RemoveUnPar(Parser(Expand(expr)),false);
		if(expr.substring(0,1).equals("+"))expr = expr.substring(1,expr.length());
		
			final ArrayList AR = visaTermerArray(nyParsningMAIN(Parser(expr)),true);
		String svar ="";
		for(int i =0;i<AR.size();i++){
			if(i==0){
				svar+=deriveraTermFleraX(RemoveUnPar(Parser((String)AR.get(i)),false));
			}
			else  if(!deriveraTermFleraX(RemoveUnPar(Parser((String)AR.get(i)),false)).equals(""))svar+="+"+deriveraTermFleraX(RemoveUnPar(Parser((String)AR.get(i)),false));
		}
		// The joined derivatives are simplified with complex format off.
		svar = new Tal(svar,degrees,obekant,gammaltSvar,false).forenklatTal;
		return svar;
	}
	/**
	 * Two-letter operator codes from takeTwo select the rule. "ga" with x on both sides uses the
	 * product rule g'h+gh', "de" uses the quotient rule, and "mi" negates the derivative of the
	 * second operand.
	 */
	private String deriveraTermFleraX(String expr){

		String gammaltTal = expr;
		expr =Parser(expr);
		String rakneSatt = takeTwo(expr);
		expr = SkaladeTalet(expr);
		final String r1 = ForstaArgument(expr);
		final String r2 = AndraArgument(expr);

		if(rakneSatt.equals("ga")){
			if(containsX(r1)&&containsX(r2)){
				String gpx =new Tal( deriveraTal(parserInvers(r1)),degrees,obekant,gammaltSvar,false).forenklatTal +"";
				gpx = LaggtillParenteserOmBehovs(gpx);
				// A leading minus becomes a trailing factor, so "-3" becomes "3*(-1)" and no "*-"
				// or "+-" ends up in the joined string.
				if(gpx.substring(0,1).equals("-"))gpx = gpx.substring(1,gpx.length())+"*(-1)";
				String hx =new Tal( parserInvers(r2),degrees,obekant,gammaltSvar,false).forenklatTal +"";
				hx = LaggtillParenteserOmBehovs(hx);
				if(hx.substring(0,1).equals("-"))hx = hx.substring(1,hx.length())+"*(-1)";

				String gx =new Tal( parserInvers(r1),degrees,obekant,gammaltSvar,false).forenklatTal+"";
				gx = LaggtillParenteserOmBehovs(gx);
				if(gx.substring(0,1).equals("-"))gx = gx.substring(1,gx.length())+"*(-1)";
				String hpx =new Tal( deriveraTal(parserInvers(r2)),degrees,obekant,gammaltSvar,false).forenklatTal+"";
				hpx = LaggtillParenteserOmBehovs(hpx);
				if(hpx.substring(0,1).equals("-"))hpx = hpx.substring(1,hpx.length())+"*(-1)";
				final String ihopsatt = gpx+"*"+hx+"+"+ gx+"*"+hpx;
				return new Tal(ihopsatt,degrees,obekant,gammaltSvar,false).forenklatTal+"";


			}else if(containsX(r1)){
				return deriveraTerm(gammaltTal);
			}else if(containsX(r2)){
				return deriveraTerm(gammaltTal);
			}else return"0";
		}	// x*x
	else if(rakneSatt.equals("de")){
			if(containsX(r1)&&containsX(r2)){
				String gpx = new Tal(deriveraTal(parserInvers(r1)),degrees,obekant,gammaltSvar,false).forenklatTal+"";
				gpx = LaggtillParenteserOmBehovs(gpx);
				if(gpx.substring(0,1).equals("-"))gpx = gpx.substring(1,gpx.length())+"*(-1)";
				String hx = new Tal(parserInvers(r2),degrees,obekant,gammaltSvar,false).forenklatTal+"";
				hx = LaggtillParenteserOmBehovs(hx);
				if(hx.substring(0,1).equals("-"))hx = hx.substring(1,hx.length())+"*(-1)";
				String gx = new Tal(parserInvers(r1),degrees,obekant,gammaltSvar,false).forenklatTal+"";
				gx = LaggtillParenteserOmBehovs(gx);
				if(gx.substring(0,1).equals("-"))gx = gx.substring(1,gx.length())+"*(-1)";
				String hpx = new Tal(deriveraTal(parserInvers(r2)),degrees,obekant,gammaltSvar,false).forenklatTal+"";
				hpx = LaggtillParenteserOmBehovs(hpx);
				if(hpx.substring(0,1).equals("-"))hpx = hpx.substring(1,hpx.length())+"*(-1)";
				
				// Numerator h*g'-g*h' over h^2.
				String Taljare = new Tal(hx+"*"+ gpx+"-"+gx+"*"+hpx,degrees,obekant,gammaltSvar,false).forenklatTal;
				String Namnare = new Tal("(" + hx+")^2",degrees,obekant,gammaltSvar,false).forenklatTal;
				Taljare = LaggtillParenteserOmBehovs(Taljare);
				Namnare = LaggtillParenteserOmBehovs(Namnare);
				String ihopsatt =new Tal(Taljare+"/"+Namnare,degrees,obekant,gammaltSvar,false).forenklatTal;
				ihopsatt = new Tal(ihopsatt,degrees,obekant,gammaltSvar, false).forenklatTal+"";
				return ihopsatt;
			}else return deriveraTerm(gammaltTal);

		}	// x/x

		else if(rakneSatt.equals("mi"))return new Tal("("+deriveraTal(parserInvers(r2))+")*(-1)" ,degrees,obekant,0.0,CplxFormat).forenklatTal;
		else return deriveraTerm(gammaltTal);
	}
	/**
	 * Wraps the expression in parentheses when a '+' or '-' past index 0 meets ChkifInPar. A
	 * leading sign never triggers wrapping.
	 */
	private String LaggtillParenteserOmBehovs(String expr){
		final char chrA[] = expr.toCharArray();
		for(int i =1;i<chrA.length;i++){
			if((chrA[i]=='-'||chrA[i]=='+')&&ChkifInPar(expr,i))return "("+expr+")";
		}
		return expr;
	}
	/**
	 * Splits off the numeric factor and derives only the x-part, then multiplies them back.
	 * Returns "" when there is no x.
	 */
	private String deriveraTerm(String expr){
	if(!containsX(expr))return "";

	expr =Parser(expr);
	Double konstanter = konstantIUtryck(expr);
	expr = TalIUtryck(expr);


	expr = deriveraTaldel(expr);
	String svar;
	// A factor of 1.0 with an empty x-part yields "1.0".
	if(konstanter==1.0&&expr.length()==0)svar =konstanter+"";
	else if(konstanter==1.0)svar =expr;
	else if(expr.length()==0)svar =konstanter+"";
	else if(expr.equals("1.0"))svar =konstanter+"";
	else if(expr.equals("1"))svar =konstanter+"";
	else svar = new Tal(expr+"*("+konstanter+")", degrees,obekant,gammaltSvar,false).forenklatTal+"";

	return svar;
}
/**
 * Rules by code: "tl" gives "1" for the token "x" and "-1" for "-x"; "ex" with x in the base uses
 * the power rule; "ex" with a constant base a gives g'*a^g*ln(a), or g'*e^g for base "e", and "0"
 * for a base of 1 or below 0; "sq" gives u'/(2*sqrt(u)); "ln" gives u'/u; "lg" gives u'/(u*ln(10)).
 */
private String deriveraTaldel(String expr){
if(expr.length()==0)return "";
	String svar ="";
	String rakneSatt = takeTwo( expr);
	String gammaltTal = expr;
	expr = SkaladeTalet(expr);
	final String r1 = ForstaArgument(expr);
	final String r2 = AndraArgument(expr);

	if(rakneSatt.equals("mi")){
		final String forsta = deriveraTal(parserInvers(r1));
		final String andra = deriveraTal(parserInvers( r2));

		if(forsta.equals("0")&&andra.equals("0"))svar = "";
		else if(forsta.equals("")||forsta.equals("0"))svar =  "-"+andra;
		else if(andra.equals("")||andra.equals("0"))svar = forsta;
		else svar = forsta+"-"+andra;
	}else if(rakneSatt.equals("de")){
		if(containsX(r1)&&containsX(r2)){
			svar = deriveraTermFleraX(parserInvers(gammaltTal));
		}else if(containsX(r1)){
			svar = deriveraTaldel(r1)+"/"+parserInvers(r2);

		}else{
			 String Taljare = new Tal(parserInvers(r1)+"*("+deriveraTal(parserInvers(r2))+")*(-1)",degrees,obekant,gammaltSvar,false).forenklatTal +"";
			 String Namnare  =new Tal("("+parserInvers(r2)+")^2",degrees,obekant,gammaltSvar,false).forenklatTal+"";
			svar = Taljare+"/("+Namnare+")";
		}
	}else if(rakneSatt.equals("ga")){
		svar = deriveraTermFleraX(parserInvers(gammaltTal));
	} else if(rakneSatt.equals("tl")){
		if (r1.equals("x")) svar = "1";
		else if (r1.equals("-x")) svar = "-1";
		else svar = "";

	}
	else if(rakneSatt.equals("ex")){
		// With x in the exponent too, f^g is derived as e^(g*ln(f)): f^g*(g*ln(f))'.
		if(containsX(r1)&&containsX(r2))svar = new Tal(parserInvers(gammaltTal)+"*("+deriveraTal(parserInvers(r2)+"*ln("+parserInvers(r1)+")")+")",degrees,obekant,gammaltSvar,false).forenklatTal;
		else if(containsX(r1)){
             // For x^3 this gives exp "2.0" and faktor "3.0", so the result is "3.0*x^2.0".
             String exp = new Tal(parserInvers(r2)+"-1",degrees,obekant,gammaltSvar,false).forenklatTal+"";
             String faktor = new Tal(deriveraTal(parserInvers(r1))+"*"+parserInvers(r2),degrees,obekant,gammaltSvar,false).forenklatTal+"";
             final String bas = containsOperator(parserInvers(r1)) ? "("+parserInvers(r1)+")" : parserInvers(r1);
             if(exp.equals("1.0")&&faktor.equals("1.0"))svar = bas;
             else if(exp.equals("1.0"))svar =   (faktor+"*"+bas);
             else if (faktor.equals("1.0"))svar = (bas+"^"+exp);
             else if(exp.substring(0,1).equals("-"))svar =  (faktor+"*"+bas+"^("+exp+")");
             else svar =(faktor+"*"+bas+"^"+exp);
        } else{
		           String strK = parserInvers(r1)+"";
                   final double dblK = new Tal(strK,degrees,obekant,gammaltSvar,false).dblTal;
                   strK = new Tal(strK,degrees,obekant,gammaltSvar,false).forenklatTal;
                   final String fx = parserInvers(gammaltTal);
                   final String gx = parserInvers(r2);
                   if(dblK<1.0&&dblK>0.0)svar =   new Tal(deriveraTal(gx)+"*"+fx+"*ln("+(strK)+")",degrees,obekant,gammaltSvar,false).forenklatTal;
                   else if(strK.equals("e"))svar =   (new Tal(deriveraTal(gx)+"*"+fx,degrees,obekant,gammaltSvar,false).forenklatTal);
                   else if(dblK==1.0)svar =   ("0");
                   else if (dblK>1.0)svar =   new Tal(deriveraTal(gx)+"*"+fx+"*ln("+strK+")",degrees,obekant,gammaltSvar,false).forenklatTal;
                   else if(dblK<0.0)svar ="0";
                   else svar =   ("");

        }

	}
	else if(rakneSatt.equals("sq")){
			final String taljare =new Tal( deriveraTal(parserInvers(r1)),degrees,obekant,gammaltSvar,false).forenklatTal +"";
			final String namnare = new Tal("2*("+parserInvers(gammaltTal)+")",degrees,obekant,gammaltSvar,false).forenklatTal+"";
			svar =  (LaggtillParenteserOmBehovs(taljare)+"/("+namnare+")");

	}
	else if(rakneSatt.equals("ln")){
			final String taljare =new Tal( deriveraTal(parserInvers(r1)),degrees,obekant,gammaltSvar,false).forenklatTal +"";
			final String namnare = parserInvers(r1);
			svar = taljare+"/("+namnare+")";
			svar =new Tal(svar,degrees,obekant,gammaltSvar,false).forenklatTal+"";
	}
		else if(rakneSatt.equals("lg")){
				final String taljare =new Tal( deriveraTal(parserInvers(r1)),degrees,obekant,gammaltSvar,false).forenklatTal +"";
				final String namnare = parserInvers(r1)+"*ln(10)";
				svar = taljare+"/("+namnare+")";
				svar =new Tal(svar,degrees,obekant,gammaltSvar,false).forenklatTal+"";

		}
		else if(rakneSatt.equals("si")){
			if(deriveraTal(parserInvers(r1)).equals("1"))svar =    ("cos("+parserInvers(r1)+")");
			else svar =   ((deriveraTal(parserInvers(r1))+"*cos("+parserInvers(r1)+")"));
		}
		else if(rakneSatt.equals("co"))svar =   new Tal(deriveraTal(parserInvers(r1))+"*sin("+parserInvers(r1)+")*(-1)",degrees,obekant,gammaltSvar,false).forenklatTal;

		else if(rakneSatt.equals("ta")){
			final String konst = deriveraTal(parserInvers(r1));
			if(konst.equals("1"))svar =   ("(tan(x))^2+1");
			else svar =   (konst+"*((tan("+parserInvers(r1)+"))^2+1)");

		}else if(rakneSatt.equals("as")){
			final String taljare = new Tal( (deriveraTal(parserInvers(r1))),degrees,obekant,gammaltSvar,false).forenklatTal +"";
			final String namnare = "sqrt(-"+new Tal("("+parserInvers(r1)+")^2" ,degrees,obekant,gammaltSvar,false).forenklatTal+"+1)";
			svar = taljare+"/("+namnare+")";
			svar =new Tal(svar,degrees,obekant,gammaltSvar,false).forenklatTal+"";
		}
		else if(rakneSatt.equals("ac")){
			final String taljare = new Tal( (deriveraTal(parserInvers(r1))),degrees,obekant,gammaltSvar,false).forenklatTal +"";
			final String namnare = "sqrt(-"+new Tal("("+parserInvers(r1)+")^2" ,degrees,obekant,gammaltSvar,false).forenklatTal+"+1)";
			svar = (taljare+"/("+namnare+")");
			svar =new Tal(svar+"*(-1)",degrees,obekant,gammaltSvar,false).forenklatTal+"";
		}

		else if(rakneSatt.equals("at")){
			final String taljare = new Tal((deriveraTal(parserInvers(r1))),degrees,obekant,gammaltSvar,false).forenklatTal +"";
			final String namnare =new Tal( "("+parserInvers(r1)+")^2",degrees,obekant,gammaltSvar,false).forenklatTal+"";
			svar = taljare+"/("+namnare+"+1)";
			svar =new Tal(svar,degrees,obekant,gammaltSvar,false).forenklatTal+"";
		}
		// Every branch result is simplified once more. An empty result, including one from an
		// unknown code, comes out as "0".
		svar = new Tal(svar,degrees,obekant,gammaltSvar,false).forenklatTal+"";

		return svar;
	}
/**
 * Returns the numeric operand of a "ga" product, the value of an x-free "tl" token, and 1.0 in
 * every other case.
 */
private Double konstantIUtryck(String expr){
	String rakneSatt = takeTwo( expr);
	final String gammaltTal = expr;
	expr = SkaladeTalet(expr);
	final String r1 = ForstaArgument(expr);
	final String r2 = AndraArgument(expr);
	if(rakneSatt.equals("ga")){
		if(containsX(r1))return Calc(r2);
		return  Calc(r1);
	}
	else if(rakneSatt.equals("tl")){
		if(containsX(expr))return 1.0;
		else return Calc(gammaltTal);
	}
	return 1.0;
}
/**
 * Counterpart of konstantIUtryck: returns the x-containing part, or "" when there is none.
 */
private String TalIUtryck(String expr){
	String rakneSatt = takeTwo( expr);
	final String gammaltTal = expr;
	expr = SkaladeTalet(expr);
	final String r1 = ForstaArgument(expr);
	final String r2 = AndraArgument(expr);
	if(rakneSatt.equals("ga")){
		if(containsX(r1))return (r1);
		else if(containsX(r2))return (r2);
		else return "";
	}else if(rakneSatt.equals("tl")){
		if(containsX(gammaltTal))return gammaltTal;
		else return "";
	}
	else return gammaltTal;
}
private int containsExp(String expr){
	final char chrA[] = expr.toCharArray();
	for(int i =0;i<chrA.length;i++)if(chrA[i]=='^')return i;
	return -1;
}
/**
 * The character right after 'e' is skipped, so an x directly after e does not count.
 */
private boolean containsX(String expr){
	final char chrA[] = expr.toCharArray();
	for(int i =0;i<chrA.length;i++){
		if(chrA[i]=='x')return true;
		else if(chrA[i]=='e')i++;
	}
	return false;
}
/**
 * The character after 'm', 's' or 'p' is skipped, so an i in "mi", "si" or "pi" does not count.
 */
private boolean containsI(String expr){
	final char chrA[] = expr.toCharArray();
	for(int i =0;i<chrA.length;i++){
		if(chrA[i]=='i')return true;
		else if(chrA[i]=='m')i++;
		else if(chrA[i]=='s')i++;
		else if(chrA[i]=='p')i++;
	}
	return false;
}
/**
 * True for any of i, x, n, y, e or p, including letters inside function names such as "sin" or
 * "ln".
 */
private boolean containsVar(String expr){
	final char chrA[] = expr.toCharArray();
	for(int i =0;i<chrA.length;i++){
		if(chrA[i]=='i')return true;
		else if(chrA[i]=='x')return true;
		else if(chrA[i]=='n')return true;
		else if(chrA[i]=='y')return true;
		else if(chrA[i]=='e')return true;
		else if(chrA[i]=='p')return true;
	}
	return false;
}
/**
 * The int cast truncates, so 2.0 gives true and 2.5 false. NaN and values outside the int range
 * give false.
 */
boolean  isHeltal(double dbl){
	if (dbl == (int) dbl)return true;
	else return false;
}


	String fixaPar(String Str){
		int startP=startPar(Str);
		startP++;
		int slutP=slutPar(Str);
		String d;
		// When slutPar returns 0, the string is returned unchanged.
		if(slutP==0){
			d=Str;
		}else{
		String Par=Str.substring(startP, slutP);
		Par=Parser(Par);
		double dblPar=Calc(Par);
		// Java renders the double as text, for example 3.0 as "3.0" and 1e10 as "1.0E10".
		String strdblPar=""+dblPar;
		d=sattaIn(Str, strdblPar, startP, slutP-startP);
		startP=startPar(d);
		slutP=slutPar(d);
		char[] chrD=d.toCharArray();
		d=SattIhopChar(chrD);
		slutP=slutPar(d)+1;
		String test1=d.substring(slutP, d.length());
		// Each pass handles one more group after the closing parenthesis and uses up one count
		// from EttVarvTillPar.
		if(EttVarvTillPar>0){
			EttVarvTillPar--;

			d=d.substring(0, slutP)+fixaPar(test1);
		}
		}
	return d;
	}
	double Calc(String tal){
		// An unrecognised two-letter code leaves retur at 0.
		String RakneSatt;//the two first letters, which determine what mathematical operation is to be performed
		String skaladetalet;// the calculation that follows the calculation description
		String Arg1;//where the first argument is to be stored
		String Arg2;// where the second argument is to be stored
		double retur=0;//The end result of the operation
		String lgKorvArg;
		// An empty expression evaluates to 0 rather than failing.
		if(tal.equals("")){
			retur=0;
		}else{
		RakneSatt=takeTwo(tal);
		skaladetalet=SkaladeTalet(tal);
		if(RakneSatt.equals("tl")){
			// Strips the three-character prefix and the final character, so a "tl" input shorter
			// than four characters throws here.
			lgKorvArg=tal.substring(3, tal.length()-1);
			if (lgKorvArg.equals("pi")){
				retur=Math.PI;
			}else if(lgKorvArg.equals("π")){
				retur=Math.PI;				
			}else if(lgKorvArg.equals("e")){
				retur=Math.E;						
			}else if(lgKorvArg.equals("x")){
				retur=obekant;	
			}else if(lgKorvArg.equals("n")){
				retur=obekant;	
			}else if(lgKorvArg.equals("y")){
				retur=obekant;	
			}else if(lgKorvArg.equals("i")){
				retur=0;					//complex numbers is not yet implemented
			}
			else if(lgKorvArg.equals("ans")){
				retur=gammaltSvar;				
			}else if (lgKorvArg.equals("-pi")){
				retur=-Math.PI;
			}else if(lgKorvArg.equals("-π")){
				retur=-Math.PI;				
			}else if(lgKorvArg.equals("-e")){
				retur=-Math.E;						
			}else if(lgKorvArg.equals("-x")){
				retur=-obekant;	
			}else if(lgKorvArg.equals("-n")){
				retur=-obekant;	
			}else if(lgKorvArg.equals("-y")){
				retur=-obekant;	
			}else if(lgKorvArg.equals("-i")){
				retur=0;					//complex numbers is not yet implemented
			}else if(lgKorvArg.equals("-ans")){
				retur=-gammaltSvar;
			}else{
				retur=Double.parseDouble(skaladetalet);
			}
		}else{
			Arg1=ForstaArgument(skaladetalet);
			Arg2=AndraArgument(skaladetalet);
			if(RakneSatt.equals("pl")){
				retur=Calc(Arg1)+Calc(Arg2);
			}else if(RakneSatt.equals("mi")){
				retur=Calc(Arg1)-Calc(Arg2);
			}else if(RakneSatt.equals("ga")){
				retur=Calc(Arg1)*Calc(Arg2);
			}else if(RakneSatt.equals("de")){
				// Division by zero gives Infinity or NaN rather than throwing, because these are
				// doubles.
				retur=Calc(Arg1)/Calc(Arg2);
			}else if(RakneSatt.equals("ex")){
				boolean light=false;
				retur=UpphojtTill2(Calc(Arg1),Calc(Arg2),light);
			}else if(RakneSatt.equals("sq")){
				retur=Math.sqrt(Calc(Arg1));	
			}else if(RakneSatt.equals("ln")){
				retur=ln(Calc(Arg1));	
			}else if(RakneSatt.equals("lg")){
				retur=log(Calc(Arg1));	
			}else if(RakneSatt.equals("fa")){
				retur=fakultet(Calc(Arg1));	
			}else if(RakneSatt.equals("su")){
				// The argument is passed unevaluated, unlike the other operations.
				retur=summa(Arg1);

			}else if(RakneSatt.equals("pr")){
				retur=produkt(Arg1);
			}
		
			else{
				// In degree mode the forward functions convert their argument to radians, and the
				// inverse functions convert their result back to degrees.
				if(!degrees){
				if(RakneSatt.equals("si")){
				retur=Math.sin(Calc(Arg1));	
				}else if(RakneSatt.equals("co")){
					retur=Math.cos(Calc(Arg1));	
				}else if(RakneSatt.equals("ta")){
					retur=Math.tan(Calc(Arg1));	
				}else if(RakneSatt.equals("as")){
					retur=arcSin(Calc(Arg1));	
				}else if(RakneSatt.equals("ac")){
					retur=arcCos(Calc(Arg1));	
				}else if(RakneSatt.equals("at")){
					retur=arcTan(Calc(Arg1));	
				}
				}else{
					if(RakneSatt.equals("si")){
					retur=Math.sin(Math.toRadians(Calc(Arg1)));	
					}else if(RakneSatt.equals("co")){
						retur=Math.cos(Math.toRadians(Calc(Arg1)) );	
					}else if(RakneSatt.equals("ta")){
						retur=Math.tan(Math.toRadians(Calc(Arg1)));	
					}else if(RakneSatt.equals("as")){
						retur=Math.toDegrees(arcSin(Calc(Arg1)));	
					}else if(RakneSatt.equals("ac")){
						retur=Math.toDegrees(arcCos(Calc(Arg1)));	
					}else if(RakneSatt.equals("at")){
						retur=Math.toDegrees(arcTan(Calc(Arg1)));	
					}
				}
				}	
		}
		}
	return retur;
	}


/**
 * Parser turns an infix expression string into a nested prefix form in which every node starts
 * with a two-letter tag. The instance methods below take such strings apart.
 */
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
					// left: "5-2-1" parses as (5-2)-1. A '-' straight after an operator is the sign
					// of its operand, so "2*-3" splits at '*' as 2*(-3).
					if (chrStr[pos] == '-'  && Enter && ChkifInPar(Str,pos) && (pos == 0 || "+-*/^".indexOf(chrStr[pos-1]) < 0)) {
						// A leading minus before a number is split off only when a '^' follows
						// the whole number, so "-2.5^2" becomes 0-(2.5^2). Otherwise Enter stays
						// true and a later scan takes over; "-2*3" splits at '*', and "-2" then
						// becomes tl(-2.0).
						if (pos == 0 && Character.isDigit(chrStr[pos+1])) {
							try {
								int slut = pos+1;
								while (Character.isDigit(chrStr[slut]) || chrStr[slut] == '.') slut++;
								if (chrStr[slut] == '^') {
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
								if (chrStr[pos+2] == '^') {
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
					
							if (chrStr[pos] == '√'  && Enter && ChkifInPar(Str,pos)) {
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
							String Arg1 = (((Str.substring(pos+4, Str.length()  ))));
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
    

    /**
     * Returns the text inside the last parenthesised group, without its brackets, or "" unless
     * antalVP reports more than one. Example: "(2)(3)" gives "3".
     */
    public String AndraArgument(String Str) {
        String d = "";
        if (antalVP(Str) > 1) {
        int parentesRaknare = 1;
        int parentesBorjan = 0;
        char[] chrStr = Str.toCharArray();
        // The scan starts before the final ')' and counts from 1. If no matching '(' is found
        // after index 0, parentesBorjan stays 0 and everything but the last character is returned.
        for (int i = Str.length() - 2; i > 0; i--) {
            if (chrStr[i] == '(') {
                parentesRaknare--;
            }
            if (chrStr[i] == ')') {
                parentesRaknare++;
            }
            if (parentesRaknare == 0) {
                parentesBorjan = i + 1;
                i = 0;
            }
        }
        d = Str.substring(parentesBorjan, Str.length() - 1);
        }
        return d;
    }
    
    boolean finnsPar(String Str){
        boolean found=false;
        char[] chrStr = Str.toCharArray();
        for (int i=0;i<Str.length();i++){
            if (chrStr[i]=='('){
                found=true;
            }
        }
        return found;
    }
    /**
     * Returns 0 both for a '(' at index 0 and for no '(' at all.
     */
    int startPar(String Str){
        int forstaPar=0;
    char[] chrStr = Str.toCharArray();
        for (int i=0;i<Str.length();i++){
            if (chrStr[i]=='('){
                forstaPar=i;
                i=Str.length();
            }
        }
        return forstaPar;
    }
    /**
     * Returns the index of the ')' that closes the first '('. It returns 0 when there is no '(' or
     * the first group never closes.
     */
    int slutPar(String Str){
            int sistaPar=0;
            int antalP=0;
            boolean done = false;
            char[] chrStr = Str.toCharArray();
        for (int i=0;i<Str.length();i++){
            if (chrStr[i]=='('){
                antalP++;
                done=true;
            }
            if (chrStr[i]==')'){
                antalP--;
            }
            if (antalP==0 && done){
                sistaPar=i;
                i=Str.length();
            }
        }
        return sistaPar;
    }
    /**
     * Replaces tknSomSkaBort characters from startpos with result. Example: ("2+3*4", "12", 2, 3)
     * gives "2+12".
     */
    String sattaIn(String talet,String result,int startpos,int tknSomSkaBort){
      String tempSlut="";
      String tempBorjan="";
      int startTmp=0;
      char[] taletChr=talet.toCharArray();
      for (int i=startpos;i<startpos+tknSomSkaBort;i++){
         taletChr[i]=' ';
         startTmp=i;
      }
      for (int i=0;i<startpos;i++){
         tempBorjan+=taletChr[i];
      }
      for (int i=startTmp+1;i<talet.length();i++){
         tempSlut+=taletChr[i];
      }
         return tempBorjan+result+tempSlut;
   }
   /**
    * Removes only the ' ' character, not tabs or other whitespace.
    */
   String TaBortSpace(String Str){
      String d = "";
      char[] chrStr = Str.toCharArray();
      for (int i=0;i<Str.length();i++){
         if (chrStr[i] != ' '){
            d+=chrStr[i];
         }
      }
      return d;
   }
   String SattIhopChar(char[] chr){
      String d="";
      for (int i=0;i<chr.length;i++){
         d+=chr[i];
      }
      return d;
   }

    double UpphojtTill2(double bas, double exp, boolean light) {
        return Math.pow(bas, exp);
    }
    /**
     * Steps exp down by 1 per call until it reaches 0, so exp is expected to be a whole number.
     */
    double UpphojtTill(double bas, double exp) {
        double d;
        if (exp < 0) {
            // For a negative exponent the reciprocal is built as text and evaluated again through
            // Parser and Calc.
            String b = Parser("" + (1.0 / UpphojtTill(bas, -exp)));
            d = Calc(b);
        } else if (exp == 0) {
            d = 1;
        } else {
            d = bas * UpphojtTill(bas, exp - 1);
        }
        return d;
    }
    /**
     * Takes n successive square roots, which gives value^(1/2^n). Example: 256 with n = 3 gives
     * 16, 4, 2.
     */
    double rotenUrFleraGgr(double value,int n){
        double d=value;
            for (int i=0;i<n;i++){
                d=Math.sqrt(d);
            }
        
        return d;
    }
    /**
     * Builds bas^exp from repeated square roots by taking the binary digits of exp greedily.
     * Example: bas 16, exp 0.75 gives sqrt(16) * 16^0.25 = 4 * 2 = 8.
     */
    double upphojtTillDecimal(double bas,double exp){
        double exp05=rotenUrFleraGgr(bas,1);
        double exp025=rotenUrFleraGgr(bas,2);
        double exp0125=rotenUrFleraGgr(bas,3);
        double exp00625=rotenUrFleraGgr(bas,4);
        double exp003125=rotenUrFleraGgr(bas,5);
        double exp0015625=rotenUrFleraGgr(bas,6);
        double exp00078125=rotenUrFleraGgr(bas,7);
        double exp000390625=rotenUrFleraGgr(bas,8);
        double exp0001953125=rotenUrFleraGgr(bas,9);
        double exp00009765625=rotenUrFleraGgr(bas,10);
        double exp000048828125=rotenUrFleraGgr(bas,11);
        double exp0000244140625=rotenUrFleraGgr(bas,12);
        double exp00001220703125=rotenUrFleraGgr(bas,13);
        double exp000006103515625=rotenUrFleraGgr(bas,14);
        double exp0000030517578125=rotenUrFleraGgr(bas,15);
        double exp00000152587890625=rotenUrFleraGgr(bas,16);
        double exp000000762939453125=rotenUrFleraGgr(bas,17);
        double exp0000003814697265625=rotenUrFleraGgr(bas,18);
        double exp00000019073486328125=rotenUrFleraGgr(bas,19);
        double exp000000095367431640625=rotenUrFleraGgr(bas,20);
        double exp0000000476837158203125=rotenUrFleraGgr(bas,21);
        double d;
        // An exp of 1 or more is consumed by repeated 0.5 steps. A negative exp, or a remainder
        // below 2^-21, contributes a factor of 1.
        if (exp == 0) {
            d = 1;
        } else if (exp >= 0.5) {
            d = exp05 * upphojtTillDecimal(bas, exp - 0.5);
        } else if (exp >= 0.25) {
            d = exp025 * upphojtTillDecimal(bas, exp - 0.25);
        } else if (exp >= 0.125) {
            d = exp0125 * upphojtTillDecimal(bas, exp - 0.125);
        } else if (exp >= 0.0625) {
            d = exp00625 * upphojtTillDecimal(bas, exp - 0.0625);
        } else if (exp >= 0.03125) {
            d = exp003125 * upphojtTillDecimal(bas, exp - 0.03125);
        } else if (exp >= 0.015625) {
            d = exp0015625 * upphojtTillDecimal(bas, exp - 0.015625);
        } else if (exp >= 0.0078125) {
            d = exp00078125 * upphojtTillDecimal(bas, exp - 0.0078125);
        } else if (exp >= 0.00390625) {
            d = exp000390625 * upphojtTillDecimal(bas, exp - 0.00390625);
        } else if (exp >= 0.001953125) {
            d = exp0001953125 * upphojtTillDecimal(bas, exp - 0.001953125);
        } else if (exp >= 0.0009765625) {
            d = exp00009765625 * upphojtTillDecimal(bas, exp - 0.0009765625);
        } else if (exp >= 0.00048828125) {
            d = exp000048828125 * upphojtTillDecimal(bas, exp - 0.00048828125);
        } else if (exp >= 0.000244140625) {
            d = exp0000244140625 * upphojtTillDecimal(bas, exp - 0.000244140625);
        } else if (exp >= 0.0001220703125) {
            d = exp00001220703125 * upphojtTillDecimal(bas, exp - 0.0001220703125);
        } else if (exp >= 0.00006103515625) {
            d = exp000006103515625 * upphojtTillDecimal(bas, exp - 0.00006103515625);
        } else if (exp >= 0.000030517578125) {
            d = exp0000030517578125 * upphojtTillDecimal(bas, exp - 0.000030517578125);
        } else if (exp >= 0.0000152587890625) {
            d = exp00000152587890625 * upphojtTillDecimal(bas, exp - 0.0000152587890625);
        } else if (exp >= 0.00000762939453125) {
            d = exp000000762939453125 * upphojtTillDecimal(bas, exp - 0.00000762939453125);
        } else if (exp >= 0.000003814697265625) {
            d = exp0000003814697265625 * upphojtTillDecimal(bas, exp - 0.000003814697265625);
        } else if (exp >= 0.0000019073486328125) {
            d = exp00000019073486328125 * upphojtTillDecimal(bas, exp - 0.0000019073486328125);
        } else if (exp >= 0.00000095367431640625) {
            d = exp000000095367431640625 * upphojtTillDecimal(bas, exp - 0.00000095367431640625);
        } else if (exp >= 0.000000476837158203125) {
            d = exp0000000476837158203125 * upphojtTillDecimal(bas, exp - 0.000000476837158203125);
        } else {
            d = 1;
        }
        return d;
    }
    /**
     * Same as upphojtTillDecimal but only down to 1/32. Example: exp 0.1 uses 0.0625 + 0.03125 and
     * drops the remaining 0.00625.
     */
    double upphojtTillDecimalLight(double bas,double exp){
        double exp05=rotenUrFleraGgr(bas,1);
        double exp025=rotenUrFleraGgr(bas,2);
        double exp0125=rotenUrFleraGgr(bas,3);
        double exp00625=rotenUrFleraGgr(bas,4);
        double exp003125=rotenUrFleraGgr(bas,5);
        
        double d;
        if (exp == 0) {
            d = 1;
        } else if (exp >= 0.5) {
            d = exp05 * upphojtTillDecimalLight(bas, exp - 0.5);
        } else if (exp >= 0.25) {
            d = exp025 * upphojtTillDecimalLight(bas, exp - 0.25);
        } else if (exp >= 0.125) {
            d = exp0125 * upphojtTillDecimalLight(bas, exp - 0.125);
        } else if (exp >= 0.0625) {
            d = exp00625 * upphojtTillDecimalLight(bas, exp - 0.0625);
        } else if (exp >= 0.03125) {
            d = exp003125 * upphojtTillDecimalLight(bas, exp - 0.03125);
        } else {
            d = 1;
        }
        return d;
    }

    /**
     * Counting starts at 1. The left scan returns false as soon as the count reaches 0. The
     * character at pos is counted again by the right scan.
     */
    static boolean ChkifInPar(String Str, int pos) {
        boolean d = true;
        char[] chrStr = Str.toCharArray();
        int AntalP1 = 1;
        for (int i = pos; i >= 0; i--) {
            if (AntalP1 == 0) {
                return false;
            }
            if (chrStr[i] == '(') {
                AntalP1--;
            }
            if (chrStr[i] == ')') {
                AntalP1++;
            }
        }
        for (int i = pos; i < Str.length(); i++) {
            if (AntalP1 == 0) {
                return false;
            }
            if (chrStr[i] == '(') {
                AntalP1++;
            }
            if (chrStr[i] == ')') {
                AntalP1--;
            }
        }

        return d;
    }

    /**
     * Counts the top-level parenthesised groups by recursing on the text after each closing
     * bracket. Example: "(a)(b)" gives 2.
     */
    int checkSeparataPar(String Str) {
        int d =0;
            int stopp = slutPar(Str);
            if (stopp!=0){
                d++;
                stopp++;
                d+=checkSeparataPar(Str.substring(stopp, Str.length()));
            }
        return d;
    }

    double ln(double value) {
        return Math.log(value);
    }

    double log(double value) {
        return Math.log10(value);
    }

    /**
     * Only characters before the first '(' are checked.
     */
    boolean innehallerE(String Str){
        boolean svar=false;
        char[] d = Str.toCharArray();
        for (int i=0;i<Str.length();i++){
            if (d[i]=='('){
                svar = false;
                i=Str.length();
            }
            else{
                if(d[i]=='E'){
                    svar = true;
                }
            }
        }
        return svar;
    }
    /**
     * Only characters before the first '(' are checked.
     */
    boolean innehallerKolon(String Str){
        boolean svar=false;
        char[] d = Str.toCharArray();
        for (int i=0;i<Str.length();i++){
            if (d[i]=='('){
                svar = false;
                i=Str.length();
            }
            else{
                if(d[i]==':'){
                    svar = true;
                }
            }
        }
        return svar;
    }
    /**
     * Each step truncates to int, and recursion ends only at exactly 1, so the argument must be at
     * least 1. Example: 3.7 gives 3 * 2 * 1 = 6.
     */
    double fakultet(double value){
        double d;
        if (value==1){
            d=1;
        }
        else{
            d= (int)value * fakultet((int)value-1);
        }
        return d;
    }

    double arcSin(double value) {
        return Math.asin(value);
    }

    double arcCos(double value) {
        return Math.acos(value);
    }

    double arcTan(double value) {
        return Math.atan(value);
    }
    /**
     * The count starts at 1 because the caller has already passed the opening bracket. Example:
     * "2+3)*4" gives "2+3".
     */
    public String FaUtTillhorandeArgument(String a){
        char[] talet = a.toCharArray();
        int ParenKvar=1;
        String svar="";
        for (int i=0;i<talet.length;i++){
            if (talet[i]=='('){
                ParenKvar++;
            }
            if (talet[i]==')'){
                ParenKvar--;
            }

            // The scan stops where the count first falls back to 0, at the bracket that closes the
            // argument. With no matching ')' the result is "".
            if (ParenKvar==0){
                
                svar= a.substring(0, i);
                i=talet.length;
            }
            
        }
        return svar;
    }
    public String nyParsningMAIN(String a){
        int senasteStop=0;
        String svar="";
         char[] talet = a.toCharArray();
         for (int i=0;i<talet.length;i++){
             if (talet[i]=='d'){
                if(talet[i+1]=='e'){
                    
                    // i + 3 skips "de(".
                    String resten=a.substring(i+3,talet.length);
                    String deArg=FaUtTillhorandeArgument(resten);
                    try{
                    if (takeTwo(ForstaArgument(SkaladeTalet(deArg))).equals("pl")||takeTwo(ForstaArgument(SkaladeTalet(deArg))).equals("mi")){
                        svar+=a.substring(senasteStop,i)+nyParsning("de("+deArg+")");
                        // i now points at the closing ')' of the de group, and the loop increment
                        // moves past it.
                        i+=deArg.length()+3;
                    
                    }
                    else{
                    svar+=talet[i];
                    }
                    }
                    catch(Exception e){
                       svar+=talet[i];
                    }
                }
                else{
                   svar+=talet[i];
                }
             }
                 else{
                    svar+=talet[i];
                 }
         }
        
        return svar;
    }
    /**
     * Rewrites a de expression whose first argument is itself an operation into that operation
     * applied to two de terms. Each de term pairs one operand with the original second argument
     * r2. A "tl" first argument is returned unchanged.
     */
    public String nyParsning(String a){
        String gammaltTal=a;
        String s=SkaladeTalet(a);
        String r1=ForstaArgument(s);
        String r2=AndraArgument(s);
        String nyRaknesatt=takeTwo(r1);
        if (nyRaknesatt.equals("tl")){
            
        }
        else{
            s=SkaladeTalet(r1);
            r1=ForstaArgument(s);
            String r12=AndraArgument(s);
            String svar=nyRaknesatt+"((de(("+r1+")"+"("+r2+")))"+"(de(("+r12+")"+"("+r2+"))))";
            gammaltTal=svar;
        }
        
        return gammaltTal;
    }
    public String visaTermer(String a,boolean plus){
        String s;
        if (a.equals("tl(0)")){
            s="";
        }
            else{
            String raknesatt=takeTwo(a);
            String cp=SkaladeTalet(a);
                if (raknesatt.equals("pl")){
                    String he = visaTermer(AndraArgument(cp),false);
                    // No '+' is inserted when the right-hand side is empty or already starts with a
                    // minus.
                    if (he.equals("") || he.substring(0, 1).equals("-")){
                        s=visaTermer(ForstaArgument(cp), false) + he;
                    }
                    else{
                     s=visaTermer(ForstaArgument(cp), false) +"+"+ he;
                    }
                }
                else{
                    if (raknesatt.equals("mi")){
                        // The subtrahend is simplified first, split into terms without zeros and
                        // sign-flipped term by term, then appended.
                        String he=new Tal(visaTermer(AndraArgument(cp),false),degrees,obekant,gammaltSvar,CplxFormat).forenklatTal;
                        
                        
                        ArrayList<String> AR = visaTermerArray(Parser(he), true);
                        for (int i=0;i<AR.size();i++){
                            // i-- compensates for the shift after remove, so the element that
                            // moves into slot i is still checked.
                            if (AR.get(i).equals("0")){
                                AR.remove(i);
                                i--;
                            }
                        }
                        for (int i=0;i<AR.size();i++){
                            AR.set(i, andraTecken(AR.get(i)));
                        }
                        String slutProdukt="";
                        for (int i=0;i<AR.size();i++){
                            if (AR.get(i).substring(0, 1).equals("-")){
                                slutProdukt+=AR.get(i);
                            }
                            else{
                                slutProdukt+="+"+AR.get(i);
                            }
                        }
                        if (slutProdukt.equals("") || slutProdukt.substring(0, 1).equals("-")){
                            s=visaTermer(ForstaArgument(cp), false) +slutProdukt;
                        }
                        else{
                            if (slutProdukt.substring(0, 1).equals("+")){
                                s=visaTermer(ForstaArgument(cp), false) +slutProdukt;
                            }
                            else{
                                s=visaTermer(ForstaArgument(cp), false) +"-"+slutProdukt;
                            }
                        }
                
                    
                        
                    }
                    else{
                        // Each leaf term is counted and also recorded in the termer field.
                        antalTermer++;
                        if (CplxFormat){
                            termer.add(SkrivsattCplxTal(fixaMMBlirPlus(forenklaTerm(a))+""));
                            
                        }
                        else{
                            termer.add(fixaMMBlirPlus(forenklaTerm(a))+"");
                        }
                        if (CplxFormat){
                            s=SkrivsattCplxTal(fixaMMBlirPlus(forenklaTerm(a)));
                        }
                        else{
                        s=fixaMMBlirPlus(forenklaTerm(a));}
                    }
                }
            }
            
        return s;
        
    }
    /**
     * A single nonzero term has its sign flipped as text. Longer sums are multiplied by -1 and
     * simplified again through a new Tal.
     */
    private String andraTecken(String a){
        ArrayList<String> AR = visaTermerArray(Parser(a), true);
                        for (int i=0;i<AR.size();i++){
                            if (AR.get(i).equals("0") || AR.get(i).equals("0.0")){
                                AR.remove(i);
                                i--;
                            }
                        }
        if (AR.size()==1){
            if (a.substring(0, 1).equals("-")){
                return a.substring(1, a.length());
            }
            else{
                return "-"+a;
            }
        
        }
        else{
            return new Tal(a+"*(-1)",degrees,obekant,gammaltSvar,CplxFormat).forenklatTal;
        }
    }
    /**
     * Converts a term of the form konstant * e^(x*i) to re + (im)*i, reading the angle as degrees
     * when degrees is set. Example: konstant 2 and angle 90 degrees give re 2*cos(pi/2), about
     * 1.22E-16, and im 2.0. Other forms are returned as given.
     */
    String SkrivsattCplxTal(String a) {
        String konstant = KonstantiTerm(a);
        String rest;
        if (CplxFormat) {
            rest = iSquare(FixaUpphojtTillFaktorer(brakforkortningIRest(RestiTerm(a))), true);
        } else {
            rest = FixaUpphojtTillFaktorer(brakforkortningIRest(RestiTerm(a)));
        }

        String parsed = Parser(rest);
        String raknesatt = takeTwo(parsed);
        String arg1 = ForstaArgument(SkaladeTalet(parsed));
        String arg2 = AndraArgument(SkaladeTalet(parsed));
        if (raknesatt.equals("ex")) {
            if (arg1.equals("tl(e)") && containsI(arg2)) {
                double vinkel = new Tal(parserInvers(arg2) + "/i", degrees, obekant, gammaltSvar, false).dblTal;
                if (degrees) {
                    // konstant must be text that Double.parseDouble accepts, or a
                    // NumberFormatException is thrown.
                    double re = Double.parseDouble(konstant) * Math.cos(Math.toRadians(vinkel));
                    double im = Double.parseDouble(konstant) * Math.sin(Math.toRadians(vinkel));
                    if (Math.abs(im) < 10e-14) {
                        im = 0;
                    }
                    return re + "+(" + im + ")*i";
                } else {
                    double re = Double.parseDouble(konstant) * Math.cos((vinkel));
                    double im = Double.parseDouble(konstant) * Math.sin((vinkel));
                    if (Math.abs(im) < 10e-14) {
                        im = 0;
                    }
                    return re + "+(" + im + ")*i";
                }
            }
        } else {
            if (raknesatt.equals("ga")) {
            }
        }

        return a;
    }
    /**
     * Flattens a pl/mi tree into a list of signed terms. The right operand of mi is marked
     * negative. The local list shadows the termer field, but antalTermer is still incremented.
     */
    public ArrayList visaTermerArray(String a,boolean plus){
         ArrayList termer = new ArrayList();
         // a must be at least two characters long, or substring throws.
         if (a.substring(0, 2).equals("tl")){
             if (plus){
             termer.add(parserInvers(a));
             }
             else{
                 termer.add("-"+parserInvers(a));
             }
         }
             else{
             String raknesatt=takeTwo(a);
             String cp=SkaladeTalet(a);
                 if (raknesatt.equals("pl")){
                    termer.addAll(visaTermerArray(ForstaArgument(cp),plus)); 
                    termer.addAll(visaTermerArray(AndraArgument(cp),plus));
                 }
                 else{
                     if (raknesatt.equals("mi")){
                        termer.addAll(visaTermerArray(ForstaArgument(cp),plus));
                        termer.addAll(visaTermerArray(AndraArgument(cp),!plus));  
                     }
                     else{
                        antalTermer++;
                        if (plus){
                            termer.add(ForkortaMedFaktorer(fixaMMBlirPlus(forenklaTerm(a)))+"");
                        }
                        else{
                            termer.add("-"+ForkortaMedFaktorer(fixaMMBlirPlus(forenklaTerm(a))));
                        }
                     }
                 }
         }
        return termer;
    }
    /**
     * Only a leaf at this top level skips ForkortaMedFaktorer; the recursive calls go to
     * visaTermerArray.
     */
    public ArrayList visaTermerArrayEJFORKORT(String a,boolean plus){
         ArrayList termer = new ArrayList();
         if (a.substring(0, 2).equals("tl")){
             if (plus){
             termer.add(parserInvers(a));
             }
             else{
                 termer.add("-"+parserInvers(a));
             }
         }
             else{
             String raknesatt=takeTwo(a);
             String cp=SkaladeTalet(a);
                 if (raknesatt.equals("pl")){
                    termer.addAll(visaTermerArray(ForstaArgument(cp),true)); 
                    termer.addAll(visaTermerArray(AndraArgument(cp),true));
                 }
                 else{
                     if (raknesatt.equals("mi")){
                        termer.addAll(visaTermerArray(ForstaArgument(cp),true));
                        termer.addAll(visaTermerArray(AndraArgument(cp),false));  
                     }
                     else{
                        antalTermer++;
                        if (plus){
                            termer.add(fixaMMBlirPlus(forenklaTerm(a))+"");
                        }
                        else{
                            termer.add("-"+fixaMMBlirPlus(forenklaTerm(a)));
                        }
                     }
                 }
         }
        return termer;
    }
    /**
     * Removes the minus inside the first parentheses when they are raised to an even whole
     * exponent. Example: "(-3)^2" becomes "(3)^2", while "(-3)^3" is returned unchanged.
     */
    public String fixaMMBlirPlus(String a){
            int SlP = slutPar(a);
            int StP = startPar(a);
            char[] chrA = a.toCharArray();
            double dblExp=0;
            String Exp="";
            String svar="";
            boolean negative=true;
            //Kollar om allting inuti parentesen är mot minus
        try{
            // With no parentheses (both indices 0) or empty parentheses this substring throws, and
            // a is returned unchanged.
            negative = a.substring(StP + 1, SlP).substring(0, 1).equals("-");
        }
        catch(Exception e){
            svar=a;
            return svar;
        }
        if (!negative) {
            svar=a;
        }
        else{
        //Kollar efter esponeten
            try {
                 if ((a.substring(SlP+1, SlP+2).equals("^"))){
                 
                     // The digit scan stops by running off the end of chrA. dblExp is therefore
                     // set only in the catch, so an exponent followed by more text leaves dblExp
                     // at 0.
                     for (int i=SlP+2;isNumeric3(chrA[i]);i++){
                         Exp=Exp+chrA[i];
                     }
                 }
             }
             catch(Exception e){
                 if (Exp.length()==0){
                     svar=a;
                     return svar;
                 }
                 else{
                     dblExp=Double.parseDouble(Exp);
                 }
             }
        }
        if (negative){
            if (ContainsDecimal(Exp)){
                svar=a;
            }
            else{
                 if (dblExp % 2!=1){
                     
                        // An exponent of 0 keeps the minus. On this path TaBortSpace removes every
                        // space in a, not only the one written here.
                        if (dblExp!=0){
                        chrA[StP+1]=' ';
                         }
                     for (int i=0;i<a.length();i++){
                         svar+=chrA[i];
                     }
                    svar=TaBortSpace(svar);
                     return svar;
                 }
                 else{
                     svar=a;
                 }
                 
            }
        }
        return svar;
    }

/**
 * Works on expressions in the text form built below, such as ga((a)(b)): takeTwo yields the node
 * code (pl, mi, ga, de, ex, function codes, tl for a leaf) and ForstaArgument/AndraArgument yield
 * the operands.
 */
    /**
       True if the string contains a decimal point.
     */
    public boolean ContainsDecimal(final String tal) {
	// Returns at the first '.'; an empty string gives false, and a null argument throws
	// NullPointerException at toCharArray.
	boolean        ok                                                ;
	char[]         chrA       = tal.toCharArray()                    ;
	ok = false ;             for ( int i=0 ; i<tal.length() ; ++i ) {
	if ( chrA[i] == '.')  {  ok = true                        ; return ok ;
	}} return ok ;
    }                           // ===> end of method ContainsDecimal(String tal)

    /* forenklaFaktor - bryter ut den första faktorn ur uttrycket
*/    public  String  forenklaFaktor(final String uttryck)
    {                                                                      ;
	// Stays empty, and is returned as such, when arg11 is a tl leaf other than "tl(pi)".
	String            svar  = ""                                       ;
	final String raknesatt1 = takeTwo(uttryck)                         ;
	final String         s  = SkaladeTalet(uttryck)                    ;
	String           arg1   = ForstaArgument(s)                        ;
	final String     arg2   = AndraArgument (s)                        ;
	// arg1 is split once more, so the rewrite below reaches two levels deep.
	String          arg11   =
	    ForstaArgument(SkaladeTalet(arg1))                             ;
	final String    arg12   =
	    AndraArgument (SkaladeTalet(arg1))                             ;
	final String raknesatt2 = takeTwo(arg1)                            ;

    if ( ! takeTwo(arg11).equals("tl"      ) ||
	             arg11 .equals("tl(pi)")  ) {                          ;
	// The old inner first operand moves out in front as its own factor and a literal 1 takes its
	// place, so r1((r2((F)(b)))(c)) becomes ga((F)(r1((r2((tl(1))(b)))(c)))).
	final String gamlaArg11 = arg11                                    ;
	arg11 = "tl(1)"                                                    ;

	if ( raknesatt2
	     .equals("ga") ) { svar
		= "ga((" + gamlaArg11 + ")(" + raknesatt1 + "((" + raknesatt2 + "((" + arg11 +
		")(" + arg12 +
		")))(" + arg2 +
		"))))"                                                     ;
	} else          svar = "ga((" + gamlaArg11 + ")(" + raknesatt1 + "((" + raknesatt2 + "((" + arg11 +
		")(" + arg12 +
		")))(" + arg2 +
	    "))))"                                                         ;
    }                                                                      ;
	return     svar                                                    ;
    }                 // end of forenklaFaktor


    /* antalVP - teller venstre parentheser
*/    int   antalVP(final String uttryck)
    {                              int raknare  = 0                        ;
	// Counts '(' only; ')' is never checked, so the count says nothing about balance. An empty
	// string gives 0.
	final char[]         atal  = uttryck.toCharArray()                 ;
	for ( int i = 0 ; i < atal.length ; ++i ) {
	    if ( atal[i] == '(' ) raknare = raknare + 1                    ;
	}                                                                  ;
	return             raknare                                         ;
    }                 // end of antalVP

    /* forenklaTerm - tar bort faktorens tal ur termen
*/    public  String  forenklaTerm(final String term)
    {            String   raknesatt
		         = takeTwo(term)                                   ;
	         // kVarde is the term's numeric factor and resten its text with plain numbers left
	         // out; the branches below join the two back into one term.
	         double  kVarde       = taUtKonstantITerm(term, true)     ;
	final    String  resten       = RestenAvTalet(term,  false)       ;
	String  svar                                                       ;

	// No symbolic part left: the term is just its constant, printed as a double, e.g. "3.0".
	if ( resten.equals("") ) {  svar = String.valueOf(kVarde) + "" ; }
	else
	if ( kVarde == 1 && ! raknesatt.equals("de") && ! resten.substring(0, 1).equals("/") )
	    { svar = resten                                                ; }
	else if ( kVarde == 1 &&   raknesatt.equals("de") ) {
	    // resten is non-empty here because the empty case was handled above, so substring(0, 1)
	    // cannot fail. A factor of 1 before a leading "/" becomes "1", giving "1/x".
	    if ( resten.substring(0, 1).equals("/")  )
	    { svar = "1" + resten             ; } else { svar
			     = resten                 ; } }
	else if ( resten.substring(resten.length()-1, resten.length()).equals("/") )
			     { svar = String.valueOf(kVarde) + "" ; }
	else {
	    if    (raknesatt.equals("de") || resten.substring(0, 1).equals("/"))
		{
		       // In a quotient with a factor between 0 and 1 and no leading "/", the factor is
		       // inverted and put under the rest: 0.5 and "x" give "x/2.0".
		       if ( kVarde < 1 && kVarde > 0 )
	{ if ( resten.substring(0, 1).equals("/") )
	{ svar = String.valueOf(kVarde) + resten ;}

	    else{ kVarde = 1 / kVarde                                      ;
		svar = String.valueOf(resten) + "/"
		    + kVarde ; } }
		   else
	{ if ( resten.substring(0, 1).equals("/") )
	{ svar = String.valueOf(kVarde) + resten                           ;}

	    else{ svar = String.valueOf(kVarde) + "*"
		      + resten                        ; } }                } else {
		// A rest starting with "^" is an exponent on the constant, so it is attached without "*".
		if       (     resten
			   .substring(0, 1).equals("^"))
	{ svar = String.valueOf(kVarde) + resten      ; } else {
		    // A leading minus moves into the constant: 3 and "-x" give "-3.0*x".
		    if     ( resten
			     .substring(0, 1).equals("-"))
	{ kVarde = -   kVarde                                              ;
	    svar = String.valueOf(kVarde) + "*" + resten
		.substring(1, resten  .length()); } else { svar
							       = String
							       .valueOf(kVarde) + "*"
							       + resten ;}}}}
		    return svar                                                ;
    }                 // end of forenklaTerm

    /* taUtKonstantITerm - tar ur konstantfaktorn i termen.
*/    double     taUtKonstantITerm(final String term, final boolean anvandas)
    {                         double Konstanten = 1                        ;
	// Returns a term's numeric factor. With anvandas false, an operand holding a variable
	// contributes 1 instead of its own factor. Codes with no branch below, pl among them, give 1.
	final           String raknesatt = takeTwo  (term)                 ;
	final           String skaladeTalet  = SkaladeTalet  (term)                 ;
                      String Arg1                                                          ;
	// If the term cannot be split, the whole term stands in for the operand. If takeTwo fails, the
	// code stays "", which matches no test below.
	try { Arg1 = ForstaArgument (skaladeTalet)         ; }
	catch (final Exception e) { Arg1 = term                                    ;}
                      String Arg2                                                          ;
	try { Arg2 = AndraArgument  (skaladeTalet)         ; }
	catch (final Exception e) { Arg2 = term                                    ;}
	String          raknesattA1 = ""                                 ;
	String          raknesattA2 = ""                                 ;
	try { raknesattA1 = takeTwo (Arg1)                 ; }
	catch (final Exception e)   {                                       }
	try { raknesattA2 = takeTwo (Arg2)                 ; }
	catch (final Exception e)   {                                       }
/* *** SUBTRAKTION ***********                                -*-*-*-*-*
*/	if ( raknesatt.equals("mi" ) ) {
	
	// With anvandas false, a difference contributes 1 at once.
	if ( ! anvandas )         { return 1                               ; }

	// Trig operands and two variable operands are tested first and give 1. With a variable on one
	// side only, the other side's factor is taken, negated when it is the subtracted one: x - 3
	// gives -3 and 5 - x gives 5. Two numbers give their difference.
	if      ( isTrig(raknesattA1))  Konstanten = 1                     ;
	else if ( isTrig(raknesattA2))  Konstanten = 1                     ;
	else if ( containsVar (parserInvers(Arg1)) &&
		  containsVar (parserInvers(Arg2)) )  Konstanten = 1                     ;

	else if ( containsVar (parserInvers(Arg1)))   Konstanten =
		   -            taUtKonstantITerm(Arg2, true); 

	else if ( containsVar (parserInvers(Arg2)))   Konstanten =
		               taUtKonstantITerm(Arg1, true)     ;

	else   { Konstanten =
	taUtKonstantITerm(Arg1, true) -
	taUtKonstantITerm(Arg2, true) ; }                                ; }
/* *** MULTIPLIKATION ********                                -*-*-*-*-*
*/	if ( raknesatt.equals("ga" ) ) {
	    // The factor is the product of the operands' factors and a trig operand counts as 1. An
	    // operand showing a variable is searched with anvandas false.
	    if ( anvandas )   {
		if   ( isTrig (                          raknesattA1   )    )
		   Konstanten                =               1               ;
		else if  ( takeTwo(                      Arg1          ).equals("tl") )
		{ Konstanten = taUtKonstantITerm(        Arg1, true        ) ;}
		else if ( containsVar
			  ( parserInvers(        Arg1)        ) )
		{ Konstanten = taUtKonstantITerm(        Arg1, false       ) ;}
		else         Konstanten =      taUtKonstantITerm        (Arg1, true)  ;

                      if     (isTrig (raknesattA2))             Konstanten =
		 Konstanten *1            ;

else if    (  takeTwo (                          Arg2)
	    .equals("tl")          ) { Konstanten =   taUtKonstantITerm
		(Arg2, true) * Konstanten ;}

else if   (containsVar(parserInvers(            Arg2)))
		{ Konstanten =Konstanten* taUtKonstantITerm
		(Arg2, false);            }
	else Konstanten = Konstanten *taUtKonstantITerm         (Arg2, true)   ;} else {
                      if      (   isTrig (raknesattA1  )               )
		   Konstanten                =               1               ;

	 else if  ( takeTwo(                      Arg1          ).equals("tl"))
		 { Konstanten = Konstanten*taUtKonstantITerm
		   (Arg1, true)              ;}
	else if ( containsVar
		  ( parserInvers(        Arg1)        ) )
		{ Konstanten = Konstanten * taUtKonstantITerm(Arg1, false)  ;
		     }
	else Konstanten   = Konstanten*taUtKonstantITerm(Arg1,true)        ;

                      if  (isTrig (raknesattA2))  Konstanten =
		 Konstanten * 1           ;

	else if      (  takeTwo (                          Arg2)
		     .equals("tl"   )         )  {
	Konstanten
	= Konstanten*taUtKonstantITerm(Arg2, true)                         ;}

	else if      (  containsVar
			( parserInvers( Arg2))       )  
	{ Konstanten = Konstanten*taUtKonstantITerm(Arg2, false)    ; }
                                                                    else
	Konstanten   =Konstanten*taUtKonstantITerm(Arg2, true)             ; 
                                                                       }}
/* *** DIVISION **************                                -*-*-*-*-*
*/
    if ( raknesatt.equals("de" ) ) {
	// Same pattern as the product, dividing by the second operand's factor. A zero divisor gives
	// Infinity or NaN rather than an exception.
	if   ( anvandas ) {
		if   ( isTrig (                          raknesattA1   )    )
		   Konstanten                =               1               ;
		else if  ( takeTwo(                      Arg1          ).equals("tl")) {
		Konstanten=taUtKonstantITerm(Arg1,true)                          ;}

		else if ( containsVar
			  ( parserInvers(Arg1)            )  )
		{ Konstanten =   taUtKonstantITerm       (Arg1, false      ) ;}
		else    Konstanten=taUtKonstantITerm     (Arg1, true       ) ;
		      if (isTrig (raknesattA2))  Konstanten =
		 Konstanten        /                             1            ;
 else if   ( takeTwo (                           Arg2)
	     .equals("tl")  )
	{ Konstanten=Konstanten/taUtKonstantITerm(Arg2, true  )            ;}

 else if    (  containsVar
	     (parserInvers (          Arg2 )  )  )
	{ Konstanten = Konstanten/
		     taUtKonstantITerm(Arg2, false)                        ;}
	else       Konstanten =Konstanten/
		     taUtKonstantITerm(Arg2, true )                        ;
                                                                       } else {
                      if    (  isTrig (raknesattA1   )      )
		   Konstanten                =               1               ;
	 else  if  ( takeTwo(                    Arg1)
	    .equals("tl"   )         )
		 { Konstanten =  taUtKonstantITerm        (Arg1, true)       ;}
	else if  ( containsVar ( parserInvers(   Arg1    ) ) )
		{ Konstanten = taUtKonstantITerm(Arg1, false)               ;}
                                                                    else    
	{ Konstanten    = taUtKonstantITerm(   Arg1, true)                 ; }
		   if          (isTrig (                  raknesattA2        )  )
		 Konstanten =                   Konstanten/1        ;

	else if  ( takeTwo(                      Arg2              )
	   .equals("tl"        ) )
	    Konstanten =Konstanten / taUtKonstantITerm(Arg2, true)         ;

    else if   ( containsVar(parserInvers(      Arg2)   )   )
	    Konstanten=Konstanten / taUtKonstantITerm(Arg2, false)         ;

	else     Konstanten    =  Konstanten /
		    taUtKonstantITerm(Arg2, true)                          ;
                                                       				       }}
/* *** EXPONENTIATION ********                                -*-*-*-*-*
*/
    if ( raknesatt.equals ("ex" ) ) {
	      // The exponent is evaluated as a number even when the base is symbolic.
	      double expo = Calc(Arg2)                                     ;
		 double bas                                                ;

	// A base holding i or a sqrt counts as 1.
	if       (  containsI(Arg1)                         ) bas = 1      ;
	else if  (  takeTwo(Arg1).equals("sq")             ) bas = 1      ;
	else                                                  bas
		   =    new Tal(parserInvers(Arg1),
			       degrees, 1, gammaltSvar, CplxFormat).dblTal;

	// A zero exponent makes the factor 1 whatever the base.
	if ( expo == 0 ) { expo  =      1 ;   bas        = 1               ;}
    // A power with a symbolic rest on either side counts as 1 even after its value was computed, so
    // x^3 and 2^pi contribute 1.
    if ( !RestenAvTalet(Arg1, false).equals("") ||
	 !RestenAvTalet(Arg2, false).equals("") ) bas = 1                  ;
		      Konstanten = Math.pow(bas, expo)     ;                   }

/* *** TALET ? ***************                                -*-*-*-*-*
*/ if  ( raknesatt
	    .equals("tl"   ) &&
	 !  Arg1 .equals(    "e")    &&
	 !  Arg1 .equals(   "pi")    &&
	 !  Arg1 .equals(           "\u03c0"  )    &&
	 !  Arg1 .equals(    "x")    &&
	 !  Arg1 .equals(    "i")    &&
	 !  Arg1 .equals(    "n")    &&
	 !  Arg1 .equals(    "y")    &&
	 !  Arg1 .equals( "ans")    &&
	 !  Arg1 .equals("-pi")     &&
	 !  Arg1 .equals("-"+             "\u03c0") &&
	 !  Arg1 .equals("-e")      &&
	 !  Arg1 .equals("-x")      &&
	 !  Arg1 .equals("-n")      &&
	 !  Arg1 .equals("-y")      &&
         !  Arg1 .equals("-i")      &&
	 !  Arg1 .equals("-ans")             ) {
	// Only number leaves reach here. Named leaves, with or without a minus, keep the factor 1. Any
	// other non-numeric leaf makes parseDouble throw NumberFormatException.
	if ( Arg1.equals("ans")  ) { Konstanten = gammaltSvar  ; }
	else      Konstanten = Double.parseDouble(Arg1)                    ;
    }                                                                      ;
    return     Konstanten                                                  ;
    }                 // end of taUtKonstantITerm

/**
 * True for exactly the six codes si, co, ta, as, ac and at; "" is false.
 */
private boolean isTrig(final String arg)
    { return                                                               arg
    .equals("si" ) ?  true : arg.equals("co") ?  true : arg.equals("ta") ?  true
												   : arg.equals("as") ?  true
																					   : arg.equals("ac") ?  true
																													: arg.equals("at") ?  true
																													: false            ;
    }                // end of isTrig

/* RestenAvTalet - returns the term without its constant factor, as readable text.
*/  String RestenAvTalet(final String tal, boolean skaAnvandas)
    {           String  svar    = ""                                       ;
    // skaAnvandas decides whether plain number leaves are written out. Named leaves such as x or
    // pi always are. An empty result means nothing but numbers was left, and the zero leaf always
    // gives "".
    if    (tal.equals("tl(0)"))   svar = ""                         ;
    else{
	final      String  Raknesatt = takeTwo(tal)                       ;
	final      String skaladeTalet     = SkaladeTalet(tal)                       ;
	final      String  Arg1      = ForstaArgument(skaladeTalet)         ;
	final      String  Arg2      = AndraArgument (skaladeTalet)         ;
	// Sums keep their numbers and are always bracketed, e.g. "(x+1)".
	if       (       Raknesatt.equals("pl"))
		 { svar = "(" + RestenAvTalet(Arg1, true)  + "+"           +
		     RestenAvTalet(Arg2, true ) + ")"                       ;}
/* *** SUBTRAKTION ***********                                -*-*-*-*-*
*/
else    if         (Raknesatt.equals("mi"))       {
	// A difference keeps its numbers, as a sum does. An empty side is dropped; an empty first side
	// leaves "-" before the second.
	if ( RestenAvTalet(Arg1, skaAnvandas)
	   .equals("") && RestenAvTalet(Arg2, false).equals("") )
			      svar = ""  ; else
			if  ( RestenAvTalet(Arg2, true)
			      .equals       (""))
		{ svar = RestenAvTalet(Arg1, true)                         ; }
		else if  (RestenAvTalet(Arg1, true)
			  .equals("") )  { svar = "-"                      +
		RestenAvTalet(Arg2, true )                                 ; }
		else   svar = "(" + RestenAvTalet(Arg1, true) +    "-" +
		    RestenAvTalet(Arg2, true ) + ")"                       ; }
/* *** MULTIPLIKATION ********                                -*-*-*-*-*
*/
else if             (Raknesatt.equals("ga"))           {
	// A product side made only of numbers vanishes. A lone remaining sum or difference keeps its
	// numbers.
	if ((RestenAvTalet(Arg2, skaAnvandas).equals("") && (RestenAvTalet(Arg1, skaAnvandas).equals(""))))
			   svar = ""     ; else
    if (RestenAvTalet(Arg1, skaAnvandas).equals(""))
		       svar =RestenAvTalet(Arg2,
		    isPlusMinus(Arg2) ? true
				      : skaAnvandas);
	else if ( RestenAvTalet(Arg2, skaAnvandas)
		  .equals               (""))
		{svar =                RestenAvTalet(Arg1,
		    isPlusMinus(Arg1) ? true
						: skaAnvandas);}
			      else if ( RestenAvTalet(Arg1, skaAnvandas)
				.substring(0, 1)
				.equals("^"                     )) {
		   svar   =                    RestenAvTalet(Arg1, skaAnvandas)     +
		       "*"  +                     RestenAvTalet(Arg2, skaAnvandas)        ; }
			    else {
		   // A factor that is itself a sum or difference keeps its numbers.
		   final boolean skaAnvandas1 = isPlusMinus(Arg1) ? true : skaAnvandas;
		   final boolean skaAnvandas2 = isPlusMinus(Arg2) ? true : skaAnvandas;
 // A right side starting with "/" is joined directly, so "x" and "/y" give "x/y". One starting
 // with "-" is bracketed, giving "x*(-y)".
 if  ( RestenAvTalet(Arg2, skaAnvandas2).substring(0, 1).equals("/"))
		    svar = RestenAvTalet(Arg1, skaAnvandas1)   +
			RestenAvTalet(Arg2, skaAnvandas2) ; else if
			  ( RestenAvTalet(Arg2, skaAnvandas2).substring(0, 1).equals("-"))
		      svar = RestenAvTalet(Arg1, skaAnvandas1)    +
			  "*"       + "(" + RestenAvTalet(Arg2, skaAnvandas2) + ")" ; else    
		    svar  = RestenAvTalet(Arg1, skaAnvandas1)       +
			    "*" + RestenAvTalet(Arg2, skaAnvandas2)         ; }  }
/* *** DIVISION **************                                -*-*-*-*-*
*/
    else     if    (Raknesatt.equals("de"   ))            {
			  // Without a symbolic numerator the result is "/(x+1)" for a compound denominator, or
			  // "/x" otherwise. A bracketed denominator that starts with "/" gets its 1 back: "/(1/x)".
			  if ( ((RestenAvTalet(Arg2, skaAnvandas).equals("")) &&
				(RestenAvTalet(Arg1, skaAnvandas).equals(""     ))))
			      svar = ""     ;
			  else  if(RestenAvTalet(Arg1, skaAnvandas).equals("" ))       { if
		     (containsOperator (parserInvers (Arg2)      )) svar = "/" + "("
			  +                    RestenAvTalet (Arg2, isPlusMinus(Arg2) ? true : skaAnvandas).replaceFirst("^/", "1/")
			  + ")" ; else svar = RestenAvTalet(Arg1, skaAnvandas) + "/" +
			  RestenAvTalet(Arg2, false)  ;}
			  else if  ( RestenAvTalet(Arg2, skaAnvandas).
			    equals(""  )  ) { if (isPlusMinus     (Arg1) )
			  svar            = RestenAvTalet              (Arg1, true)     ; else
			      svar = RestenAvTalet(Arg1, false)       ; }
			  else if  (     containsOperator   (RestenAvTalet(Arg1, false)) &&
				    containsOperator   (RestenAvTalet(Arg2, false)))   {
			 // With operators on both sides both are bracketed. If either side holds a variable, a
			 // side keeps its numbers only when it is a sum, as in a product.
			 if   (    ( containsVar(RestenAvTalet(Arg1, false)) ||
				    containsVar   (RestenAvTalet(Arg2, false))))

		       svar = "(" + RestenAvTalet   (Arg1, isPlusMinus(Arg1) ? true : skaAnvandas).replaceFirst("^/", "1/")     + ")" + "/" + "("        +
			   RestenAvTalet(Arg2, isPlusMinus(Arg2) ? true : skaAnvandas).replaceFirst("^/", "1/") + ")" ; else svar
			   = "(" + RestenAvTalet    (Arg1, false)  + ")"      +  "/"  + "("
			   + RestenAvTalet          (Arg2, false  ) + ")" ; }         else if
			   (containsOperator(            RestenAvTalet(Arg1, skaAnvandas)))
			      {
		// Each side keeps its numbers only when that side is a sum. The "/" part is left off when
		// the denominator text is empty.
		final boolean otva = isPlusMinus(Arg1) ? true : skaAnvandas;
		final boolean nedre = isPlusMinus(Arg2) ? true : skaAnvandas; if
			    ( RestenAvTalet  ( Arg2, nedre)
			      .equals("")      )

	    svar = "(" + RestenAvTalet(Arg1, otva).replaceFirst("^/", "1/") + ")"       ; else
		svar = "(" + RestenAvTalet(Arg1, otva).replaceFirst("^/", "1/") + ")" + "/"
		    +  RestenAvTalet(Arg2, nedre     )                  ; }
	else if ( containsOperator(RestenAvTalet(Arg2, skaAnvandas)
			      ) )
		{  svar   = RestenAvTalet( Arg1, skaAnvandas ) + "/" + "("     +
		    RestenAvTalet  (Arg2, skaAnvandas ).replaceFirst("^/", "1/") + ")" ; }
			      else    { svar = RestenAvTalet                   (Arg1, skaAnvandas) +
				  "/"                +  RestenAvTalet(Arg2, skaAnvandas) ; } }
/* *** EXPONENTIATION ********                                -*-*-*-*-*
*/
    else     if     (Raknesatt.equals("ex"   ))            {

		 // Operands of a power always keep their numbers and are bracketed only when they hold an
		 // operator, e.g. "(x+1)^(n-1)".
		 if ((RestenAvTalet(Arg1, skaAnvandas).equals(""))   &&
		     (RestenAvTalet(Arg2, skaAnvandas).equals(""     ))  ) svar
			 = ""     ;
	    else if  ( containsOperator(RestenAvTalet(   Arg1, true)        ) &&
		       containsOperator(RestenAvTalet     (Arg2, true        )))
		 svar = "(" +  RestenAvTalet(Arg1, true) + ")" + "^" +
 "("+  RestenAvTalet       (Arg2,          true)        + ")" ; else
								 if ( containsOperator
								      (RestenAvTalet         (Arg1, true)) )
							     svar = "(" +  RestenAvTalet(Arg1, true) +
								 ")"    +      "^"       +
								 RestenAvTalet(Arg2, true)        ; else
									    if ( containsOperator (RestenAvTalet( Arg2,     true)))
{
	svar = RestenAvTalet(Arg1, true) + "^"        +
		    "("     + RestenAvTalet(Arg2, true) + ")" ; }
else{svar = RestenAvTalet                      (Arg1, true) + "^"        +
	    RestenAvTalet        (Arg2, true)                        ; }}                                            else

/* *** FUNKTIONER OCH TAL ****                                -*-*-*-*-*
*/

	if (Raknesatt.equals("sq"))
				   {       svar = "sqrt" + "(" +
			      ForkortaMedFaktorer(visaTermer  (Arg1, true)) + ")"         ;}
			      else     if (Raknesatt.equals("ln"))
		   { svar = "ln"    + "(" +
		       ForkortaMedFaktorer(visaTermer  (Arg1, true)) + ")"          ;} else
			 if (Raknesatt.equals("lg"))
	{ svar = "log"   + "(" +
	    ForkortaMedFaktorer(visaTermer  (Arg1, true)) + ")"              ; } else   if
	    (Raknesatt.equals("fa"))

     { svar = ForkortaMedFaktorer(visaTermer(Arg1, true)) +  "!"    ; } else
				    if (Raknesatt.equals("si"))
		   { svar = "sin"   + "(" + ForkortaMedFaktorer      (
		       visaTermer (Arg1, true)) + ")"                       ; } else    if
		       (Raknesatt.equals("co"))
   { svar = "cos"   + "(" + ForkortaMedFaktorer       (
       visaTermer (Arg1, true)) + ")"                           ; } else     if
       (Raknesatt.equals("ta"))
     { svar = "tan"   + "(" + ForkortaMedFaktorer       (
	  visaTermer(Arg1, true)) + ")"                              ; } else    if
	  (Raknesatt.equals("as"))
  { svar = "asin"  + "(" + ForkortaMedFaktorer        (
      visaTermer(Arg1, true)) + ")"                              ; } else
			      if (Raknesatt.equals("ac"))
	    { svar = "acos"  + "(" +                 ForkortaMedFaktorer  (
		visaTermer(Arg1, true)) + ")"                       ; }  else  if (
		Raknesatt.equals("at")) { svar = "atan"  + "(" +
		ForkortaMedFaktorer(visaTermer(Arg1,   true)) + ")" ; }         else
		       if  (Raknesatt.equals("tl")) {
			   // The listed names, with or without a minus, are always written. Other leaf text,
			   // numbers included, is written only when skaAnvandas is true.
			   if        (Arg1.equals( "e"))                              svar
			    =      "e"                 ;
			    else if  (Arg1.equals("pi"))                                 svar
			    = "pi"                  ;
			    else if  (Arg1.equals("\u03c0"))                             svar
			    = "\u03c0"              ;
			    else if  (Arg1.equals("x"))                                   svar
			  =  "x"                  ;else
			  if (Arg1.equals("i"))                                         svar
			=  "i"       ; else if (Arg1.equals("ans")) svar =     "ans"       ;
else if(Arg1.equals("n" )  )
		 svar = "n"                 ;          else if (Arg1.equals("y")) svar
	 = "y"                  ;                                else
	     if     (Arg1.equals("-pi"))                        svar
			   = "-pi"                    ;                                      else if
	    (Arg1.equals("-\u03c0"))                     svar =  "-\u03c0"    ;            else if
	    (Arg1.equals("-e"    ))                          svar =  "-e"    ;
			  else   if  (Arg1.equals("-x"   ))                         svar =

	 "-x"    ;       else if (Arg1.equals("-n")) svar = "-n"     ;else   if

	   (Arg1.equals("-y"))   svar = "-y"   ;              else if (Arg1.equals("-i"))
  svar = "-i"    ;

 else    if ( Arg1.equals("-ans"))
  { svar = "-ans" ; }

			else if  (skaAnvandas)                                 svar = Arg1 ;       }}
	// Codes with no branch above give "".
	return      svar                                                     ;
    }                 // end of RestenAvTalet

    /* isPlusMinus
*/    boolean          isPlusMinus(final String arg)
    {                final  String   temp                                       ;
	boolean            ok                                               ;
	// Text shorter than two characters is never a sum or difference, and takeTwo is not called on
	// it.
	if        (arg.length() <  2)       ok = false                     ;
	else{
	    temp       =  takeTwo(             arg                 )       ;
        ok = temp  .equals(    "pl") ?  true :  temp.equals(        "mi")         ;
        }      return     ok                                                 ;
    }                 // end of isPlusMinus

	/* parserInvers - turns the parsed form back into a readable expression
*/
String parserInvers(final String tal) { String svar = "";
	// Sums and differences are always bracketed, products and quotients never, so the text relies
	// on * and / binding tighter than + and -. A power brackets an operand only when it holds an
	// operator, a tl leaf is returned as written, and unmatched codes give "".
	final     String Raknesatt = takeTwo(tal)             ;
	final    String skaladeTalet = SkaladeTalet(tal)       ;
	final    String Arg1  = ForstaArgument (skaladeTalet)  ;
	final    String Arg2  = AndraArgument  (skaladeTalet)  ;
if   (Raknesatt.equals("pl"))  {

svar = "("  + parserInvers(Arg1)+ "+" + parserInvers(Arg2)+ ")" ; }

else    if  (Raknesatt.equals("mi"))   {

svar = "(" +   parserInvers(Arg1) +"-" + parserInvers(Arg2) +")" ; } else
	if  (Raknesatt.equals("ga"))   {

	svar =           parserInvers(Arg1) + "*" + parserInvers(Arg2)        ; } else
	    if(Raknesatt.equals("de" )) { svar =
		parserInvers(Arg1)  + "/" +         parserInvers(Arg2)        ; }  else
		   if (Raknesatt.equals("ex"  )) {

 if   ( containsOperator(parserInvers(Arg1) ) &&
	containsOperator(parserInvers(Arg2) )  )
    svar = "(" + parserInvers(Arg1)+ ")" + "^" + "(" +
	parserInvers(Arg2)+ ")"                                  ;
    else
    if   (        containsOperator(  parserInvers(Arg2)   )           )
	 svar = parserInvers(Arg1)+"^("+parserInvers(Arg2)+ ")"           ; else if
			  (containsOperator(  parserInvers(Arg1)   )  )
{
  svar = "(" + parserInvers(Arg1)+ ")" + "^" +  parserInvers(Arg2)         ; }
	      else svar = parserInvers(Arg1)      +  "^"    +
		  parserInvers(Arg2)                                     ;

	} else

   if      (Raknesatt.equals("sq"))svar = "sqrt" + "(" +
	       parserInvers  (Arg1                               ) + ")"; else
	  if   (Raknesatt.equals("ln"))svar = "ln"   + "("     +
      parserInvers         (Arg1                               )
      + ")"; else           if (Raknesatt.equals("lg"))

    svar = "log"  + "("    +          parserInvers(Arg1               )+ ")"; else
	   if (Raknesatt.equals("fa"))
	   svar =       parserInvers(Arg1)  + "!"; else            if
	     (Raknesatt.equals("si"))svar = "sin"  + "("         +
		 parserInvers      (Arg1                            )+")";
			else    if (Raknesatt.equals("co"))
			       svar ="cos"+ "(" + parserInvers       (Arg1  )
				   + ")"; else           if
				   (Raknesatt.equals("ta"))
                   svar = "tan"+ "(" +                   parserInvers           (Arg1
                       ) +      ")"; else  if (Raknesatt.equals("as"))
              svar = "asin"      + "("       + parserInvers  (Arg1    ) + ")"; else
						 if  (Raknesatt.equals("ac"))
						      svar="acos"+"("+ parserInvers(Arg1)+")"
						      ; else   if   (Raknesatt.equals("at"))
						
							   svar = "atan"+"(" + parserInvers(Arg1)+ ")"; else if
							(Raknesatt.equals("tl"))
							 svar = Arg1                              ;return
	 svar                                                              ;
}             // end of parserInvers

/**
 * Builds a simplified form of an expression string. Other code reads forenklatTal and dblTal as
 * results, and reads Conj and Re after faktoriseI.
 */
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
			// This applies only to "0 - arg2", which is treated as negating arg2.
			if (parserInvers(arg1).equals("0")) {
				temp = iSquare(parserInvers(arg2), posExp);
				temp = RemoveUnPar(temp, false);
				if(temp.length()>0){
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
			} else if (containsOperator(Namnare)) {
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
						svar += "+" + gammal + rester[j];
						}else if(rester[j].substring(0,1).equals("/")){
							svar += "+"+gammal + rester[j];
						}else{
							double ny = 1 / gammal;
							svar += "+"+rester[j]+"/"+ny;
						}
						}else if (rester[j].substring(0,1).equals("/")) {
						svar += "+"+konstanter[j].substring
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
				// 0.0 takes a '+' too, so it is dropped below and never joins the term before it.
				if (Double.compare(k3, 0) >= 0) {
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
					svar += (rester[j].substring(0,1).equals("/") ? strk3 : "-") + rester[j];
				} else if (strk3.equals("+0.0")) {
					svar += "";
				} else {
					svar += strk3 + (rester[j].substring(0,1).equals("/") || rester[j].substring(0,1).equals("^") ? "" : "*") + rester[j];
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
		// The prefix holds only digits, '.', '+' and '-'. A number right before '^' is the power's
		// base, so only the sign is taken. A bare sign or an empty prefix becomes a constant of 1.0,
		// so "-x" and "-2.0^x" give "-1.0" and "x" gives "+1.0".
		if (tal < strTerm.length && strTerm[tal] == '^') {
			tal = term.startsWith("+") || term.startsWith("-") ? 1 : 0;
		}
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
		// This uses the same prefix rule as KonstantiTerm, so "-3*x" leaves "*x" and "-2.0^x"
		// leaves "2.0^x". The leading '*' is removed in brakforkortningIRest.
		if (tal < strTerm.length && strTerm[tal] == '^') {
			tal = term.startsWith("+") || term.startsWith("-") ? 1 : 0;
		}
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
			if (!anvant && anvandaTermerTaljare[j] == 1337
					&& !taljarTermer[j].equals("klar")) {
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
			if(i>antalNamnarArg){
				i = 20;
			}
		}
		return svar;
		}
	}

	public String fixaTillPotenser(String rest)
	{
		// Splits rest from the right at each '*' or '/' that ChkifInPar accepts. Factors after '*'
		// go to taljarTermer and factors after '/' go to namnarTermer, and the leftmost segment
		// always counts as a numerator factor. All arrays hold 20 slots, so more than 19 such
		// separators overflow them.
		boolean klar=false;
		String svar="";
		int antalTaljarArg=0;
		int antalNamnarArg=0;
		String[] taljarTermer=new String[20];
		// "klart" marks an empty numerator slot, and the output loop skips slots that hold it.
		for(int i=0;i<20;i++) taljarTermer[i]="klart"; 
		String[] namnarTermer=new String[20];
		for(int i=0;i<20;i++) namnarTermer[i]="klar";
		int[] exponenter=new int[20];
		for(int i=0;i<20;i++) exponenter[i]=1;
		char[] chrRest=rest.toCharArray();
		int[] anvandaTermerTaljare=new int[20];
		// 1337 means the term is still unused. 0 means it was folded into an earlier equal term.
		for(int i=0;i<20;i++) anvandaTermerTaljare[i]=1337;
		int[] anvandaTermerNamnare=new int[20];
		for(int i=0;i<20;i++) anvandaTermerNamnare[i]=1337;
		int forra=rest.length();
		// The loop stops before index 0, so a sign or operator in the first position never splits.
		for(int i=rest.length()-1;i>0;i--)
		{
			if(chrRest[i]=='*'&&ChkifInPar(rest,i)==true)
			{
				taljarTermer[antalTaljarArg]=rest.substring(i+1,forra);
				antalTaljarArg++;
				forra=i;
			}
			else if(chrRest[i]=='/'&&ChkifInPar(rest,i)==true)
			{
				namnarTermer[antalNamnarArg]=rest.substring(i+1,forra);
				antalNamnarArg++;
				forra=i;
			}
		}
		taljarTermer[antalTaljarArg]=rest.substring(0,forra);
		antalTaljarArg++;
		for(int i=0;i<20;i++)
		{
			for(int j=i;j<20;j++)
			{
				// A repeated numerator term raises the exponent of its first copy and hides the
				// later copy. For "a*b*a" the terms are "a", "b", "a", and the result is "a^2b"
				// with no separator.
				if(taljarTermer[i].equals(taljarTermer[j])&&i!=j&&anvandaTermerTaljare[j]==1337)
				{
					anvandaTermerTaljare[j]=0;
					exponenter[i]++;
				}
				if(namnarTermer[i].equals(taljarTermer[j])&&anvandaTermerNamnare[i]==1337&&anvandaTermerTaljare[j]==1337)
				{
					anvandaTermerNamnare[i]=0;
					exponenter[j]--;
				}
			}
		}
		int raknare=0;
		while(klar==false)
		{
			if(!taljarTermer[raknare].equals("klart")&&anvandaTermerTaljare[raknare]==1337)
			{
				if(exponenter[raknare]==1)
				{
					svar=(svar+taljarTermer[raknare]);
				}
				else
				{
					svar=(svar+taljarTermer[raknare]+"^"+exponenter[raknare]);
				}
			}
			
			if(raknare==19) klar=true;
			raknare++;
		}
		// Denominator factors that no numerator factor took are written after a '/'.
		for(int i=0;i<20;i++) if(!namnarTermer[i].equals("klar")&&anvandaTermerNamnare[i]==1337) svar=svar+"/"+namnarTermer[i];
		return svar;
	}

	public String FixaUpphojtTillFaktorer(String a) {
		if(!a.equals(""))
		{
		int Mulraknare;
		int Divraknare;
		String svar = "";
		// Every '*' and '/' counts, even inside parentheses, so this is an upper bound on the
		// slots needed. Unused slots keep "1337".
		int antalFaktorer = raknaFaktorer(a);			//TODO: hantera "t.ex. $(UR))^2"
		String[] faktorerMul = new String[antalFaktorer]; // Specuerar på det
															// som finns i
															// täljaren
		for (int i = 0; i < antalFaktorer; i++)
			faktorerMul[i] = "1337";
		String[] faktorerDiv = new String[antalFaktorer]; // Speekulerar på det
															// som finns i
															// nämnaren
		for (int i = 0; i < antalFaktorer; i++)
			faktorerDiv[i] = "1337";
		int forra = a.length();
		Mulraknare = 0; // Den klicker på index för att kunna spekulera ordentligt.
		Divraknare = 0;
		char[] chrA = a.toCharArray();

		for (int i = a.length() - 1; i > 0; i--) {

			if (chrA[i] == '*' && ChkifInPar(a, i) == true) {
					faktorerMul[Mulraknare] = (a.substring(i + 1, forra));
					forra = i;
					Mulraknare++;
				}
			 else if (chrA[i] == '/' && ChkifInPar(a, i) == true) {
				faktorerDiv[Divraknare] = (a.substring(i + 1, forra));
				forra = i;
				Divraknare++;
				}
		}
		// kontrollerar om det är en divition till vänster..
		try {
			// A leading '/' puts the first segment in the denominator. Exceptions are swallowed,
			// so that slot then stays "1337".
			if (a.substring(0, 1).equals("/"))
				faktorerDiv[Divraknare] = a.substring(1, forra);
			else
				faktorerMul[Mulraknare] = a.substring(0, forra);
		} catch (Exception e) {}
		for (int i = 0; i < antalFaktorer; i++) {
			boolean andraTermMinus=false;
			double exponent = 1;
			String Term=RemoveUnPar(Parser(faktorerMul[i]),false);
			// Factors fill from index 0 without gaps, so the first "1337" ends the outer loop.
			if(faktorerMul[i].equals("1337")) {i=antalFaktorer; continue;}
			// "0" marks a factor already merged into an earlier one.
			if(faktorerMul[i].equals("0")) continue;
			for (int j = i+1; j < antalFaktorer; j++) {	//Kontrollerar för täljaren.
				String fakMul=RemoveUnPar(Parser(faktorerMul[j]),false);
				boolean fakMinus=false;
				if(fakMul.substring(0,1).equals("-")&&!containsPlusMinus(fakMul.substring(1))){
					fakMul=fakMul.substring(1, fakMul.length());
					fakMinus=true;
				}
				if (Term.equals(fakMul)) {
					exponent+=1;
					Term = Term.substring(0, fakMul.length());
					faktorerMul[j] = ("0");
				}
				// If a later factor reads Term^n, n is added to the exponent. With Term "x" and a
				// later "x^3", exponent goes from 1 to 4.
				if (Term.length() + 1 < fakMul.length() && !fakMul.equals("1337")) {
					if(Term.equals(fakMul.substring(0, Term.length())))
					{
						String hm=fakMul.substring(Term.length(),Term.length()+1);
						if(fakMul.substring(Term.length(),Term.length()+1).equals("^"))
						try{
							hm=fakMul.substring(Term.length()+1, fakMul.length());
							double tidigareExp=Double.parseDouble(hm);
							exponent+=tidigareExp;
							faktorerMul[j]="0";
						}catch(NumberFormatException e){}
					}
				}

				// This is the reverse case: Term carries the exponent and the later factor is
				// bare. Term is cut back to its base.
				if (Term.length() - 1 > fakMul.length() && !fakMul.equals("1337")) {
					if(Term.substring(0, fakMul.length()).equals(fakMul)&&Term.substring(fakMul.length(),fakMul.length()+1).equals("^"))
					try{
						String hm=Term.substring(fakMul.length()+1,Term.length());
						double tidigareExp=Double.parseDouble(hm);
						Term = Term.substring(0, fakMul.length());;
						exponent+=tidigareExp;
						faktorerMul[j]="0";
					}catch(NumberFormatException e){}
					
					}
				// A minus stripped from a merged factor flips Term's sign; two such cancel.
				if(fakMinus&&faktorerMul[j].equals("0"))
					andraTermMinus=!andraTermMinus;

				// Två options här, antingen står det bara en term eller en
				// term upphöjt till bara ett tal.
				}
			for(int j=0;j<antalFaktorer;j++) //Kontrollerar för nämnaren.
			{
				boolean VarvKlart=false;
				String fakDiv=RemoveUnPar(Parser(faktorerDiv[j]),false);

					int posExp1=containsExp(Term);
					int posExp2=containsExp(fakDiv);
					// When both sides have an exponent at the same position and share a base, the
					// exponent is replaced by their difference. "x^5" over "x^2" gives 3. Only number
					// exponents are merged.
					if(posExp1==posExp2&&posExp1>=0&&!faktorerMul[j].equals("1337")&&VarvKlart==false&&posExp1>=0&&posExp2>=0)
					{
						//Dessa termer är lika, samt är exponenter..
						if(Term.substring(0,posExp1).equals(fakDiv.substring(0, posExp2)))
						try{
							
							String Exp1=Term.substring(posExp1+1, Term.length());
							String Exp2=fakDiv.substring(posExp2+1, fakDiv.length());
							exponent=Double.parseDouble(Exp1)-Double.parseDouble(Exp2);
							Term=Term.substring(0, posExp1);
							VarvKlart=true;
							faktorerDiv[j]="0";
						}catch(NumberFormatException e){}
					}
					if (Term.length() < fakDiv.length()&&!faktorerMul[j].equals("1337")&&!(VarvKlart==true))
						if(Term.equals(fakDiv.substring(0,Term.length()))&&fakDiv.substring(Term.length(),Term.length()+1).equals("^"))
						try{
							// Only a number exponent is merged; "x^2.0+1.0" is no power of x.
							String hm=fakDiv.substring(Term.length()+1,fakDiv.length());
							double tidigareExp = Double.parseDouble(hm);
							exponent-=tidigareExp;
							faktorerDiv[j]="0";
						}catch(NumberFormatException e){}
						else{
							try{
								// This matches a denominator written "(Term)^n". The offset
								// Term.length()+3 skips "(", ")" and "^". If nothing matches, the
								// factor stays in the denominator.
								String Hm="("+Term+")";
								if(Hm.equals(fakDiv.substring(0, Term.length()+2)))
								{
									String hm=fakDiv.substring(Term.length()+3,fakDiv.length());
									double tidigareExp = Double.parseDouble(hm);
									exponent-=tidigareExp;
									faktorerDiv[j]="0";
								}
							}
							catch(Exception e){}
							
						}
				}
			// The sign gathered from merged numerator factors is put on Term here.
			if(andraTermMinus==true)
				{
					if(Term.substring(0, 1).equals("-")){
						Term=Term.substring(1,Term.length());
					}
					else{
						Term="-"+Term;
					}
				}
			if(Term.length()>1)
			{
				// The first character is skipped, so a leading sign alone does not add
				// parentheses.
				if(containsOperator(Term.substring(1, Term.length())))
				{
					Term="("+Term+")";
				}
			}
			if(svar.equals(""))
			{
				// Exponent 0 writes "+1.0" in place of the term.
				if(exponent==0)
					svar = svar + "+1.0";
				else
					if(exponent==1)
						if(faktorerMul[i].substring(0, 1).equals("^")||faktorerMul[i].substring(0, 1).equals("!"))
							svar=svar+faktorerMul[i];
						else
							svar = svar + "(" + Term + ")";
					else if(exponent<0)
					{
						if(svar.equals(""))
							if(Math.abs(exponent)==1)
								svar="1"+"/"+Term;
							else
								svar="1"+"/"+Term+"^"+Math.abs(exponent);
						else{
							svar=svar+"/"+Term+Math.abs(exponent);
						}
					}
					else
						svar = svar + Term + "^" + exponent;
			}
			else
				if(exponent==0)
					svar = svar + "*" + 1.0;
				else
					if(exponent==1)
						svar = svar + "*" + "(" + Term + ")";
					else
						if(exponent<0)
							if(svar.equals(""))
								if(Math.abs(exponent)==1)
									{
									svar="1"+"/"+Term;
									}
								else
									{
									svar="1"+"/"+Term+"^"+Math.abs(exponent);
									}
							else
								{
								svar=svar+"/"+Term+"^"+Math.abs(exponent);
								}
						else
							svar = svar + "*" + Term + "^" + exponent;					
		}

		// Denominator factors that were not merged are appended as "/factor".
		for (int i = 0; i < antalFaktorer; i++)
			if(!faktorerDiv[i].equals("0")&&!faktorerDiv[i].equals("1337"))
			svar = svar + "/" + faktorerDiv[i];

		return svar;
		}
		else return "";
	}

	/**
	 * Counts '*' and '/' plus one. An empty string gives 1, and "a*(b/c)" gives 3.
	 */
	public int raknaFaktorer(String a) {
		int svar = 0;
		char[] chrA = a.toCharArray();
		for (int i = 0; i < a.length(); i++) {
			if (chrA[i] == '*' || chrA[i] == '/')
				svar++;
		}
		svar++;
		return svar;
	}

	/**
	 * Gives the exponent of x for each term, index for index. It must be rerun after the list is
	 * reordered.
	 */
	private double[] uppdateraExp (ArrayList<String> a)
	{
		double[] svaret=new double[a.size()];
		for(int i=0;i<a.size();i++)
		{
			svaret[i]=returnExpAvX(a.get(i));
		}
		return svaret;
	}

	private double[] uppdateraSvar (ArrayList<String> a)
	{
		double[] svaret = new double[a.size()];
		for(int i=0;i<a.size();i++)
		{
			// Throws NumberFormatException if an entry is not a plain number.
			svaret[i]=Double.parseDouble(a.get(i));
		}
		return svaret;
	}



	/**
	 * True when x occurs anywhere inside sq, ln, log, si, co, ta, as, ac or at, at any depth. The
	 * two-argument codes search both arguments, and "tl" is always false. tal must be non-empty.
	 */
	boolean xInTrigOrLn(String tal)
	{
		boolean svar=false;

		if(tal.substring(0,1).equals("+"))
			tal=tal.substring(1,tal.length());
		String Raknesatt=takeTwo(tal);
		String skaladeTalet=SkaladeTalet(tal);
		String Arg1=ForstaArgument(skaladeTalet);
		String Arg2=AndraArgument(skaladeTalet);
		if(Raknesatt.equals("pl"))
		{
			if(xInTrigOrLn(Arg1)==true||xInTrigOrLn(Arg2)==true)
			{
				svar=true;
			}
			else
			{
				svar=false;
			}
		}
		else if(Raknesatt.equals("mi"))
			if(xInTrigOrLn(Arg1)==true||xInTrigOrLn(Arg2)==true)
			{
				svar=true;
			}
			else
			{
				svar=false;
			}
		else if(Raknesatt.equals("ga"))
			if(xInTrigOrLn(Arg1)==true||xInTrigOrLn(Arg2)==true)
			{
				svar=true;
			}
			else
			{
				svar=false;
			}
		else if(Raknesatt.equals("de"))
			if(xInTrigOrLn(Arg1)==true||xInTrigOrLn(Arg2)==true)
			{
				svar=true;
			}
			else
			{
				svar=false;
			}
		else if(Raknesatt.equals("ex"))
			if(xInTrigOrLn(Arg1)==true||xInTrigOrLn(Arg2)==true)
			{
				svar=true;
			}
			else
			{
				svar=false;
			}
		else if(Raknesatt.equals("sq"))
			if(containsX(Arg1)==true) //Om roten ur innehåller x, är detta sant.. Men man ska även kolla vidare.
				svar=true;
			else if(xInTrigOrLn(Arg1)==true)
				svar=true;
			else
				svar=false;
		else if(Raknesatt.equals("ln"))
		{
			if(containsX(Arg1)==true) 
				svar=true;
			else if(xInTrigOrLn(Arg1)==true)
				svar=true;
			else
				svar=false;
		}
		else if(Raknesatt.equals("log"))
		{
			if(containsX(Arg1)==true) 
				svar=true;
			else if(xInTrigOrLn(Arg1)==true)
				svar=true;
			else
				svar=false;
		}
		else if(Raknesatt.equals("tl"))
			svar=false;
		else if(Raknesatt.equals("fa"))
		{
			if(xInTrigOrLn(Arg1)==true)
				svar=true;
			else
				svar=false;
		}
		else if(Raknesatt.equals("si"))
		{
			if(containsX(Arg1)==true) 
				svar=true;
			else if(xInTrigOrLn(Arg1)==true)
				svar=true;
			else
				svar=false;
		}
		else if(Raknesatt.equals("co"))
		{
			if(containsX(Arg1)==true) 
				svar=true;
			else if(xInTrigOrLn(Arg1)==true)
				svar=true;
			else
				svar=false;
		}
		else if(Raknesatt.equals("ta"))
		{
			if(containsX(Arg1)==true) 
				svar=true;
			else if(xInTrigOrLn(Arg1)==true)
				svar=true;
			else
				svar=false;
		}
		else if(Raknesatt.equals("as"))
		{
			if(containsX(Arg1)==true) 
				svar=true;
			else if(xInTrigOrLn(Arg1)==true)
				svar=true;
			else
				svar=false;
		}
		else if(Raknesatt.equals("ac"))
		{
			if(containsX(Arg1)==true) 
				svar=true;
			else if(xInTrigOrLn(Arg1)==true)
				svar=true;
			else
				svar=false;
		}
		else if(Raknesatt.equals("at"))
		{
			if(containsX(Arg1)==true) 
				svar=true;
			else if(xInTrigOrLn(Arg1)==true)
				svar=true;
			else
				svar=false;
		}

		return svar;
	}

	/**
	 * Like xInTrigOrLn, but x directly under sq or a trig code does not count. Those codes only
	 * search deeper.
	 */
	boolean xInLn(String tal)
	{
		boolean svar=false;

		if(tal.substring(0,1).equals("+"))
			tal=tal.substring(1,tal.length());
		String Raknesatt=takeTwo(tal);
		String skaladeTalet=SkaladeTalet(tal);
		String Arg1=ForstaArgument(skaladeTalet);
		String Arg2=AndraArgument(skaladeTalet);

		if(Raknesatt.equals("pl"))
		{
			if(xInLn(Arg1)==true||xInLn(Arg2)==true)
			{
				svar=true;
			}
			else
			{
				svar=false;
			}
		}
		else if(Raknesatt.equals("mi"))
			if(xInLn(Arg1)==true||xInLn(Arg2)==true)
			{
				svar=true;
			}
			else
			{
				svar=false;
			}
		else if(Raknesatt.equals("ga"))
			if(xInLn(Arg1)==true||xInLn(Arg2)==true)
			{
				svar=true;
			}
			else
			{
				svar=false;
			}
		else if(Raknesatt.equals("de"))
			if(xInLn(Arg1)==true||xInLn(Arg2)==true)
			{
				svar=true;
			}
			else
			{
				svar=false;
			}
		else if(Raknesatt.equals("ex"))
			if(xInLn(Arg1)==true||xInLn(Arg2)==true)
			{
				svar=true;
			}
			else
			{
				svar=false;
			}
		else if(Raknesatt.equals("sq"))
			if(xInLn(Arg1)==true)
				svar=true;
			else
				svar=false;
		else if(Raknesatt.equals("ln"))
		{
			if(containsX(Arg1)==true) 
				svar=true;
			else if(xInLn(Arg1)==true)
				svar=true;
			else
				svar=false;
		}
		else if(Raknesatt.equals("log"))
		{
			if(containsX(Arg1)==true) 
				svar=true;
			else if(xInLn(Arg1)==true)
				svar=true;
			else
				svar=false;
		}
		else if(Raknesatt.equals("tl"))
			svar=false;
		else if(Raknesatt.equals("fa"))
		{
			if(xInLn(Arg1)==true)
				svar=true;
			else
				svar=false;
		}
		else if(Raknesatt.equals("si"))
		{
			if(containsX(Arg1)==true) 
				svar=xInLn(Arg1);
			else
				svar=xInLn(Arg1);
		}
		else if(Raknesatt.equals("co"))
		{
			if(containsX(Arg1)==true) 
				svar=xInLn(Arg1);
			else
				svar=xInLn(Arg1);
		}
		else if(Raknesatt.equals("ta"))
		{
			if(containsX(Arg1)==true) 
				svar=xInLn(Arg1);
			else
				svar=xInLn(Arg1);
		}
		else if(Raknesatt.equals("as"))
		{
			if(containsX(Arg1)==true) 
				svar=xInLn(Arg1);
			else
				svar=xInLn(Arg1);
		}
		else if(Raknesatt.equals("ac"))
		{
			if(containsX(Arg1)==true) 
				svar=xInLn(Arg1);
			else
				svar=xInLn(Arg1);
		}
		else if(Raknesatt.equals("at"))
		{
			if(containsX(Arg1)==true) 
				svar=xInLn(Arg1);
			else
				svar=xInLn(Arg1);
		}
		return svar;
	}

	/* Algoritmen
	 * 
	 * Kolla om in/out har x. Ifall inte: Lösa ut.
	 * Kolla exponent:
	 * pos,neg,neutr
	 * Add till samma sida (tom=tom=1)
	 * Upprepa. (inkl. om samma p/n)
	 * Multiplicera med rätt exponent.
	 *
	 *
	 */
	public String[] Solver(String tal, String svar) { //Ekvation.
		String nyTal=tal;
		// Without x there is nothing to solve, and null is returned.
		if(containsX(nyTal))
		{
			nyTal=Parser(nyTal);
			nyTal=nyParsningMAIN(nyTal);
			boolean xinTrigorLog=xInTrigOrLn(nyTal);
			ArrayList<String> AR=visaTermerArray(nyTal,true);
			double exp[]=uppdateraExp(AR);
			AR=sortera(AR,exp);
			// Sorting reorders the terms, so the exponents are read again to stay aligned.
			exp=uppdateraExp(AR);
			ArrayList exp2=(ArrayList) AR.clone();
			for(int i=0;i<AR.size();i++)
			{
				exp2.set(i, exp[i]);
			}
			boolean laggtillLn=false;
			// If any term has exponent -1337, the right side and the joined left side both pass
			// through laggTillLn.
			for(int i=0;i<exp.length;i++)
				if(exp[i]==-1337)
				{
					laggtillLn=true;
					break;
				}
			for(int i=0;i<AR.size()-1;i++)
			{
				// Sorting puts equal terms next to each other, and each adjacent pair merges into
				// one "a+a" term. A third equal copy is not joined, because it is compared with
				// the merged text.
				if(AR.get(i).equals(AR.get(i+1)))
				{
					AR.set(i, AR.get(i)+"+"+AR.get(i+1)); //Reduceras.
					exp2.remove(i+1);
					AR.remove(i+1);
				}
			}

			// A constant last term absorbs the right side as last+svar*(-1). Otherwise -svar is
			// added as a new term.
			if(exp[AR.size()-1]==0&&xinTrigorLog==false)
			{
				String forenklatTal=new Tal(svar,degrees,obekant,gammaltSvar,CplxFormat).forenklatTal;
				if(laggtillLn==true&&forenklatTal.equals("0")==false)
					forenklatTal=laggTillLn(forenklatTal);
				AR.set(AR.size()-1,
						new Tal(AR.get(AR.size()-1)+"+"+
						forenklatTal+"*(-1)",degrees,obekant,gammaltSvar,CplxFormat).forenklatTal);
			}
			else
			{
				String forenklatTal=new Tal(svar,degrees,obekant,gammaltSvar,CplxFormat).forenklatTal;
				if(laggtillLn==true&&forenklatTal.equals("0")==false)
					forenklatTal=laggTillLn(forenklatTal);
				AR.add(new Tal("+"+forenklatTal+"*(-1)",degrees,obekant,gammaltSvar,CplxFormat).forenklatTal);
			}
			exp=uppdateraExp(AR);
			String talSkicka="";
			// Every term except the last is joined with explicit signs, and the leading '+' is
			// removed. The last term is added after laggTillLn, so it stays outside that call.
			for(int i=0;i<AR.size()-1;i++)
			{
				if(AR.get(i).substring(0, 1).equals("-"))
					talSkicka+=AR.get(i);
				else
					talSkicka+="+"+AR.get(i);
			}
			if(talSkicka.length()>0&&talSkicka.substring(0, 1).equals("+"))
				talSkicka=talSkicka.substring(1, talSkicka.length());
			if(laggtillLn==true)
				talSkicka=laggTillLn(talSkicka);
			if(AR.get(AR.size()-1).substring(0, 1).equals("-"))
				talSkicka+=AR.get(AR.size()-1);
			else
				talSkicka+="+"+AR.get(AR.size()-1);
			if(talSkicka.substring(0, 1).equals("+"))
				talSkicka=talSkicka.substring(1, talSkicka.length());
			String[] svaren=EquationSolver(talSkicka);
			return svaren;
		}
		else
		{
			return null;
		}
	}

	/**
	 * Uses exact double equality.
	 */
	boolean finnsExp(double[] a,double b)
	{
		for(int i=0;i<a.length;i++) 
			if(a[i]==b)
				return true;
		return false;
	}


	/**
	 * Solves by the quadratic formula and always returns two strings, each a root or "Non-real
	 * result". a must be non-empty, since its first character is read. Only the terms of a are
	 * used.
	 */
	public String[] losAndraGradare(String a, String b)
	{
		if(a.substring(0, 1).equals("+"))
		{
			a = a.substring(1, a.length());
		}
		a = Parser(a);
		a = nyParsningMAIN(a);
		
		ArrayList<String> AR = visaTermerArray(a, true);
		double ekvSvar = 0;
		double[] exp = uppdateraExp(AR);
		

		AR = sortera(AR, exp);

		exp = uppdateraExp(AR);
		
		
		// Pads to exactly three terms so indices 0..2 exist below. With two terms, exp[1] == 1
		// means the x term is present, so only the constant is missing.
		if(exp.length == 1)
		{
			AR.add("0*x");
			AR.add("0");
		}
		
		else if(exp.length == 2)
			if(exp[1] == 1)
				AR.add("0");
			else
				AR.add("0*x");
		
		exp = uppdateraExp(AR);
		
		// Re-sorts so the padded zero terms land in descending exponent order: x^2 term, then x
		// term, then constant.
		AR = sortera(AR, exp);
		exp = uppdateraExp(AR);
		double[] konstanter = new double[AR.size()];
		String[] rester = new String[AR.size()];
		for(int i = 0; i < AR.size(); i++)
		{
			konstanter[i] = Double.parseDouble(KonstantiTerm(AR.get(i)));
			rester[i] = FixaUpphojtTillFaktorer(brakforkortningIRest(RestiTerm(AR.get(i))));
		}
		
		// normalize so the x^2 coefficient becomes 1
		if(konstanter[0] != 1)
		{
			konstanter[1] /= konstanter[0];
			konstanter[2] /= konstanter[0];
			konstanter[0] = 1;
		}
		
		// The expression is set equal to ekvSvar, which is 0 here.
		konstanter[2] -= ekvSvar;
		
		String svaren1 = "Non-real result";
		try{
			// Roots are -p/2 ± sqrt(p^2/4 - q). For x^2-3x+2: 1.5 ± sqrt(2.25-2), giving 2 and 1.
			// A negative discriminant makes Math.sqrt return NaN, not throw, so the NaN check
			// keeps "Non-real result".
			double svar1 = -konstanter[1]/2+Math.sqrt(konstanter[1]*konstanter[1]/4-konstanter[2]);
			if(!Double.isNaN(svar1))
				svaren1 = ""+svar1; 
			
		}catch(Exception e)
		{
		}
		
		String svaren2 = "Non-real result";
		try{
			double svar2 = -konstanter[1]/2-Math.sqrt(konstanter[1]*konstanter[1]/4-konstanter[2]);
			if(!Double.isNaN(svar2))
				svaren2 = ""+svar2; 
			
		}catch(Exception e)
		{
		}
		String[] svaren = new String[2];
		svaren[0] = svaren1;
		svaren[1] = svaren2;
		return svaren;
	}

	/**
	 * Solves k0*x + k1 = ekvSvar, so x = (ekvSvar - k1)/k0. For 2x+4 this is (0-4)/2 = -2.0. The
	 * input is simplified before it is split into terms.
	 */
	public String losForstaGradare(String a, String b)
	{
		if(a.substring(0, 1).equals("+"))
		{
			a = a.substring(1, a.length());
		}
		a = new Tal(a, degrees, obekant, gammaltSvar, CplxFormat).forenklatTal;
		
		a = Parser(a);
		a = nyParsningMAIN(a);
		ArrayList<String> AR = visaTermerArray(a, true);
		double ekvSvar = 0;
		double[] exp = uppdateraExp(AR);
		

		AR = sortera(AR, exp);

		
		// With no constant term, pads a "0" so konstanter[1] exists.
		if(uppdateraExp(AR).length == 1)
		{
			AR.add("0");
		}
			
		
		exp = uppdateraExp(AR);
		
		AR = sortera(AR, exp);
		exp = uppdateraExp(AR);
		

		double[] konstanter = new double[AR.size()];
		String[] rester = new String[AR.size()];
		for(int i = 0; i < AR.size(); i++)
		{
			konstanter[i] = Double.parseDouble(KonstantiTerm(AR.get(i)));
			rester[i] = FixaUpphojtTillFaktorer(brakforkortningIRest(RestiTerm(AR.get(i))));
		}

		double svar1 = (ekvSvar-konstanter[1])/konstanter[0];
		return svar1+"";
	}
	/**
	 * Casting to int truncates, so any fractional part counts. Values beyond int range saturate on
	 * the cast and also count as non-integer.
	 */
	private boolean finnsDecimalExp(double[] a)
	{
		for(int i = 0; i < a.length; i++)
			if(a[i] != (int)a[i])
				return true;
		return false;
	}
	
	

	String laggTillLn(String tal)
	{
		// "0" and "0.0" return "0" without an ln wrapper.
		return tal.equals("0") ? "0" : tal.equals("0.0") ? "0" : "ln(" + new Tal(tal, degrees, obekant, gammaltSvar, CplxFormat).forenklatTal + ")";
	}


	/**
	 * Joins the elements with "*" and simplifies, e.g. ["2","x"] becomes "2*x". An empty list
	 * gives "0".
	 */
	String laggTillLnOchE(ArrayList a)
	{
		if(a.size() != 0)
		{
			String tal = "";
			for(int i = 0; i < a.size(); i++)
			{
				tal += a.get(i) + "*";
			}
			tal = tal.substring(0, tal.length() - 1);
			return new Tal(tal, degrees, obekant, gammaltSvar, CplxFormat).forenklatTal;
		}
		else
		{
			return "0";
		}
	}

	/**
	 * Gives 0 when there is no x, 1 for a bare x term, and the exponent value for a power. For
	 * "ga", "de" and "mi" only the second argument decides.
	 */
	private double returnExpAvX(String tal)
	{
		double d = 0;
		if(containsX(tal))
		{
			String s = nyParsningMAIN(Parser(tal));
			String rakneSatt = takeTwo(s);
			if(rakneSatt.equals("ex"))
			{
				String Arg2 = AndraArgument(SkaladeTalet(s));
				if(!containsX(parserInvers(Arg2)))
				{
					d = Calc(Arg2);
				}
				else
					// exponent itself depends on x
					d = -1337;
			}
			else if(rakneSatt.equals("ga"))
			{
				String Arg2 = AndraArgument(SkaladeTalet(s));
				d = returnExpAvX(parserInvers(Arg2));
			}
			else if(rakneSatt.equals("de"))
			{
				String Arg2 = AndraArgument(SkaladeTalet(s));
				d = returnExpAvX(parserInvers(Arg2));
			}
			else if(rakneSatt.equals("mi"))
			{
				String Arg2 = AndraArgument(SkaladeTalet(s));
				d = returnExpAvX(parserInvers(Arg2));
			}
			else
			{
				d = 1;
			}
		}
		return d;
	}




	/**
	 * Bubble sort into descending order of b. It moves a and b together and in place, so b needs
	 * at least a.size() entries. Only strictly smaller values swap, so equal exponents keep their
	 * order.
	 */
	public ArrayList sortera(ArrayList<String> a, double[] b)
	{

		String temp;
		double temp2;
		int n = a.size();
	    boolean doMore = true;
	    while(doMore)
	    {
	        // After each pass the smallest remaining value sits at position n, so that slot needs
	        // no more comparisons.
	        n--;
	        doMore = false;
	        for(int i = 0;  i < n;  i++)
	        {
	            if(b[i] < b[i+1])
	            {
	            	temp =  a.get(i);
	            	a.set(i, a.get(i+1));
	            	a.set(i+1, temp);
	                
	            	temp2 =  b[i];
	            	b[i] = b[i+1];
	            	b[i+1] = temp2;
	                doMore = true;
	            }
	        }
	    }		
		return a;
	}

	public ArrayList sorteraStigande(ArrayList<String> a, double[] b)
	{

		String temp;
		double temp2;
		int n = a.size();
	    boolean doMore = true;
	    while(doMore)
	    {
	        n--;
	        doMore = false;
	        for(int i = 0;  i < n;  i++)
	        {
	            if(b[i] > b[i+1])
	            {
	            	temp =  a.get(i);
	            	a.set(i, a.get(i+1));
	            	a.set(i+1, temp);
	                
	            	temp2 =  b[i];
	            	b[i] = b[i+1];
	            	b[i+1] = temp2;
	                doMore = true;
	            }
	        }
	    }		
		return a;
	}

	public String ComplexNumber()
	{
		String newNmbr = forenklatTal;
		
		newNmbr = Parser(newNmbr); 
		
		newNmbr = nyParsningMAIN(newNmbr);
		
		visaTermerArray(newNmbr, true);
		
		return "";
	}
		
	


	/**
	 * Needs at least one term: an empty svar makes the final substring throw.
	 */
	public String Expand(String tal)
	{
		ArrayList<String> AR = new ArrayList<String>();
		String svar = "";
		String parsed = Parser(tal);
		parsed = nyParsningMAIN(parsed);
		AR = visaTermerArray(parsed, true);
		for(int i = 0; i < AR.size(); i++)
		{
			svar += ExpandTerm(AR.get(i));

			// Strips the leading "+" each round, so the next term's sign joins cleanly.
			if(0 < svar.length())
			{
				if(svar.substring(0, 1).equals("+"))
				{
					svar = svar.substring(1, svar.length());
				}
				svar =RemoveUnPar(Parser(svar), false);
				if(svar.substring(0,1).equals("+"))
				{
					svar = svar.substring(1, svar.length());
				}
			}
		}
		if(svar.substring(0,1).equals("+"))
		{
			svar = svar.substring(1, svar.length());
		}
		return svar;
	}

	/**
	 * Every result begins with "+" or "-" so results can be concatenated as a sum. An empty term
	 * gives "0".
	 */
	public String ExpandTerm(String tal)
	{
		String Method4, Svar;
		if(tal.length() == 0)
			Svar = "0";
		else
		{
			String FunkTal = RemoveUnPar(Parser(tal), false);
			String tempTal = Parser(FunkTal);
			tempTal = nyParsningMAIN(tempTal);
			Method4 = takeTwo(tempTal);
			String arg1 = ForstaArgument(SkaladeTalet(tempTal));
			String arg2 = AndraArgument(SkaladeTalet(tempTal));
			if(Method4.equals("ga"))
			{

				String Method1 = takeTwo(arg1);
				String Method2 = takeTwo(arg2);
				String arg11 = ForstaArgument(SkaladeTalet(arg1));
				String arg12 = AndraArgument(SkaladeTalet(arg1));
				String arg21 = ForstaArgument(SkaladeTalet(arg2));
				String arg22 = AndraArgument(SkaladeTalet(arg2));
				// Two sums multiply into four partial products. For example, (a+b)(c+d) becomes
				// ac+ad+bc+bd.
				if(Method1.equals("pl") && Method2.equals("pl"))
				{
					String del1 = Expand("(" + parserInvers(arg11) + ")*(" + parserInvers(arg21) + ")");
					String del2 = Expand("(" + parserInvers(arg11) + ")*(" + parserInvers(arg22) + ")");
					String del3 = Expand("(" + parserInvers(arg12) + ")*(" + parserInvers(arg21) + ")");
					String del4 = Expand("(" + parserInvers(arg12) + ")*(" + parserInvers(arg22) + ")");
					Svar = "+" + new Tal(del1 + "+" + del2 + "+" + del3 + "+" + del4, degrees, obekant, gammaltSvar, true).forenklatTal;
				}
				else if(Method1.equals("pl") && Method2.equals("mi"))
				{
					String del1 = Expand("(" + parserInvers(arg11) + ")*(" + parserInvers(arg21) + ")");
					String del2 = Expand("(" + parserInvers(arg11) + ")*(" + parserInvers(arg22) + ")");
					String del3 = Expand("(" + parserInvers(arg12) + ")*(" + parserInvers(arg21) + ")");
					String del4 = Expand("(" + parserInvers(arg12) + ")*(" + parserInvers(arg22) + ")");
					Svar = "+" + new Tal(del1 + "-(" + del2 + ")+" + del3 + "-(" + del4 + ")", degrees, obekant, gammaltSvar, true).forenklatTal;
				}
				else if(Method1.equals("mi") && Method2.equals("pl"))
				{
					String del1 = Expand("(" + parserInvers(arg11) + ")*(" + parserInvers(arg21) + ")");
					String del2 = Expand("(" + parserInvers(arg22) + ")*(" + parserInvers(arg11) + ")");
					String del3 = Expand("(" + parserInvers(arg12) + ")*(" + parserInvers(arg21) + ")");
					String del4 = Expand("(" + parserInvers(arg12) + ")*(" + parserInvers(arg22) + ")");
					Svar = "+" + new Tal(del1 + "+" + del2 + "-(" + del3 + ")-(" + del4 + ")", degrees, obekant, gammaltSvar, true).forenklatTal;
				}
				else if(Method1.equals("mi") && Method2.equals("mi"))
				{
					String del1 = Expand("(" + parserInvers(arg11) + ")*(" + parserInvers(arg21) + ")");
					String del2 = Expand("(" + parserInvers(arg22) + ")*(" + parserInvers(arg11) + ")");
					String del3 = Expand("(" + parserInvers(arg12) + ")*(" + parserInvers(arg21) + ")");
					String del4 = Expand("(" + parserInvers(arg12) + ")*(" + parserInvers(arg22) + ")");
					Svar = "+" + new Tal(del1 + "-(" + del2 + ")-(" + del3 + ")+" + del4, degrees, obekant, gammaltSvar, true).forenklatTal;
				}

				else if(Method1.equals("pl"))
				{
					String del1 = Expand("(" + parserInvers(arg11) + ")*(" + parserInvers(arg2) + ")");
					String del2 = Expand("(" + parserInvers(arg12) + ")*(" + parserInvers(arg2) + ")");
					Svar = "+" + new Tal(del1 + "+" + del2, degrees, obekant, gammaltSvar, true).forenklatTal;
				}
				else if(Method1.equals("mi"))
				{
					String del1 = Expand("(" + parserInvers(arg11) + ")*(" + parserInvers(arg2) + ")");
					String del2 = Expand("(" + parserInvers(arg12) + ")*(" + parserInvers(arg2) + ")");
					Svar = "+" + new Tal(del1 + "-(" + del2 + ")", degrees, obekant, gammaltSvar, true).forenklatTal;
				}
				else if(Method1.equals("ga"))
				{
					String del1 = Expand(parserInvers(arg1));
					String del2 = Expand(parserInvers(arg2));
					del1 = RemoveUnPar(Parser(del1), false);
					del2 = RemoveUnPar(Parser(del2), false);
					// The leading "+" is removed before del1 goes inside parentheses.
					if(del1.substring(0, 1).equals("+"))
					{
						del1 = del1.substring(1, del1.length());
					}
					Svar = "+" + new Tal("(" + del1 + ")*(" + del2 + ")", degrees, obekant, gammaltSvar, true).forenklatTal;
				}
				else if(Method2.equals("pl"))
				{
					Svar = "+" + new Tal(Expand("(" + parserInvers(arg1) + ")*(" + parserInvers(arg21) + ")") + "+" + Expand("(" + parserInvers(arg1) + ")*(" + parserInvers(arg22) + ")"), degrees, obekant, gammaltSvar, true).forenklatTal;
				}
				else if(Method2.equals("mi"))
				{
					String he = new Tal(Expand("(" + parserInvers(arg1) + ")*(" + parserInvers(arg21) + ")") + "-(" + Expand("(" + parserInvers(arg1) + ")*(" + parserInvers(arg22) + ")") + ")", degrees, obekant, gammaltSvar, true).forenklatTal;
					// Adds "+" only when the result does not already start with "-", so it carries
					// exactly one sign.
					Svar = he.substring(0, 1).equals("-") ? he : "+" + he;
				}
				else if(Method1.equals("tl") && (Method2.equals("de") || Method2.equals("ga")) && containsPlusMinus(parserInvers(Method2.equals("de") ? arg21 : arg2)))
				{
					String del1 = parserInvers(arg1);
					String del2 = Expand(parserInvers(arg2));
					String he = new Tal(Expand("(" + del1 + ")*(" + del2 + ")"), degrees, obekant, gammaltSvar, true).forenklatTal;
					Svar = he.substring(0, 1).equals("-") ? he : "+" + he;
				}
				else
				{
					Svar = "+(" + FunkTal + ")";
				}
			}
			else if(Method4.equals("de"))
			{
				String Method1 = takeTwo(arg1);
				String Method2 = takeTwo(arg2);
				String arg11 = ForstaArgument(SkaladeTalet(arg1));
				String arg12 = AndraArgument(SkaladeTalet(arg1));
				String arg21 = ForstaArgument(SkaladeTalet(arg2));
				String arg22 = AndraArgument(SkaladeTalet(arg2));
				// Splits the numerator's sum over the shared denominator: (a+b)/n becomes a/n +
				// b/n.
				if(Method1.equals("pl") && Method2.equals("pl"))
				{
					String taljare1 = Expand("(" + parserInvers(arg11) + ")");
					String taljare2 = Expand("(" + parserInvers(arg12) + ")");
					String namnare = Expand("(" + parserInvers(arg21) + "+" + parserInvers(arg22) + ")");
					tal = parserInvers(Parser(("(" + taljare1 + ")/(" + namnare + ")+(" + taljare2 + ")/(" + namnare + ")")));
					Svar = "+" + new Tal(tal, degrees, obekant, gammaltSvar, true).forenklatTal;
				}
				else if(Method1.equals("pl") && Method2.equals("mi"))
				{
					String taljare1 = Expand("(" + parserInvers(arg11) + ")");
					String taljare2 = Expand("(" + parserInvers(arg12) + ")");
					String namnare = Expand("(" + parserInvers(arg21) + "-" + parserInvers(arg22) + ")");
					tal = parserInvers(Parser(("(" + taljare1 + ")/(" + namnare + ")+(" + taljare2 + ")/(" + namnare + ")")));
					Svar = "+" + new Tal(tal, degrees, obekant, gammaltSvar, true).forenklatTal;
				}
				else if(Method1.equals("mi") && Method2.equals("pl"))
				{
					String taljare1 = Expand("(" + parserInvers(arg11) + ")");
					String taljare2 = Expand("(" + parserInvers(arg12) + ")");
					String namnare = Expand("(" + parserInvers(arg21) + "+" + parserInvers(arg22) + ")");
					tal = parserInvers(Parser(("(" + taljare1 + ")/(" + namnare + ")-(" + taljare2 + ")/(" + namnare + ")")));
					Svar = "+" + new Tal(tal, degrees, obekant, gammaltSvar, true).forenklatTal;
				}
				else if(Method1.equals("mi") && Method2.equals("mi"))
				{
					String taljare1 = Expand("(" + parserInvers(arg11) + ")");
					String taljare2 = Expand("(" + parserInvers(arg12) + ")");
					String namnare = Expand("(" + parserInvers(arg21) + "-" + parserInvers(arg22) + ")");
					tal = parserInvers(Parser(("(" + taljare1 + ")/(" + namnare + ")-(" + taljare2 + ")/(" + namnare + ")")));
					Svar = "+" + new Tal(tal, degrees, obekant, gammaltSvar, true).forenklatTal;
				}

				else if(Method1.equals("pl"))
				{
					String taljare1 = Expand("(" + parserInvers(arg11) + ")");
					String taljare2 = Expand("(" + parserInvers(arg12) + ")");
					String namnare = Expand("(" + parserInvers(arg2) + ")");
					Svar = "+" + new Tal("(" + taljare1 + ")/(" + namnare + ")+(" + taljare2 + ")/(" + namnare + ")", degrees, obekant, gammaltSvar, true).forenklatTal;
				}
				else if(Method1.equals("mi"))
				{
					String taljare1 = Expand("(" + parserInvers(arg11) + ")");
					String taljare2 = Expand("(" + parserInvers(arg12) + ")");
					String namnare = Expand("(" + parserInvers(arg2) + ")");
					Svar = "+" + new Tal("(" + taljare1 + ")/(" + namnare + ")-(" + taljare2 + ")/(" + namnare + ")", degrees, obekant, gammaltSvar, true).forenklatTal;
				}
				else
				{
					Svar = "+(" + FunkTal + ")";
				}
			}
			else if(Method4.equals("ex"))
			{
				// A power whose base is "tl" is left unexpanded.
				if(takeTwo(arg1).equals("tl"))
				{
					Svar = "+(" + FunkTal + ")";
				}
				else
				{
					// A positive integer exponent becomes repeated multiplication that is then
					// expanded. For example, (x+1)^3 becomes (x+1)*(x+1)*(x+1). Fractional, zero
					// and negative exponents stay as they are.
					if(Calc(arg2) == (int) Calc(arg2) && Calc(arg2) > 0)
					{
						String skickasVidare = "";
						for(int j = 0; j < Calc(arg2); j++)
							skickasVidare += "*" + parserInvers(arg1);
						// The first factor's '*' is dropped.
						try
						{
							skickasVidare = skickasVidare.substring(1, skickasVidare.length());
						}
						catch(Exception e)
						{
						}
						return "+(" + ExpandTerm(skickasVidare) + ")";
					}
					else
					{
						Svar = "+(" + FunkTal + ")";
					}

				}
			}
			else
			{
				// A negative term keeps its own sign. Terms of one character or no leading "-" are
				// wrapped after a "+".
				Svar = FunkTal.length() > 1 ? FunkTal.substring(0, 1).equals("-") ? FunkTal : "+(" + FunkTal + ")" : "+(" + FunkTal + ")";
			}
		}

		return Svar;
	}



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
					svar = "("+ RemoveUnPar(Arg1, false) + "-" + RemoveUnPar(Arg2, true) +")";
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
					svar =  RemoveUnPar(Arg1, false) +"-"+ RemoveUnPar(Arg2, true);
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
			
			// A negative denominator, or one that is a product or quotient, is bracketed.
			if(RemoveUnPar(Arg2, true).substring(0, 1).equals("-") || takeTwo(Arg2).equals("ga") || takeTwo(Arg2).equals("de")) { 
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
				Arg = (Math.toDegrees(Math.atan2((new Tal(Im, degrees, obekant, gammaltSvar, true).dblTal), (new Tal(Re, degrees, obekant, gammaltSvar, true).dblTal))));
			}
			else {
				Arg = (Math.atan2((new Tal(Im, degrees, obekant, gammaltSvar, true).dblTal), (new Tal(Re, degrees, obekant, gammaltSvar, true).dblTal)));
			}
			
		}
		// The conjugate flips the sign of the imaginary part, and an empty one leaves the real part.
		if(IKonst.length() == 0) {
			Conj = Konst;
		}
		else if(IKonst.substring(0, 1).equals("-")) {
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
		
		// The ninth decimal is read, then dropped, and rounds the eighth away from zero.
		long longSvar = (long) (a * Math.pow(10, 9));
		String strSvar = longSvar+"";
		
		String sistaTecken = strSvar.substring(strSvar.length()-1, strSvar.length());
		longSvar = longSvar / 10;
		
		if(Integer.parseInt(sistaTecken) >= 5) {
			longSvar += a < 0 ? -1 : 1;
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

/**
 * Static helpers that classify single characters of an expression string and insert the
 * multiplication signs it leaves implicit. Every classifier looks only at a few neighbouring
 * characters, never at the whole token.
 */
	/**
	 * True when the character at startIndex is a letter that is not part of a recognised name.
	 * Example: in "xcos" index 0 ('x') is a variable, index 2 ('o') is not.
	 */
	public static boolean isVariable(String in, int startIndex) {
		// An empty string gives false. Otherwise startIndex must lie in 0..length-1, because this
		// charAt is outside any try and throws.
		if(in.equals("")) { return false; }
	
		
		// Most branches below are separate ifs, not else-ifs, so one character is tested against
		// every name it can appear in, at any position. The 'o' test appears under cos, log, nor,
		// pol and conj, each with its own look-behind or look-ahead.
		char inFocus = in.charAt(startIndex);
		
		// 'e', 'i' and 'E' are never variables, whatever surrounds them.
		if(inFocus == 'e') { // E
			return false;
		} else if (inFocus == 'i') {
			return false;
		} else if(inFocus == 'E') {
			return false;
		} else if(inFocus == 'p') { // En avancerande avläsning
			int index = startIndex+1;
			// A look-ahead or look-behind past either end of the string is caught here and counts
			// as no match. Checking then goes on with the later patterns instead of failing.
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'i') {
					return false;
				} 
			} catch(Exception e) { }
		} if(inFocus == 'n') {
			int index = startIndex-1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'i') {
					index = startIndex-2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 's') {
						return false;
					}
				}
			} catch(Exception e) { }
		} if(inFocus == 'i') {
			int index = startIndex-1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 's') {
					index = startIndex+1;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'n') {
						return false;
					}
				}
			} catch(Exception e) { }
		} if(inFocus == 's') {
			int index = startIndex+1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'i') {
					index = startIndex+2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'n') {
						return false;
					}
				}
			} catch(Exception e) { }
		} if(inFocus == 's') {
			int index = startIndex-1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'o') {
					index = startIndex-2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'c') {
						return false;
					}
				}
			} catch(Exception e) { }
		} if(inFocus == 'o') {
			int index = startIndex-1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'c') {
					index = startIndex+1;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 's') {
						return false;
					}
				}
			} catch(Exception e) { }
		} if(inFocus == 'c') {
			int index = startIndex+1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'o') {
					index = startIndex+2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 's') {
						return false;
					}
				}
			} catch(Exception e) { }
		} if(inFocus == 'n') {
			int index = startIndex-1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'a') {
					index = startIndex-2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 't') {
						return false;
					}
				}
			} catch(Exception e) { }
		} if(inFocus == 'a') {
			int index = startIndex-1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 't') {
					index = startIndex+1;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'n') {
						return false;
					}
				}
			} catch(Exception e) { }
		} if(inFocus == 't') {
			int index = startIndex+1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'a') {
					index = startIndex+2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'n') {
						return false;
					}
				}
			} catch(Exception e) { }
		} if(inFocus == 'a') {
			int index = startIndex+1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 's') {
					index = startIndex+2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'i') {
						index = startIndex+3;
						char inFocus4 = in.charAt(index);
						if(inFocus4 == 'n') {
							return false;
						}
					}
				}
			} catch(Exception e) { }
		} if(inFocus == 'a') {
			int index = startIndex+1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'c') {
					index = startIndex+2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'o') {
						index = startIndex+3;
						char inFocus4 = in.charAt(index);
						if(inFocus4 == 's') {
							return false;
						}
					}
				}
			} catch(Exception e) { }
		} if(inFocus == 'a') {
			int index = startIndex+1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 't') {
					index = startIndex+2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'a') {
						index = startIndex+3;
						char inFocus4 = in.charAt(index);
						if(inFocus4 == 'n') {
							return false;
						}
					}
				}
			} catch(Exception e) { }
		} if(inFocus == 's') {
			int index = startIndex+1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'q') {
					index = startIndex+2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'r') {
						index = startIndex+3;
						char inFocus4 = in.charAt(index);
						if(inFocus4 == 't') {
							return false;
						}
					}
				}
			} catch(Exception e) { }
		} if(inFocus == '√') {
			return false;
		} else if(inFocus == 'q') {
			int index = startIndex+1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'r') {
					index = startIndex+2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 't') {
						index = startIndex-1;
						char inFocus4 = in.charAt(index);
						if(inFocus4 == 's') {
							return false;
						}
					}
				}
			} 
			catch(Exception e) { }
		} else if(inFocus == 'r') {
			int index = startIndex+1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 't') {
					index = startIndex-1;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'q') {
						index = startIndex-2;
						char inFocus4 = in.charAt(index);
						if(inFocus4 == 's') {
							return false;
						}
					}
				}
			} 
			catch(Exception e) { }
		} else if(inFocus == 't') {
			int index = startIndex-1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'r') {
					index = startIndex-2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'q') {
						index = startIndex-3;
						char inFocus4 = in.charAt(index);
						if(inFocus4 == 's') {
							return false;
						}
					}
				}
			} 
			catch(Exception e) { }
		} if(inFocus == 'l') {
			int index = startIndex+1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'o') {
					index = startIndex+2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'g') {
						return false;
					}
				}
			} 
			catch(Exception e) { }
		} if(inFocus == 'o') {
			int index = startIndex+1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'g') {
					index = startIndex-1;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'l') {
						return false;
					}
				}
			} 
			catch(Exception e) { }
		} if(inFocus == 'g') {
			int index = startIndex-1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'o') {
					index = startIndex-2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'l') {
						return false;
					}
				}
			} 
			catch(Exception e) { }
		} if(inFocus == 'l') {
			int index = startIndex+1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'n') {
					return false;
				}
			} 
			catch(Exception e) { }
		} if(inFocus == 'n') {
			int index = startIndex-1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'l') {
					return false;
				}
			} 
			catch(Exception e) { }
		} if(inFocus == 'n') {
			int index = startIndex+1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'o') {
					index = startIndex+2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'r') {
						return false;
					}
				}
			} 
			catch(Exception e) { }
		} if(inFocus == 'o') {
			int index = startIndex+1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'r') {
					index = startIndex-1;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'n') {
						return false;
					}
				}
			} 
			catch(Exception e) { }
		} if(inFocus == 'r') {
			int index = startIndex-1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'o') {
					index = startIndex-2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'n') {
						return false;
					}
				}
			} 
			catch(Exception e) { }
		} if(inFocus == 'p') {
			int index = startIndex+1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'o') {
					index = startIndex+2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'l') {
						return false;
					}
				}
			} 
			catch(Exception e) { }
		} if(inFocus == 'o') {
			int index = startIndex-1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'p') {
					index = startIndex+1;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'l') {
						return false;
					}
				}
			} 
			catch(Exception e) { }
		} if(inFocus == 'l') {
			int index = startIndex-1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'o') {
					index = startIndex-2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'p') {
						return false;
					}
				}
			} 
			catch(Exception e) { }
		} if(inFocus == 'c') {
			int index = startIndex+1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'o') {
					index = startIndex+2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'n') {
						index = startIndex+3;
						char inFocus4 = in.charAt(index);
						if(inFocus4 == 'j') {
							return false;
						}
					}
				}
			} 
			catch(Exception e) { }
		} if(inFocus == 'o') {
			int index = startIndex+1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'n') {
					index = startIndex+2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'j') {
						index = startIndex-1;
						char inFocus4 = in.charAt(index);
						if(inFocus4 == 'c') {
							return false;
						}
					}
				}
			} 
			catch(Exception e) { }
		} if(inFocus == 'n') {
			int index = startIndex-1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'o') {
					index = startIndex-2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'c') {
						index = startIndex+1;
						char inFocus4 = in.charAt(index);
						if(inFocus4 == 'j') {
							return false;
						}
					}
				}
			} 
			catch(Exception e) { }
		} if(inFocus == 'j') {
			int index = startIndex-1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'n') {
					index = startIndex-2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'o') {
						index = startIndex-3;
						char inFocus4 = in.charAt(index);
						if(inFocus4 == 'c') {
							return false;
						}
					}
				}
			} 
			catch(Exception e) { }
		} if(inFocus == 'a') {
			int index = startIndex+1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'r') {
					index = startIndex+2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'g') {
						return false;
					}
				}
			} 
			catch(Exception e) { }
		} if(inFocus == 'r') {
			int index = startIndex+1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'g') {
					index = startIndex-1;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'a') {
						return false;
					}
				}
			} 
			catch(Exception e) { }
		} if(inFocus == 'g') {
			int index = startIndex-1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'r') {
					index = startIndex-2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'a') {
						return false;
					}
				}
			} 
			catch(Exception e) { }
		} if(inFocus == 'r') {
			int index = startIndex+1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'e') {
					return false;
				}
			} 
			catch(Exception e) { }
		} if(inFocus == 'e') {
			int index = startIndex-1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'r') {
					return false;
				}
			} 
			catch(Exception e) { }
		} if(inFocus == 'i') {
			int index = startIndex+1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'm') {
					return false;
				}
			} 
			catch(Exception e) { }
		} if(inFocus == 'm') {
			int index = startIndex-1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'i') {
					return false;
				}
			} 
			catch(Exception e) { }
		} if(inFocus == 's') {
			int index = startIndex+1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'u') {
					index = startIndex+2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'm') {
						return false;
					}
				}
			} 
			catch(Exception e) { }
		} if(inFocus == 'u') {
			int index = startIndex+1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'm') {
					index = startIndex-1;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 's') {
						return false;
					}
				}
			} 
			catch(Exception e) { }
		} if(inFocus == 'm') {
			int index = startIndex-1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'u') {
					index = startIndex-2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 's') {
						return false;
					}
				}
			} 
			catch(Exception e) { }
		} if(inFocus == 'p') {
			int index = startIndex+1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'r') {
					return false;
				}
			} 
			catch(Exception e) { }
		} if(inFocus == 'r') {
			int index = startIndex-1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'p') {
					return false;
				}
			} 
			catch(Exception e) { }
		} if(inFocus == 'd') {
			int index = startIndex+1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'x') {
					return false;
				}
			} 
			catch(Exception e) { }
		} if(inFocus == 'x') {
			int index = startIndex-1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'd') {
					return false;
				}
			} 
			catch(Exception e) { }
		}  if(inFocus == 'r') {
			int index = startIndex-1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'e') {
					index = startIndex-2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'd') {
						return false;
					}
				}
			} 
			catch(Exception e) { }
		} if(inFocus == 'e') {
			int index = startIndex-1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'd') {
					index = startIndex+1;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'r') {
						return false;
					}
				}
			} 
			catch(Exception e) { }
		} if(inFocus == 'd') {
			int index = startIndex+1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'e') {
					index = startIndex+2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'r') {
						return false;
					}
				}
			} 
			catch(Exception e) { }
		} if(inFocus == 'a') {
			int index = startIndex+1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'n') {
					index = startIndex+2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 's') {
						return false;
					}
				}
			} 
			catch(Exception e) { }
		} if(inFocus == 'n') {
			int index = startIndex-1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'a') {
					index = startIndex+1;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 's') {
						return false;
					}
				}
			} 
			catch(Exception e) { }
		} if(inFocus == 's') {
			int index = startIndex-1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'n') {
					index = startIndex-2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'a') {
						return false;
					}
				}
			} 
			catch(Exception e) { }
		} if(inFocus == 'o') {
			int index = startIndex-1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'r') {
					index = startIndex-2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'p') {
						return false;
					}
				}
			} 
			catch(Exception e) { }
		} if(inFocus == 'd') {
			int index = startIndex-1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'o') {
					index = startIndex-2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'r') {
						return false;
					}
				}
			} 
			catch(Exception e) { }
		}
		// Fallback: any letter no name pattern claimed is a variable. Digits, operators, brackets
		// and '√' give false.
		return Character.isLetter(inFocus);
}
	// * FOR PRETRIMMING
	public static String preTrimString(String inStr) {
		// Rewrites implicit multiplication into explicit operators. Examples: "2(3)" becomes
		// "2*(3)", ")(" becomes ")*(", "2x" becomes "2*x" and "2sin(x)" becomes "2*sin(x)".
		String out=handleERepresentation(inStr);
		// A string shorter than two characters has no adjacent pair to join.
		if(out.length()<2)return out;
		char[] chrOut=out.toCharArray();

		// i runs from 1 to length-2 so that both i-1 and i+1 are valid indexes.
		for(int i=1;i<chrOut.length-1;i++) {
			// A function name before '(' is left alone, because its last letter is not calcable.
			// The 'n' in "sin(" is neither a variable nor a constant.
			if(chrOut[i] == '(' && isCalcable(out, i-1)) {
				String oneString = out.substring(0,i);
				String twoString = out.substring(i,out.length());
				String out2 = oneString + "*" + twoString;
				// After each insertion the whole scan restarts on the new string, so recursion
				// depth equals the number of signs inserted.
				return preTrimString(out2);
			} else if(chrOut[i] == ')' && (isCalcable(out, i+1) || chrOut[i+1]=='(')) {
				String oneString = out.substring(0,i+1);
				String twoString = out.substring(i+1,out.length());
				String out2 = oneString + "*" + twoString;
				return preTrimString(out2);
			}
		}
		// Stops at length-2 because every test also looks at i+1.
		for(int i=0;i<chrOut.length-1;i++) {
			if((Tal.isVariable(out, i) || Tal.isCharOfConst(out, i, false)) && (Tal.isVariable(out, i+1) || Tal.isCharOfConst(out, i+1, true) || Tal.isStartOfFunction(out, i+1))) {
				String oneString = out.substring(0,i+1);
				String twoString = out.substring(i+1,out.length());
				String out2 = oneString + "*" + twoString;
				return preTrimString(out2);
			} else if((Tal.isVariable(out, i) || Tal.isCharOfConst(out, i, false)) && ((Tal.isCalcable(out, i+1) || Tal.isStartOfFunction(out, i+1)))) {
				String oneString = out.substring(0,i+1);
				String twoString = out.substring(i+1,out.length());
				String out2 = oneString + "*" + twoString;
				return preTrimString(out2);
			} else if(Tal.isCalcable(out, i) && (Tal.isVariable(out, i+1) || Tal.isCharOfConst(out, i+1,true) || Tal.isStartOfFunction(out, i+1))) {
				String oneString = out.substring(0,i+1);
				String twoString = out.substring(i+1,out.length());
				String out2;
				// Keeps a following factor in the denominator. "1/2x" becomes "1/2/x", not
				// "1/2*x", which would move x into the numerator.
				if(Tal.hasDivAsLastOperator(oneString)) {
					out2 = oneString + "/" + twoString;
				} else out2 = oneString + "*" + twoString;
				return preTrimString(out2);
			}
		}
		return out;
	}

	public static String handleERepresentation(String inStr) {
		String out = "";
			for(int i=0;i<inStr.length();i++) {
				if(inStr.charAt(i)=='E') {
					out+="*10^(";
					int eHolder=i;
					while(i<inStr.length() && (inStr.charAt(i)=='-'&&i==eHolder+1 || Character.isDigit(inStr.charAt(i)))) {
						out+=inStr.charAt(i);
						i++;
					}
					out+=")";
				} else out+=inStr.charAt(i);
			}
		return inStr;
	}

	/**
	 * True for a digit, a variable or any character of a constant, read in either direction. index
	 * must be within the string, or the first charAt throws.
	 */
	public static boolean isCalcable(String in, int index) {
		if(Character.isDigit(in.charAt(index))) return true;
		else if(isVariable(in, index)) return true;
		else if(isCharOfConst(in, index, true)) return true;
		else return isCharOfConst(in, index, false);
	}

	/**
	 * reading=true asks whether the character starts a constant; reading=false asks whether it
	 * ends one. 'e' counts in both directions. "pi" is matched from its 'p' when reading and from
	 * its 'i' when not.
	 */
	public static boolean isCharOfConst(String in , int startIndex, boolean reading) {
		if(in.equals("")) { return false; }
		char inFocus = in.charAt(startIndex);
		if(inFocus=='p' && reading) {
			try {
				if(in.charAt(startIndex+1)=='i') return true; // pi
			} catch(Exception e){}
		} else if(inFocus=='i' && !reading) {
			try {
				// With reading=false an 'i' at index 0 has nothing before it. The exception path
				// then returns true, so a leading 'i' counts as a constant end.
				return in.charAt(startIndex-1)=='p' ? true : Character.isDigit(in.charAt(startIndex-1)); // 2pi
			} catch(Exception e){ return true; }
		} else if(inFocus=='i' && reading) {
			try {
				if(in.charAt(startIndex-1)=='p') return false; // pi
				// This recurses leftward through isCalcable, so depth is bounded by startIndex.
				// When the 'i' sits at index 0, the failed look-behind is caught and gives true.
				// Example: in "2i" the 'i' is a constant because '2' is calcable.
				if(isCalcable(in, startIndex-1)) return true; // 2i
			} catch(Exception e){ return true; }
		} else if(inFocus=='e') return true; // e
		return false;
	}
	
	/**
	 * Walks left from the end over calcable characters. It is true only if the first non-calcable
	 * character met is '/'. Examples: "1/2" gives true; "1+2", "12" and the empty string give
	 * false.
	 */
	public static boolean hasDivAsLastOperator(String in) {
		for(int i = in.length()-1;i>=0;i--) {
			if((in.charAt(i)=='/')) return true;
			else if(!isCalcable(in, i)) return false;
		}
		return false;
	}
	
	/**
	 * True only at the first character of a recognised function name (sin, cos, tan, asin, acos,
	 * atan, sqrt, √, log, ln, arg, sum, pr). It never looks behind, so it reports where a name
	 * begins. preTrimString uses this to put a '*' before it.
	 */
	public static boolean isStartOfFunction(String in, int startIndex) {
		// An empty string gives false. A non-empty string with startIndex out of range throws,
		// because the first charAt is not guarded.
		if(in.equals("")) { return false; }
		
		
		char inFocus = in.charAt(startIndex);
		
		// 'e', 'i' and the 'p' of "pi" are constants, not function starts. A 'p' followed by 'r'
		// is still accepted further down.
		if(inFocus == 'e') { // E
			return false;
		} else if (inFocus == 'i') {
			return false;
		} else if(inFocus == 'p') { // En avancerande avläsning
			int index = startIndex+1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'i') {
					return false;
				} 
			} catch(Exception e) { }
		} if(inFocus == 's') {
			int index = startIndex+1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'i') {
					index = startIndex+2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'n') {
						return true;
					}
				}
			} catch(Exception e) { }
		}  if(inFocus == 'c') {
			int index = startIndex+1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'o') {
					index = startIndex+2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 's') {
						return true;
					}
				}
			} catch(Exception e) { }
		} if(inFocus == 't') {
			int index = startIndex+1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'a') {
					index = startIndex+2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'n') {
						return true;
					}
				}
			} catch(Exception e) { }
		} if(inFocus == 'a') {
			int index = startIndex+1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 's') {
					index = startIndex+2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'i') {
						index = startIndex+3;
						char inFocus4 = in.charAt(index);
						if(inFocus4 == 'n') {
							return true;
						}
					}
				}
			} catch(Exception e) { }
		} if(inFocus == 'a') {
			int index = startIndex+1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'c') {
					index = startIndex+2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'o') {
						index = startIndex+3;
						char inFocus4 = in.charAt(index);
						if(inFocus4 == 's') {
							return true;
						}
					}
				}
			} catch(Exception e) { }
		} if(inFocus == 'a') {
			int index = startIndex+1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 't') {
					index = startIndex+2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'a') {
						index = startIndex+3;
						char inFocus4 = in.charAt(index);
						if(inFocus4 == 'n') {
							return true;
						}
					}
				}
			} catch(Exception e) { }
		} if(inFocus == 's') {
			int index = startIndex+1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'q') {
					index = startIndex+2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'r') {
						index = startIndex+3;
						char inFocus4 = in.charAt(index);
						if(inFocus4 == 't') {
							return true;
						}
					}
				}
			} catch(Exception e) { }
		} if(inFocus == '√') {
			// '√' is a one-character function and needs no look-ahead.
			return true;
		} if(inFocus == 'l') {
			int index = startIndex+1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'o') {
					index = startIndex+2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'g') {
						return true;
					}
				}
			} 
			catch(Exception e) { }
		} if(inFocus == 'l') {
			int index = startIndex+1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'n') {
					return true;
				}
			} 
			catch(Exception e) { }
		}  if(inFocus == 'a') {
			int index = startIndex+1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'r') {
					index = startIndex+2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'g') {
						return true;
					}
				}
			} 
			catch(Exception e) { }
		} if(inFocus == 's') {
			int index = startIndex+1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'u') {
					index = startIndex+2;
					char inFocus3 = in.charAt(index);
					if(inFocus3 == 'm') {
						return true;
					}
				}
			} 
			catch(Exception e) { }
		} if(inFocus == 'p') {
			int index = startIndex+1;
			try {
				char inFocus2 = in.charAt(index);
				if(inFocus2 == 'r') {
					return true;
				}
			} 
			catch(Exception e) { }
		}  
		
		// Anything unmatched, including every digit and operator, is not a function start.
		return false;
	}

}
