package ch.quadetia.roboarm;

import java.applet.Applet;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;

public class RobotApplet extends Applet implements ActionListener {

  public ImageIcon getImageIcon(String path) {
    // Resolves the path relative to this class's package, so "icons/..." is looked up next to
    // RobotApplet.
    URL imageURL = RobotApplet.class.getResource(path);

    return new ImageIcon(imageURL);
  }
  public void init() {

    // definiere neuen Button
    setLayout(new GridLayout(1, 1));
    frame = new RobotFrame();
    javax.swing.AbstractButton button =new javax.swing.JButton(getImageIcon("icons/roboarm-button.gif"));
	button.addActionListener(this);
    add(button);
  }

  public void stop() {
		// Leaving the page clears obstacles and puts the arm back at the start angles before the
		// frame is hidden, so a later visit opens in a clean state.
		frame.reset.doClick();
		frame.setVisible(false);
	 }

  public void actionPerformed(ActionEvent e) {
    frame.setVisible(true);
  }

 // main methode, um auch als Applikation lauffaehig zu sein
  public static void main(String[] argv) {

    // As an application there is no applet to hide the frame, so closing the window ends the JVM.
    final RobotFrame mainFrame = new RobotFrame();
    mainFrame.addWindowListener(new java.awt.event.WindowAdapter(){
		public void windowClosing(java.awt.event.WindowEvent e) { System.exit(0);}
		});
    mainFrame.setVisible(true);
  }

  private RobotFrame frame;
}
