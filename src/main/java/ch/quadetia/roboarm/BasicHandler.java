package ch.quadetia.roboarm;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * BasicHandler is a special MouseAdapter to handle the user events on the
 * panels.
 */
public abstract class BasicHandler extends MouseAdapter implements MouseMotionListener{

	/** the XY-panel */
	protected static CoordinatePanel cXY;
	/** the AB-panel */
	protected static CoordinatePanel cAB;
	/** own instance of BasicHandler */
    private static BasicHandler h;
	/** textfield for displaying messages */
	protected static JTextField info;
	/** radio buttons for animation types */
	protected static JRadioButton lineXY, lineAB, seqXY, seqAB;
	/**
	 * reset and group must be set before changeButtons runs.
	 */
	public static JButton reset;
	public static ButtonGroup group;
	/**
	 * true when obstacle mode is active.
	 */
	protected static boolean obstacleMode = false;
    /**
     * Set by isAllowed and read by addGoals, so in sequential XY mode isAllowed must run first.
     */
    private static boolean firstXlaterY;

    public BasicHandler(){
   }

    public static void setPanel(CoordinatePanel coordXY, CoordinatePanel coordAB){
   	   cXY = coordXY;
	   cAB = coordAB;
    }

	/**
	 * Disables sequential animation buttons (
	 * first selects proper line button).
	 */
	protected static void resetAnimation(){
		// Sequential types are switched off and the line type matching the current plane is
		// selected.
		seqXY.setEnabled(false); seqAB.setEnabled(false);
	 	if(AnimationLoop.isAB){
			lineAB.setSelected(true);
	    }else{
			lineXY.setSelected(true);
		}
        AnimationLoop.isLine = true;
	}

	public static BasicHandler getHandlerInstance() {
	    return h;
	}

	public static void createHandlerInstances(String name) {
    	try {
    		// Removing a null listener does nothing in AWT. If creation then fails, h keeps the
    		// old handler but it is no longer registered.
    		cAB.removeMouseListener(h);
    		cAB.removeMouseMotionListener(h);
    		cXY.removeMouseListener(h);
    		cXY.removeMouseMotionListener(h);
    		h = (BasicHandler)Class.forName(name).newInstance();
    		cAB.addMouseListener(h);
        	cAB.addMouseMotionListener(h);
        	cXY.addMouseListener(h);
        	cXY.addMouseMotionListener(h);
    	} catch (Exception ex) {
    		System.out.println("Exception in BasicHandler" + ex.toString());
    	}
    }

   public abstract void mouseMoved(MouseEvent evt);
   public abstract void mouseDragged(MouseEvent evt);

   /**
    * @return true, if it is allowed to draw a line from the current robot arm
    * position to
    * the given point.
    */
   protected static boolean isAllowed(double x1, double y1, double x2, double y2){
      if(AnimationLoop.isAB){
		 double x, y;
	     // In the AB plane the target is (x2, y2) in degrees. In XY it is (x1, y1). Both are
	     // converted to panel pixels with y flipped.
	     x = Math.toDegrees(AnimationLoop.data.getAlpha()) + cAB.offsetWidth;
	     y = cAB.offsetHeight - Math.toDegrees(AnimationLoop.data.getBeta());
	     return (cAB.isLineAllowed(x,y,x2 + cAB.offsetWidth, cAB.offsetHeight - y2));
	  }else{
		double x_1, x_2, y_1, y_2;

		x_1 = AnimationLoop.data.getX() + cXY.offsetWidth;
		y_1 = cXY.offsetHeight - AnimationLoop.data.getY();

		x_2 = x1 + cXY.offsetWidth;
		y_2 = cXY.offsetHeight - y1;



		if(AnimationLoop.isLine) {

			return (cXY.isLineAllowed(x_1,y_1,x_2,y_2));

		} else {

			boolean xFirst, yFirst;

			// Sequential mode moves along two axis-parallel legs, x then y or y then x. Either
			// order may succeed.
			xFirst = cXY.isLineAllowed(x_1, y_1, x_2, y_1);
			xFirst &= cXY.isLineAllowed(x_2, y_1, x_2, y_2);

			yFirst = cXY.isLineAllowed(x_1, y_1, x_1, y_2);
			yFirst &= cXY.isLineAllowed(x_1, y_2, x_2, y_2);

			// Remembers the order; x first wins when both orders are allowed.
			firstXlaterY =  xFirst;

			return (xFirst || yFirst);

		}

	  }
   }

   protected static void addGoals(double x, double y, double alpha, double beta){
      if(AnimationLoop.isAB){
      	if(!AnimationLoop.isLine){
			// Intermediate goal: new alpha with the current beta, which is read back from pos2 in
			// whole degrees.
			cAB.addGoal(alpha, cAB.offsetHeight - cAB.pos2);
		}
		cAB.addGoal(alpha, beta);
      }else{
		 if(!AnimationLoop.isLine){
	    	 if(firstXlaterY) {
	    		 // Intermediate corner at (new x, current y) or (current x, new y), matching the
	    		 // order checked in isAllowed.
	    		 cXY.addGoal(x,cXY.offsetHeight-cXY.pos2);
	    	 } else {
	    		 cXY.addGoal(cXY.pos1 - cXY.offsetWidth ,y);
	    	 }
		 }
		 cXY.addGoal(x,y);
      }
   }

	/**
	 * Changes the selection fields to either enabled or
	 * disabled.
	 * <p>
	 * This method is normally called by AnimationLoop. Disables
	 * all buttons including the reset button whenever an animation
	 * is running.
	 * </p>
	 * @param enabled true, if button should be enabled.
	 * @see #reset
	 */
	public static void changeButtons(boolean enabled){
		Enumeration e = group.getElements();
		AbstractButton ab;
		while(e.hasMoreElements()){
			// The group must hold only radio buttons or this cast fails.
			ab = (JRadioButton) e.nextElement();
			// Buttons labelled with "L" stay usable in obstacle mode; the others are disabled
			// while it is active.
			if(ab.getText().startsWith("L")){
				ab.setEnabled(enabled);
			}else{
				ab.setEnabled(enabled && !obstacleMode);
			}
		}
		reset.setEnabled(enabled);
	}
}
