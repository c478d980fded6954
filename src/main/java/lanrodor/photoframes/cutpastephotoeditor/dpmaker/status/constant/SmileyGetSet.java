package lanrodor.photoframes.cutpastephotoeditor.dpmaker.status.constant;

/**
 * One drawable resource id, as listed for the text patterns.
 */
public class SmileyGetSet {
    private int image;

    public SmileyGetSet(int image) {
        this.image = image;
    }

    public int getImage() {
        return image;
    }
}
