package ch.quadetia.roboarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules the jobs rest on: kinematics, step estimates, queued goals and refused lines. */
public class RulesTest extends FrameFixture {

  @Test
  public void kinematicsRoundTripAndNaNOutOfReach() {
    DataModel m = new DataModel(Math.PI / 2, Math.PI / 2, 120, 70);
    assertEquals(70, m.getX(), 1e-9);
    assertEquals(120, m.getY(), 1e-9);
    double a = Math.toRadians(140), b = Math.toRadians(35);
    double x = m.newXCoordinate(a, b), y = m.newYCoordinate(a, b);
    assertEquals(a, m.newAlphaAngle(x, y), 1e-9);
    assertEquals(b, m.newBetaAngle(x, y), 1e-9);
    // beyond l1 + l2, inside l1 - l2 and at the origin
    assertTrue(Double.isNaN(m.newAlphaAngle(0, 191)));
    assertTrue(Double.isNaN(m.newBetaAngle(0, 191)));
    assertTrue(Double.isNaN(m.newBetaAngle(30, 30)));
    assertTrue(Double.isNaN(m.newAlphaAngle(0, 0)));
  }

  @Test
  public void runsCountTheLargerAngleInQuarterDegrees() {
    assertEquals(360, AnimationLoop.calculateRunsAB(Math.PI / 2, Math.PI / 6));
    assertEquals(360, AnimationLoop.calculateRunsAB(Math.toRadians(10), -Math.PI / 2));
    assertEquals(0, AnimationLoop.calculateRunsAB(Math.toRadians(0.2), 0));
  }

  @Test
  public void eachQueuedGoalIsEstimatedFromTheGoalBefore() {
    AnimationLoop.addGoalAB(100, 90);
    AnimationLoop.addGoalAB(100, 100);
    assertEquals(40, ((AnimationLoop.Goal) AnimationLoop.goals.get(1)).runs);
    assertEquals(80, AnimationLoop.estTimeSteps);
    AnimationLoop.deleteGoals();
    assertEquals(0, AnimationLoop.estTimeSteps);
  }

  @Test
  public void lineAcrossAShadowIsRefused() throws Exception {
    assertTrue(BasicHandler.isAllowed(0, 0, 30, 150));
    addObstacle(300, 100, 25);
    // AB: from 90/90 across the shadow to alpha 30, beta 150; beside it to 150/150
    assertFalse(BasicHandler.isAllowed(0, 0, 30, 150));
    assertTrue(BasicHandler.isAllowed(0, 0, 150, 150));
    // XY: both ends free, the line between them behind the obstacle
    AnimationLoop.isAB = false;
    assertTrue(BasicHandler.cXY.isPointAllowed(345, 150));
    assertTrue(BasicHandler.cXY.isPointAllowed(240, 55));
    assertFalse(BasicHandler.isAllowed(145, 75, 0, 0));
    assertTrue(BasicHandler.isAllowed(40, 170, 0, 0));
    // straight down from 80/155 through the obstacle to 80/75
    AnimationLoop.data.setCoordinates(80, 155);
    assertFalse(BasicHandler.isAllowed(80, 75, 0, 0));
    // AB: beta alone, from 70/60 across the shadow to 70/170
    AnimationLoop.isAB = true;
    AnimationLoop.data.setAngles(Math.toRadians(70), Math.toRadians(60));
    assertFalse(BasicHandler.isAllowed(0, 0, 70, 170));
  }
}
