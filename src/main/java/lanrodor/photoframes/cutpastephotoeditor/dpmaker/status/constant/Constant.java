/*
 * Holds constants shared across screens: the name of the folder that saves go to, which the
 * creations tests also use, and seven arrays of sticker drawable ids.
 */
package lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.constant;

import lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.R;

/**
 * The folder that pictures are saved in, under Downloads, and the sticker drawables of each
 * category that SmileyActivity offers.
 */
public class Constant {
    /**
     * Joined to the public Downloads directory by saveFrame, so changing it moves where new
     * pictures are saved.
     */
    public static final String appFolderName = "Photo Frames";

    /**
     * Each array has three entries, so valid positions are 0 to 2; blurFramesActivity maps
     * category "frame1" to this array.
     */
    public static final Integer[] SMILEY_CATAGORY_1 = {R.drawable.sticker_1_1, R.drawable.sticker_1_2, R.drawable.sticker_1_3};
    public static final Integer[] SMILEY_CATAGORY_2 = {R.drawable.sticker_2_1, R.drawable.sticker_2_2, R.drawable.sticker_2_3};
    public static final Integer[] SMILEY_CATAGORY_3 = {R.drawable.sticker_3_1, R.drawable.sticker_3_2, R.drawable.sticker_3_3};
    public static final Integer[] SMILEY_CATAGORY_4 = {R.drawable.sticker_4_1, R.drawable.sticker_4_2, R.drawable.sticker_4_3};
    public static final Integer[] SMILEY_CATAGORY_5 = {R.drawable.sticker_5_1, R.drawable.sticker_5_2, R.drawable.sticker_5_3};
    public static final Integer[] SMILEY_CATAGORY_6 = {R.drawable.sticker_6_1, R.drawable.sticker_6_2, R.drawable.sticker_6_3};
    public static final Integer[] SMILEY_CATAGORY_8 = {R.drawable.sticker_8_1, R.drawable.sticker_8_2, R.drawable.sticker_8_3};
}
