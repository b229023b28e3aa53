/*
 * Converts a SessionCommandGroup2 to and from a VersionedParcel, writing and reading only its
 * command list under field id 1.
 */
package androidx.media2;

import androidx.versionedparcelable.VersionedParcel;

public final class SessionCommandGroup2Parcelizer {

	public static SessionCommandGroup2 read(VersionedParcel parcel) {
		SessionCommandGroup2 group = new SessionCommandGroup2();
		group.mCommands = parcel.readList(group.mCommands, 1);
		return group;
	}

	public static void write(SessionCommandGroup2 group, VersionedParcel parcel) {
		parcel.writeList(group.mCommands, 1);
	}
}
