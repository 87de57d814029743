/*
 * A video frame size. It crosses parcels as "WxH" text: toString writes it and Size(String) reads
 * it back.
 */
package cc.spds.circovideorecorder.helper;

public class Size {

    private final int mWidth;
    private final int mHeight;

    public Size(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public Size(String size) {
        String[] parts = size.split("x");
        mWidth = Integer.parseInt(parts[0]);
        mHeight = Integer.parseInt(parts[1]);
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * The area of this size less the area of other: negative when this size is the smaller.
     */
    public int difference(Size other) {
        return mWidth * mHeight - other.mWidth * other.mHeight;
    }

    @Override
    public String toString() {
        return mWidth + "x" + mHeight;
    }
}
