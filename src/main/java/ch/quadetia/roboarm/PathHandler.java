package ch.quadetia.roboarm;

import java.awt.Cursor;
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
public class PathHandler extends BasicHandler{

    private boolean firstTime=true;
    private CoordinatePanel panel;
    private int lastS;
    private int lastT;
    private CoordinatePanel activePanel;

    public PathHandler(){
        super();
        // Path mode shows goals instead of the travelled path. The goals are reset and both panels
        // are redrawn.
        cAB.drawPath=false;
        cXY.drawPath=false;
        cAB.drawGoals=true;
        cXY.drawGoals=true;
        cAB.initGoals();
        cXY.initGoals();
        cAB.counter=0;
        cAB.update(AnimationLoop.data,null);
        cXY.counter=0;
        cXY.update(AnimationLoop.data,null);
    }
    
    public void mouseClicked(MouseEvent e){
        info.setText(null);
        int x=e.getX();
        int y=e.getY();
        panel=(CoordinatePanel)e.getSource();
        // The first click fixes the panel for the whole path and picks the animation line from the
        // first two letters of its class name. For example, XYPanel gives
        // ch.quadetia.roboarm.AnimationLineXY. The path starts at the arm handle.
        if(firstTime){
            firstTime=false;
            activePanel=panel;
            AnimationLoop.isAB=(panel==cAB);
            String className=RoboArmFactory.getClassSubString(panel.getClass().getName());
            AnimationLoop.createSingleInstance(RoboArmFactory.getAnimationLine(className.substring(0,2)));
            lastS=panel.pos1;
            lastT=panel.pos2;
        }
        // Clicks on the other panel are ignored after that.
        if(panel!=activePanel)
            return;
        if(panel.isPointAllowed(x,y)&&panel.isLineAllowed(lastS,lastT,x,y)){
            // Goals are stored origin-relative with y up. lastS and lastT stay in screen
            // coordinates for isLineAllowed.
            panel.addGoal(x-panel.offsetWidth,panel.offsetHeight-y);
            lastS=x;
            lastT=y;
            panel.counter=0;
            panel.update(AnimationLoop.data,null);  
        }
        else
            info.setText("Dieser Punkt ist nicht erreichbar!");
    }
    
    public void mouseDragged(MouseEvent e){
    }
    
    public void mouseMoved(MouseEvent e){
        int x=e.getX();
        int y=e.getY();
        panel=(CoordinatePanel)e.getSource();
        // Before the first click activePanel is null, so both panels show the preview.
        if((activePanel!=null&&panel!=activePanel)||!panel.isPointAllowed(x,y)){
            panel.drawNextGoal=false;
            panel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
        else{
            panel.drawNextGoal=true;
            panel.next1=x;
            panel.next2=y;
            panel.setCursor(new Cursor(Cursor.HAND_CURSOR));
        }
        panel.currentX=x;
        panel.currentY=y;
        panel.counter=0;
        panel.update(AnimationLoop.data,null);
    }
    
    public void mouseExited(MouseEvent e){
            panel=(CoordinatePanel)e.getSource();
            panel.drawNextGoal=false;
            panel.counter=0;
            panel.update(AnimationLoop.data,null);
        }
}
