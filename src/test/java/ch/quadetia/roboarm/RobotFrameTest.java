/*
 * Works a fresh RobotFrame from FrameFixture with dispatched mouse events and button clicks, then
 * checks the shared statics of AnimationLoop, BasicHandler and CoordinatePanel. On the XY panel,
 * pixel (px, py) is the tip at (px - 200, 225 - py), so 270/105 is the start tip 70/120; on the AB
 * panel, (px, py) is alpha px - 120, beta 270 - py. For runs, track hooks an observer on the model
 * before the click, and assertOnPath then checks each recorded step against the expected polyline.
 */
package ch.quadetia.roboarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JToggleButton;

import org.junit.Test;

/** One test for each of jobs 1 to 11, worked with the mouse on the frame's own panels. */
public class RobotFrameTest extends FrameFixture {

  /**
   * Checks the frame before any input: each panel once, the four radios in this order, the default
   * selections and the arm at 90/90.
   */
  @Test
  public void startShowsAllPartsAndListensOnBothPanels() throws Exception {
    assertEquals("Roboterarm-Applet", frame.getTitle());
    assertEquals(1, find(frame, XYPanel.class).size());
    assertEquals(1, find(frame, ABPanel.class).size());
    assertEquals(1, find(frame, TPanel.class).size());
    assertEquals(1, find(frame, Status.class).size());
    List<String> radios = new ArrayList<>();
    for (JRadioButton b : find(frame, JRadioButton.class)) radios.add(b.getText());
    assertEquals(List.of("Linie in Alpha/Beta-Koord.", "Sequentiell Alpha/Beta-Koord.",
        "Linie in X/Y-Koord.", "Sequentiell X/Y-Koord."), radios);
    assertTrue(BasicHandler.lineAB.isSelected());
    assertEquals("Start", pathToggle().getText());
    assertEquals(1, slider().getMinimum());
    assertEquals(9, slider().getMaximum());
    assertEquals("Alles Zuruecksetzen", frame.reset.getText());
    BasicHandler h = BasicHandler.getHandlerInstance();
    assertTrue(h instanceof NormalHandler);
    // The same NormalHandler instance listens for clicks on the XY panel and for motion on the AB
    // panel.
    assertTrue(List.of(BasicHandler.cXY.getMouseListeners()).contains(h));
    assertTrue(List.of(BasicHandler.cAB.getMouseMotionListeners()).contains(h));
    assertEquals(90, alphaDeg(), 1e-9);
    assertEquals(90, betaDeg(), 1e-9);
  }

  @Test
  public void clickOnXYPanelAnimatesArmAndFillsStatus() throws Exception {
    TPanel chart = find(frame, TPanel.class).get(0);
    // Counts exact blue pixels in the chart now, so the run can be shown to add more than 100.
    int blueBefore = pixels(chart, Color.blue);
    // the first move after start: alpha 90 -> 151.4, beta 90 -> 103.4
    click(BasicHandler.cXY, 113, 100);
    // The run goes on after the click returns, which is why the test waits before it reads the end
    // state.
    assertTrue(AnimationLoop.isRunning());
    waitForAnimation();
    assertEquals(-87, AnimationLoop.data.getX(), 1.5);
    assertEquals(125, AnimationLoop.data.getY(), 1.5);
    // 245 steps is the larger turn, alpha's 61.4 degrees, in quarter degrees (61.4 * 4 = 245.6,
    // cut to 245); the status shows both turns rounded, 61 and 13 degrees.
    assertEquals("245", status(0));
    assertEquals("61 Grad", status(1));
    assertEquals("13 Grad", status(2));
    Point2D end = BasicHandler.cXY.path.getCurrentPoint();
    assertEquals(113, end.getX(), 2);
    assertEquals(100, end.getY(), 2);
    // The tip path runs from pixel 270 to about 113, so it spans over 150 pixels.
    assertTrue(BasicHandler.cXY.path.getBounds().width > 150);
    assertTrue(pixels(chart, Color.blue) > blueBefore + 100);
    assertTrue(frame.reset.isEnabled());
    assertTrue(AnimationLoop.goals.isEmpty());
  }

  @Test
  public void clickOnABPanelMovesArmToThoseAngles() throws Exception {
    // Pixel 165/150 is alpha 45, beta 120.
    click(BasicHandler.cAB, 120 + 45, 270 - 120);
    waitForAnimation();
    assertEquals(45, alphaDeg(), 1e-6);
    assertEquals(120, betaDeg(), 1e-6);
  }

  @Test
  public void movementTypesFollowTheirPaths() throws Exception {
    // from alpha = beta = 90 (tip at 70/120) to alpha 45, beta 120 or to the tip at -60/160
    List<double[]> t = move(BasicHandler.lineAB, BasicHandler.cAB, 165, 150);
    assertOnPath(t, 0, 0.5, 90, 90, 45, 120);
    // Sequential AB turns alpha first and then beta, so the path has a corner at 45/90 and beta
    // still sits at 90 a quarter of the way through.
    t = move(BasicHandler.seqAB, BasicHandler.cAB, 165, 150);
    assertOnPath(t, 0, 0.5, 90, 90, 45, 90, 45, 120);
    assertEquals(90, t.get(t.size() / 4)[1], 1e-6);
    // Index 2 checks x/y with 1.5 of slack; pixel 140/65 is the tip at -60/160, and sequential XY
    // turns at -60/120.
    t = move(BasicHandler.lineXY, BasicHandler.cXY, 140, 65);
    assertOnPath(t, 2, 1.5, 70, 120, -60, 160);
    t = move(BasicHandler.seqXY, BasicHandler.cXY, 140, 65);
    assertOnPath(t, 2, 1.5, 70, 120, -60, 120, -60, 160);
  }

  @Test
  public void unreachableClickIsRefused() throws Exception {
    // Pixel 10/10 is the tip at -190/215, about 287 from the origin and so out of reach; the AB
    // click 60/150 (alpha -60, beta 120) is refused as well, so no run starts.
    click(BasicHandler.cXY, 10, 10);
    assertEquals("Dieser Punkt ist nicht erreichbar", BasicHandler.info.getText());
    click(BasicHandler.cAB, 60, 150);
    assertEquals("Dieser Punkt ist nicht erreichbar", BasicHandler.info.getText());
    assertFalse(AnimationLoop.isRunning());
    assertEquals(90, alphaDeg(), 1e-9);
    assertEquals(90, betaDeg(), 1e-9);
  }

  @Test
  public void armFollowsDraggedTipAndCrosshair() throws Exception {
    // A left drag that starts on the tip crosshair moves the arm at once, with no run; 240/85 is
    // the tip at 40/140.
    drag(BasicHandler.cXY, MouseEvent.BUTTON1, 270, 105, 250, 95, 240, 85);
    assertEquals(40, AnimationLoop.data.getX(), 1e-9);
    assertEquals(140, AnimationLoop.data.getY(), 1e-9);
    // at full reach in the upper left (-152/114) the tip stops a pixel in from it on each axis
    drag(BasicHandler.cXY, MouseEvent.BUTTON1, 240, 85, 48, 111);
    assertEquals(-151, AnimationLoop.data.getX(), 1e-9);
    assertEquals(113, AnimationLoop.data.getY(), 1e-9);
    onEdt(frame.reset::doClick);
    // After the reset the AB crosshair is at 210/180; ending at 200/170 gives alpha 80, beta 100.
    drag(BasicHandler.cAB, MouseEvent.BUTTON1, 212, 178, 205, 175, 200, 170);
    assertEquals(80, alphaDeg(), 1e-9);
    assertEquals(100, betaDeg(), 1e-9);
    assertFalse(SimpleDrawablePanel.doNotDraw);
    // dragged out of the panel and released there: the drag ends and the panels draw again
    drag(BasicHandler.cAB, MouseEvent.BUTTON1, 200, 170, 195, 165, -30, 165);
    // The last drag inside, 195/165, sets alpha 75; the drag and release at x -30 leave it there.
    assertEquals(75, alphaDeg(), 1e-9);
    assertFalse(SimpleDrawablePanel.doNotDraw);
    assertTrue(CoordinatePanel.drawPath);
  }

  @Test
  public void obstacleCastsShadowsAndRefusesTargetsBehindIt() throws Exception {
    // Centre pixel 300/100 is 100/125 in x/y; the obstacle shadows both panels and disables both
    // sequential types.
    addObstacle(300, 100, 25);
    assertTrue(CoordinatePanel.obstaclesXY.contains(300, 100));
    assertFalse(CoordinatePanel.shadowsXY.isEmpty());
    assertFalse(CoordinatePanel.shadowsAB.isEmpty());
    assertFalse(BasicHandler.seqAB.isEnabled());
    assertFalse(BasicHandler.seqXY.isEnabled());
    assertTrue(BasicHandler.lineAB.isSelected());
    // Pixel 335/75, the tip at 135/150, lies behind the obstacle and is refused.
    click(BasicHandler.cXY, 335, 75);
    assertEquals("Dieser Punkt ist nicht erreichbar", BasicHandler.info.getText());
    assertFalse(AnimationLoop.isRunning());
    assertEquals(90, alphaDeg(), 1e-9);
  }

  @Test
  public void obstacleThatCoversTheArmOrIsTooBigIsNotTaken() throws Exception {
    // A 40-pixel circle at 300/100 reaches the start tip at 270/105, about 30 pixels away.
    addObstacle(300, 100, 40);
    assertEquals("Der Roboterarm darf vom Hindernis nicht verdeckt werden", BasicHandler.info.getText());
    assertFalse(CoordinatePanel.obstaclesXY.contains(300, 125));
    addObstacle(350, 270, 105);
    assertEquals("Der Kreis ist zu gross...", BasicHandler.info.getText());
    assertFalse(CoordinatePanel.obstaclesXY.contains(350, 300));
    // a right press released without a drag; a later left drag starts no circle there
    mouse(BasicHandler.cXY, MouseEvent.MOUSE_PRESSED, 120, 80, MouseEvent.BUTTON3);
    mouse(BasicHandler.cXY, MouseEvent.MOUSE_RELEASED, 120, 80, MouseEvent.BUTTON3);
    // This left drag must not finish a circle from the earlier right press.
    drag(BasicHandler.cXY, MouseEvent.BUTTON1, 300, 200, 310, 200);
    assertFalse(CoordinatePanel.obstaclesXY.contains(120, 80));
  }

  @Test
  public void pathModeRunsThroughAllGoals() throws Exception {
    JToggleButton path = pathToggle();
    onEdt(path::doClick);
    assertEquals("Stop", path.getText());
    assertFalse(frame.reset.isEnabled());
    assertFalse(BasicHandler.lineAB.isEnabled());
    // Clicks now queue goals instead of moving: 250/60 and 150/60 are 50/165 and -50/165, and the
    // unreachable 10/10 is left out.
    click(BasicHandler.cXY, 250, 60);
    click(BasicHandler.cXY, 150, 60);
    click(BasicHandler.cXY, 10, 10);
    assertEquals("Dieser Punkt ist nicht erreichbar!", BasicHandler.info.getText());
    assertEquals(2, AnimationLoop.goals.size());
    // The observer goes on before the second toggle click starts the queued run, so its first step
    // is recorded.
    List<double[]> t = track();
    onEdt(path::doClick);
    assertEquals("Start", path.getText());
    waitForAnimation();
    // The run visits the goals in click order, checked in x/y with 2 of slack.
    assertOnPath(t, 2, 2, 70, 120, 50, 165, -50, 165);
    assertTrue(BasicHandler.lineXY.isSelected());
    assertTrue(frame.reset.isEnabled());
    assertTrue(BasicHandler.getHandlerInstance() instanceof NormalHandler);
  }

  @Test
  public void speedSliderSetsStepsBetweenRepaints() throws Exception {
    onEdt(() -> slider().setValue(9));
    assertEquals(182, AnimationLoop.delay);
    onEdt(() -> slider().setValue(1));
    assertEquals(2, AnimationLoop.delay);
  }

  @Test
  public void resetRemovesObstaclesAndRestoresArm() throws Exception {
    addObstacle(300, 100, 25);
    click(BasicHandler.cXY, 113, 100);
    waitForAnimation();
    onEdt(frame.reset::doClick);
    assertTrue(CoordinatePanel.shadowsXY.isEmpty());
    assertTrue(CoordinatePanel.shadowsAB.isEmpty());
    assertTrue(CoordinatePanel.obstaclesXY.isEmpty());
    assertFalse(BasicHandler.obstacleMode);
    assertTrue(BasicHandler.seqAB.isEnabled());
    assertTrue(BasicHandler.seqXY.isEnabled());
    assertEquals(90, alphaDeg(), 1e-9);
    assertEquals(90, betaDeg(), 1e-9);
    // The crosshairs go back to the start pixels, 270/105 for tip 70/120 and 210/180 for 90/90.
    assertEquals(270, BasicHandler.cXY.pos1);
    assertEquals(105, BasicHandler.cXY.pos2);
    assertEquals(210, BasicHandler.cAB.pos1);
    assertEquals(180, BasicHandler.cAB.pos2);
    assertTrue(BasicHandler.cXY.path.getBounds().width <= 1);
  }

  @Test
  public void cursorShowsCoordinatesAndHandOverReachablePoints() throws Exception {
    XYPanel xy = (XYPanel) BasicHandler.cXY;
    // A reachable pixel gives the hand cursor and is stored as it is, in pixels; an unreachable
    // one gives the default cursor.
    mouse(xy, MouseEvent.MOUSE_MOVED, 113, 100, MouseEvent.NOBUTTON);
    assertEquals(Cursor.HAND_CURSOR, xy.getCursor().getType());
    assertEquals(113, xy.currentX);
    assertEquals(100, xy.currentY);
    mouse(xy, MouseEvent.MOUSE_MOVED, 10, 10, MouseEvent.NOBUTTON);
    assertEquals(Cursor.DEFAULT_CURSOR, xy.getCursor().getType());
  }

  private JToggleButton pathToggle() {
    // JRadioButton extends JToggleButton, so the first toggle that isn't a radio is the path
    // button.
    for (JToggleButton b : find(frame, JToggleButton.class)) {
      if (!(b instanceof JRadioButton)) return b;
    }
    throw new AssertionError("no path toggle");
  }

  private JSlider slider() {
    return find(frame, JSlider.class).get(0);
  }

  /** Resets the arm, picks the movement type, clicks the target and records the run. */
  private List<double[]> move(AbstractButton type, CoordinatePanel panel, int x, int y) throws Exception {
    // The reset makes every run start at 90/90, and tracking starts before the click so that no
    // step is missed.
    onEdt(frame.reset::doClick);
    onEdt(type::doClick);
    List<double[]> t = track();
    click(panel, x, y);
    waitForAnimation();
    return t;
  }

  /** Records alpha, beta (degrees), x and y at every step of the model. */
  private static List<double[]> track() {
    List<double[]> t = new ArrayList<>();
    // Only notifications with a null argument count as steps; each one adds alpha, beta, x and y.
    AnimationLoop.data.addObserver((Observer) (o, arg) -> {
      if (arg == null) {
        DataModel d = (DataModel) o;
        t.add(new double[] {Math.toDegrees(d.getAlpha()), Math.toDegrees(d.getBeta()), d.getX(), d.getY()});
      }
    });
    return t;
  }

  /** Every step lies on the polyline and the last step exactly at its end, in AB (at 0) or XY (at 2). */
  private static void assertOnPath(List<double[]> t, int at, double tol, double... line) {
    // A target reached without a run fails here; at picks the angle columns (0) or the x/y columns
    // (2).
    assertTrue(t.size() > 10);
    for (double[] s : t) {
      double best = Double.MAX_VALUE;
      // Consecutive pairs form the segments: six values give two.
      for (int i = 0; i + 3 < line.length; i += 2) {
        // Each step need only be near its closest segment, so a corner step may match either leg.
        best = Math.min(best, Line2D.ptSegDist(line[i], line[i + 1], line[i + 2], line[i + 3], s[at], s[at + 1]));
      }
      assertTrue("off the path: " + s[at] + "/" + s[at + 1], best <= tol);
    }
    double[] last = t.get(t.size() - 1);
    assertEquals(line[line.length - 2], last[at], 1e-6);
    assertEquals(line[line.length - 1], last[at + 1], 1e-6);
  }

  private static int pixels(JComponent c, Color color) throws Exception {
    // Paints off screen on the event thread and counts only exact colour matches, so blended edge
    // pixels are left out.
    BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
    onEdt(() -> c.paint(img.getGraphics()));
    int n = 0;
    for (int x = 0; x < img.getWidth(); x++) {
      for (int y = 0; y < img.getHeight(); y++) {
        if (img.getRGB(x, y) == color.getRGB()) n++;
      }
    }
    return n;
  }
}
