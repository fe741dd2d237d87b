/*
 * Holds the app's color palette as static long constants, plus one default set of text-field
 * colors, all computed once when the class is first loaded. Every named color is produced by
 * passing a fixed integer to a_2.d, except color26, which comes from a_2.c(0).
 * defaultTextFieldColors is then built from three of those colors. The class is abstract and has
 * only static members, so callers read the fields directly and never create instances.
 */
package app.theme;

import androidx.compose.ui.graphics.a_2;

import app.ui.lambdas.TextFieldColors;
import app.ui.lambdas.TextFieldColorsFactory;

public abstract class AppColors
{
    public static final long amber;

    public static final long black;

    public static final long blue;

    public static final long color1;

    public static final long color10;

    public static final long color11;

    public static final long color12;

    public static final long color13;

    public static final long color14;

    public static final long color15;

    public static final long color16;

    public static final long color17;

    public static final long color18;

    public static final long color19;

    public static final long color2;

    public static final long color20;

    public static final long color21;

    public static final long color22;

    public static final long color23;

    public static final long color24;

    public static final long color25;

    public static final long color26;

    public static final long color3;

    public static final long color4;

    public static final long color5;

    public static final long color6;

    public static final long color7;

    public static final long color8;

    public static final long color9;

    public static final TextFieldColors defaultTextFieldColors;

    public static final long green;

    public static final long indigo;

    public static final long lime;

    public static final long orange;

    public static final long pink;

    public static final long purple;

    public static final long teal;

    public static final long darkGreen;

    /**
     * defaultTextFieldColors must stay after the assignments of blue, color10 and green, because
     * it reads those three fields.
     */
    static
    {
        black = a_2.d(4278190080L);
        blue = a_2.d(4283793142L);
        indigo = a_2.d(4284894233L);
        green = a_2.d(4278724241L);
        darkGreen = a_2.d(4278620990L);
        a_2.d(4281208718L);
        amber = a_2.d(4287325471L);
        a_2.d(4281545523L);
        pink = a_2.d(4293848814L);
        purple = a_2.d(4284900966L);
        teal = a_2.d(4279571733L);
        orange = a_2.d(4288256409L);
        lime = a_2.d(4291611852L);
        color1 = a_2.d(4278978311L);
        a_2.d(4285974675L);
        color2 = a_2.d(4280669030L);
        a_2.d(4288591354L);
        color3 = a_2.d(4293322470L);
        color4 = a_2.d(4294834141L);
        color5 = a_2.d(4294437325L);
        color6 = a_2.d(4293718270L);
        color7 = a_2.d(4288456649L);
        color8 = a_2.d(4278695501L);
        color9 = a_2.d(4294833885L);
        color10 = a_2.d(4286140415L);
        color11 = a_2.d(4294198070L);
        color12 = a_2.d(4292764515L);
        a_2.d(4293831852L);
        color13 = a_2.d(4294757837L);
        color14 = a_2.d(4294700782L);
        color15 = a_2.d(4278333717L);
        color16 = a_2.d(4278352691L);
        color17 = a_2.d(4292534778L);
        color18 = a_2.d(4280590814L);
        color19 = a_2.d(4293126653L);
        color20 = a_2.d(4294440951L);
        // color21 and color22 take the same arguments as color6 and color2, but each is its own
        // call, so editing one value of a pair leaves the other unchanged.
        color21 = a_2.d(4293718270L);
        color22 = a_2.d(4280669030L);
        color23 = a_2.d(4294967295L);
        color24 = a_2.d(4294431826L);
        color25 = a_2.d(4292730333L);
        color26 = a_2.c(0);
        // Passes blue, color10 and green in that order, so changing any of those palette entries
        // also changes the default text-field colors.
        defaultTextFieldColors = TextFieldColorsFactory.create(blue, color10, green, -546);
    }
}
