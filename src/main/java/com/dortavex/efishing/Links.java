/*
 * Holds static text for the app: a privacy policy url and two help strings, assigned in a static
 * initializer when the class is first used. The initializer also builds a vendor line, an about
 * text that includes AppInfo.appName, and a table of number triples, but keeps none of them in
 * fields.
 */
package com.dortavex.efishing;

public final class Links {

    public static String privacyPolicyUrl = "http://games-portal.example/pp/pp.html";
    public static String helpText;
    public static String helpTextAlt;

    static {
        // AppInfo.vendor is read when the class loads, so this text depends on whether the midlet
        // has set it by then.
        String help = "This game is developed purely for fun by " + AppInfo.vendor;
        helpText = "Press left arrow /arrow key to move left and right arrow/arrow key  to move right.Tap the screen to shoot/ ok key to shoot.";
        helpTextAlt = "Press left arrow /arrow key to move left and right arrow/arrow key  to move right.Tap the screen to shoot/ ok key to shoot.";
        String aboutUs = AppInfo.appName + " is inspired from steeplechase. Here you need to clear an obstacle course by making the character jump over various obstacles at the right time. or you can also avoid by sliding Beware of the barrier or otherwise you might get yourself hurt end this will result in game over."
                + " ! Tap on the screen or press up arrow key to make the character jump over the obstacle."
                + " ! If you fall from Line your game will be over."
                + " ! Collect energy boosters to keep up your energy, otherwise you will slow down in the obstacle race.";

        // Local table of twelve rows with three numbers each; it is dropped when the initializer
        // ends.
        int X[][] = {
            {179, 200, 2},
            {133, 172, 1},
            {196, 296, 2},
            {38, 277, 1},
            {62, 275, 2},
            {83, 290, 1},
            {5, 277, 1},
            {25, 277, 1},
            {5, 230, 2},
            {35, 230, 2},
            {40, 230, 2},
            {220, 298, 2}
        };
    }
}
