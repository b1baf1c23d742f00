/*
 * Plots one expression as a red curve over a green grid and black axes on an Android view, where
 * scale is real units per pixel and origoX and origoY shift the picture vertically and
 * horizontally. Both constructors set up the paints and derive the grid spacing and the sampling
 * step from the scale. onDraw then samples the expression with TalGraph across the visible width
 * and joins the samples with lines. It also draws a blue marker at funcX and prints the grid
 * spacing, funcX and the Tal value there.
 */
package TeldaRix.ECCalcDEMO;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class Graph extends View implements View.OnTouchListener
    {
    private static final String TAG = "DrawView";
    Paint PWhite, PBlack, PBlue, PRed, PGreen;
    /**
     * steg is the distance in real units between curve samples; skalSteg is the grid spacing in
     * real units.
     */
    double steg, skalSteg = 5;
    int antalRakningar;
    boolean ritatKlart;
    String Talet;

    double funcX, origoX, origoY;
    double tidigareSvar;
    boolean degree;
    double scale;

    public Graph(Context context)
        {
        super(context);
        
        initiatePaints();
        
        // scale is still 0 here because it is assigned below, so initiateSteg takes its smallest
        // branch (steg 1/32, skalSteg 0.1); skalSteg is then reset to 5 while steg stays 1/32.
        initiateSteg();
               
        Talet = "";
        ritatKlart = false;
        funcX = 0;
        origoX = 0;
        origoY = 0;
        tidigareSvar = 0;
        degree = true;
        scale = 1.25;
        skalSteg = 5;
        
        setFocusable(true); 
        setFocusableInTouchMode(true);
        
        this.setOnTouchListener(this);
        }
    public Graph(Context context, String tal, boolean deg, double skala, double tidigare, double oX, double oY, double functX)
        {
        super(context);
        
        // This must come before initiateSteg, which reads scale; with 1.25, for example, it picks
        // skalSteg 10 and steg 1/2.
        scale = skala;

        initiatePaints();
        
        initiateSteg();
        
        ritatKlart = false;
        Talet = tal;
        ritatKlart = false;
        funcX = functX;
        origoX = oX;
        origoY = oY;
        tidigareSvar = tidigare;
        degree = deg;
        
        setFocusable(true); 
        setFocusableInTouchMode(true);
      
        this.setOnTouchListener(this);
        }
    

    
    @Override 
    public void onDraw(Canvas canvas)
        {
        canvas.drawColor(Color.WHITE);
        
        // Each grid loop draws one line per skalSteg; with skalSteg 5 and origoX 0 the first runs
        // from -25000 to 25000, about 10000 lines.
        double index = -5000 * skalSteg - origoX;
        while(index < 5000 * skalSteg + origoX)
            { 
            canvas.drawLine(0, realToPix(index), getWidth(), realToPix(index), PGreen);
            index+=skalSteg;
            } 
        index = -5000 * skalSteg + origoY;
        while(index < 5000 * skalSteg)
            { 
            canvas.drawLine(realToPix(index), 0, realToPix(index), getHeight(), PGreen);
            index+=skalSteg;
            }
    
        // The horizontal axis sits at real height -origoX and is drawn as three adjacent pixel
        // rows to make it thicker.
        canvas.drawLine(0, realToPix(-origoX), getWidth(), realToPix(-origoX), PBlack);
        canvas.drawLine(0, realToPix(-origoX) + 1, getWidth(), realToPix(-origoX) + 1, PBlack);
        canvas.drawLine(0, realToPix(-origoX) -1, getWidth(), realToPix(-origoX) -1, PBlack);
        
        canvas.drawLine(realToPix(origoY), 0,realToPix(origoY), getHeight(), PBlack);
        canvas.drawLine(realToPix(origoY) + 1, 0,realToPix(origoY) + 1, getHeight(), PBlack);
        canvas.drawLine(realToPix(origoY) -1, 0,realToPix(origoY) -1, getHeight(), PBlack);
     
        // The sample range runs from the view's left edge to 300 pixels past its right edge,
        // shifted by origoY; with width 800 and scale 1.25 that is -500 to 875, plus origoY.
        double stInt = pixToReal(0) + origoY;
        double slInt = pixToReal((getWidth() + 300)) + origoY;  
        double x = stInt;
        double gamlatalet = 0;
        while(x < slInt)
            {
            try
                {
                double nyatalet;
                // Only the first pass, and the first after a point that could not be evaluated,
                // evaluates the start point, so each segment begins on the curve.
                if( x == stInt)
                    {
                    System.out.println("förstavarvet");
                    TalGraph gammaltTal = new TalGraph(Talet, degree, x, tidigareSvar);
                    
                    gamlatalet = gammaltTal.dblTal;
                    }
                TalGraph talet = new TalGraph(Talet, degree, x + steg, tidigareSvar);

                nyatalet = talet.dblTal;
                // x is shifted back by origoY for the horizontal pixel, and the value by origoX
                // for the vertical one.
                canvas.drawLine(realToPixXAxis(x - origoY), realToPix(gamlatalet - origoX), realToPixXAxis(x + steg - origoY), realToPix(nyatalet - origoX), PRed);
                
                gamlatalet = nyatalet;
                } 
            catch (Exception e)
                 {
                 System.out.println("FAIL");
                 // Setting stInt to the next sample makes the next pass meet x == stInt exactly,
                 // since x grows by the same steg, so drawing resumes from a freshly evaluated
                 // point instead of the old gamlatalet.
                 stInt = x + steg;
                 }
            x+=steg;
            }
        
        double svaret = 0;
        
        // A failing evaluation leaves svaret at 0, which is then shown as the value.
        try
            {
            svaret = findY(Talet, degree, scale, tidigareSvar, origoX, origoY, funcX);
            }
        catch(Exception e)
            {
            
            }
        
        
        canvas.drawText("Scale: " + skalSteg, 2, 17, PBlue);
        canvas.drawText("Focus on: " + funcX, 2, 37, PBlue);
        canvas.drawText("Value: " + svaret, 2, 57, PBlue);
        // The blue vertical marker at funcX uses the same origoY shift as the curve.
        canvas.drawLine(realToPixXAxis(funcX - origoY), 0, realToPixXAxis(funcX - origoY), getHeight(),PBlue);
        }
    
    private void initiatePaints()
        {
        PWhite = new Paint();
        PWhite.setColor(Color.WHITE);
        
        PBlack = new Paint();
        PBlack.setColor(Color.BLACK);
        
        PBlue = new Paint();
        PBlue.setColor(Color.BLUE);
        
        PRed = new Paint();
        PRed.setColor(Color.RED);
        
        PGreen = new Paint();
        PGreen.setColor(Color.GREEN);  
        }
    
    /**
     * The branches cover every non-NaN scale without gaps; a smaller scale, meaning fewer real
     * units per pixel, gives finer sampling and a denser grid.
     */
    private void initiateSteg()
        {
        //väljer rutnätets avstånd och ritsteget utifrån skalan
        if(scale < 0.0065)
            {
            skalSteg = 0.1;
            steg = 1.0/32;
            }
        else if(scale >= 0.0065 && scale < 0.04)
            {
            skalSteg = 1;
            steg = 1.0/16;
            }
        else if(scale >= 0.04 && scale < 0.08)
            {
            skalSteg = 1;
            steg = 1.0/8;
            }
        else if(scale >= 0.08 && scale < 0.15)
            {
            skalSteg = 2; 
            steg = 1.0/4;   
            }
        else if(scale >= 0.15 && scale < 0.31)
            {
            skalSteg = 5; 
            steg = 1.0/2;  
            }
        else if(scale >= 0.31)
            {
            skalSteg = 10;
            steg = 1.0/2;       
            }
        }
    
    /**
     * Converts a real value to a vertical pixel, where zero is the middle row and larger values go
     * up; with height 800, scale 1.25 and real 10 this gives 400 - 8 = 392, and the cast truncates
     * toward zero.
     */
    int realToPix(double real)
        {
        return (this.getHeight()/2 - (int)(real / scale)); 
        }
    
    /**
     * This is the horizontal counterpart, where zero is the middle column and larger values go
     * right.
     */
    int realToPixXAxis(double real)
        {
        return (this.getWidth()/2 + (int)(real / scale)); 
        }
    
    /**
     * This is the inverse of realToPixXAxis, without truncation, though width/2 uses integer
     * division.
     */
    double pixToReal(int pix)
        {
        return ((pix-this.getWidth()/2) * scale);
        }
 
    /**
     * Evaluates the expression once at functX through Tal rather than TalGraph and returns its
     * dblTal.
     */
    double findY(String tal, boolean deg, double skala, double tidigare, double oX, double oY, double functX)
        {
        Tal funcTal = new Tal(tal, deg, functX, tidigare, false);    
        
        return funcTal.dblTal;
        }
    /**
     * Returning true consumes every touch event on this view without acting on it.
     */
    public boolean onTouch(View view, MotionEvent e)
        {

        return true;
        }
    
    }
