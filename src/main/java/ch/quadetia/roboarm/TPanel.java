/*
 * Plots alpha and beta in degrees against animation steps on a SimpleChart. Each model
 * notification appends one point to both curves and advances x by timeAdvance pixels. A
 * start-of-animation Message clears the curves and rescales the time axis from
 * AnimationLoop.estTimeSteps so the run fits 180 pixels; repainting is synchronous but happens
 * only every few steps.
 */
package ch.quadetia.roboarm;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;
import java.util.Observable;

public class TPanel extends SimpleDrawablePanel {

  public TPanel(DataModel data, int sizeX, int sizeY) {
    super(data, sizeX, sizeY, "Alpha-Beta-Zeitdiagramm");
    this.offsetWidth = 120;
    // With the 300-pixel height RobotFrame uses, this is 270, the chart's bottom (90 + 180), so 0
    // to 180 degrees map to rows 270 to 90.
    this.offsetHeight = sizeY-30; // unterer rand
    this.xScale = 5;
    this.personalDelay = 2;
    this.myC = new SimpleChart(new Rectangle(this.offsetWidth,
      90, 180, 180), this.xScale*6, 0, 180, 0,
      this.xScale, 30, 2, 2);
    // die kurven ebenfalls zuruecksetzen
    this.resetCurves();
  }

  public void paintComponent(Graphics g) {

    Graphics2D g2d = (Graphics2D)g;

    super.paintComponent(g2d);
    this.myC.drawGrid(g2d);

    g2d.setFont(this.f);
    g2d.setStroke(SimpleDrawablePanel.pathStroke);
    g2d.setColor(Color.black);

    g2d.drawString("Zeit", this.offsetWidth+190, this.offsetHeight+5);
    g2d.drawString(",", this.offsetWidth-4, this.offsetHeight-190);
    g2d.setColor(Color.blue);
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                         RenderingHints.VALUE_ANTIALIAS_ON);
    g2d.draw(alphaCurve);
    g2d.drawString("Alpha", this.offsetWidth-35, this.offsetHeight-190);
    g2d.setColor(Color.magenta);
    g2d.draw(betaCurve);
    g2d.drawString("Beta", this.offsetWidth, this.offsetHeight-190);
  }

  /**
   * Reads AnimationLoop.data rather than the constructor's model, so that field must be set before
   * a TPanel is built.
   */
  public void resetCurves() {
    this.alphaCurve.reset();
    this.betaCurve.reset();
    this.alphaCurve.moveTo(this.offsetWidth,
      (float)(this.offsetHeight-Math.toDegrees(AnimationLoop.data.getAlpha())));
    this.betaCurve.moveTo(this.offsetWidth,
      (float)(this.offsetHeight-Math.toDegrees(AnimationLoop.data.getBeta())));
  }
  
  public void update(Observable data, Object message) {
    DataModel o = (DataModel)data;
    Message msg = (Message)message;
    if(SimpleDrawablePanel.doNotDraw) {
      return;
    }
    if(message != null && msg.startOfAnimation) {
      this.currentTime = 0;
      this.counter = 0;
      this.resetCurves();
      this.estTSteps = AnimationLoop.estTimeSteps;
      // Example: 100 estimated steps give 1 + 17 = 18, rounded up to 20, so the axis spans 0 to
      // 120 steps and timeAdvance is 1.5 pixels, with 120 steps filling 180 pixels. A value
      // already a multiple of ten still gains ten, so 20 becomes 30.
      this.xScale = 1+(int)Math.round(this.estTSteps/6.0);
      // gerundetes this.xScale, damit es schoen aufgeht
      this.xScale += 10-this.xScale%10;
      this.timeAdvance = 30.0/this.xScale;
      this.myC.setXSpacing(this.xScale, 3);
      this.myC.setNewBoundsX(6*this.xScale, 0);
    } else if(message != null) {
      // Any other control message resets the counter, so this step repaints at once.
      this.counter = 0;
    }
    this.alphaCurve.lineTo((float)(this.offsetWidth+this.currentTime+1),
                      (float)(this.offsetHeight-Math.toDegrees(o.getAlpha())));
    this.betaCurve.lineTo((float)(this.offsetWidth+this.currentTime+1),
                     (float)(this.offsetHeight-Math.toDegrees(o.getBeta())));
    // Repaints every personalDelay times AnimationLoop.delay steps; that product must be at least
    // 1 after truncation, or the remainder divides by zero.
    if(this.counter%((int)(this.personalDelay*AnimationLoop.delay)) == 0) {
      this.paintImmediately(0, 0, this.getWidth(), this.getHeight());
    }
    this.currentTime += this.timeAdvance;
    this.counter++;
  }

  private GeneralPath alphaCurve = new GeneralPath();
  private GeneralPath betaCurve = new GeneralPath();

  private double currentTime = 0;
  private double timeAdvance;
  private int estTSteps;
  private int xScale;
}
