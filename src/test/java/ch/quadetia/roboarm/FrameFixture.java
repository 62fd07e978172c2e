package ch.quadetia.roboarm;

import static org.junit.Assert.assertFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

/**
 * Opens a RobotFrame as RobotApplet.main does and works it with mouse events on the event thread.
 * The statics of AnimationLoop, CoordinatePanel and BasicHandler outlive a frame, so each test
 * sets them as they start and opens a new frame.
 */
public abstract class FrameFixture {

  protected RobotFrame frame;

  @Before
  public void openFrame() throws Exception {
    freshStatics();
    onEdt(() -> {
      frame = new RobotFrame();
      frame.setVisible(true);
    });
    pointerAway();
  }

  /** Sets the statics as a new JVM has them: no obstacle, no path, line in AB, the start speed. */
  protected static void freshStatics() {
    CoordinatePanel.deleteObstacles();
    CoordinatePanel.drawPath = false;
    AnimationLoop.isAB = true;
    AnimationLoop.isLine = true;
    AnimationLoop.adjustSpeed(5);
  }

  /** Moves the real pointer out of the window, so that only the test's events reach it. */
  protected static void pointerAway() throws Exception {
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    Robot robot = new Robot();
    robot.mouseMove(screen.width - 1, screen.height - 1);
    robot.waitForIdle();
  }

  @After
  public void closeFrame() throws Exception {
    waitForAnimation();
    onEdt(() -> frame.dispose());
  }

  protected static void onEdt(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
  }

  /**
   * Dispatches a mouse event at panel pixel (x, y), with button 1 or 3, to the window, which hands
   * it on to the panel under the mouse as it does with the user's mouse.
   */
  protected static void mouse(Component c, int id, int x, int y, int button) throws Exception {
    int mask = button == 3 ? InputEvent.BUTTON3_DOWN_MASK : button == 1 ? InputEvent.BUTTON1_DOWN_MASK : 0;
    Window w = SwingUtilities.getWindowAncestor(c);
    Point p = SwingUtilities.convertPoint(c, x, y, w);
    onEdt(() -> w.dispatchEvent(new MouseEvent(w, id, System.currentTimeMillis(), mask, p.x, p.y, 1, false, button)));
  }

  /** A left click; the NormalHandler skips a click within 200 ms of the last one. */
  protected static void click(Component c, int x, int y) throws Exception {
    Thread.sleep(250);
    mouse(c, MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON1);
    mouse(c, MouseEvent.MOUSE_RELEASED, x, y, MouseEvent.BUTTON1);
    mouse(c, MouseEvent.MOUSE_CLICKED, x, y, MouseEvent.BUTTON1);
  }

  /** Presses at the first point, drags through the others and releases at the last. */
  protected static void drag(Component c, int button, int... xy) throws Exception {
    mouse(c, MouseEvent.MOUSE_PRESSED, xy[0], xy[1], button);
    for (int i = 2; i < xy.length; i += 2) {
      mouse(c, MouseEvent.MOUSE_DRAGGED, xy[i], xy[i + 1], button);
    }
    mouse(c, MouseEvent.MOUSE_RELEASED, xy[xy.length - 2], xy[xy.length - 1], button);
  }

  protected static void waitForAnimation() throws Exception {
    long end = System.currentTimeMillis() + 60000;
    while (AnimationLoop.isRunning() && System.currentTimeMillis() < end) {
      Thread.sleep(20);
    }
    assertFalse("animation still running", AnimationLoop.isRunning());
    onEdt(() -> { });
  }

  /** Right-drags a circle on the XY panel and releases it as an obstacle. */
  protected static void addObstacle(int x, int y, int r) throws Exception {
    drag(BasicHandler.cXY, MouseEvent.BUTTON3, x, y, x + 5, y, x + r, y);
  }

  protected static <T> List<T> find(Container root, Class<T> type) {
    List<T> found = new ArrayList<>();
    for (Component c : root.getComponents()) {
      if (type.isInstance(c)) found.add(type.cast(c));
      if (c instanceof Container) found.addAll(find((Container) c, type));
    }
    return found;
  }

  /** Status shows, in this order, the time steps, the traversed alpha and the traversed beta. */
  protected String status(int field) {
    return find(find(frame, Status.class).get(0), JTextField.class).get(field).getText();
  }

  protected static double alphaDeg() {
    return Math.toDegrees(AnimationLoop.data.getAlpha());
  }

  protected static double betaDeg() {
    return Math.toDegrees(AnimationLoop.data.getBeta());
  }
}
