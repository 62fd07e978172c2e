package ch.quadetia.roboarm;

import java.util.Observable;

/**
  * The DataModel stores all the angles 'alpha' and 'beta'. 
  *
  * A DataModel has to be created before running the animations. An animations always
  * has to be attached to a DataModel in order to work. The panels are registered
  * as observers and are updated, when angles are set. If you want to update the
  * panels, just set new angles (use method setAngles() or setCoordinates()) and
  * the <i>notifyobservers()</i> call will update all panels. There is no other way
  * to change the looks of a panel!
  */
public class DataModel extends Observable{

    private double alpha;
    private double beta;
    private double xCoord;
    private double yCoord;
    private double l1;
    private double l2;

    /**
     * l1 and l2 are assigned before the coordinates are derived, because newXCoordinate and
     * newYCoordinate read those fields.
     */
    public DataModel(double alpha,double beta,double l1,double l2){
        this.alpha=alpha;
        this.beta=beta;
        this.l1=l1;
        this.l2=l2;
        xCoord=newXCoordinate(alpha,beta);        
        yCoord=newYCoordinate(alpha,beta);
    }
    
    public double getAlpha(){
        return alpha;
    }
    
    public double getBeta(){
        return beta;
    }
    
    public double getX(){
        return xCoord;
    }
    
    public double getY(){
        return yCoord;
    }
    
    public double getL1(){
        return l1;
    }
    
    public double getL2(){
        return l2;
    }

  /**
   * Calculates the x-coordinate for given angles that the endpoint has.
   * The methods is public because it is very convenient to use it from
   * outside.
   * @param dAlpha The value of the alpha angle.
   * @param dBeta The value of the beta angle.
   */    
    public double newXCoordinate(double dAlpha, double dBeta){
        // Forward kinematics with beta measured between the two arms. Example: l1=l2=1,
        // alpha=beta=π/2 gives x = 0 - cos(π) = 1 and y = 1 - sin(π) = 1.
        return l1*Math.cos(dAlpha)-l2*Math.cos(dAlpha+dBeta);
    }

  /**
   * Calculates the y-coordinate for given angles that the endpoint has.
   * The methods is public because it is very convenient to use it from
   * outside.
   * @param dAlpha The value of the alpha angle.
   * @param dBeta The value of the beta angle.
   */      
    public double newYCoordinate(double dAlpha, double dBeta){
        return l1*Math.sin(dAlpha)-l2*Math.sin(dAlpha+dBeta);
    }

  /**
   * Calculates the alpha angle for given coordinates that the endpoint should have.
   * The methods is public because it is very convenient to use it from
   * outside.
   * @param x The value of the x-coordinate.
   * @param y The value of the y-coordinate.
   * @return The value of the alpha-angle. If the point is not reachable, a NaN 
   * (Not a number) is returned.
   */        
    public double newAlphaAngle(double x, double y){
        // r=0 makes x/r NaN, so the origin yields NaN. acos only gives 0..π, so the sign is taken
        // from y.
        double r=Math.sqrt(x*x+y*y);
        double t=Math.acos(x/r);
        if(y<0)
            t*=-1;
        // Adds the angle at the origin between the target line and the first arm, by the law of
        // cosines. Example: l1=l2=1, point (1,1) gives π/4 + π/4 = π/2.
        return t+=Math.acos((l1*l1-l2*l2+r*r)/(2*r*l1));
    }
    
  /**
   * Calculates the beta angle for given coordinates that the endpoint should have.
   * The methods is public because it is very convenient to use it from
   * outside.
   * @param x The value of the x-coordinate.
   * @param y The value of the y-coordinate.
   * @return The value of the beta-angle. If the point is not reachable, a NaN 
   * (Not a number) is returned.
   */         
    public double newBetaAngle(double x,double y){
        // Law of cosines for the elbow angle. Outside |l1-l2| ≤ r ≤ l1+l2 the argument leaves
        // [-1,1] and acos returns NaN. Point (1,1) with l1=l2=1 gives π/2.
        return Math.acos((l1*l1+l2*l2-x*x-y*y)/(2*l1*l2));
    }

  /**
   * Sets the 'dirty' flag. The 'dirty' flag is be checked by the 'notifyObservers()'-call.
   * @see notifyObservers()
   */    
    @Override
    public void setChanged(){
        // Observable.setChanged is protected. This makes it public so other classes can mark the
        // model before notifyObservers, which does nothing otherwise.
        super.setChanged();
    }
    
  /**
   * Sets the angles to the given values and notifies all observers to change
   * their looks. 
   * @param newAlpha The new value for the alpha-angle.
   * @param newBeta The new value for the beta-angle.
   */            
    public void setAngles(double newAlpha,double newBeta){
        alpha=newAlpha;
        beta=newBeta;
        xCoord=newXCoordinate(alpha,beta);
        yCoord=newYCoordinate(alpha,beta);
        setChanged();
        notifyObservers();
    }
    
  /**
   * Sets the coordinates to the given values by setting the corresponding
   * angles. All observers get notified about the change.
   * @param newX The new value for the x-coordinate.
   * @param newY The new value for the y-coordinate.
   */            
    public void setCoordinates(int newX,int newY){
        // The requested point is stored as given even if it is unreachable. Alpha and beta then
        // become NaN, and observers are still notified.
        xCoord=newX;
        yCoord=newY;        
        alpha=newAlphaAngle(xCoord,yCoord);
        beta=newBetaAngle(xCoord,yCoord);
        setChanged();
        notifyObservers();
    }
}
