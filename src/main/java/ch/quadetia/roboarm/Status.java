/*
 * Status box showing how many animation steps ran and how far each joint angle moved in total. It
 * observes the DataModel: a null notification argument counts as one step and accumulates the
 * absolute change of alpha and beta. A Message argument marks the start of a run, which clears the
 * counters, or its end, which writes the totals to the fields.
 */
package ch.quadetia.roboarm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class Status extends JPanel implements Observer {
  
  public Status(DataModel data, Color col) {
    this.setBackground(col);
	 this.setBorder(BorderFactory.createTitledBorder("Status"));
	 this.setMinimumSize(new Dimension(200, 85));
	 this.setMaximumSize(new Dimension(200, 85));
	 this.setPreferredSize(new Dimension(200, 85));
	 data.addObserver(this);
	 // The last-seen angles start from the model's values, so the first step measures change from
	 // the state at construction.
	 this.alpha = data.getAlpha();
	 this.beta = data.getBeta();
	 JLabel label1 = new JLabel("Zeitschritte");
    label1.setBackground(col);
    JLabel label2 = new JLabel("durchl. Alpha");
	 label2.setBackground(col);
    JLabel label3 = new JLabel("durchl. Beta");
	 label3.setBackground(col);
    this.timeField = new JTextField(8);
	 this.timeField.setEditable(false);
    this.timeField.setBackground(col);
    this.alphaField = new JTextField(8);
	 this.alphaField.setEditable(false);
    this.alphaField.setBackground(col);
    this.betaField = new JTextField(8);
	 this.betaField.setEditable(false);
    this.betaField.setBackground(col);
    
    JPanel labelPanel = new JPanel(new GridLayout(0, 1));
    labelPanel.add(label1);
    labelPanel.add(label2);
    labelPanel.add(label3);
    labelPanel.setBackground(col);
    JPanel fieldPanel = new JPanel(new GridLayout(0, 1));
    fieldPanel.add(this.timeField);
    fieldPanel.add(this.alphaField);
    fieldPanel.add(this.betaField);
    fieldPanel.setBackground(col);
    this.setLayout(new BorderLayout());
    this.add(labelPanel, BorderLayout.CENTER);
    this.add(fieldPanel, BorderLayout.EAST);
  }
  
  public void update(Observable data, Object message) {
    DataModel o = (DataModel)data;
    Message msg = (Message)message;
    if(message != null) {
      // The fields are greyed out by every control message except one that ends a run; per-step
      // null notifications leave them unchanged.
      this.alphaField.setEnabled(msg.endOfAnimation);
      this.betaField.setEnabled(msg.endOfAnimation);
      this.timeField.setEnabled(msg.endOfAnimation);
      if(msg.startOfAnimation) {
        this.time = 0;
        this.deltaAlpha = 0;
        this.deltaBeta = 0;
      } else if(msg.endOfAnimation) {
        // Totals are kept in radians and shown truncated to whole degrees; for example, 0.1 rad
        // accumulated shows as "5 Grad".
        this.alphaField.setText(Integer.toString((int)Math.toDegrees(this.deltaAlpha))+
                                                    " Grad");
        this.betaField.setText(Integer.toString((int)Math.toDegrees(this.deltaBeta))+
                                                   " Grad");
        this.timeField.setText(Integer.toString(this.time));        
      }
    } else {
      this.time++;
      // Absolute differences are summed, so motion back and forth both count: going from π/2 to
      // π/2+0.2 and back adds 0.4.
      this.deltaAlpha += Math.abs(this.alpha - o.getAlpha());
      this.deltaBeta += Math.abs(this.beta - o.getBeta());
      this.alpha = o.getAlpha();
      this.beta = o.getBeta();
    }
  }
  private JTextField timeField;
  private JTextField alphaField;
  private JTextField betaField;
  
  private double alpha;
  private double beta;
  private double deltaAlpha;
  private double deltaBeta;
  private int time;
}
