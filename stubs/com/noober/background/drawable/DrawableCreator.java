package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Stand-in for the background library's drawable builder, under the obfuscated names the code calls:
 * iwv (the four corner radii), iwy (the gradient's start and end colours), iww (the gradient's angle)
 * and izb (build). It builds a GradientDrawable.
 */
public class DrawableCreator {

    public static class Builder {

        private float[] radii = new float[8];
        private int[] colors;
        private int angle;

        public Builder iwv(int topLeft, int topRight, int bottomLeft, int bottomRight) {
            radii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
            return this;
        }

        public Builder iwy(int startColor, int endColor) {
            colors = new int[]{startColor, endColor};
            return this;
        }

        public Builder iww(int angle) {
            this.angle = angle;
            return this;
        }

        public Drawable izb() {
            GradientDrawable drawable = new GradientDrawable(orientation(), colors);
            drawable.setCornerRadii(radii);
            return drawable;
        }

        private GradientDrawable.Orientation orientation() {
            switch (((angle % 360) + 360) % 360) {
                case 90:
                    return GradientDrawable.Orientation.BOTTOM_TOP;
                case 180:
                    return GradientDrawable.Orientation.RIGHT_LEFT;
                case 270:
                    return GradientDrawable.Orientation.TOP_BOTTOM;
                default:
                    return GradientDrawable.Orientation.LEFT_RIGHT;
            }
        }
    }
}
