/*
 * Reads and writes keyed blocks in an Android Parcel, each block starting with an int length and
 * an int key. Writing goes beginBlock, field writes, then finishBlock, which back-patches the
 * length; beginBlock closes any open block first. Reading calls skipToKey, which walks block
 * headers forward from readPosition, then reads the fields, and newChild limits a nested reader to
 * the block just found. The plain read and write methods pass straight to the Parcel, with
 * booleans as 0/1 ints and byte arrays length-prefixed.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

public class BlockParcel extends ParcelBase {

    public final Parcel parcel;
    /** Where the block starts in {@link #parcel} */
    public final int startPosition;
    /** Where the block ends in {@link #parcel} */
    public final int endPosition;
    /**
     * Maps each written block key to the offset of its length header, which finishBlock
     * overwrites.
     */
    public final SparseIntArray positions = new SparseIntArray();
    public int currentKey = -1;
    public int readPosition;
    /**
     * Key of the block header most recently read by skipToKey, -1 before any.
     */
    public int nextKey = -1;
    public final String prefix;

    public BlockParcel(Parcel parcel, int startPosition, int endPosition, String prefix,
                       ArrayMap<String, Method> readMethods, ArrayMap<String, Method> writeMethods,
                       ArrayMap<String, Class> classes) {
        super(readMethods, writeMethods, classes);
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.readPosition = startPosition;
        this.prefix = prefix;
    }

    public BlockParcel(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "",
                new ArrayMap<>(),
                new ArrayMap<>(),
                new ArrayMap<>());
    }

    @Override
    public void beginBlock(int key) {
        finishBlock();
        currentKey = key;
        positions.put(key, parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(key);
    }

    @Override
    public void finishBlock() {
        if (currentKey >= 0) {
            // The stored length counts the 8-byte header too: a header at 100 with 12 bytes of
            // fields leaves curPos at 120, so 20 is written.
            int posKey = positions.get(currentKey);
            int curPos = parcel.dataPosition();
            parcel.setDataPosition(posKey);
            parcel.writeInt(curPos - posKey);
            parcel.setDataPosition(curPos);
        }
    }

    @Override
    public ParcelBase newChild() {
        // Once skipToKey has moved readPosition to the header after the found block, the child
        // spans from the current parcel position, just past the found header, to that next header.
        return new BlockParcel(parcel, parcel.dataPosition(),
                readPosition == startPosition ? endPosition : readPosition,
                prefix + "  ",
                readMethods, writeMethods, classes);
    }

    @Override
    public boolean readBoolean() {
        return parcel.readInt() != 0;
    }

    @Override
    public byte[] readByteArray() {
        int length = parcel.readInt();
        byte[] result;
        // A length of -1, written for null, reads back as null; 0 gives an empty array.
        if (length < 0) {
            result = null;
        } else {
            result = new byte[length];
            parcel.readByteArray(result);
        }
        return result;
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    @Override
    public boolean skipToKey(int key) {
        while (readPosition < endPosition) {
            // Keys are compared as decimal strings, so blocks must be in that order, e.g. "10"
            // sorts before "9"; a block whose key sorts after the one asked for stops the search,
            // and a later call for that block's key returns true at once without moving the
            // parcel.
            if (nextKey == key) {
                return true;
            } else if (String.valueOf(nextKey).compareTo(String.valueOf(key)) > 0) {
                return false;
            }
            parcel.setDataPosition(readPosition);
            int blockLength = parcel.readInt();
            nextKey = parcel.readInt();
            /* readPosition here is the position of the block's header, not of its content */
            readPosition += blockLength;
        }
        return nextKey == key;
    }

    @Override
    public int readInt() {
        return parcel.readInt();
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        return parcel.readParcelable(BlockParcel.class.getClassLoader());
    }

    @Override
    public String readString() {
        return parcel.readString();
    }

    @Override
    public void writeBoolean(boolean val) {
        parcel.writeInt(val ? 1 : 0);
    }

    @Override
    public void writeByteArray(byte[] val) {
        if (val != null) {
            parcel.writeInt(val.length);
            parcel.writeByteArray(val);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public void writeCharSequence(CharSequence val) {
        TextUtils.writeToParcel(val, parcel, 0);
    }

    @Override
    public void writeInt(int val) {
        parcel.writeInt(val);
    }

    @Override
    public void writeParcelable(Parcelable val) {
        parcel.writeParcelable(val, 0);
    }

    @Override
    public void writeString(String val) {
        parcel.writeString(val);
    }
}
