/*
 * Writes a value of each supported type into one Parcel through a BlockParcel, each value in its
 * own keyed block. It then rewinds the Parcel and reads every value back with a second
 * BlockParcel, skipping to each key in the order written. The second test checks that blocks
 * written through newChild land in the same Parcel, after the parent's blocks.
 */
package app.parcel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 16: keyed blocks written into a Parcel and read back by key. */
@RunWith(RobolectricTestRunner.class)
public class BlockParcelTest {

    @Test
    public void blocksAreReadBackByKeyInKeyOrder() {
        Parcel parcel = Parcel.obtain();
        BlockParcel out = new BlockParcel(parcel);
        // No finishBlock comes between blocks: each beginBlock follows straight on the previous
        // value, and only the last block is closed explicitly.
        out.beginBlock(1);
        out.writeInt(42);
        out.beginBlock(2);
        out.writeBoolean(true);
        out.beginBlock(3);
        out.writeString("bin");
        out.beginBlock(4);
        out.writeCharSequence("card");
        out.beginBlock(5);
        out.writeByteArray(new byte[]{4, 5, 7});
        out.beginBlock(6);
        // A null array is written too and is expected back as null, not as an empty array.
        out.writeByteArray(null);
        out.beginBlock(8);
        out.writeParcelable(new Rect(1, 2, 3, 4));
        out.finishBlock();

        // Rewinds to the start so that the reader sees the blocks from the first one.
        parcel.setDataPosition(0);
        BlockParcel in = new BlockParcel(parcel);
        assertTrue(in.skipToKey(1));
        assertEquals(42, in.readInt());
        assertTrue(in.skipToKey(2));
        assertTrue(in.readBoolean());
        assertTrue(in.skipToKey(3));
        assertEquals("bin", in.readString());
        assertTrue(in.skipToKey(4));
        assertEquals("card", in.readCharSequence().toString());
        assertTrue(in.skipToKey(5));
        assertArrayEquals(new byte[]{4, 5, 7}, in.readByteArray());
        assertTrue(in.skipToKey(6));
        assertNull(in.readByteArray());
        // The search for key 7 fails, yet block 8 is still reachable by the next call.
        assertFalse("key 7 was never written", in.skipToKey(7));
        assertTrue(in.skipToKey(8));
        assertEquals(new Rect(1, 2, 3, 4), in.readParcelable());
        parcel.recycle();
    }

    @Test
    public void aChildGoesOnInTheSameParcel() {
        Parcel parcel = Parcel.obtain();
        BlockParcel out = new BlockParcel(parcel);
        out.beginBlock(1);
        out.writeInt(7);
        out.finishBlock();
        ParcelBase child = out.newChild();
        child.beginBlock(2);
        child.writeString("child");
        child.finishBlock();

        parcel.setDataPosition(0);
        BlockParcel in = new BlockParcel(parcel);
        assertTrue(in.skipToKey(1));
        assertEquals(7, in.readInt());
        assertTrue(in.skipToKey(2));
        assertEquals("child", in.readString());
        parcel.recycle();
    }
}
