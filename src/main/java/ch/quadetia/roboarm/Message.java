package ch.quadetia.roboarm;

/**
  * This is used to transport additional information for the repaint-calls of
  * the panels when the repaint was ordered by objects (e.g. a ModeHandler).
  * Especially the isVertice-information is needed to stop the translation
  * of the translation mode.
  */
public class Message{
    /**
      * If true, the Animationline must resume the animation.
      */
    public boolean startOfAnimation;
    /**
      * If true, the Animationline must draw the end-point of the animation
      * on the panel, if present.
      */
    public boolean endOfAnimation;
    /**
      * If true, the object was repainted when a mouse-click occured. 
      */
    public boolean isVertice;
    
    /**
     * Arguments map in order to startOfAnimation, endOfAnimation and isVertice. For example,
     * (true,true,false) marks both start and end.
     */
    public Message(boolean start,boolean end,boolean vertice){
        startOfAnimation=start;
        endOfAnimation=end;
        isVertice=vertice;
    }
}
