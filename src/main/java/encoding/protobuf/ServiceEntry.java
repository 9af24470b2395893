/*
 * A runtime instance of the Protobuf annotation that carries a field tag. It is stored in a field
 * descriptor's properties, where the encoder reads it to get the field number.
 */
package encoding.protobuf;

public final class ServiceEntry implements Protobuf {
    public final int tag;

    public ServiceEntry(int tag) {
        this.tag = tag;
    }

    public final Class annotationType() {
        return Protobuf.class;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ServiceEntry) {
            Protobuf protobuf = (Protobuf) obj;
            // Two instances are equal when their tags match. The cast means obj must be a
            // ServiceEntry.
            if (this.tag == ((ServiceEntry) protobuf).tag) {
                DataStoreOwner intEncoding = DataStoreOwner.DEFAULT;
                if (intEncoding.equals(intEncoding)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final int hashCode() {
        // The hash combines the DataStoreOwner.DEFAULT hash with the tag. Equal tags therefore
        // always give equal hashes, which is consistent with equals.
        return ((DataStoreOwner.DEFAULT.hashCode() ^ 2041407134) + ((this.tag ^ 14552422) * 1));
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("@com.google.firebase.encoders.proto.Protobuf(tag=");
        stringBuilder.append(this.tag);
        stringBuilder.append("intEncoding=");
        stringBuilder.append(DataStoreOwner.DEFAULT);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
