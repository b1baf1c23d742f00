package TeldaRix.ECCalcDEMO;

public class Tal {
	// Declaring variables
	int EttVarvTillPar=0;
	double obekant;
	double gammaltSvar;

	public boolean degrees;

	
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
			}else if(lgKorvArg.equals("ans")){
				retur=gammaltSvar;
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

}
