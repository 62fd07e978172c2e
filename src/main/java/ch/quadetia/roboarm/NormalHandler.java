package ch.quadetia.roboarm;

import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

/**
  * RoboArmFrame defines four different modes: 'normal', 'path', 
  * 'translate' and 'rotate'. To perform the different operations, Listeners (here
  * MouseListener and MouseMotionListener) are needed. These have different 
  * behaviour according to the mode you are in. Every mode has a handler class,
  * corresponding to its name. By changing the modes, you change the listener-
  * handlers.
  * A handler acts on actions like 'mouseClicked' and 'mouseDragged'.
  */
public class NormalHandler extends BasicHandler{

    /**
     * dragEnabled means the arm handle is being dragged. possiblyObstacleEnabled means a right
     * press may start an obstacle; the first drag turns it into obstacleEnabled.
     */
    private boolean dragEnabled;
    private boolean obstacleEnabled;
    private boolean possiblyObstacleEnabled;
    private int xC;
    private int yC;
    /**
     * Time of the last click in milliseconds, used to skip the click that ends a drag.
     */
    private long time;

    public NormalHandler(){
        super();
    }
    
    public void mouseClicked(MouseEvent e){
        info.setText(null);
        CoordinatePanel panel=(CoordinatePanel)e.getSource();
// shift the point of origin
        int offsetY=panel.offsetHeight;
        int offsetX=panel.offsetWidth;
        // Screen coordinates become origin-relative with y pointing up. isPointAllowed below takes
        // screen coordinates again, so the offset is undone there.
        int x=e.getX()-offsetX;
        int y=offsetY-e.getY();

// In a click-and-stop-drag action mouseReleased and mouseClicked are
// called both. You shouldn't refresh the window if one of the 
// mousedrag-methods is enabled
        if(!dragEnabled&&!obstacleEnabled&&(Math.abs(time-System.currentTimeMillis())>200)){
            double xC=panel.getXCoordinate(x,y);
            double yC=panel.getYCoordinate(x,y);
            double aC=panel.getACoordinate(x,y);
            double bC=panel.getBCoordinate(x,y);
            boolean ok1=panel.isPointAllowed(x+offsetX,offsetY-y);
            boolean ok2=isAllowed(xC,yC,aC,bC);
            if(ok1&&ok2){
                changeButtons(false);
                // The animation is stopped before goals are added and restarted afterwards.
                AnimationLoop.stopAnimation();
                panel.drawGoals=false;
                panel.drawPath=true;
                addGoals(xC,yC,aC,bC);                    
                AnimationLoop.startAnimation();
            }
            else info.setText("Dieser Punkt ist nicht erreichbar");
        }        
        // Updated on every click, including skipped ones, so each click within 200 ms of the
        // previous one is skipped.
        time=System.currentTimeMillis();
    }
    
    private void update(MouseEvent e){
        CoordinatePanel panel=(CoordinatePanel)e.getSource();
        int x=e.getX()-panel.offsetWidth;
        int y=panel.offsetHeight-e.getY();
        cXY.counter=0;
        cAB.counter=0;
        double length=Math.sqrt(x*x+y*y);
        // A point at or beyond full reach l1+l2 is shifted one pixel towards the origin on each
        // axis, since the angles there would be NaN.
        if(length>=AnimationLoop.data.getL1()+AnimationLoop.data.getL2()){
            x-=Integer.signum(x);
            y-=Integer.signum(y);
        }
        panel.updateDataModel(x,y);
    }
    
    public void mousePressed(MouseEvent e){
        info.setText(null);
        int x=e.getX();
        int y=e.getY();
        CoordinatePanel panel=(CoordinatePanel)e.getSource();
        boolean inHandle=false;
        // The handle counts as hit within 3 pixels of (pos1,pos2) on each axis, a 7x7 pixel
        // square.
        if(Math.abs(x-panel.pos1)<4&&Math.abs(y-panel.pos2)<4&&panel.isPointAllowed(x,y))
            inHandle=true;
        boolean closeToCircleC=false;
        // Only a right-button press outside the handle, on the XY panel, can start an obstacle.
        // The centre must be valid and not within 4 pixels of the arm.
        if(((e.getModifiers()&InputEvent.BUTTON3_MASK)==InputEvent.BUTTON3_MASK)&&!inHandle)
            if(panel==cXY&&((XYPanel)cXY).isCenterValid(x,y)&&!((XYPanel)cXY).isRobotArmContained(x,y,4))
                closeToCircleC=true;
        // Neither dragging nor obstacle drawing starts while the animation runs.
        if(!AnimationLoop.isRunning()&&inHandle){
            dragEnabled=true;
            panel.drawPath=false;
            SimpleDrawablePanel.doNotDraw=true;
            update(e);
        }
        else if(!AnimationLoop.isRunning()&&closeToCircleC){
            possiblyObstacleEnabled=true;
            panel.drawPath=false;
            panel.drawGoals=false;
            xC=x;
            yC=y;
        }
    }
    
    public void mouseDragged(MouseEvent e){
        int x=e.getX();
        int y=e.getY();
        if(dragEnabled&&((CoordinatePanel)e.getSource()).isPointAllowed(x,y))
            update(e);
        else if((e.getSource()==cXY)&&(obstacleEnabled||possiblyObstacleEnabled)){
            if(possiblyObstacleEnabled){
                // On the first drag event the pending obstacle becomes a circle of radius 5 at the
                // press point.
                cXY.drawCircle=true;
                cXY.setCircle(xC,yC,5);
                cXY.drawPath=false;
                cXY.drawGoals=false;
                possiblyObstacleEnabled=false;
                obstacleEnabled=true;
            }
            // The radius is the truncated distance from the press point to the pointer. It is
            // accepted only below 100 pixels and if the arm stays uncovered; otherwise the
            // previous radius stays.
            int r=(int)Math.sqrt((x-xC)*(x-xC)+(y-yC)*(y-yC));
            boolean ok=!((XYPanel)cXY).isRobotArmContained(xC,yC,r);
            if(ok&&(r<100)){
                cXY.radiusC=r;
                cXY.counter=0;
                cXY.update(AnimationLoop.data,null);
            }
            else if(!ok)
                info.setText("Der Roboterarm darf vom Hindernis nicht verdeckt werden");
            else
                info.setText("Der Kreis ist zu gross...");            
        }
    }
    
    public void mouseReleased(MouseEvent e){
        if(dragEnabled){
            dragEnabled=false;
            SimpleDrawablePanel.doNotDraw=false;
            cAB.drawPath=true;
            cXY.drawPath=true;
        }
        else if(obstacleEnabled){
            // Release commits the circle as an obstacle. Both panels then redraw with a message
            // marking start and end of the animation.
            obstacleEnabled=false;
            possiblyObstacleEnabled=false;
            obstacleMode=true;
            resetAnimation();
            cXY.addAsObstacle();
            cXY.drawCircle=false;
            cXY.drawPath=true;
            cXY.drawGoals=false;
            xC=-100;
            yC=-100;
            cXY.counter=0;
            cXY.update(AnimationLoop.data,new Message(true,true,false));
            cAB.counter=0;
            cAB.update(AnimationLoop.data,new Message(true,true,false));
        }
        else if(possiblyObstacleEnabled){
            // A right press released without a drag starts no obstacle.
            possiblyObstacleEnabled=false;
            cXY.drawPath=true;
        }
    }
    
    public void mouseExited(MouseEvent e){
        // Leaving the panel ends a drag as a release does.
        if(dragEnabled)
            mouseReleased(e);
    }
    
    public void mouseMoved(MouseEvent e){
        int x=e.getX();
        int y=e.getY();
        CoordinatePanel panel=(CoordinatePanel)e.getSource();
        panel.currentX=x;
        panel.currentY=y;
        // Draws straight onto the panel's graphics, outside the normal repaint.
        Graphics2D g2D=(Graphics2D)panel.getGraphics();
        panel.drawCurrentCoordinates(g2D);
        g2D.dispose();
        if(panel.isPointAllowed(x,y))
            panel.setCursor(new Cursor(Cursor.HAND_CURSOR));
        else
            panel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
}
