/*
 * Draws a labelled grid with major and minor lines for a linear value range mapped onto a pixel
 * rectangle. The constructor and setters only store ranges, steps and colors; nothing is drawn
 * until drawGrid is called with a Graphics2D during painting. drawGrid runs one generic routine
 * twice, once for vertical lines along X and once for horizontal lines along Y with the other
 * direction's arguments zeroed, then draws both axes on top.
 */
package ch.quadetia.roboarm;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.geom.Line2D;
import java.awt.geom.RectangularShape;

public class SimpleChart {
  /**
   * Example from the time chart: Rectangle(120, 90, 180, 180), X 0..30 step 5 and Y 0..180 step 30
   * put the origin at pixel (120, 270) and one major step at 30 pixels on both axes. Max must
   * exceed min on each axis, since the range is a divisor.
   */
  public SimpleChart(Rectangle size, int maxX, int minX, int maxY, int minY,
                     int majorStepX, int majorStepY,
                     int minorStepsX, int minorStepsY) {
    this.maxX = maxX;
    this.minX = minX;
    this.maxY = maxY;
    this.minY = minY;
    this.majorStepX = majorStepX;
    this.majorStepY = majorStepY;
    // The arguments count minor lines between two major lines, but the fields hold divisions, so
    // two minor lines become three divisions. setXSpacing and setYSpacing store their value as a
    // division count without adding one.
    this.minorDivX = minorStepsX+1;
    this.minorDivY = minorStepsY+1;
    this.width = size.width;
    this.height = size.height;
    this.origin[0] = size.x;
    this.origin[1] = size.y+size.height;
  }

  public void drawGrid(Graphics2D g) {
    g.setFont(this.font);
    this.frc = g.getFontRenderContext();
    // X pass: the pixel step is the width times the share of the range one major step covers, each
    // major line runs the full height, and ticks point 5 pixels down.
    this.drawGrid(g, (int)(this.width*this.majorStepX/(this.maxX-this.minX)),
                     (int)this.majorStepX,
                     this.minX,
                     0,
                     0,
                     0,
                     0, (int)this.height,
                     (int)this.minorDivX, 0,
                     0, 5
                     );

    this.drawGrid(g, 0,
                     0,
                     0,
                     (int)this.width,
                     (int)(this.height*this.majorStepY/(this.maxY-this.minY)),
                     (int)this.majorStepY,
                     this.minY,
                     0,
                     0, (int)this.minorDivY,
                     5, 0
                     );
    this.drawAxes(g);
  }

  /**
   * In each X/Y argument pair one member is zero, so value starts at the active origin value and
   * grows by the active value step. The active pixel step must be at least 1, otherwise x and y
   * never move and the loop does not end.
   */
  private void drawGrid(Graphics2D g, int pixelStepX, int valueStepX, int originValueX, int majorDx, int pixelStepY, int valueStepY, int originValueY, int majorDy, int minorDivisionsX, int minorDivisionsY, int tickDx, int tickDy) {
    int x, y;
    int value = originValueX+originValueY;
    RectangularShape bounds;
    g.setColor(this.axesColor);

    // X labels are centred 15 pixels below the axis; Y labels are right-aligned 10 pixels left of
    // it.
    if(pixelStepX != 0) {
      bounds = this.font.getStringBounds(Integer.toString(value), this.frc);
      g.drawString(Integer.toString(value), (int)(this.origin[0]-bounds.getWidth()/2), this.origin[1]+15);
    } else {
      bounds = this.font.getStringBounds(Integer.toString(value), this.frc);
      g.drawString(Integer.toString(value), (int)(this.origin[0]-bounds.getWidth()-10), this.origin[1]+2);
    }
    for(x = this.origin[0] + pixelStepX,
        y = this.origin[1] - pixelStepY;
        x <= (int)(this.origin[0]+this.width)
        && y >= (int)(this.origin[1]-this.height);
        x += pixelStepX,
        y -= pixelStepY) {
      value += valueStepX+valueStepY;

      g.setColor(this.minorColor);
      // Minor lines fill the interval that ends at the current major line, so they start from the
      // previous one.
      this.drawMinorLines(g, x-pixelStepX, pixelStepX, valueStepX, majorDx,
                          y+pixelStepY, pixelStepY, valueStepY, majorDy);
      g.setColor(this.majorColor);
      g.drawLine(x, y, x+majorDx, y-majorDy);
      g.setColor(this.axesColor);
      g.drawLine(x, y, x-tickDx, y+tickDy);

      bounds = this.font.getStringBounds(Integer.toString(value), this.frc);
      if(pixelStepX != 0) {
        g.drawString(Integer.toString(value), (int)(x-bounds.getWidth()/2), this.origin[1]+15);
      } else {
        g.drawString(Integer.toString(value), (int)(this.origin[0]-bounds.getWidth()-10), y+2);

      }
    }
  }

  private void drawMinorLines(Graphics2D g, int startX, int offsetX, int valueStepX, int deltaX,
    int startY, int offsetY, int valueStepY, int deltaY) {
    // Example: width 180, value step 5, three divisions and range 30 give 180*(5/3)/30 = 10 pixels
    // between minor lines. The inactive axis has value step 0 and therefore offset 0.
    double minorOffsetX = this.width*(valueStepX/this.minorDivX)/(this.maxX-this.minX);
    double minorOffsetY = this.height*(valueStepY/this.minorDivY)/(this.maxY-this.minY);
    int mX, mY;
    // Lines drawn per interval are one fewer than the smaller of the two division counts, so both
    // axes' settings limit each pass.
    for(mX = 1, mY = 1; mX < this.minorDivX && mY < this.minorDivY; mX++, mY++) {
      this.line.setLine(startX+mX*minorOffsetX, startY-mY*minorOffsetY,
                        startX+mX*minorOffsetX+deltaX, startY-mY*minorOffsetY-deltaY);
      g.draw(this.line);
    }
  }

  private void drawAxes(Graphics g) {
    g.setColor(this.axesColor);
    //addieren der koordinaten fuer die rand-koordinaten sonst nur in den
    //ecken. links der offset, damit x-text reinpasst
    g.drawLine(this.origin[0]-5, this.origin[1], (int)(this.origin[0]+this.width),
               this.origin[1]);
    g.drawLine(this.origin[0], this.origin[1]+5, this.origin[0],
               (int)(this.origin[1]-this.height));
  }

  public void setXSpacing(int major, int minorDivs) {
    this.majorStepX = major;
    this.minorDivX = minorDivs;
  }

  public void setYSpacing(int major, int minorDivs) {
    this.majorStepY = major;
    this.minorDivY = minorDivs;
  }

  public void setNewBoundsX(int maxX, int minX) {
    this.maxX = maxX;
    this.minX = minX;
  }

  public void setNewBoundsY(int maxY, int minY) {
    this.maxY = maxY;
    this.minY = minY;
  }

  public void setColors(Color major, Color minor, Color axes) {
    this.majorColor = major;
    this.minorColor = minor;
    this.axesColor = axes;
  }

  private double majorStepX;
  private double majorStepY;
  private double minorDivX;
  private double minorDivY;
  private double width;
  private double height;
  private int maxX;
  private int maxY;
  private int minX;
  private int minY;
  private int [] origin = new int[2];
  private Color majorColor = new Color(215, 215, 215);
  private Color minorColor = new Color(235, 235, 235);
  private Color axesColor = Color.black;
  private Font font = new Font("Arial", Font.PLAIN, 10);
  private FontRenderContext frc;
  private Line2D.Double line = new Line2D.Double();
}
