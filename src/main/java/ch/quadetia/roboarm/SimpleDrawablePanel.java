/*
 * Common base for the chart panels: each one registers as an observer of the given DataModel, pins
 * its size to sizeX by sizeY and gets a titled border. Subclasses implement update and paint on
 * top of the white background this paintComponent fills.
 */
package ch.quadetia.roboarm;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Stroke;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

public abstract class SimpleDrawablePanel extends JPanel implements Observer {
  
  public SimpleDrawablePanel(DataModel data, int sizeX, int sizeY, String titel) {
    data.addObserver(this);
    this.setMinimumSize(new Dimension(sizeX, sizeY));
    this.setMaximumSize(new Dimension(sizeX, sizeY));
    this.setPreferredSize(new Dimension(sizeX, sizeY));
    this.setBorder(new BigTitledBorder(titel));
  }

  public abstract void update(Observable o, Object arg);
  public void paintComponent(Graphics g) {
    g.setColor(Color.white);
    g.fillRect(0, 0, this.getWidth(), this.getHeight());
  }

  // angezeigte pfaddicke und werte
  protected static Stroke pathStroke = new BasicStroke(2, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
  protected SimpleChart myC;
  protected int counter;
  protected int offsetWidth;
  protected int offsetHeight;
  protected double personalDelay;
  protected Font f = new Font("Arial", Font.PLAIN, 10);

  /**
   * The flag is static, so it mutes every panel at once; TPanel.update returns immediately while
   * it is true.
   */
  public static boolean doNotDraw = false;
}
