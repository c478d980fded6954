/*
 * Supplies colour lists for text styling: a fixed 14-colour palette and a set of gradient colour
 * arrays. Each method returns a fresh array or list, so a caller can change what it gets without
 * affecting PALETTE or other callers.
 */
package lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.constant;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The text colour palette and the colour combinations of the text gradients.
 */
public class ColorRandom {
    /**
     * Fourteen fully opaque ARGB colours; callers see this order as positions.
     */
    private static final Integer[] PALETTE = {Color.BLACK, Color.WHITE, Color.GRAY, Color.RED, Color.GREEN, Color.BLUE,
            Color.YELLOW, Color.CYAN, Color.MAGENTA, 0xFFFF9800, 0xFF9C27B0, 0xFF009688, 0xFF795548, 0xFFE91E63};

    /**
     * The same palette, in the same order, on every call.
     */
    public static ArrayList<Integer> getRandomColor() {
        // A new mutable ArrayList each call, so a caller may edit or reorder it without touching
        // PALETTE.
        return new ArrayList<>(Arrays.asList(PALETTE));
    }

    public static int[] getRainbowColors() {
        // Seven stops, which LinearGradient spreads evenly when no positions are given, as
        // blurFramesActivity does.
        return new int[]{Color.RED, 0xFFFF9800, Color.YELLOW, Color.GREEN, Color.BLUE, 0xFF3F51B5, 0xFF9C27B0};
    }

    public static int[] getYellowOrangeCombination() {
        // This method and the ones below give one start colour and one end colour each, for
        // two-stop gradients.
        return new int[]{Color.YELLOW, 0xFFFF9800};
    }

    public static int[] getRedBlueCombination() {
        return new int[]{Color.RED, Color.BLUE};
    }

    public static int[] getOrangePinkCombination() {
        return new int[]{0xFFFF9800, 0xFFE91E63};
    }

    public static int[] getTealGreyCombination() {
        return new int[]{0xFF009688, 0xFF9E9E9E};
    }

    public static int[] getCyanBlueCombination() {
        return new int[]{Color.CYAN, Color.BLUE};
    }

    public static int[] getYellowGreenCombination() {
        return new int[]{Color.YELLOW, Color.GREEN};
    }

    public static int[] getLightBlueGreenCombination() {
        return new int[]{0xFF03A9F4, Color.GREEN};
    }

    public static int[] getDeepOrangeBlueGreyCombination() {
        return new int[]{0xFFFF5722, 0xFF607D8B};
    }

    public static int[] getDeepOrangePurpleCombination() {
        return new int[]{0xFFFF5722, 0xFF9C27B0};
    }

    public static int[] getTealPinkCombination() {
        return new int[]{0xFF009688, 0xFFE91E63};
    }

    public static int[] getPurpleOrangeCombination() {
        return new int[]{0xFF9C27B0, 0xFFFF9800};
    }

    public static int[] getTealLightBlueCombination() {
        return new int[]{0xFF009688, 0xFF03A9F4};
    }

    public static int[] getCyanLightGreenCombination() {
        return new int[]{Color.CYAN, 0xFF8BC34A};
    }
}
