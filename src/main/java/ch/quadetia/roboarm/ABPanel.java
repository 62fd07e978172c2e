package ch.quadetia.roboarm;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.Observable;

/**
 * Class to display the alpha-beta coordinate system and perform the drawing on the panel.
 * <p>
 * It inherits from the abstract CoordinatePanel class.
 * </p>
 * @see CoordinatePanel
 */
public class ABPanel extends CoordinatePanel{

    public ABPanel(DataModel model, int width, int height){
	super(model, width, height, "Alpha-Beta-Koordinaten");
	// The origin is shared through static fields, so every panel reads the same AB origin. For
	// example, height 300 puts the origin at y 270.
	CoordinatePanel.oWidthAB = 120;
	CoordinatePanel.oHeightAB = height - 30;
	offsetWidth = oWidthAB;
	offsetHeight = oHeightAB;

	personalDelay = 1;
	// One degree is one pixel. Alpha grows rightwards from the origin and beta grows upwards, so
	// beta is subtracted. Alpha 90° gives pos1 210.
	pos1 = (int) (offsetWidth + Math.toDegrees(model.getAlpha()));
	pos2 = (int) (offsetHeight - Math.toDegrees(model.getBeta()));

	// The allowed square is 179 pixels on a side, starting one pixel right of the origin.
	// Everything outside it becomes forbidden below.
	allowedAB = new Area(new Rectangle2D.Double(oWidthAB+1, oHeightAB-179, 179, 179));
	forbiddenAB = new Area(new Rectangle2D.Double(0, 0, width, height));
	forbiddenAB.subtract(allowedAB);
	// This must follow the pos1/pos2 assignment because the path starts at the arm position.
	initGeneralPath(goals);
	myC = new SimpleChart(
	    new Rectangle(oWidthAB, 90, 180, 180), 180, 0, 180, 0, 30, 30, 2, 2
	);
    }

    public boolean isPointAllowed(double x, double y){
	return !forbiddenAB.contains(x, y) && !shadowsAB.contains(x, y);
    }

    public boolean isLineAllowed(double x1, double y1, double x2, double y2){
	// An Area built from a bare line is empty, so the segment is thickened into a quadrilateral
	// 0.1 pixel high, or 0.1 pixel wide for a steep segment, for the intersection tests.
	double dx = Math.abs(x2-x1) < Math.abs(y2-y1) ? 0.1 : 0, dy = 0.1-dx;
	GeneralPath p = new GeneralPath();
	p.moveTo((float) x1, (float) y1);
	p.lineTo((float) x2, (float) y2);
	p.lineTo((float) (x2-dx), (float) (y2-dy));
	p.lineTo((float) (x1-dx), (float) (y1-dy));
	p.lineTo((float) x1, (float) y1);
	Area area = new Area(p);
	Area area2 = new Area(forbiddenAB);
	area2.intersect(area);
	Area area3 = new Area(shadowsAB);
	area3.intersect(area);
	// The segment is allowed only if it touches neither the forbidden zone nor any obstacle
	// shadow.
	return area2.isEmpty() && area3.isEmpty();
    }

    /**
     * First calls <code>drawGrid</code> to fill the rectangle. Then draws the 
     * current coordinate and eventually the paths and goals.
     * <p>
     * Additionally the text
     * (0 &lt; Alpha &lt; 180) is drawn.
     * </p>
     * @see #drawPath(Graphics2D)
     * @see #drawGoals(Graphics2D)
     */
    public void paintComponent(Graphics g){
        Graphics2D g2 = (Graphics2D) g;
	super.paintComponent(g2);
	// The grid is drawn first so that the path, goals and crosshair appear on top of it.
	myC.drawGrid(g2);

	g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	if(drawPath){
	    drawPath(g2);
	}
	g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
	if(drawGoals){
	   drawGoals(g2);
	}
        g2.setStroke(basicStroke);
	g2.setColor(Color.red);
        g2.drawLine(pos1-10, pos2, pos1+10, pos2);
        g2.drawLine(pos1, pos2+10, pos1, pos2-10);

        // Shadows are filled after the crosshair, so they cover it where the two overlap.
        g2.setPaint(shadowColor);
           g2.fill(shadowsAB);

        g2.setFont(f);
        g2.setColor(Color.blue);
        g2.drawString("Alpha", oWidthAB+190, oHeightAB+5);
        g2.drawString("0<Alpha<180", 15, 130);
	g2.setColor(Color.magenta);
	g2.drawString("Beta", oWidthAB-10, oHeightAB-190);
	g2.drawString("0<Beta<180", 15, 150);

	g2.setPaint(Color.gray);
	g2.drawRect(10,116,75,40);

    }

    public void update(Observable obs, Object obj){
	DataModel data = (DataModel) obs;
	Message message = (Message) obj;

	// A null message means a plain position change. Any message resets counter, so the same update
	// also repaints.
	if(obj != null){
	   counter = 0;
	    if(message.startOfAnimation){
		// This runs before pos1/pos2 are recomputed, so the new path starts at the position from
		// before this update.
		initGeneralPath(path);
	    }
        }

	pos1 = (int) (offsetWidth + Math.toDegrees(data.getAlpha()));
        pos2 = (int) (offsetHeight - Math.toDegrees(data.getBeta()));
	if((drawPath) &&
	   ((message != null && message.isVertice)||(counter % 25 == 0 && !AnimationLoop.isAB))){
	    path.lineTo(pos1, pos2);
	}
	// personalDelay*delay must cast to at least 1, since zero would make the modulo throw.
	if(counter % (int) (personalDelay*AnimationLoop.delay) == 0){
            paintImmediately(oWidthAB, oHeightAB - 180, 180, 180);
        }
	counter++;
    }

    //AB
    public void updateDataModel(int x, int y){
      	// x and y are degrees; the model stores radians.
      	AnimationLoop.data.setAngles(Math.toRadians(x), Math.toRadians(y));
      }

    public double getXCoordinate(int a, int b){
	return AnimationLoop.data.newXCoordinate(Math.toRadians(a),Math.toRadians(b));
    }

    public double getYCoordinate(int a, int b){
	return AnimationLoop.data.newYCoordinate(Math.toRadians(a),Math.toRadians(b));
    }
}
