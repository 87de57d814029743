/*
 * The audio recorder's configuration as a Parcelable: the output Uri, mono or stereo, the
 * MediaRecorder audio encoder and output format constants, the sampling rate in Hz and the bit
 * rate in bit/s.
 */
package cc.spds.audiorecorder;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class AudioRecorderSetup implements Parcelable {

    private final Uri mUri;
    private final boolean mMono;
    private final int mAudioEncoder;
    private final int mOutputFormat;
    private final int mSamplingRate;
    private final int mBitRate;

    public AudioRecorderSetup(Uri uri, boolean mono, int audioEncoder, int outputFormat, int samplingRate, int bitRate) {
        mUri = uri;
        mMono = mono;
        mAudioEncoder = audioEncoder;
        mOutputFormat = outputFormat;
        mSamplingRate = samplingRate;
        mBitRate = bitRate;
    }

    private AudioRecorderSetup(Parcel in) {
        this(in.readParcelable(Uri.class.getClassLoader()), in.readByte() != 0, in.readInt(), in.readInt(), in.readInt(), in.readInt());
    }

    public static final Creator<AudioRecorderSetup> CREATOR = new Creator<AudioRecorderSetup>() {
        public AudioRecorderSetup createFromParcel(Parcel in) {
            return new AudioRecorderSetup(in);
        }

        public AudioRecorderSetup[] newArray(int size) {
            return new AudioRecorderSetup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(mUri, flags);
        parcel.writeByte((byte) (mMono ? 1 : 0));
        parcel.writeInt(mAudioEncoder);
        parcel.writeInt(mOutputFormat);
        parcel.writeInt(mSamplingRate);
        parcel.writeInt(mBitRate);
    }

    public Uri getUri() {
        return mUri;
    }

    public boolean isMono() {
        return mMono;
    }

    public int getAudioEncoder() {
        return mAudioEncoder;
    }

    public int getOutputFormat() {
        return mOutputFormat;
    }

    public int getSamplingRate() {
        return mSamplingRate;
    }

    public int getBitRate() {
        return mBitRate;
    }
}
