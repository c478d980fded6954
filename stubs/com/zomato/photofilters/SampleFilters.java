// Stand-in for the photo filter library class SampleFilters: five ready-made colour filters, each
// a simple colour matrix of its own.
package com.zomato.photofilters;

import com.zomato.photofilters.imageprocessors.Filter;

public class SampleFilters {

    private SampleFilters() {
    }

    /** Brighter, with more contrast. */
    public static Filter getStarLitFilter() {
        return new Filter(new float[]{
                1.2f, 0f, 0f, 10f,
                0f, 1.2f, 0f, 10f,
                0f, 0f, 1.2f, 10f});
    }

    /** Blue tint: red and green lowered, blue raised. */
    public static Filter getBlueMessFilter() {
        return new Filter(new float[]{
                0.75f, 0f, 0f, 0f,
                0f, 0.9f, 0f, 0f,
                0f, 0f, 1f, 60f});
    }

    /** Warmer and more saturated. */
    public static Filter getAweStruckVibeFilter() {
        return new Filter(new float[]{
                1.236f, -0.215f, -0.022f, 25f,
                0.02f, 1.086f, -0.022f, 8f,
                -0.064f, -0.215f, 1.15f, -15f});
    }

    /** Green/lime tint. */
    public static Filter getLimeStutterFilter() {
        return new Filter(new float[]{
                0.9f, 0.1f, 0f, 0f,
                0.15f, 1f, 0f, 40f,
                0f, 0f, 0.7f, 0f});
    }

    /** Darker and less saturated, with a blue cast. */
    public static Filter getNightWhisperFilter() {
        return new Filter(new float[]{
                0.369f, 0.3f, 0.03f, -5f,
                0.089f, 0.58f, 0.03f, 0f,
                0.089f, 0.3f, 0.31f, 25f});
    }
}
