// Stand-in for androidx.media2's SessionCommandGroup2 (an alpha library not served here): the
// command list that SessionCommandGroup2Parcelizer reads and writes.
package androidx.media2;

import androidx.versionedparcelable.VersionedParcelable;

import java.util.ArrayList;
import java.util.List;

public class SessionCommandGroup2 implements VersionedParcelable {
    List mCommands = new ArrayList();
}
