/*
 * Writes objects in protobuf wire format to an output stream. Each field's number comes from the
 * ServiceEntry in its descriptor properties, and the key byte is the field number shifted left by
 * 3 and or-ed with the wire type. encodeObject picks how to write each value by its runtime type.
 * Nested messages are encoded twice: once into a CountingOutputStream to get their length, then
 * again into the real stream after the length prefix.
 */
package encoding.protobuf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.json.EntryEncoder;

import encoding.Encoder;
import encoding.EncodingException;
import encoding.FieldDescriptor;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;
import encoding.ProtoEncoder;

public final class ProtobufDataEncoder implements ObjectEncoderContext {
    public static final FieldDescriptor KEY_DESCRIPTOR;
    public static final EntryEncoder NESTED_CONFIG;
    public static final FieldDescriptor VALUE_DESCRIPTOR;
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Looked up by exact runtime class, so a subclass needs its own entry. Matching values are
     * written as length-delimited nested messages.
     */
    public final HashMap objectTypeEncoders;
    /**
     * This field is swapped out while a nested message is measured, and restored afterwards.
     */
    public OutputStream out;
    public final HashMap valueEncoders;
    public final ObjectEncoder fallbackEncoder;
    /**
     * A single shared context, reused for every value encoder call.
     */
    public final ProtobufValueContext valueContext = new ProtobufValueContext(this);

    public ProtobufDataEncoder(ByteArrayOutputStream byteArrayOutputStream, HashMap hashMap, HashMap hashMap2, ObjectEncoder objectEncoder) {
        this.out = byteArrayOutputStream;
        this.objectTypeEncoders = hashMap;
        this.valueEncoders = hashMap2;
        this.fallbackEncoder = objectEncoder;
    }

    /**
     * Throws when the descriptor has no Protobuf entry, so every field written must carry a
     * ServiceEntry.
     */
    public static int fieldNumber(FieldDescriptor fieldDescriptor) {
        Protobuf protobuf = (Protobuf) fieldDescriptor.properties.get(Protobuf.class);
        if (protobuf != null) {
            return ((ServiceEntry) protobuf).tag;
        }
        throw new EncodingException("Field has no @Protobuf config");
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, double value) throws IOException {
        encodeDouble(fieldDescriptor, value, true);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, int value) throws IOException {
        encodeInt(fieldDescriptor, value, true);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, long value) throws IOException {
        // Zero is never written. Other values use wire type 0, and a negative long takes ten
        // varint bytes.
        if (value == 0) {
            return this;
        }
        Protobuf protobuf = (Protobuf) fieldDescriptor.properties.get(Protobuf.class);
        if (protobuf != null) {
            writeVarint32((((ServiceEntry) protobuf).tag << 3) | 0);
            writeVarint64(value);
            return this;
        }
        throw new EncodingException("Field has no @Protobuf config");
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, Object obj) throws IOException {
        encodeObject(fieldDescriptor, obj, true);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, boolean value) throws IOException {
        encodeInt(fieldDescriptor, value ? 1 : 0, true);
        return this;
    }

    public final void encodeDouble(FieldDescriptor fieldDescriptor, double value, boolean skipEmpty) throws IOException {
        if (!skipEmpty || value != 0.0d) {
            // Wire type 1 is followed by eight little-endian bytes. For example, tag 3 gives key
            // byte 0x19.
            writeVarint32((fieldNumber(fieldDescriptor) << 3) | 1);
            this.out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(value).array());
        }
    }

    public final void encodeInt(FieldDescriptor fieldDescriptor, int value, boolean skipEmpty) throws IOException {
        // An int goes through writeVarint32, so a negative value takes five bytes: -1 becomes FF
        // FF FF FF 0F.
        if (!skipEmpty || value != 0) {
            Protobuf protobuf = (Protobuf) fieldDescriptor.properties.get(Protobuf.class);
            if (protobuf != null) {
                writeVarint32((((ServiceEntry) protobuf).tag << 3) | 0);
                writeVarint32(value);
                return;
            }
            throw new EncodingException("Field has no @Protobuf config");
        }
    }

    /**
     * The encoder runs twice on the same object, so it must write the same bytes both times, and
     * any side effects happen twice.
     */
    public final void encodeNested(ObjectEncoder objectEncoder, FieldDescriptor fieldDescriptor, Object obj, boolean skipEmpty) throws IOException {
        // first pass only measures the encoded length of the nested message
        CountingOutputStream countingOutputStream = new CountingOutputStream();
        countingOutputStream.count = 0;
        long length;
        try {
            OutputStream outputStream = this.out;
            this.out = countingOutputStream;
            try {
                objectEncoder.encode(obj, this);
            } finally {
                this.out = outputStream;
            }
            length = countingOutputStream.count;
        } catch (Throwable th) {
            try {
                countingOutputStream.close();
            } catch (Throwable suppressed) {
                th.addSuppressed(suppressed);
            }
            throw th;
        }
        countingOutputStream.close();
        // A nested message that encodes to zero bytes is left out entirely when skipEmpty is set.
        if (skipEmpty && length == 0) {
            return;
        }
        writeVarint32((fieldNumber(fieldDescriptor) << 3) | 2);
        writeVarint64(length);
        objectEncoder.encode(obj, this);
    }

    public final void writeVarint32(int value) throws IOException {
        // Writes 7 bits per byte, low bits first, setting the top bit while more bytes follow. For
        // example, 300 becomes AC 02. The unsigned shift makes negative values end instead of
        // looping forever.
        while ((value & -128) != 0) {
            this.out.write((value & 127) | 128);
            value >>>= 7;
        }
        this.out.write(value & 127);
    }

    public final void writeVarint64(long value) throws IOException {
        while ((value & -128L) != 0) {
            this.out.write((((int) value) & 127) | 128);
            value >>>= 7;
        }
        this.out.write(((int) value) & 127);
    }

    public final void encodeObject(FieldDescriptor fieldDescriptor, Object obj, boolean skipEmpty) throws IOException {
        // A null value writes nothing, whatever skipEmpty is.
        if (obj != null) {
            if (obj instanceof CharSequence) {
                CharSequence charSequence = (CharSequence) obj;
                if (!skipEmpty || charSequence.length() != 0) {
                    writeVarint32((fieldNumber(fieldDescriptor) << 3) | 2);
                    byte[] bytes = charSequence.toString().getBytes(UTF_8);
                    writeVarint32(bytes.length);
                    this.out.write(bytes);
                }
            } else if (obj instanceof Collection) {
                // Each element becomes its own field with the same tag, not a packed list.
                // skipEmpty is false here so that zero or empty elements are kept and the count is
                // preserved.
                for (Object item : (Collection) obj) {
                    encodeObject(fieldDescriptor, item, false);
                }
            } else if (obj instanceof Map) {
                // Each map entry is written as its own nested message with NESTED_CONFIG.
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                    encodeNested(NESTED_CONFIG, fieldDescriptor, entry, false);
                }
            } else if (obj instanceof Double) {
                encodeDouble(fieldDescriptor, ((Double) obj).doubleValue(), skipEmpty);
            } else if (obj instanceof Float) {
                float floatValue = ((Float) obj).floatValue();
                if (!skipEmpty || floatValue != 0.0f) {
                    // Wire type 5 is followed by four little-endian bytes.
                    writeVarint32((fieldNumber(fieldDescriptor) << 3) | 5);
                    this.out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(floatValue).array());
                }
            } else if (obj instanceof Number) {
                // Any other Number is reduced to longValue, so fractional types other than Double
                // and Float lose their fraction.
                long longValue = ((Number) obj).longValue();
                if (!skipEmpty || longValue != 0) {
                    Protobuf protobuf = (Protobuf) fieldDescriptor.properties.get(Protobuf.class);
                    if (protobuf != null) {
                        writeVarint32((((ServiceEntry) protobuf).tag << 3) | 0);
                        writeVarint64(longValue);
                    } else {
                        throw new EncodingException("Field has no @Protobuf config");
                    }
                }
            } else if (obj instanceof Boolean) {
                encodeInt(fieldDescriptor, ((Boolean) obj).booleanValue() ? 1 : 0, skipEmpty);
            } else if (obj instanceof byte[]) {
                byte[] bytes = (byte[]) obj;
                if (!skipEmpty || bytes.length != 0) {
                    writeVarint32((fieldNumber(fieldDescriptor) << 3) | 2);
                    writeVarint32(bytes.length);
                    this.out.write(bytes);
                }
            } else {
                // Type encoders take priority over value encoders, and both take priority over the
                // ContextHolder and Enum handling.
                ObjectEncoder objectEncoder = (ObjectEncoder) this.objectTypeEncoders.get(obj.getClass());
                if (objectEncoder != null) {
                    encodeNested(objectEncoder, fieldDescriptor, obj, skipEmpty);
                    return;
                }
                Encoder valueEncoder = (ProtoEncoder) this.valueEncoders.get(obj.getClass());
                if (valueEncoder != null) {
                    ProtobufValueContext protobufValueContext = this.valueContext;
                    // The shared context is reset before each value encoder call, so its
                    // single-value guard applies per call.
                    protobufValueContext.written = false;
                    protobufValueContext.field = fieldDescriptor;
                    protobufValueContext.ignoreEmpty = skipEmpty;
                    valueEncoder.encode(obj, protobufValueContext);
                } else if (obj instanceof ContextHolder) {
                    // The number, like the enum ordinal below, is always skipped when it is zero,
                    // even when skipEmpty is false.
                    encodeInt(fieldDescriptor, ((ContextHolder) obj).getNumber(), true);
                } else if (obj instanceof Enum) {
                    encodeInt(fieldDescriptor, ((Enum) obj).ordinal(), true);
                } else {
                    // Any other type goes to the fallback encoder as a nested message.
                    encodeNested(this.fallbackEncoder, fieldDescriptor, obj, skipEmpty);
                }
            }
        }
    }

    static {
        // The key descriptor has tag 1 and the value descriptor has tag 2.
        KEY_DESCRIPTOR = new FieldDescriptor("key", Collections.singletonMap(Protobuf.class, new ServiceEntry(1)));
        VALUE_DESCRIPTOR = new FieldDescriptor("value", Collections.singletonMap(Protobuf.class, new ServiceEntry(2)));
        NESTED_CONFIG = new EntryEncoder(1);
    }
}
