/*
 * Builds the main window and wires its controls to static state held in AnimationLoop,
 * BasicHandler and CoordinatePanel. Field initializers create the DataModel and the Status panel.
 * The constructor then hands that model to AnimationLoop, builds the XY, AB and time charts on it,
 * and copies its buttons and info field into BasicHandler before the first handler is created. The
 * radio buttons choose the animation class, the path toggle switches between the normal and path
 * handlers, and reset returns both angles to π/2 and refreshes each view.
 */
package ch.quadetia.roboarm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class RobotFrame extends JFrame {

 public RobotFrame() {
    super("Roboterarm-Applet");                    // Konstruktor der Oberklasse

    this.info.setPreferredSize(new Dimension(400, 40));
    this.info.setBackground(this.background);
    this.info.setBorder(BorderFactory.createTitledBorder("Information"));
    this.info.setEditable(false);

    // path oben rechts
    this.path.setBackground(this.background);
    this.panel4.setBackground(this.background);
    this.panel4.setBorder(BorderFactory.createTitledBorder("Pfad vorgeben"));
    this.panel4.setPreferredSize(new Dimension(200, 67));
    this.panel4.add(this.path);
    this.path.setSelected(false);
    // The toggle has already flipped when this runs. Pressing "Start" selects it, so the animation
    // stops and PathHandler takes input. Pressing "Stop" deselects it, so NormalHandler returns
    // and the animation starts with path drawing switched on.
    this.path.addActionListener(new ActionListener() {
			  public void actionPerformed(ActionEvent e) {
			  	if(!RobotFrame.this.path.isSelected()) {
					BasicHandler.createHandlerInstances(RoboArmFactory.getPackageSubString()+"NormalHandler");
					RobotFrame.this.path.setSelected(false);
					RobotFrame.this.path.setText("Start");
					CoordinatePanel.drawPath = true;
					// setSelected fires no action event, so RadioListener does not run here;
					// isLine is set directly instead.
					if(AnimationLoop.isAB) RobotFrame.this.lineAB.setSelected(true);
					else RobotFrame.this.lineXY.setSelected(true);

					AnimationLoop.isLine = true;
					AnimationLoop.startAnimation();
					}
				else {
					BasicHandler.changeButtons(false);
					RobotFrame.this.path.setText("Stop");
					AnimationLoop.stopAnimation();
					BasicHandler.createHandlerInstances(RoboArmFactory.getPackageSubString()+"PathHandler");
					}
				}
			});

	 // reset oben rechts
	this.reset.setBackground(this.background);
	// RobotApplet.stop reaches this listener through reset.doClick(), which is why the field is
	// public. The views are updated directly, each with its own Message object, rather than
	// through a model notification.
	this.reset.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent e) {
	    CoordinatePanel.deleteObstacles();
	    RobotFrame.this.seqAB.setEnabled(true);
	    RobotFrame.this.seqXY.setEnabled(true);
	    // π/2 for both angles matches the values the DataModel field is created with, so reset
	    // returns the arm to its start pose.
	    AnimationLoop.data.setAngles(Math.PI/2, Math.PI/2);
		RobotFrame.this.cXY.update(AnimationLoop.data, new Message(true, true, false));
		RobotFrame.this.cAB.update(AnimationLoop.data, new Message(true, true, false));
		RobotFrame.this.cT.update(AnimationLoop.data, new Message(true, false, false));
		RobotFrame.this.stat.update(AnimationLoop.data, new Message(true, false, false));
	  }
	});

    // auswahl an bewegungs-moeglichkeiten links
    this.lineAB = new JRadioButton("Linie in Alpha/Beta-Koord.", true);
    // Action commands encode the mode: the first letter is l or s, and the two characters after it
    // are AB or XY, which RadioListener reads with substring(1, 3).
    this.lineAB.setActionCommand("lAB");
    this.lineAB.setBackground(this.background);

    this.seqAB = new JRadioButton("Sequentiell Alpha/Beta-Koord.");
    this.seqAB.setActionCommand("sAB");
    this.seqAB.setBackground(this.background);

    this.lineXY = new JRadioButton("Linie in X/Y-Koord.");
    this.lineXY.setActionCommand("lXY");
    this.lineXY.setBackground(this.background);

    this.seqXY = new JRadioButton("Sequentiell X/Y-Koord.");
    this.seqXY.setActionCommand("sXY");
    this.seqXY.setBackground(this.background);

    this.group.add(this.lineAB);
    this.group.add(this.seqAB);
    this.group.add(this.lineXY);
    this.group.add(this.seqXY);

    // One listener serves all four buttons; the ButtonGroup keeps only one of them selected, with
    // lineAB selected at start.
    RadioListener rl = new RadioListener();
    this.lineAB.addActionListener(rl);
    this.seqAB.addActionListener(rl);
    this.lineXY.addActionListener(rl);
    this.seqXY.addActionListener(rl);

    this.speed.setPreferredSize(new Dimension(200, 67));
    this.speed.setBackground(this.background);
    this.speed.setMajorTickSpacing(1);
    this.speed.setPaintTicks(true);
    this.speed.setPaintLabels(true);
    this.speed.setBorder(BorderFactory.createTitledBorder("Animationsgeschw."));
    // Fires on every value change, including while the knob is dragged, and passes a value from 1
    // to 9 to AnimationLoop.adjustSpeed.
    this.speed.addChangeListener(new ChangeListener() {
	public void stateChanged(ChangeEvent e) {
	  JSlider source = (JSlider)e.getSource();
	  AnimationLoop.adjustSpeed(source.getValue());
	}
      });

    // und jetzt alles zusammenbasteln
    this.panel3.setBackground(this.background);
    this.panel3.setBorder(BorderFactory.createTitledBorder("Bewegung"));
    this.panel3.add(this.lineAB);
    this.panel3.add(this.seqAB);
    this.panel3.add(this.lineXY);
    this.panel3.add(this.seqXY);
    this.panel3.setMaximumSize(new Dimension(200, 130));
    this.panel2.setBackground(this.background);
    this.panel2.add(this.panel4);
    this.panel2.add(this.speed);
    this.panel2.add(this.reset);
    this.panel1.setBackground(this.background);
    this.panel1.setLayout(new BoxLayout(this.panel1, BoxLayout.Y_AXIS));
    this.panel1.add(this.stat);
    this.panel1.add(this.panel3);

    // korrigieren der Data und erzeugen der AnimationLoop
    AnimationLoop.data = this.data;
    // AnimationLoop.data is assigned just before this and before the panels are built, because
    // TPanel's constructor reads AnimationLoop.data to place its curve starts. The first animation
    // class matches the preselected lineAB.
    AnimationLoop.createSingleInstance(RoboArmFactory.getPackageSubString()+"AnimationLineAB");

    // XY-Plane ausgewaelt, diagram-anzeigen vorbereiten
    this.cXY = new XYPanel(this.data, 400, 300);
    this.cAB = new ABPanel(this.data, 350, 300);
	this.cAB.initGoals();
	this.cXY.initGoals();
    this.cT = new TPanel(this.data, 350, 300);

    // einige variablen usw. in der BasicHandler-klasse noch setzen
	BasicHandler.info = this.info;
	// BasicHandler keeps these as static fields; all of them, and the panels, must be set before
	// createHandlerInstances below builds a handler.
	BasicHandler.reset = this.reset;
	BasicHandler.lineAB = this.lineAB;
	BasicHandler.seqAB = this.seqAB;
	BasicHandler.lineXY = this.lineXY;
	BasicHandler.seqXY = this.seqXY;
	BasicHandler.group = this.group;
	BasicHandler.setPanel(this.cXY, this.cAB);

	BasicHandler.createHandlerInstances(RoboArmFactory.getPackageSubString()+"NormalHandler");

    // alles noch korrekt zusamenstellen...
    this.box1.add(this.cXY);
    // The top row holds the XY and AB charts, and the bottom row holds info plus controls next to
    // the time chart, each pair 5 pixels apart.
    this.box1.add(Box.createHorizontalStrut(5));
    this.box1.add(this.cAB);
    // Minimum, maximum and preferred size are equal, so layouts keep the control area at 400×250.
    this.auswahl.setMinimumSize(new Dimension(400, 250));
    this.auswahl.setMaximumSize(new Dimension(400, 250));
    this.auswahl.setPreferredSize(new Dimension(400, 250));
    this.auswahl.setLayout(new GridLayout(1, 0));
    this.auswahl.add(this.panel1);
    this.auswahl.add(this.panel2);
    this.panelX.setBackground(this.background);
    this.panelX.setMinimumSize(new Dimension(400, 300));
    this.panelX.setMaximumSize(new Dimension(400, 300));
    this.panelX.setPreferredSize(new Dimension(400, 300));
    this.panelX.add(this.info, BorderLayout.NORTH);
    this.panelX.add(this.auswahl, BorderLayout.SOUTH);
    this.box2.add(this.panelX);
    this.box2.add(Box.createHorizontalStrut(5));
    this.box2.add(this.cT);

    this.bigPanel.setPreferredSize(new Dimension(755, 635));
    this.bigPanel.add(this.box1);
    this.bigPanel.add(this.box2);

    this.getContentPane().add(this.bigPanel, BorderLayout.NORTH);
    this.pack();
  }

  private Box box1 = Box.createHorizontalBox();
  private Box box2 = Box.createHorizontalBox();

  private java.awt.Color background = new java.awt.Color(220, 220, 220);
  private ButtonGroup group = new ButtonGroup();

  //die buttons zum auswahl der verschiedenen animationsprogs
  private JRadioButton lineAB;
  private JRadioButton seqAB;
  private JRadioButton lineXY;
  private JRadioButton seqXY;

  // einige buttons
  private JSlider speed = new JSlider(JSlider.HORIZONTAL, 1, 9, 5);
  private JToggleButton path = new JToggleButton("Start");

  private JButton startButton = new JButton("Start");
  public JButton reset = new JButton("Alles Zuruecksetzen");

  // etwas text
  private JTextField info = new JTextField();

  // viele panels und das DataModel
  private JPanel panel1 = new JPanel();
  private JPanel panel2 = new JPanel();
  private JPanel panel3 = new JPanel(new GridLayout(0, 1));
  private JPanel panel4 = new JPanel();
  private JPanel bigPanel = new JPanel();
  private JPanel panelX = new JPanel(new BorderLayout());
  private JPanel auswahl = new JPanel(new BorderLayout());
  /**
   * Field initializers run in declaration order before the constructor body, so background and
   * data already exist when stat is built on them.
   */
  private DataModel data = new DataModel((Math.PI/2), (Math.PI/2), 120.0, 70.0);
  private Status stat = new Status(this.data, this.background);


  // und die darzustellenden Panels
  private XYPanel cXY;
  private ABPanel cAB;
  private TPanel cT;

  // lauscht auf veraenderungen der radio-buttons
  class RadioListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      // Example: "sXY" gives isLine false, isAB false and the class name prefix +
      // "AnimationLineXY"; "lAB" gives true, true and "AnimationLineAB". Line and sequential modes
      // of one coordinate system thus name the same class and differ only in isLine.
      AnimationLoop.isLine = e.getActionCommand().equals("lXY") || e.getActionCommand().equals("lAB");
      AnimationLoop.isAB = e.getActionCommand().substring(1, 3).equals("AB");
      AnimationLoop.createSingleInstance(RoboArmFactory.getPackageSubString()+"AnimationLine"+e.getActionCommand().substring(1, 3));
    }
  }
}
