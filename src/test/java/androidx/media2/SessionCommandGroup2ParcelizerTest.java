/*
 * Checks that a SessionCommandGroup2's command list survives a round trip through versioned
 * parcelables. The group is wrapped by ParcelUtils.toParcelable, written into a Parcel, read back
 * through ParcelImpl.CREATOR and unwrapped. The three commands must come back equal and in the
 * same order.
 */
package androidx.media2;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;
import androidx.versionedparcelable.ParcelUtils;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionCommandGroup2ParcelizerTest {
    @Test
    public void commandsSurviveAParcel() {
        SessionCommandGroup2 group = new SessionCommandGroup2();
        group.mCommands.addAll(Arrays.asList("play", "pause", "seek"));
        Parcel parcel = Parcel.obtain();
        ParcelUtils.toParcelable(group).writeToParcel(parcel, 0);
        // Rewinds to the start so the read begins where the write began; without it, reading would
        // start past the written data.
        parcel.setDataPosition(0);
        Parcelable back = ParcelImpl.CREATOR.createFromParcel(parcel);
        SessionCommandGroup2 read = ParcelUtils.fromParcelable(back);
        assertEquals(Arrays.asList("play", "pause", "seek"), read.mCommands);
    }
}
