/*
 * Drives a RobotApplet as a page would: init on the event thread, a click on its button, a drag on
 * the opened frame, then stop(). It does not extend FrameFixture, so it resets the statics and
 * disposes the frame itself.
 */
package ch.quadetia.roboarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

import org.junit.Test;

/** Job 12: the applet's button opens the RobotFrame, and stop() resets and hides it. */
public class RobotAppletTest {

  @Test
  public void buttonShowsFrameAndStopResetsAndHidesIt() throws Exception {
    FrameFixture.freshStatics();
    RobotApplet applet = new RobotApplet();
    FrameFixture.onEdt(applet::init);
    JButton button = FrameFixture.find(applet, JButton.class).get(0);
    assertTrue(button.getIcon().getIconWidth() > 0);
    FrameFixture.onEdt(button::doClick);
    RobotFrame frame = null;
    // Only a visible RobotFrame counts, since the frame list can hold other frames.
    for (Frame f : Frame.getFrames()) {
      if (f instanceof RobotFrame && f.isVisible()) frame = (RobotFrame) f;
    }
    assertTrue(frame != null);
    FrameFixture.pointerAway();
    // AB pixel 210/180 is alpha 90, beta 90; ten pixels left lowers alpha to 80.
    FrameFixture.drag(BasicHandler.cAB, MouseEvent.BUTTON1, 210, 180, 200, 170);
    assertEquals(80, FrameFixture.alphaDeg(), 1e-9);
    FrameFixture.onEdt(applet::stop);
    assertEquals(90, FrameFixture.alphaDeg(), 1e-9);
    assertEquals(90, FrameFixture.betaDeg(), 1e-9);
    assertFalse(frame.isVisible());
    FrameFixture.onEdt(frame::dispose);
  }
}
