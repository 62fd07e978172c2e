package ch.quadetia.roboarm;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * CoordinatePanel is an abstract class inheriting from SimpleDrawablePanel.
 * CoordinatePanel implements (or inherits) all methods or adds common fields So
 * it can be used to display either the "x-y"- or the "alpha-beta"-coordinate
 * system.
 */
public abstract class CoordinatePanel extends SimpleDrawablePanel {

    // coordinates
    /**
     * Position of robot arm.
     */
    public int pos1;

    /**
     * Position of robot arm
     */
    public int pos2;
    /**
     * Coordinate-Position of the next goal..
     */
    public int next1;
    public int next2;

    public int currentX, currentY;

    // obstacle avoidance variables

    /**
     * x coordinate of obstacle
     */
    protected static int xC;
    /**
     * y coordinate of obstacle
     */
    protected static int yC;
    /**
     * radius of obstacle
     */
    protected static int radiusC;

    // width and height configuration

    protected static int oWidthXY;
    /**
     * Set by the panel constructors and shared by all panels.
     */
    protected static int oWidthAB;
    protected static int oHeightXY;
    protected static int oHeightAB;

    // colors

    /**
     * color of path
     */
    protected static Color pathColor = Color.red;
    /**
     * color of goals
     */
    protected static Color goalColor = Color.red;
    /**
     * color of next goal
     */
    protected static Color nextGoalColor = Color.gray;
    /**
     * color of forbidden zone
     */
    protected static Color forbiddenColor = new Color(225, 225, 225);
    /**
     * color of obstacle
     */
    protected static Color obstacleColor = new Color(155, 155, 155);
    /**
     * color of shadows
     */
    protected static Color shadowColor = new Color(210, 210, 210);

    /**
     * delegates obstacle calculation.
     */
    protected static ObstacleModule obm = new ObstacleModule(120, 270, 200, 225);

    /**
     * path of goals.
     */
    public GeneralPath goals = new GeneralPath();
    /**
     * path of robot arm
     */
    public GeneralPath path = new GeneralPath();

    // booleans

    /**
     * should path be drawn?
     */
    public static boolean drawPath = false;
    /**
     * should goals be drawn?
     */
    public static boolean drawGoals = false;
    public static boolean drawNextGoal = true;
    /**
     * should circle be drawn?
     */
    public static boolean drawCircle = false;

    // areas

    /**
     * forbidden zone in alpha-beta plane.
     */
    protected static Area forbiddenAB = new Area();
    /**
     * forbidden zone in x-y plane.
     */
    protected static Area forbiddenXY = new Area();
    /**
     * allowed zone in alpha-beta plane.
     */
    protected static Area allowedAB = new Area();
    /**
     * allowed zone in x-y plane.
     */
    protected static Area allowedXY = new Area();
    /**
     * shadows in alpha-beta plane.
     */
    protected static Area shadowsAB = new Area();
    /**
     * shadows in x-y plane.
     */
    protected static Area shadowsXY = new Area();
    /**
     * obstacles in x-y plane.
     */
    protected static Area obstaclesXY = new Area();

    // strokes

    protected static Stroke basicStroke = new BasicStroke();
    protected static Stroke goalStroke = new BasicStroke();

    /**
     * Deletes all obstacles.
     * <p>
     * Sets boolean obstacleMode in BasicHandler to false.
     * </p>
     * @see BasicHandler#obstacleMode
     */
    public static void deleteObstacles() {
    	// Rebuilding with the initial arguments discards every stored obstacle.
    	obm = new ObstacleModule(120, 270, 200, 225);
        shadowsAB.reset();
        shadowsXY.reset();
        obstaclesXY.reset();
        BasicHandler.obstacleMode = false;
    }

	/**
	 * Adds an obstacle to the obstacle module.
	 * <p>
	 * Note: only in x-y coordinates therefore shadow in x-y plane is mapped to
	 * alpha-beta plane.
	 * </p>
	 *
	 * @see ObstacleModule#addAsObstacle(double,double,double,boolean)
	 */
	public static void addAsObstacle(){

	 	// Converts the obstacle centre from panel pixels to coordinates relative to the origin,
	 	// with y pointing up.
	 	double x0 = xC - oWidthXY;
        double y0 = oHeightXY - yC;
		// acos gives 0..π; the sign from y0 extends this to -π..π. A centre at the origin gives
		// NaN, which makes the comparison below false.
		double a = Math.acos(x0/Math.sqrt(x0*x0+y0*y0));
      	if(y0 < 0){
			a *= -1;
		}

		obm.addAsObstacle(x0, y0, radiusC, AnimationLoop.data.getAlpha() > a);
	  	shadowsXY.add(new Area(obm.shadowsXY));

		// AB shadows are clipped to the allowed square, so forbiddenAB must be built before
		// obstacles are added.
		Area temp = new Area(obm.shadowsAB);
		temp.subtract(forbiddenAB);
		shadowsAB.add(temp);
		// Obstacles are replaced by a copy, while shadows accumulate.
		obstaclesXY = new Area(obm.obstacles);
   }

	public static void setCircle(int x, int y, int radius){
    	    xC = x; yC = y; radiusC = radius;
    }

	public CoordinatePanel(DataModel model, int width, int height, String name){
		super(model, width, height, name);
	}

	public abstract boolean isPointAllowed(double x, double y);

	public abstract boolean isLineAllowed(double x1, double y1, double x2, double y2);

	public abstract void updateDataModel(int x, int y);

	/**
	 * Empties the path of goals and fills in the actual
	 * coordinates of the arm (stored in CoordinatePanel.pos1 and pos2).
	 */
	public void initGoals(){
		initGeneralPath(goals);
		// The next-goal marker starts at the arm.
		next1 = pos1;
		next2 = pos2;
    }

	/**
	 * Empties the path of <code>path</code> and fills in the
	 * actual coordinates of the arm (stored in CoordinatePanel.pos1 and pos2).
	 */
	protected void initGeneralPath(GeneralPath path){
	    path.reset();
	    // pos1/pos2 must already hold the current position.
	    path.moveTo(pos1, pos2);
	}

	/**
	 * Draws <code>path</code> with a red line.
	 * <p>
	 * Additionally draws a line connecting the last point of the
	 * path with the current position of the robot arm.
	 * </p>
	 */
	protected void drawPath(Graphics2D g2){
	   g2.setStroke(pathStroke);
	   g2.setPaint(pathColor);
	   g2.draw(path);
	   Point2D p = path.getCurrentPoint();
	   // getCurrentPoint is null for a path with no moveTo.
	   if(p != null) g2.drawLine((int) p.getX(),(int)p.getY(), pos1, pos2);
    }

	/**
	 * Draws the path of the goals and, if drawNextGoal is set, the line
	 * between the last goal and the next goal position.
	 */

	public void drawGoals(Graphics2D g2){
	    g2.setPaint(goalColor);
	    g2.setStroke(goalStroke);
	    g2.draw(goals);

	    if(drawNextGoal) {
	    	g2.setColor(nextGoalColor);
	    	Point2D p = goals.getCurrentPoint();
	    	// goals must have been started with initGoals or initGeneralPath, otherwise p is null
	    	// here.
	    	g2.drawLine((int)p.getX(),(int)p.getY(),next1,next2);
	    }
	}

	public void drawCurrentCoordinates(Graphics2D g2){

	}

    /**
	 * @return the x or a coordinate for a given a or x coordinate.
	 */
	public double getXCoordinate(int a, int b){
		// Identity by default; subclasses convert between planes.
		return a;
	}

	/**
	 * @return the y or b coordinate for a given a or x coordinate.
	 */
	public double getYCoordinate(int a, int b){
		return b;
	}

    /**
	 * @return the a-angle for a given x or a coordinate.
     */
	public double getACoordinate(int x, int y){
		return x;
	}
	/**
	 * @return the b-angle for a given y or b coordinate.
	 */
	public double getBCoordinate(int x, int y){
		return y;
	}

	public void addGoal(double a, double b){
		// Value to pixels: rightwards from offsetWidth, upwards from offsetHeight. With the AB
		// origin at 120, alpha 90 is x 210. The drawn goal is added even if queueing below fails.
		goals.lineTo(offsetWidth + (float)a, offsetHeight - (float)b);

        try {

        	Class[] classes = {double.class, double.class};
        	String className = RoboArmFactory.getClassSubString(this.getClass().getName());

            // calls AnimationLoop.addGoalAB or addGoalXY, depending on the panel class
            AnimationLoop.class.getMethod("addGoal" + className.substring(0,2), classes).invoke(
                null, a, b);
        } catch (Exception ex){
        	// Exceptions are only printed, so a goal can appear on the panel without being queued.
        	System.out.println("..." + ex.toString());
        }
	}

}
