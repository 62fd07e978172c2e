/*
 * Draws a one-pixel black outline with a filled title band across the top that holds the title,
 * and reserves that band through its insets.
 */
package ch.quadetia.roboarm;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Stroke;

import javax.swing.border.AbstractBorder;

public class BigTitledBorder extends AbstractBorder{
    private Font titleFont = new Font("Arial", Font.PLAIN, 20);
    private Color fillColor = new Color(200,200,200);
    private Color fontColor = Color.white;
    private String title;
    private Stroke outline = new BasicStroke(1);
    private int insetFromTop = 31;
    private int fontOffsetFromTop;

    public BigTitledBorder(String title){
	this.title = title;
	// Places the text baseline about midway between the band's top and bottom; with the defaults,
	// (20 + 31) / 2 - 2 gives 23.
	fontOffsetFromTop = (titleFont.getSize() + insetFromTop) / 2 - 2;
    }

    public BigTitledBorder(Font font, Color fillColor, Color fontColor, String title, int insets){
	titleFont = font;
	this.fillColor = fillColor;
	this.fontColor = fontColor;
	this.insetFromTop = insets;
	this.title = title;
	fontOffsetFromTop = (titleFont.getSize() + insetFromTop) / 2 - 2;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height){
	Graphics2D g2 = (Graphics2D) g;
	g2.setStroke(outline);
	g.setColor(Color.black);
	g.drawRect(x, y, width - 1, height - 1);
	g.setColor(fillColor);
	// The band starts inside the outline and is insetFromTop - 1 high, so it ends where the
	// content inset begins.
	g.fillRect(x + 1, y + 1, width - 2, insetFromTop - 1);
	g.setColor(fontColor);
	g.setFont(titleFont);
	// The title is drawn at fixed coordinates, not relative to x and y.
	g.drawString(title, 10, fontOffsetFromTop);
    }

    public Insets getBorderInsets(Component c){
	return new Insets(insetFromTop, 1, 1, 1);
    }

    public boolean isBorderOpague(){
	return true;
    }
}
