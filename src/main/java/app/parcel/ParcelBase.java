/*
 * Declares a parcel that keeps values in blocks identified by int keys: a writer opens each block
 * with beginBlock, writes typed values and closes the last block with finishBlock, while a reader
 * moves forward with skipToKey and reads the same types back in the order they were written.
 * Subclasses supply the storage, and newChild gives a further parcel of the same kind.
 */
package app.parcel;

import android.os.Parcelable;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Base of a parcel that writes and reads values in keyed blocks
 */
public abstract class ParcelBase {

    public final ArrayMap<String, Method> readMethods;
    public final ArrayMap<String, Method> writeMethods;
    public final ArrayMap<String, Class> classes;

    /**
     * Keeps the three given maps themselves, not copies, so every holder of the same maps sees any
     * later change to them.
     */
    public ParcelBase(ArrayMap<String, Method> readMethods, ArrayMap<String, Method> writeMethods,
                      ArrayMap<String, Class> classes) {
        this.readMethods = readMethods;
        this.writeMethods = writeMethods;
        this.classes = classes;
    }

    public abstract void beginBlock(int key);

    public abstract void finishBlock();

    public abstract ParcelBase newChild();

    public abstract boolean skipToKey(int key);

    public abstract boolean readBoolean();

    public abstract byte[] readByteArray();

    public abstract CharSequence readCharSequence();

    public abstract int readInt();

    public abstract <T extends Parcelable> T readParcelable();

    public abstract String readString();

    public abstract void writeBoolean(boolean val);

    public abstract void writeByteArray(byte[] val);

    public abstract void writeCharSequence(CharSequence val);

    public abstract void writeInt(int val);

    public abstract void writeParcelable(Parcelable val);

    public abstract void writeString(String val);
}
