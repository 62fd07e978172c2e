/*
 * Moves the arm to each queued goal in turn by stepping alpha and beta in equal angle increments,
 * notifying observers after each goal and once at the end.
 */
package ch.quadetia.roboarm;

/**
 * Works basically like AnimationLineXY, but uses alphabeta-coordinates.
 */
public class AnimationLineAB extends AnimationLoop{

    public AnimationLineAB(){}

    public void run(){

        Goal g;
        double oA, oB, a, b;

        for(int i=0; i<goals.size(); i++){
            g = (Goal) goals.get(i);
            oA = data.getAlpha(); oB = data.getBeta();
            a = (g.alpha-oA)/g.runs; b = (g.beta-oB)/g.runs;

            // The step j = runs lands exactly on the goal angles.
            for(int j=1; j<=g.runs; j++){
                data.setAngles(oA+j*a, oB+j*b);
            }
            verticeAnimation();
        }
        endOfAnimation();
    }
}
