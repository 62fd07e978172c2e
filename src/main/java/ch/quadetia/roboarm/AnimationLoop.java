package ch.quadetia.roboarm;

import java.util.ArrayList;

/**
 * AnimationLoop inherits from the interface Runnable to
 * work together with the Thread-Class in order
 * to display a continious animation (
 * in this case an animated drawing of the robot arm).
 * <p>
 * AnimationLoop is extended to animate the robot arm
 * on both kinds of drawing areas (XY- and AB-plane), using either the
 * algorithm to compute a directly "linear" movement from the starting to
 * the goal coordinate or using a "zig-zag" behaviour.
 * </p>
 */
public abstract class AnimationLoop implements Runnable{
   /**
    * for AB-coordinates: angle step of one time step (a quarter degree, in radians)
    */
   public static double delta = Math.PI/720;
   /**
    * Received or adjusted data from DataModel.
    */
   public static DataModel data;
   /**
    * Holds the single animation thread; it stays null until startAnimation.
    */
   private static Thread th;
   // number of updates between two repaints
   public static int delay = (int) Math.pow(1.5*5.0, 2);
   /**
    * Estimated number of time steps.
    */
   public static int estTimeSteps = 0;
   /**
    * List of goals to animate.
    */
   public static ArrayList goals = new ArrayList(1);
   /**
    * End point of the last queued goal, so each new goal is estimated from the previous goal and
    * not from the arm.
    */
   private static double oA, oB, oX, oY;
   /**
    * true, if current drawing area is coordinate system in AB plane.
    */
   public static boolean isAB = true;
   /**
    * true, if animation type lineAB or lineXY is selected (per default)
    */
   public static boolean isLine = true;
   private static AnimationLoop anim;

   public static AnimationLoop getInstance(){
      return anim;
   }

   public static void createSingleInstance(String name) {
      // Goals are cleared first so a new loop never inherits goals queued for another one.
      deleteGoals();
      try {
         // name must be a full class name with a no-argument constructor. Any failure leaves anim
         // null.
         anim = (AnimationLoop) Class.forName(name).newInstance();
      } catch(Exception e) {
         anim = null;
      }
   }

   /**
    * Stops the running animation. Called by the animation thread itself (from endOfAnimation),
    * it leaves the thread to end on its own, so the goals are still deleted.
    */
   public static void stopAnimation(){
      if(isRunning()&&th!=Thread.currentThread()){
         th.stop();
      }
      deleteGoals();
   }

   /**
    * Returns true, if animation is running.
    */
   public static boolean isRunning(){
      return (th != null && th.isAlive());
   }

   /**
    * Sets AnimationLoop.delay.
    */
   public static void adjustSpeed(double s){
      // Speed is quadratic: s 5 gives 56 and s 2 gives 9. Below about 0.67 the result truncates to
      // 0.
      delay = (int) Math.pow(1.5*s, 2);
   }

   /**
    * Starts the animation thread.
    */
   public static void startAnimation(){
      // Observable notifies only after setChanged. The start message goes out before the thread
      // starts.
      data.setChanged();
      data.notifyObservers(new Message(true,false,true));
      th = new Thread(anim);
      th.start();
   }

   public static void verticeAnimation(){
      data.setChanged();
      data.notifyObservers(new Message(false,false,true));
   }

   public static void endOfAnimation(){
      data.setChanged();
      data.notifyObservers(new Message(false,true,true));

      // Hides the goals and re-enables the buttons once the last goal is reached.
      CoordinatePanel.drawGoals = false;
      BasicHandler.changeButtons(true);
      stopAnimation();
   }


   /**
    * Adds a goal given in angles (degrees) to the animation.
    */
   public static void addGoalAB(double x, double y){
      int runs;
      double alpha = Math.toRadians(x);
      double beta = Math.toRadians(y);

      // Only the first goal is measured from the arm's current angles.
      if(!goals.isEmpty()){
         // Abschaetzung der Anzahl Messwerte, dann werden alle Timesteps einzel
         // berechnet!
         runs = calculateRunsAB((alpha-oA),(beta-oB));
      }else{
         runs = calculateRunsAB((alpha-data.getAlpha()),(beta-data.getBeta()));
      }

      // Running total across all queued goals.
      estTimeSteps += runs;

      Goal goal = new Goal(alpha, beta, data.newXCoordinate(alpha, beta), data.newYCoordinate(alpha, beta), runs);
      goals.add(goal);

      oA = alpha;
      oB = beta;
   }

   /**
    * Adds a goal given in x-y coordinates to the animation.
    */
   public static void addGoalXY(double x, double y){
      int runs;

      if(!goals.isEmpty()){
         // Abschaetzt der Anzahl Messwerte, dann werden alle Timesteps einzel
         //  berechnet!
         runs = calculateRunsXY(oX,oY,x-oX, y-oY);
      }else{
         runs = calculateRunsXY(data.getX(), data.getY(), (x-data.getX()), (y-data.getY()));
      }
      estTimeSteps += runs;
      Goal goal = new Goal(data.newAlphaAngle(x, y), data.newBetaAngle(x, y), x, y, runs);
      goals.add(goal);

      oX = x;
      oY = y;
   }

   /**
    * Empties the goal-list.
    */
   public static void deleteGoals(){
      // oA, oB, oX and oY are kept, but they are not read while the list is empty.
      goals = new ArrayList(1);
      estTimeSteps = 0;
   }

   /**
    * Runs the animation.
    */
   public abstract void run();

   /**
    * Estimates the number of time steps needed for a certain change
    * of coordinates (in alpha-beta coordinates).
    */
   protected static int calculateRunsAB(double x, double y){
      // The larger of the two angle changes counted in quarter-degree steps. Alpha 90° and beta
      // 30° give 360 and 120, so 360. The cast truncates before abs.
      return Math.max(Math.abs((int) (x/delta)), Math.abs((int) (y/delta)));
   }

   /**
    * Estimates the number of time steps needed for a certain change of
    * coordinates (in x-y coordinates).
    */
   protected static int calculateRunsXY(double x, double y, double deltaX, double deltaY){
      int runs = 0;
      // The straight x-y segment is split into 10 pieces. Each piece is estimated by its angle
      // change, and the pieces are summed.
      double x2=deltaX/10, y2=deltaY/10;

      for(int i=1; i<=10; i++){
	  runs += Math.max(Math.abs((int) ((data.newAlphaAngle(x+(i-1)*x2, y+(i-1)*y2)
					    -data.newAlphaAngle(x+i*x2, y+i*y2))/delta)),
			   Math.abs((int) ((data.newBetaAngle(x+(i-1)*x2, y+(i-1)*y2)
					    -data.newBetaAngle(x+i*x2, y+i*y2))/delta)));
      }
      return runs;
   }

   /**
    * Storage class for a goal in the animation.
    * <p>
    * Goal stores angles, coordinates and the number of steps needed to move
    * the robot arm to this goal position.
    * </p>
    */
   public static class Goal{
      public double x, y, alpha, beta;
      // steps, die das prog berechnen muss, um den robi vom aktuellen ort
      // zum letzen punkt zu bringen
      public int runs;

      public Goal(double alpha, double beta, double x, double y, int runs){
         this.alpha = alpha; this.beta = beta;
         this.x = x ; this.y = y; this.runs = runs;
      }
   }

}
