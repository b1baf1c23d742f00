package TeldaRix.ECCalcDEMO;

/**
 * Works on expressions in the text form built below, such as ga((a)(b)): takeTwo yields the node
 * code (pl, mi, ga, de, ex, function codes, tl for a leaf) and ForstaArgument/AndraArgument yield
 * the operands.
 */
public class Tal {
    /**
     * CplxFormat, degrees and gammaltSvar are only passed on here, to the Tal built for an
     * exponent base in taUtKonstantITerm.
     */
    public boolean           CplxFormat;
    public boolean           degrees;
    double                   gammaltSvar;
    /**
     * Read back from that nested Tal as the value of the base.
     */
    double                   dblTal;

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
	new StringBuilder(String.valueOf(raknesatt1)).append(
	"((").append(raknesatt2).append(
	"((").append(arg11).append(
	")(").append(arg12).append(
	"))").append(")(").append(arg2).append("))").toString()            ;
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
	if ( kVarde == 1 && ! raknesatt.equals("de") )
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
	    if    (raknesatt.equals("de"))
		{
		       // In a quotient with a factor below 1 and no leading "/", the factor is inverted
		       // and put under the rest: 0.5 and "x" give "x/2.0".
		       if ( kVarde < 1 )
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
	else if ( containsVar (Arg1) &&
		  containsVar (Arg2) )  Konstanten = 1                     ;

	else if ( containsVar (Arg1))   Konstanten =
		   -            taUtKonstantITerm(Arg2, true); 

	else if ( containsVar (Arg2))   Konstanten =
		               taUtKonstantITerm(Arg1, true)     ;

	else   { Konstanten =
	taUtKonstantITerm(Arg1, true) -
	taUtKonstantITerm(Arg2, true) ; }                                ; }
/* *** MULTIPLIKATION ********                                -*-*-*-*-*
*/	if ( raknesatt.equals("ga" ) ) {
	    // The factor is the product of the operands' factors and a trig operand counts as 1. Here
	    // an operand showing a variable is still searched with anvandas false; in the else part it
	    // counts as 1.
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
		{ Konstanten = Konstanten * 1                               ;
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
	{ Konstanten = Konstanten*1                                 ; }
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
		{ Konstanten = 1.0                                          ;}
                                                                    else    
	{ Konstanten    = taUtKonstantITerm(   Arg1, true)                 ; }
		   if          (isTrig (                  raknesattA2        )  )
		 Konstanten =                   Konstanten/1        ;

	else if  ( takeTwo(                      Arg2              )
	   .equals("tl"        ) )
	    Konstanten =Konstanten / taUtKonstantITerm(Arg2, true)         ;

    else if   ( containsVar(parserInvers(      Arg2)   )   )
	    Konstanten=Konstanten / 1                                      ;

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
    // A base holding a variable counts as 1 even after its value was computed, so x^3 contributes
    // Math.pow(1, 3) = 1.
    if ( containsVar(Arg1) ) bas = 1                                       ;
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
	// An empty side of a difference is dropped; an empty first side leaves "-" before the second.
	if ( RestenAvTalet(Arg1, skaAnvandas)
	   .equals("") && RestenAvTalet(Arg2, false).equals("") )
			      svar = ""  ; else
			if  ( RestenAvTalet(Arg2, skaAnvandas)
			      .equals       (""))
		{ svar = RestenAvTalet(Arg1, true)                         ; }
		else if  (RestenAvTalet(Arg1, skaAnvandas)
			  .equals("") )  { svar = "-"                      +
		RestenAvTalet(Arg2, true )                                 ; }
		else   svar = "(" + RestenAvTalet(Arg1, true) +    "-" +
		    RestenAvTalet(Arg2, true ) + ")"                       ; }
/* *** MULTIPLIKATION ********                                -*-*-*-*-*
*/
else if             (Raknesatt.equals("ga"))           {
	// A product side made only of numbers vanishes. A lone remaining sum or difference keeps its
	// numbers.
	if ((RestenAvTalet(Arg2, false).equals("") && (RestenAvTalet(Arg1, false).equals(""))))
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
		   // Once either factor is a sum or difference, numbers are written out on both sides.
		   if           ((isPlusMinus(            Arg1    ) ||
		       isPlusMinus            (Arg2    )))
		       { skaAnvandas = true                                          ; }
 // A right side starting with "/" is joined directly, so "x" and "/y" give "x/y". One starting
 // with "-" is bracketed, giving "x*(-y)".
 if  ( RestenAvTalet(Arg2, skaAnvandas).substring(0, 1).equals("/"))
		    svar = RestenAvTalet(Arg1, skaAnvandas)   +
			RestenAvTalet(Arg2, skaAnvandas) ; else if
			  ( RestenAvTalet(Arg2, skaAnvandas).substring(0, 1).equals("-"))
		      svar = RestenAvTalet(Arg1, skaAnvandas)    +
			  "*"       + "(" + RestenAvTalet(Arg2, skaAnvandas) + ")" ; else    
		    svar  = RestenAvTalet(Arg1, skaAnvandas)       +
			    "*" + RestenAvTalet(Arg2, skaAnvandas)         ; }  }
/* *** DIVISION **************                                -*-*-*-*-*
*/
    else     if    (Raknesatt.equals("de"   ))            {
			  // Without a symbolic numerator the result is "/(x+1)" for a compound denominator, or
			  // "1/x" otherwise.
			  if ( ((RestenAvTalet(Arg2, false).equals("")) &&
				(RestenAvTalet(Arg1, false).equals(""     ))))
			      svar = ""     ;
			  else  if(RestenAvTalet(Arg1, false).equals("" ))       { if
		     (containsOperator (parserInvers (Arg2)      )) svar = "/" + "("
			  +                    RestenAvTalet (Arg2,                     true)
			  + ")" ; else svar = "1" + "/" +
			  RestenAvTalet(Arg2, false)  ;}
			  else if  ( RestenAvTalet(Arg2, skaAnvandas).
			    equals(""  )  ) { if (containsOperator      (parserInvers    (Arg1)) )
			  svar            = RestenAvTalet              (Arg1, true)     ; else
			      svar = RestenAvTalet(Arg1, false)       ; }
			  else if  (     containsOperator   (RestenAvTalet(Arg1, false)) &&
				    containsOperator   (RestenAvTalet(Arg2, false)))   {
			 // With operators on both sides both are bracketed, and numbers are kept only if
			 // either side holds a variable.
			 if   (    ( containsVar(RestenAvTalet(Arg1, false)) ||
				    containsVar   (RestenAvTalet(Arg2, false))))

		       svar = "(" + RestenAvTalet   (Arg1, true )     + ")" + "/" + "("        +
			   RestenAvTalet(Arg2, true      ) + ")" ; else svar
			   = "(" + RestenAvTalet    (Arg1, false)  + ")"      +  "/"  + "("
			   + RestenAvTalet          (Arg2, false  ) + ")" ; }         else if
			   (containsOperator(            RestenAvTalet(Arg1, skaAnvandas)))
			      { boolean otva = false                      ; boolean nedre   = false    ;
		// Each side keeps its numbers only when that side holds a variable. The "/" part is left
		// off when the denominator text is empty.
		if (containsVar(parserInvers(                  Arg1)   ))        otva = true;
		if    ((         containsVar (parserInvers(     Arg2   ))))      nedre = true; if
			    ( RestenAvTalet  ( Arg2, nedre)
			      .equals("")      )

	    svar = "(" + RestenAvTalet(Arg1, otva) + ")"       ; else
		svar = "(" + RestenAvTalet(Arg1, otva) + ")" + "/"
		    +  RestenAvTalet(Arg2, nedre     )                  ; }
	else if ( containsOperator(RestenAvTalet(Arg2, skaAnvandas)
			      ) )
		{  svar   = RestenAvTalet( Arg1, skaAnvandas ) + "/" + "("     +
		    RestenAvTalet  (Arg2, skaAnvandas ) + ")" ; }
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
			    else if  (Arg1.equals("x"))                                   svar
			  =  "x"                  ;else
			  if (Arg1.equals("i"))                                         svar
			=  "i"       ; else if (Arg1.equals("ans")) svar =     "ans"       ;
else if(Arg1.equals("n" )  )
		 svar = "n"                 ;          else if (Arg1.equals("y")) svar
	 = "y"                  ;                                else
	     if     (Arg1.equals("-pi"))                        svar
			   = "-pi"                    ;                                      else if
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
	final    String corrompatio = SkaladeTalet(tal)       ;
	final    String Arg1  = ForstaArgument (corrompatio)  ;
	final    String Arg2  = AndraArgument  (corrompatio)  ;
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
}                 // end of tal
