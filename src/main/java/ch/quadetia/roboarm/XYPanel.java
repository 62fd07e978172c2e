package ch.quadetia.roboarm;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.Observable;

/**
 * Draws a graphical representation of the robot arm. This screen displays the
 * arm in the X-Y-coordinate system.
 * 
 */
public class XYPanel extends CoordinatePanel {

	public int[] one = new int[2];

	private Area ellipse;

	private Shape base;

	private boolean drawArcs = true;

	private Arc2D.Double alphaArc = new Arc2D.Double(Arc2D.OPEN);

	private Arc2D.Double betaArc = new Arc2D.Double(Arc2D.OPEN);

	private Color blockColor = new Color(190, 190, 190);

	private Color robotColor = Color.black;

	protected Stroke robotStroke = new BasicStroke(4, BasicStroke.CAP_ROUND,
			BasicStroke.JOIN_ROUND);

	protected Stroke arcStroke = new BasicStroke(1.5f, BasicStroke.CAP_ROUND,
			BasicStroke.JOIN_ROUND);

	private Stroke auxStroke = new BasicStroke(2, BasicStroke.CAP_ROUND,
			BasicStroke.JOIN_ROUND);

	public XYPanel(DataModel data, int width, int height) {
		super(data, width, height, "X-Y-Koordinaten");

		// The origin (shoulder joint) sits mid-width, 75 pixels above the bottom edge, on top of
		// the base strip. For example, 600 x 500 gives an origin of (300, 425).
		oWidthXY = width / 2;
		oHeightXY = height - 75;
		offsetWidth = width / 2;
		offsetHeight = height - 75;
		personalDelay = 0.5;

		// Screen y grows downwards, so the sine term is subtracted to draw upward angles above the
		// origin.
		one[0] = (int) (oWidthXY + data.getL1() * Math.cos(data.getAlpha()));
		one[1] = (int) (oHeightXY - data.getL1() * Math.sin(data.getAlpha()));

		pos1 = (int) (one[0] - data.getL2() * Math.cos(data.getAlpha()
				+ data.getBeta()));
		pos2 = (int) (one[1] + data.getL2() * Math.sin(data.getAlpha()
				+ data.getBeta()));

		// The base strip spans from the left edge to 35 pixels past the origin, filling the 75
		// pixels below it.
		base = new Rectangle2D.Double(0, oHeightXY, oWidthXY + 35, 75);
		// Inner disc of radius L1 - L2 around the origin, grown by one pixel on every side. Line
		// checks treat it as unreachable.
		ellipse = new Area(new Ellipse2D.Double(oWidthXY + data.getL2()
				- data.getL1() - 1, oHeightXY + data.getL2() - data.getL1()
				- 1, 2 * (data.getL1() - data.getL2()) + 2, 2
				* (data.getL1() - data.getL2()) + 2));

		allowedXY = new Area(new Ellipse2D.Double(oWidthXY - data.getL1()
				- data.getL2(), oHeightXY - data.getL1() - data.getL2(), 2
				* (data.getL1() + data.getL2()), 2
				* (data.getL1() + data.getL2())));

		// Removes everything below the base line.
		allowedXY.subtract(new Area(new Rectangle2D.Double(0, oHeightXY, width,
				height - oHeightXY)));

		allowedXY.subtract(new Area(new Ellipse2D.Double(oWidthXY
				+ data.getL2() - data.getL1(), oHeightXY + data.getL2()
				- data.getL1(), 2 * (data.getL1() - data.getL2()), 2
				* (data.getL1() - data.getL2()))));

		allowedXY.subtract(new Area(new Ellipse2D.Double(oWidthXY
				- data.getL1() - data.getL2(), oHeightXY - data.getL2(), 2
				* data.getL2(), 2 * data.getL2())));

		// This disc is added after the ground was subtracted, so its lower half below the base
		// line stays allowed.
		allowedXY.add(new Area(new Ellipse2D.Double(oWidthXY + data.getL1()
				- data.getL2(), oHeightXY - data.getL2(), 2 * data.getL2(), 2
				* data.getL2())));

		// Everything in the panel outside the allowed area is forbidden, so the two areas never
		// overlap.
		forbiddenXY = new Area(new Rectangle2D.Double(0, 0, width, height));
		forbiddenXY.subtract(allowedXY);

		initGeneralPath(goals);

		f = new Font("Arial", Font.BOLD, 14);
	}

	/**
	 * Checks if the robot arm intersects the circle defined by the
	 * parameters.
	 * 
	 * @param x
	 *            The x-position of the circles center point.
	 * @param y
	 *            The y-position of the circles center point.
	 * @param radius
	 *            The radius of the circle.
	 * @return Does the robot arm intersect the circle?
	 */
	public boolean isRobotArmContained(int x, int y, int radius) {
		// Builds a polygon about 4 pixels wide around both links. The Area constructor closes it
		// back to the start. Any overlap with the circle counts.
		GeneralPath path = new GeneralPath();

		path.moveTo(oWidthXY - 2, oHeightXY);
		path.lineTo(one[0] - 2, one[1] - 2);
		path.lineTo(pos1 + 2, pos2 - 2);
		path.lineTo(pos1 + 2, pos2 + 2);
		path.lineTo(one[0] + 2, one[1] + 2);

		path.lineTo(oWidthXY + 2, oHeightXY);
		Area a = new Area(path);

		a.intersect(new Area(new Ellipse2D.Double(x - radius, y - radius,
				2 * radius, 2 * radius)));
		return !a.isEmpty();
	}

	/**
	 * Checks if the given point [<code>x</code>,<code>y</code>] is inside the
	 * allowed area, i.e. that it lies neither in the forbidden area nor in a
	 * shadow.
	 * 
	 * @param x
	 *            The x-position of the point.
	 * @param y
	 *            the y-position of the point.
	 * @return Whether the given point is allowed or not.
	 */
	public boolean isPointAllowed(double x, double y) {
		return !forbiddenXY.contains(x, y) && !shadowsXY.contains(x, y);
	}

	/**
	 * Checks whether the line through the start point [<code>xStart</code>,
	 * <code>yStart</code>] and the end point [<code>xEnd</code>,
	 * <code>yEnd</code>] touches neither the forbidden area, the inner
	 * unreachable ellipse nor any shadow.
	 * 
	 * @param xStart
	 *            The x-position of the start of the line.
	 * @param yStart
	 *            The y-position of the start of the line.
	 * @param xEnd
	 *            The x-position of the end of the line.
	 * @param yEnd
	 *            The y-position of the end of the line.
	 * @return Whether a given line is allowed or not.
	 */
	public boolean isLineAllowed(double xStart, double yStart, double xEnd,
			double yEnd) {
		GeneralPath path = new GeneralPath();
		path.moveTo((float) xStart, (float) yStart);
		path.lineTo((float) xEnd, (float) yEnd);
		// A path running only along the line encloses no area, so the intersections would always
		// be empty. This 0.1-pixel offset in y, or in x for a steep line, gives the path area.
		double dx = Math.abs(xEnd - xStart) < Math.abs(yEnd - yStart) ? .1 : 0, dy = .1 - dx;
		path.lineTo((float) (xEnd - dx), (float) (yEnd - dy));
		path.lineTo((float) (xStart - dx), (float) (yStart - dy));
		path.lineTo((float) xStart, (float) yStart);

		Area a = new Area(path);

		Area b = new Area(forbiddenXY);
		b.intersect(a);

		Area c = new Area(ellipse);
		c.intersect(a);

		Area d = new Area(shadowsXY);
		d.intersect(a);

		return b.isEmpty() && c.isEmpty() && d.isEmpty();
	}

	/**
	 * Checks whether the given coordinates lie outside the forbidden area.
	 * 
	 * @param x
	 *            center's x-position.
	 * @param y
	 *            center's y-position.
	 * @return Whether the given coordinates are valid for a circle.
	 */
	public boolean isCenterValid(int x, int y) {
		return !forbiddenXY.contains(x, y);
	}

	/**
	 * Display the actual coordinates of the cursor in the picture's lower left
	 * corner.
	 * 
	 * @param g2
	 *            Draw position.
	 */
	public void drawCurrentCoordinates(Graphics2D g2) {
		g2.setFont(f);
		g2.setPaint(blockColor);
		g2.fillRect(10, oHeightXY + 40, 100, 25);
		g2.setPaint(Color.white);
		g2.setStroke(auxStroke);
		g2.drawRect(15, oHeightXY + 19, 95, 41);
		g2.setStroke(arcStroke);
		g2.drawString("Cursor:", 20, oHeightXY + 34);
		// Shown relative to the origin with y pointing up. For example, a cursor at (350, 400)
		// with origin (300, 425) shows (50,25).
		g2.drawString("(" + (currentX - oWidthXY) + "," + (oHeightXY - currentY)
				+ ")", 20, oHeightXY + 54);
	}

	public void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		super.paintComponent(g2);
		g2.setPaint(shadowColor);
		g2.fill(shadowsXY);
		g2.setPaint(obstacleColor);
		g2.fill(obstaclesXY);

		if (drawCircle) {
			// This uses the obstacle paint still set on g2.
			g.fillOval(xC - radiusC, yC - radiusC, 2 * radiusC, 2 * radiusC);
		}

		// The forbidden area is filled after the shadows, obstacles and circle, so it covers them
		// where they overlap.
		g2.setPaint(forbiddenColor);
		g2.fill(forbiddenXY);

		if (drawGoals) {
			drawGoals(g2);
		}

		// Antialiasing is on only for the path and the arcs. It is switched off again before the
		// base and arm are drawn on top.
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		if (drawPath) {
			drawPath(g2);
		}

		if (drawArcs) {
			drawArcs(g2);
		}

		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_OFF);

		g2.setPaint(blockColor);
		g2.fill(base);
		g2.setPaint(robotColor);
		g2.setStroke(robotStroke);
		g2.drawLine(oWidthXY, oHeightXY, one[0], one[1]);
		g2.drawLine(one[0], one[1], pos1, pos2);

		drawCurrentCoordinates(g2);
	}

	public void drawArcs(Graphics2D g2) {
		DataModel data = AnimationLoop.data;
		int degAlpha = (int) Math.toDegrees(data.getAlpha());
		int degBeta = (int) Math.toDegrees(data.getBeta());
		int offset;
		if (degAlpha < 45) {
			offset = 0;
		} else {
			offset = 9;
		}

		g2.setStroke(arcStroke);
		g2.setPaint(Color.blue);
		g2.drawArc(oWidthXY - 30, oHeightXY - 30, 60, 60, 0, degAlpha - offset);

		g2.setPaint(Color.magenta);
		int angle;
		// Direction of the second link in degrees, counter-clockwise, with y negated for screen
		// coordinates. asin only covers -90 to 90, so the result is mirrored when the link points
		// left. For example, a link pointing straight left gives 180.
		angle = -(int) Math.toDegrees(Math.asin((pos2 - one[1]) / data.getL2()));
		if (pos1 - one[0] < 0) {
			if (angle < 0) {
				angle = -angle - 180;
			} else {
				angle = 180 - angle;
			}
		}

		if (angle > 0) {
			g2.drawArc(one[0] - 30, one[1] - 30, 60, 60, 0, angle);
			g2.drawArc(one[0] - 30, one[1] - 30, 60, 60, 360 + angle
					- degBeta, degBeta);
		} else {
			g2.drawArc(one[0] - 30, one[1] - 30, 60, 60, 360 - degBeta
					+ angle, degBeta);
		}
	}

	public void update(Observable obs, Object arg) {
		DataModel dataModel = (DataModel) obs;
		Message msg = (Message) arg;

		if (msg != null) {
			counter = 0;
			// Arcs are shown only once an animation has ended.
			drawArcs = msg.endOfAnimation;

			if (msg.startOfAnimation) {
				initGeneralPath(path);
			}
		}

		one[0] = (int) (oWidthXY + dataModel.getL1()
				* Math.cos(dataModel.getAlpha()));
		one[1] = (int) (oHeightXY - dataModel.getL1()
				* Math.sin(dataModel.getAlpha()));
		pos1 = (int) (one[0] - dataModel.getL2()
				* Math.cos(dataModel.getAlpha() + dataModel.getBeta()));
		pos2 = (int) (one[1] + dataModel.getL2()
				* Math.sin(dataModel.getAlpha() + dataModel.getBeta()));

		if (drawPath) {
			// Path points are added at vertices, or on every 10th update in AB mode.
			if ((msg != null && msg.isVertice)
					|| (counter % 10 == 0 && AnimationLoop.isAB)) {
				path.lineTo(pos1, pos2);
			}
		}

		// The +1 keeps the divisor at 1 or more when the product truncates to 0. For example, a
		// delay of 10 with a factor of 0.5 repaints every 6th update.
		if (counter
				% ((int) (personalDelay * AnimationLoop.delay) + 1) == 0) {
			paintImmediately(0, 0, getWidth(), getHeight());
		}
		counter++;
	}

	public void updateDataModel(int x, int y) {
		AnimationLoop.data.setCoordinates(x, y);
	}

	public double getACoordinate(int x, int y) {
		return Math.toDegrees(AnimationLoop.data.newAlphaAngle(x, y));
	}

	public double getBCoordinate(int x, int y) {
		return Math.toDegrees(AnimationLoop.data.newBetaAngle(x, y));
	}
}
