package ch.quadetia.roboarm;

import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;

/**
  * This class controls the obstacles. For every new obstacle this class will
  * generate the two shadows. When the 'add as obstacle' Button was
  * pushed, the coordinates of the recently drawn circle will be sent to this 
  * class by calling the method 'addAsObstacle'.<br>
  * The new obstacle gets put in an instance of the Area. With the 'contains'
  * method of Area, you can check later if the road is blocked by an obstacle
  * (that means inside an obstacle).
  */
public class ObstacleModule{

    /**
     * The obstacles and both shadow paths only grow; each call adds to them.
     */
    public Area obstacles;
    public GeneralPath shadowsXY;
    public GeneralPath shadowsAB;
    private double distC;
    private double alphaC;
    private double l1;
    private double l2;
    private double alpha;
    private double beta;
    private double x;
    private double y;
    private double r;
    private DataModel data;
    /**
     * Pixel positions of the origin in the AB and XY panels. The AB panel plots one pixel per
     * degree, with alpha to the right and beta upwards.
     */
    private int oWAB,oHAB,oWXY,oHXY;

    public ObstacleModule(int oWAB,int oHAB,int oWXY,int oHXY){
        obstacles=new Area();
        shadowsXY=new GeneralPath();
        shadowsAB=new GeneralPath();
        this.oWAB=oWAB;
        this.oHAB=oHAB;
        this.oWXY=oWXY;
        this.oHXY=oHXY;
    }
    
  /**
   * Method to generate the obstacles and their shadows.
   * As the obstacle will be included by the class CoordinatePanel in the Area-
   * instance called obstacles it will be drawn on every repaint of the panels.
   * In the obstacle there could be different special cases that need special
   * attention.
   * @param x The x-coordinate of the center of the circle that should be added
   * to the list of obstacles.
   * @param y The y-coordinate of the center of the circle that should be added
   * to the list of obstacles.
   * @param r The radius of the circle that should be added to the list of 
   * obstacles.
   * @param add Selects which of the two shadow parts is generated when the
   * obstacle lies within reach of the first arm.
   */ 
    public void addAsObstacle(double x,double y,double r,boolean add){
        Arc2D arc1=new Arc2D.Double();
        Arc2D arc2=new Arc2D.Double();
        // A fresh model with the current arm lengths is used only for its forward-kinematics
        // methods; its starting angles do not matter.
        data=new DataModel(Math.PI/2,Math.PI/2,AnimationLoop.data.getL1(),AnimationLoop.data.getL2());
        distC=Math.sqrt(x*x+y*y);
        // Polar angle of the centre, signed by y as in DataModel.newAlphaAngle.
        alphaC=Math.acos(x/distC);
        if(y<0)
            alphaC*=-1;
        // Half the angle the circle subtends from the origin. Example: r=20, distC=40 gives 30
        // degrees. The result is NaN if the origin lies inside the circle.
        double alphaOffsetC=Math.asin(r/distC);
        l1=data.getL1();
        l2=data.getL2();
        this.x=x;
        this.y=y;
        this.r=r;
        /*
         * NOTATION: 'E' stands for 'Extended', 'HDC' stands for 'Helping Double Circle'
         * All units are in pixels
         */
        // Add E-HDC
        obstacles.add(new Area(new Ellipse2D.Double(oWXY+x-r,oHXY-y-r,2*r,2*r)));
        // First case: the circle lies wholly beyond the first arm's reach, or wholly below the
        // x-axis, so only the forearm can meet it.
        if(distC>=r+l1||y<-r){
// All upper tangents will lead to the same alpha
            alpha=Math.max(0,alphaC+alphaOffsetC);
            double rX=l1*Math.cos(alpha);
            double rY=l1*Math.sin(alpha);
            // Angle at the elbow between the first arm and the line to the centre, by the law of
            // cosines over origin, elbow and centre.
            double betaOffsetC=Math.acos((l1*l1+(rX-x)*(rX-x)+(rY-y)*(rY-y)-distC*distC)/(2*l1*Math.sqrt((rX-x)*(rX-x)+(rY-y)*(rY-y))));
/*
 * 'Special cases' here:
 * If y < -r , Circle is completely below the -x-axis
 * If y < r (and x > r,l1?): Some part of the added E-HDC is above the x-axis
 *      (on the right-hand side).
 */
            beta=betaOffsetC+Math.asin(r/Math.sqrt((rX-x)*(rX-x)+(rY-y)*(rY-y)));
            // Screen y falls as beta grows, hence oHAB minus the degrees.
            shadowsAB.moveTo((float)(oWAB+Math.toDegrees(alpha)),(float)(oHAB-Math.toDegrees(beta)));
            if(y<r&&x>l1){
                // Starts 5 pixels beyond full reach so the shadow closes outside the workspace.
                shadowsXY.moveTo((float)(oWXY+l1+l2+5),(float)(oHXY-data.newYCoordinate(alpha,beta)));
                shadowsXY.lineTo((float)(oWXY+data.newXCoordinate(alpha,beta)),(float)(oHXY-data.newYCoordinate(alpha,beta)));
            }
            else
                shadowsXY.moveTo((float)(oWXY+data.newXCoordinate(alpha,beta)),(float)(oHXY-data.newYCoordinate(alpha,beta)));
            // First traces towards the angle where forearm plus r just reaches the centre, then
            // the other side back towards alphaC-alphaOffsetC.
            calculateTangentialPath(alphaC+Math.acos((l1*l1+distC*distC-(l2+r)*(l2+r))/(2*l1*distC)),1);
            calculateTangentialPath(Math.max(0,alphaC-alphaOffsetC),-1);
            if(y<-r){
// If the circle is completely below the x-axis, the circumscribing tangents will hit the x-axis.
                double betaVonArc=Math.asin(r/Math.sqrt((l1-x)*(l1-x)+y*y));
                arc1.setArcByCenter(oWXY+l1,oHXY,l2,Math.toDegrees(Math.PI+betaOffsetC-betaVonArc),2*Math.toDegrees(betaVonArc),Arc2D.OPEN);
                shadowsXY.append(arc1,true);
            }
            else if(y<r&&x>l1){
// If some part of the added circle (E-HDC) is above the x-axis, the circumscribing tangents will hit the x-axis
                shadowsXY.lineTo((float)shadowsXY.getCurrentPoint().getX(),oHXY+70);
                shadowsXY.lineTo((float)(oWXY+l1+l2+5),oHXY+70);
            }
            else{
                arc2.setArcByCenter(oWXY,oHXY,l1+l2,Math.toDegrees(alphaC-alphaOffsetC),2*Math.toDegrees(alphaOffsetC),Arc2D.OPEN);
                shadowsXY.append(arc2,true);
            }
            shadowsAB.lineTo((float)(oWAB+Math.toDegrees(alphaC-alphaOffsetC)),oHAB-180);
       }
       else{
// Add an E-HDC(already added above), In this area it _can_ fall into the extended arm (it will, if its distance to the middle point will be smaller than L1)
            boolean inArea=(distC*distC-r*r)<=(l1*l1);
// If it's distance to the middle point is smaller than the length of the arm, the E-HDC will be violated
            // there will be a 'lower' and an 'upper part' that have to be added to the shadow. We start here with the upper part:
            if(add){
                if(inArea){
                    alpha=alphaC+alphaOffsetC;
                    beta=0;
                }
                else{
                    // Law of cosines over origin, centre and a circle point at distance l1, where
                    // the first arm's tip touches the circle.
                    double betaC=Math.acos((l1*l1+distC*distC-r*r)/(2*l1*distC));
                    alpha=alphaC+betaC;
                }
                shadowsAB.moveTo(oWAB,oHAB);
                shadowsAB.lineTo((float)(oWAB+Math.toDegrees(alpha)),oHAB);
                shadowsXY.moveTo((float)(oWXY+l1+l2+5),(float)(oHXY-l1-l2-5));
                shadowsXY.lineTo((float)(oWXY+l1+l2+5),oHXY+70);
                // (l1-l2)·cos(alpha) is the forearm tip at beta=0, since newXCoordinate reduces to
                // that.
                shadowsXY.lineTo((float)(oWXY+(l1-l2)*Math.cos(alpha)),oHXY+70);
                shadowsXY.lineTo((float)(oWXY+(l1-l2)*Math.cos(alpha)),(float)(oHXY-(l1-l2)*Math.sin(alpha)));
// Different way (because of the special case in which the arm is longer than the distance from the middle
                double rVonArc=Math.acos(((l1*l1)+(r*r)-distC*distC)/(2*l1*r))-(Math.PI/2);
                // Arc swept by the forearm tip around the elbow, starting at beta=0, pointing back
                // towards the origin.
                arc2.setArcByCenter(oWXY+l1*Math.cos(alpha),oHXY-l1*Math.sin(alpha),l2,180+Math.toDegrees(alpha),Math.toDegrees(rVonArc),Arc2D.OPEN);
                if(!inArea)
                shadowsXY.append(arc2,false);
                calculateTangentialPath(alphaC+Math.acos((l1*l1+distC*distC-(l2+r)*(l2+r))/(2*l1*distC)),-1);
                calculateTangentialPath(alphaC+Math.asin(r/distC),1);
                if(inArea){
                arc1.setArcByCenter(oWXY+l1*Math.cos(alpha),oHXY-l1*Math.sin(alpha),l2,180+Math.toDegrees(alpha+beta),180-Math.toDegrees(beta),Arc2D.OPEN);
                shadowsXY.append(arc1,false);                
                }
// Now the 'lower part' of the E-HDC
                shadowsXY.lineTo((float)shadowsXY.getCurrentPoint().getX(),(float)(oHXY-l1-l2-5));
                shadowsXY.lineTo((float)(oWXY+l1+l2+5),(float)(oHXY-l1-l2-5));
                // Closes the AB shadow as the region from alpha 0 up to the final traced alpha,
                // with beta up to 180 degrees.
                shadowsAB.lineTo((float)(oWAB+Math.toDegrees(alpha)),oHAB-180);
                shadowsAB.lineTo(oWAB,oHAB-180);
                shadowsAB.lineTo(oWAB,oHAB);
            }
            else{
                // Keeps the original half-angle before alphaOffsetC is overwritten, for the
                // tangent trace further down.
                double betaVonArc=alphaOffsetC;
                if(!inArea)
// We use the distC!
                     alphaOffsetC=Math.acos((l1*l1+distC*distC-r*r)/(2*l1*distC));
                alpha=alphaC-alphaOffsetC;
                shadowsAB.moveTo(oWAB+180,oHAB-180);
                shadowsAB.lineTo(oWAB+180,oHAB);
                shadowsAB.lineTo((float)(oWAB+Math.toDegrees(alpha)),oHAB);
                shadowsXY.moveTo((float)(oWXY-l1-l2-5),oHXY+70);
                shadowsXY.lineTo((float)(oWXY+(l1-l2)*Math.cos(alpha)),oHXY+70);
                shadowsXY.lineTo((float)(oWXY+(l1-l2)*Math.cos(alpha)),(float)(oHXY-(l1-l2)*Math.sin(alpha)));
                // The default sweep is a half turn of the forearm. Outside inArea it ends at 270
                // degrees minus the elbow angle kk.
                double lastAngle=180;
                if(!inArea){
                    double armLength=Math.sqrt((l1*Math.cos(alpha)-x)*(l1*Math.cos(alpha)-x)+(l1*Math.sin(alpha)-y)*(l1*Math.sin(alpha)-y));
                    double kk=Math.acos((l1*l1+armLength*armLength-distC*distC)/(2*l1*armLength));
                    lastAngle=Math.toDegrees(1.5*Math.PI-kk);
                }
                arc2.setArcByCenter(oWXY+l1*Math.cos(alpha),oHXY-l1*Math.sin(alpha),l2,180+Math.toDegrees(alpha),lastAngle,Arc2D.OPEN);
                shadowsXY.append(arc2,false);
                shadowsAB.lineTo((float)(oWAB+Math.toDegrees(alpha)),(float)(oHAB-Math.toDegrees(lastAngle)));
                if(!inArea){
                    calculateTangentialPath(alpha+alphaOffsetC-betaVonArc,1);
                    shadowsAB.lineTo((float)(oWAB+Math.toDegrees(alpha)),oHAB-180);
                }
                shadowsAB.lineTo(oWAB+180,oHAB-180);
                shadowsXY.lineTo((float)shadowsXY.getCurrentPoint().getX(),(float)(oHXY-l1-l2-5));
                shadowsXY.lineTo((float)(oWXY-l1-l2-5),(float)(oHXY-l1-l2-5));
                shadowsXY.lineTo((float)(oWXY-l1-l2-5),oHXY+70);
            }
        }
    }

    /**
     * Steps the alpha field towards aim in slices of at least one degree and appends matching
     * points to both shadows. Alpha stays changed afterwards. Example: a gap of 10.5 degrees gives
     * 10 slices of 1.05 degrees, of which 9 are drawn. Below one degree slices is 0 and the loop
     * does not run.
     */
    private void calculateTangentialPath(double aim,int sign){
        int slices=(int)Math.abs((aim-alpha)/(Math.PI/180));
        double quantity=(aim-alpha)/slices;
        double offsetB;
        double betaOffset;
        double toXCoord;
        double toYCoord;
        for(int counter=0;counter<slices-1;counter++){
            alpha+=quantity;
            toXCoord=l1*Math.cos(alpha);
            toYCoord=l1*Math.sin(alpha);
            offsetB=Math.sqrt((toXCoord-x)*(toXCoord-x)+(toYCoord-y)*(toYCoord-y));
            betaOffset=Math.acos((l1*l1+offsetB*offsetB-distC*distC)/(2*l1*offsetB));
            // If the tangent from the elbow is at most l2 long, beta follows the tangent.
            // Otherwise it follows the point where the forearm tip meets the circle, with sides
            // l2, offsetB and r. Below alphaC beta is taken from 2π, and sign picks the side of
            // the circle.
            if((offsetB*offsetB-r*r)<=(l2*l2))
                if(alpha<alphaC)
                    beta=2*Math.PI-betaOffset-Math.asin(r/offsetB);
                else
                    beta=betaOffset+sign*Math.asin(r/offsetB);
            else{
                if(alpha<alphaC)
                    beta=2*Math.PI-betaOffset-Math.acos((offsetB*offsetB+l2*l2-r*r)/(2*l2*offsetB));
                else
                    beta=betaOffset+sign*Math.acos((offsetB*offsetB+l2*l2-r*r)/(2*l2*offsetB));
            }
            shadowsAB.lineTo((float)(oWAB+Math.toDegrees(alpha)),(float)(oHAB-Math.toDegrees(beta)));
            shadowsXY.lineTo((float)(oWXY+data.newXCoordinate(alpha,beta)),(float)(oHXY-data.newYCoordinate(alpha,beta)));
        }
    }
}
