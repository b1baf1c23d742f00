package TeldaRix.ECCalcDEMO;

import java.util.ArrayList;

public class Tal {
    public boolean degrees;
    public boolean CplxFormat;
    ArrayList termer;
    double obekant;
    double gammaltSvar;
    String forenklatTal;
    double dblTal;

    int antalTermer=0;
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
      int lengdPaResult=result.length();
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
        char[] chrStr = Str.toCharArray();
        int d =0;
            int stopp = startPar(Str);
            stopp = slutPar(Str);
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

            // svar is overwritten each time the count is back at 0, so the last such point wins.
            // With no matching ')' the result is "".
            if (ParenKvar==0){
                
                svar= a.substring(0, i);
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
                        String efterDelta = a.substring(i+3+deArg.length(), talet.length);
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
                    // No '+' is inserted when the right-hand side already starts with a minus.
                    if (he.substring(0, 1).equals("-")){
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
                        if (slutProdukt.substring(0, 1).equals("-")){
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
                            if (AR.get(i).equals("0")){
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
                    if (im < 10e-14) {
                        im = 0;
                    }
                    return re + "+(" + im + ")*i";
                } else {
                    double re = Double.parseDouble(konstant) * Math.cos((vinkel));
                    double im = Double.parseDouble(konstant) * Math.sin((vinkel));
                    if (im < 10e-14) {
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
}
