// Stand-in for jPCT-AE's RGBColor (a renderer, not served).
package com.threed.jpct;

public class RGBColor {
    public RGBColor(int red, int green, int blue) {
    }
}
