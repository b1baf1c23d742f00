/*
 * Holds an x, y pair, printed as "x, y".
 */
package TeldaRix.ECCalcDEMO;

class Point
    {
    double x;
    double y;
    
    public String toString()
        {
        return x + ", " + y;
        }
    
    }
