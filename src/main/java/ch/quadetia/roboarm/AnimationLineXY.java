package ch.quadetia.roboarm;

/**
 * Animates the robot arm along a straight line from goal to goal
 * in x-y coordinates.
 */
public class AnimationLineXY extends AnimationLoop{

    public AnimationLineXY(){}

    public void run(){

        Goal g;
        double oX, oY, x, y;

        for(int i=0; i<goals.size(); i++){
            g = (Goal) goals.get(i);
            oX = data.getX(); oY = data.getY();
            // Step per run. With runs 0 the inner loop is skipped.
            x = (g.x-oX)/g.runs; y = (g.y-oY)/g.runs;

            // j reaches runs and each step is counted back from the goal, so the last step lands
            // exactly on the goal. Coordinates are truncated to int.
            for(int j=1; j<=g.runs; j++){
                data.setCoordinates((int)(g.x-(g.runs-j)*x),(int)(g.y-(g.runs-j)*y));
            }
            verticeAnimation();
        }
        endOfAnimation();
    }
}
