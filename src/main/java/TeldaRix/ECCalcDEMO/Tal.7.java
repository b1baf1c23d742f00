package TeldaRix.ECCalcDEMO;

import java.util.ArrayList;

public class Tal {
	public boolean CplxFormat;
	double obekant;
	public boolean degrees;
	double gammaltSvar;
	String forenklatTal;
	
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
				if(namnarTermer[i].equals(taljarTermer[j])&&i!=j&&anvandaTermerTaljare[j]==1337)
				{
					anvandaTermerNamnare[j]=0;
					exponenter[i]--;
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
			if(Term.equals("1337")) {i=antalFaktorer;}
			// "0" marks a factor already merged into an earlier one.
			if(Term.equals("0")||Term.equals("1337")) continue;
			for (int j = i+1; j < antalFaktorer; j++) {	//Kontrollerar för täljaren.
				String fakMul=RemoveUnPar(Parser(faktorerMul[j]),false);
				if(fakMul.substring(0,1).equals("-")){
					fakMul=fakMul.substring(1, fakMul.length());
					andraTermMinus=true;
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
						{
							hm=fakMul.substring(Term.length()+1, fakMul.length());
							double tidigareExp=Double.parseDouble(hm);
							exponent+=tidigareExp;
							faktorerMul[j]="0";
						}
					}
				}

				// This is the reverse case: Term carries the exponent and the later factor is
				// bare. Term is cut back to its base.
				if (Term.length() - 1 > fakMul.length() && !fakMul.equals("1337")) {
					if(Term.substring(0, fakMul.length()).equals(fakMul)){
						String hm=Term.substring(fakMul.length()+1,Term.length());
						double tidigareExp=Double.parseDouble(hm);
						Term = Term.substring(0, fakMul.length());;
						exponent+=tidigareExp;
						faktorerMul[j]="0";
					}
					
					}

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
					// exponent is replaced by their difference. "x^5" over "x^2" gives 3.
					if(posExp1==posExp2&&posExp1>=0&&!faktorerMul[j].equals("1337")&&VarvKlart==false&&posExp1>=0&&posExp2>=0)
					{
						//Dessa termer är lika, samt är exponenter..
						if(Term.substring(0,posExp1).equals(fakDiv.substring(0, posExp2)))
						{
							
							String Exp1=Term.substring(posExp1+1, Term.length());
							String Exp2=fakDiv.substring(posExp2+1, fakDiv.length());
							exponent=Double.parseDouble(Exp1)-Double.parseDouble(Exp2);
							Term=Term.substring(0, posExp1);
							VarvKlart=true;
							faktorerDiv[j]="0";
						}
					}
					if (Term.length() < fakDiv.length()&&!faktorerMul[j].equals("1337")&&!(VarvKlart==true))
						if(Term.equals(fakDiv.substring(0,Term.length())))
						{
							// The denominator's exponent text is evaluated through a new Tal
							// before it is subtracted.
							String hm=fakDiv.substring(Term.length()+1,fakDiv.length());
							double tidigareExp = Double.parseDouble(new Tal(hm,degrees,obekant,gammaltSvar,CplxFormat).forenklatTal);
							Term = Term.substring(0, faktorerMul[j].length());
							exponent-=tidigareExp;
							faktorerDiv[j]="0";
						}
						else{
							try{
								// This matches a denominator written "(Term)^n". The offset
								// Term.length()+3 skips "(", ")" and "^". If nothing matches, the
								// factor stays in the denominator.
								String Hm="("+Term+")";
								if(Hm.equals(fakDiv.substring(0, Term.length()+2)))
								{
									String hm=fakDiv.substring(Term.length()+3,fakDiv.length());
									double tidigareExp = Double.parseDouble(new Tal(hm,degrees,obekant,gammaltSvar,CplxFormat).forenklatTal);
									exponent-=tidigareExp;
									faktorerDiv[j]="0";
								}
							}
							catch(Exception e){}
							
						}
				}
			// A leading '-' stripped from a later numerator factor flips Term's sign once here.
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
						if(Term.substring(0, 1).equals("^"))
							svar=svar+Term;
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
					svar = svar + "+" + 1.0;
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
			if(talSkicka.substring(0, 1).equals("+"))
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

}
