package ch.quadetia.roboarm;

/**
  * This class helps to fabricate the different classes that need the name of the
  * whole package as parameter.
  * It's just a help class.
  */
public class RoboArmFactory{

    public static String packageName="ch.quadetia.roboarm";

    /**
      * Returns the name of the animation line with suffix 'suffix'.
      * A valid name will be e.g. 'ch.quadetia.roboarm.AnimationLineXY'
      */
    public static String getAnimationLine(String suffix){
        return new StringBuffer(packageName).append(".AnimationLine").append(suffix).toString();
    }

    public static String getPanel(String name){
                // Example: XY gives ch.quadetia.roboarm.XYPanel.
                return new StringBuffer(packageName).append(".").append(name).append("Panel").toString();
    }

    public static String getPackageSubString(){
        return new StringBuffer(packageName).append(".").toString();
    }

    public static String getClassSubString(String name){
        // Strips the package and its dot, so ch.quadetia.roboarm.XYPanel becomes XYPanel. A name
        // shorter than the package throws StringIndexOutOfBoundsException.
        return name.substring(packageName.length()+1);
    }
}
