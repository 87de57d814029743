/*
 * Holds the recorder configuration and lets it travel between components as a Parcelable: the
 * output Uri, the camera ids, the spy flag, a CamcorderProfile quality, the preferred video sizes
 * and an orientation constraint. Sizes cross the parcel as strings, written with Size.toString and
 * rebuilt with the Size(String) constructor. The orientation is kept as one of the Orientation
 * ints, and it decides which device rotations are accepted and which advice text is shown.
 */
package cc.spds.circovideorecorder;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Surface;

import cc.spds.circovideorecorder.helper.Size;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class VideoRecorderSetup implements Parcelable {

    private Uri mUri;
    private String[] mCameraIds;
    private boolean mSpy;
    private int mResolution;
    /**
     * Starts empty when the public constructor is used and is filled through addPreferredSize.
     * getPreferredSizes returns this same list rather than a copy.
     */
    private List<Size> mPreferredSizes = new ArrayList<>();
    private int mOrientation;

    public VideoRecorderSetup(Uri uri, String[] cameraIds, boolean spy, int resolution, int orientation) {
        mUri = uri;
        mCameraIds = cameraIds;
        mSpy = spy;
        mResolution = resolution;
        mOrientation = orientation;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; any change to one order
     * must be made to the other.
     */
    private VideoRecorderSetup(Parcel parcel){
        mUri = parcel.readParcelable(Uri.class.getClassLoader());
        mCameraIds = parcel.createStringArray();
        mSpy = parcel.readByte()!=0;
        mResolution = parcel.readInt();
        List<String> strings = new ArrayList<>();
        parcel.readStringList(strings);
        parseSizes(strings);
        int orientation = parcel.readInt();
        // Maps the stored int back to a constant; any value other than 1 or 2 becomes ANY.
        switch (orientation){
            case 1:
                mOrientation= Orientation.LANDSCAPE;
                break;
            case 2:
                mOrientation= Orientation.PORTRAIT;
                break;
            default:
                mOrientation=Orientation.ANY;
                break;
        }
    }

    public static final Parcelable.Creator<VideoRecorderSetup> CREATOR = new Parcelable.Creator<VideoRecorderSetup>() {
        public VideoRecorderSetup createFromParcel(Parcel in) {
            return new VideoRecorderSetup(in);
        }

        public VideoRecorderSetup[] newArray(int size) {
            return new VideoRecorderSetup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(mUri,flags);
        parcel.writeStringArray(mCameraIds);
        parcel.writeByte((byte)(mSpy?1:0));
        parcel.writeInt(mResolution);
        parcel.writeStringList(getSizesAsStrings());
        parcel.writeInt(mOrientation);
    }

    public Uri getUri() {
        return mUri;
    }

    public void setUri(Uri uri){
        mUri = uri;
    }

    public String[] getCameraIds(){
        return mCameraIds;
    }

    public boolean isSpy() {
        return mSpy;
    }

    public int getResolution() {
        return mResolution;
    }

    public List<Size> getPreferredSizes() {
        return mPreferredSizes;
    }

    public void addPreferredSize(int width, int height) {
        mPreferredSizes.add(new Size(width, height));
    }

    @Orientation
    public int getOrientation() {
        return mOrientation;
    }

    /**
     * For example, ROTATION_90 passes for LANDSCAPE and ANY but fails for PORTRAIT.
     */
    boolean isValidRotation(int rotation) {
        return (  mOrientation == Orientation.ANY
                || (mOrientation == Orientation.LANDSCAPE && (rotation==Surface.ROTATION_90 || rotation==Surface.ROTATION_270))
                || (mOrientation == Orientation.PORTRAIT && (rotation==Surface.ROTATION_0 || rotation==Surface.ROTATION_180)));
    }

    /**
     * PORTRAIT and ANY both get the portrait advice.
     */
    int getOrientationAdviceText(){
         if(mOrientation==Orientation.LANDSCAPE){
             return R.string.advice_orientation_landscape;
         }

         return R.string.advice_orientation_portrait;
    }

    /**
     * Clears the list first, so only the parceled sizes remain.
     */
    private void parseSizes(List<String> strings){
        mPreferredSizes.clear();
        for(String s:strings){
            mPreferredSizes.add(new Size(s));
        }
    }

    private List<String> getSizesAsStrings(){
        List<String> sizes = new ArrayList<>();
        for(Size s:mPreferredSizes){
            sizes.add(s.toString());
        }
        return sizes;
    }

    /**
     * Source retention only: the annotation marks the int constants, and the plain int values are
     * what is stored and parceled.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Orientation {
        int ANY = 0;
        int LANDSCAPE = 1;
        int PORTRAIT = 2;
    }
}
