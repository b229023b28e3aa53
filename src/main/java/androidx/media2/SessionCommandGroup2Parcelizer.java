package androidx.media2;

import android.os.IBinder;
import android.os.Parcelable;

import b.e0.a_2;
import b.e0.b_2;
import b.e0.c_2;
import b.e0.d_2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class SessionCommandGroup2Parcelizer {

	public static SessionCommandGroup2 read(b_2 parcel) {
		SessionCommandGroup2 group = new SessionCommandGroup2();
		List commands = group.a;
		if (parcel.i(1)) {
			ArrayList list = new ArrayList<>();
			commands = list;
			int size = parcel.j();
			if (size < 0) {
				commands = null;
			} else if (size != 0) {
				int type = parcel.j();
				if (size < 0) {
					commands = null;
				} else {
					switch (type) {
						case 1:
							for (; size > 0; size--) {
								list.add(parcel.o());
							}
							break;
						case 2:
							for (; size > 0; size--) {
								list.add(((c_2) parcel).e.readParcelable(c_2.class.getClassLoader()));
							}
							break;
						case 3:
							for (; size > 0; size--) {
								String name = parcel.m();
								Serializable serializable;
								if (name == null) {
									serializable = null;
								} else {
									c_2 parcelImpl = (c_2) parcel;
									int length = parcelImpl.e.readInt();
									byte[] bytes;
									if (length < 0) {
										bytes = null;
									} else {
										bytes = new byte[length];
										parcelImpl.e.readByteArray(bytes);
									}
									ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
									try {
										serializable = (Serializable) new a_2(parcel, byteStream).readObject();
									} catch (IOException ioException) {
										throw new RuntimeException("VersionedParcelable encountered IOException reading a Serializable object (name = " + name + ")", ioException);
									} catch (ClassNotFoundException notFoundException) {
										throw new RuntimeException("VersionedParcelable encountered ClassNotFoundException reading a Serializable object (name = " + name + ")", notFoundException);
									}
								}
								list.add(serializable);
							}
							break;
						case 4:
							for (; size > 0; size--) {
								list.add(parcel.m());
							}
							break;
						case 5:
							for (; size > 0; size--) {
								list.add(((c_2) parcel).e.readStrongBinder());
							}
							break;
						default:
							break;
					}
				}
			}
		}
		group.a = commands;
		return group;
	}

	public static void write(SessionCommandGroup2 group, b_2 parcel) {
		Collection commands = group.a;
		parcel.q(1);
		if (commands == null) {
			c_2 nullTarget = (c_2) parcel;
			nullTarget.e.writeInt(-1);
		} else {
			int size = commands.size();
			c_2 parcelImpl = (c_2) parcel;
			parcelImpl.e.writeInt(size);
			if (size > 0) {
				Object first = commands.iterator().next();
				int type;
				if (first instanceof String) {
					type = 4;
				} else if (first instanceof Parcelable) {
					type = 2;
				} else if (first instanceof d_2) {
					type = 1;
				} else if (first instanceof Serializable) {
					type = 3;
				} else if (first instanceof IBinder) {
					type = 5;
				} else if (first instanceof Integer) {
					type = 7;
				} else {
					if (!(first instanceof Float)) {
						throw new IllegalArgumentException(first.getClass().getName() + " cannot be VersionedParcelled");
					}

					type = 8;
				}

				parcelImpl.e.writeInt(type);
				switch (type) {
					case 1:
						Iterator versionedIterator = commands.iterator();

						while(versionedIterator.hasNext()) {
							d_2 versioned = (d_2)versionedIterator.next();
							parcel.x(versioned);
						}
						break;
					case 2:
						Iterator parcelableIterator = commands.iterator();

						while(parcelableIterator.hasNext()) {
							Parcelable parcelable = (Parcelable)parcelableIterator.next();
							parcelImpl.e.writeParcelable(parcelable, 0);
						}
						break;
					case 3:
						Iterator serializableIterator = commands.iterator();

						while(serializableIterator.hasNext()) {
							Serializable serializable = (Serializable)serializableIterator.next();
							if (serializable == null) {
								parcelImpl.e.writeString((String)null);
							} else {
								String name = serializable.getClass().getName();
								parcelImpl.e.writeString(name);
								ByteArrayOutputStream byteStream = new ByteArrayOutputStream();

								try {
									ObjectOutputStream objectStream = new ObjectOutputStream(byteStream);
									objectStream.writeObject(serializable);
									objectStream.close();
									parcel.t(byteStream.toByteArray());
								} catch (IOException ioException) {
									throw new RuntimeException("VersionedParcelable encountered IOException writing serializable object (name = " + name + ")", ioException);
								}
							}
						}
						break;
					case 4:
						Iterator stringIterator = commands.iterator();

						while(stringIterator.hasNext()) {
							String value = (String)stringIterator.next();
							parcelImpl.e.writeString(value);
						}
						break;
					case 5:
						Iterator binderIterator = commands.iterator();

						while(binderIterator.hasNext()) {
							IBinder binder = (IBinder)binderIterator.next();
							parcelImpl.e.writeStrongBinder(binder);
						}
					case 6:
					default:
						break;
					case 7:
						Iterator integerIterator = commands.iterator();

						while(integerIterator.hasNext()) {
							Integer boxedInt = (Integer)integerIterator.next();
							int intValue = (int)boxedInt;
							parcelImpl.e.writeInt(intValue);
						}
						break;
					case 8:
						Iterator floatIterator = commands.iterator();

						while(floatIterator.hasNext()) {
							Float boxedFloat = (Float)floatIterator.next();
							float floatValue = (float)boxedFloat;
							parcelImpl.e.writeFloat(floatValue);
						}
				}
			}
		}
	}
}
