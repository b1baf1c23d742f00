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

		else if(rakneSatt.equals("mi"))return new Tal(deriveraTal(parserInvers(r2))+"*(-1)" ,degrees,obekant,0.0,CplxFormat).forenklatTal;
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
 * Rules by code: "tl" gives "1" only for the token "x"; "ex" with x in the base uses the power
 * rule; "ex" with a constant base a gives g'*a^g*ln(a), or g'*e^g for base "e", and "0" for a base
 * of 1 or below 0; "sq" gives u'/(2*sqrt(u)); "ln" gives u'/u; "lg" gives u'/(u*ln(10)).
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
		if(containsX(r1)){
			svar = deriveraTaldel(r1)+"/"+parserInvers(r2);

		}else{
			 String Taljare = new Tal(parserInvers(r1)+"*"+deriveraTal(parserInvers(r2))+"*(-1)",degrees,obekant,gammaltSvar,false).forenklatTal +"";
			 String Namnare  =new Tal("("+parserInvers(r2)+")^2",degrees,obekant,gammaltSvar,false).forenklatTal+"";
			svar = Taljare+"/("+Namnare+")";
		}
	} else if(rakneSatt.equals("tl")){
		if (r1.equals("x")) svar = "1";
		else svar = "";

	}
	else if(rakneSatt.equals("ex")){
		if(containsX(r1)){
             // For x^3 this gives exp "2.0" and faktor "3.0", so the result is "3.0*x^2.0".
             String exp = new Tal(parserInvers(r2)+"-1",degrees,obekant,gammaltSvar,false).forenklatTal+"";
             String faktor = new Tal(deriveraTal(parserInvers(r1))+"*"+parserInvers(r2),degrees,obekant,gammaltSvar,false).forenklatTal+"";
             if(exp.equals("1.0")&&faktor.equals("1.0"))svar = "x";
             else if(exp.equals("1.0"))svar =   (faktor+"*x");
             else if (faktor.equals("1.0"))svar = ("x^"+exp);
             else if(exp.substring(0,1).equals("-"))svar =  (faktor+"*x^("+exp+")");
             else svar =(faktor+"*x^"+exp);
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
		if(containsX(r1))return Double.valueOf(Calc(r2));
		return  Double.valueOf(Calc(r1));
	}
	else if(rakneSatt.equals("tl")){
		if(containsX(expr))return 1.0;
		else return Double.valueOf(Calc(gammaltTal));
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
 * The character after 'm' or 's' is skipped, so an i in "mi" or "si" does not count.
 */
private boolean containsI(String expr){
	final char chrA[] = expr.toCharArray();
	for(int i =0;i<chrA.length;i++){
		if(chrA[i]=='i')return true;
		else if(chrA[i]=='m')i++;
		else if(chrA[i]=='s')i++;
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

}
