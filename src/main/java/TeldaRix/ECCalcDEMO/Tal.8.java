package TeldaRix.ECCalcDEMO;

import java.util.ArrayList;

public class Tal
{

	double obekant;
	public boolean degrees, CplxFormat;
	String forenklatTal;
	double gammaltSvar;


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
			
		}catch(Exception yolo)
		{
		}
		
		String svaren2 = "Non-real result";
		try{
			double svar2 = -konstanter[1]/2-Math.sqrt(konstanter[1]*konstanter[1]/4-konstanter[2]);
			if(!Double.isNaN(svar2))
				svaren2 = ""+svar2; 
			
		}catch(Exception yolo)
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
					Svar = "+" + new Tal(del1 + "-" + del2 + "-" + del3 + "+" + del4, degrees, obekant, gammaltSvar, true).forenklatTal;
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
					String he = new Tal(Expand("(" + parserInvers(arg1) + ")*(" + parserInvers(arg21) + ")") + "-" + Expand("(" + parserInvers(arg1) + ")*(" + parserInvers(arg22) + ")"), degrees, obekant, gammaltSvar, true).forenklatTal;
					// Adds "+" only when the result does not already start with "-", so it carries
					// exactly one sign.
					Svar = he.substring(0, 1).equals("-") ? he : "+" + he;
				}
				else if(Method1.equals("tl") && (Method2.equals("de") || Method2.equals("ga")))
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
					// An integer exponent becomes repeated multiplication that is then expanded.
					// For example, (x+1)^3 becomes (x+1)*(x+1)*(x+1). Fractional exponents stay as
					// they are.
					if(Calc(arg2) == (int) Calc(arg2))
					{
						String skickasVidare = "";
						for(int j = 0; j < Calc(arg2); j++)
							skickasVidare += "*" + parserInvers(arg1);
						// With no factors the substring throws. The catch leaves "", which
						// ExpandTerm turns into "0".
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


}
