package TeldaRix.ECCalcDEMO;

/**
 * Static helpers that classify single characters of an expression string and insert the
 * multiplication signs it leaves implicit. Every classifier looks only at a few neighbouring
 * characters, never at the whole token.
 */
public class Tal {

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
		char[] strInversed=out.toCharArray();

		// i runs from 1 to length-2 so that both i-1 and i+1 are valid indexes.
		for(int i=1;i<strInversed.length-1;i++) {
			// A function name before '(' is left alone, because its last letter is not calcable.
			// The 'n' in "sin(" is neither a variable nor a constant.
			if(strInversed[i] == '(' && isCalcable(out, i-1)) {
				String oneString = out.substring(0,i);
				String twoString = out.substring(i,out.length());
				String out2 = oneString + "*" + twoString;
				// After each insertion the whole scan restarts on the new string, so recursion
				// depth equals the number of signs inserted.
				return preTrimString(out2);
			} else if(strInversed[i] == ')' && (isCalcable(out, i+1) || strInversed[i+1]=='(')) {
				String oneString = out.substring(0,i+1);
				String twoString = out.substring(i+1,out.length());
				String out2 = oneString + "*" + twoString;
				return preTrimString(out2);
			}
		}
		// Stops at length-2 because every test also looks at i+1.
		for(int i=0;i<strInversed.length-1;i++) {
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
