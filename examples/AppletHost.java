import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import ch.quadetia.roboarm.RobotApplet;

/**
 * Does the part of an applet's host (no browser plug-in runs applets any more): puts a
 * RobotApplet in a window, calls init() and start(), and stop() and destroy() when it closes.
 * Run against the built classes: java -cp target/classes examples/AppletHost.java
 */
public class AppletHost {
  public static void main(String[] args) {
    RobotApplet applet = new RobotApplet();
    Frame host = new Frame("RobotApplet");
    host.add(applet);
    applet.init();
    applet.start();
    host.pack();
    host.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        applet.stop();
        applet.destroy();
        System.exit(0);
      }
    });
    host.setVisible(true);
  }
}
