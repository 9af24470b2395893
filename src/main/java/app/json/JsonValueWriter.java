/*
 * Writes Java values as JSON through Android's JsonWriter and also acts as the context that field
 * encoders write into. writeObject picks a form for each value by its runtime type: Base64
 * strings, arrays, objects, a registered object or value encoder, or an enum. The typed field
 * methods and writeNamedValue write a member name, then the value. Object encoders call back into
 * this instance, so nested objects recurse through writeObject on the same underlying writer.
 */
package app.json;

import android.util.Base64;
import android.util.JsonWriter;

import encoding.EncodingException;
import encoding.FieldDescriptor;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;
import encoding.ProtoEncoder;
import encoding.ValueEncoderContext;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class JsonValueWriter implements ObjectEncoderContext, ValueEncoderContext {
    /**
     * Every write first goes through checkActive, which tests this flag; the constructor sets it
     * to true.
     */
    public final boolean contextActive;
    public final JsonWriter writer;
    public final ObjectEncoder fallbackEncoder;
    public final Map objectEncoders;
    public final Map valueEncoders;
    /**
     * When true, a named member whose value is null is left out entirely; when false it is written
     * as JSON null.
     */
    public final boolean skipNulls;

    /**
     * The maps and the fallback encoder are stored as the references passed in, so encoders added
     * to those maps later are also used here.
     */
    public JsonValueWriter(final Writer writer, final HashMap objectEncoders, final HashMap valueEncoders, final EntryEncoder fallbackEncoder, final boolean skipNulls) {
        this.contextActive = true;
        this.writer = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.skipNulls = skipNulls;
    }

    @Override
    public final ObjectEncoderContext add(final FieldDescriptor fieldDescriptor, final Object o) throws IOException {
        return this.writeNamedValue(o, fieldDescriptor.name);
    }

    @Override
    public final ObjectEncoderContext add(final FieldDescriptor fieldDescriptor, final double n) throws IOException {
        final String name = fieldDescriptor.name;
        this.checkActive();
        this.writer.name(name);
        this.checkActive();
        this.writer.value(n);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(final FieldDescriptor fieldDescriptor, final long n) throws IOException {
        final String name = fieldDescriptor.name;
        this.checkActive();
        this.writer.name(name);
        this.checkActive();
        this.writer.value(n);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(final FieldDescriptor fieldDescriptor, final int n) throws IOException {
        final String name = fieldDescriptor.name;
        this.checkActive();
        this.writer.name(name);
        this.checkActive();
        this.writer.value(n);
        return this;
    }

    @Override
    public final ValueEncoderContext add(final String s) throws IOException {
        this.checkActive();
        this.writer.value(s);
        return this;
    }

    @Override
    public final ValueEncoderContext add(final boolean b) throws IOException {
        this.checkActive();
        this.writer.value(b);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(final FieldDescriptor fieldDescriptor, final boolean b) throws IOException {
        final String name = fieldDescriptor.name;
        this.checkActive();
        this.writer.name(name);
        this.checkActive();
        this.writer.value(b);
        return this;
    }

    /**
     * Dispatch order is fixed: null, Number, arrays, Collection, Map, registered object encoder,
     * registered value encoder, enum, then the fallback. Numbers, arrays, collections and maps are
     * matched first, so an encoder registered for one of those classes is never consulted.
     */
    public final JsonValueWriter writeObject(final Object o) throws IOException {
        if (o == null) {
            this.writer.nullValue();
            return this;
        }
        if (o instanceof Number) {
            this.writer.value((Number)o);
            return this;
        }
        if (o.getClass().isArray()) {
            if (o instanceof byte[]) {
                final byte[] array = (byte[])o;
                this.checkActive();
                // Byte arrays become a single Base64 string instead of a JSON array. Flag 2 is
                // Base64.NO_WRAP, so no line breaks are added; for example {1,2,3} gives "AQID".
                this.writer.value(Base64.encodeToString(array, 2));
                return this;
            }
            // Other arrays become JSON arrays. Primitive arrays are written element by element,
            // while Number and Object arrays recurse, so nested arrays, maps and null elements are
            // handled by the same rules.
            this.writer.beginArray();
            if (o instanceof int[]) {
                for (final int z : (int[])o) {
                    this.writer.value(z);
                }
            }
            else if (o instanceof long[]) {
                for (final long c : (long[])o) {
                    this.checkActive();
                    this.writer.value(c);
                }
            }
            else if (o instanceof double[]) {
                for (final double a : (double[])o) {
                    this.writer.value(a);
                }
            }
            else if (o instanceof boolean[]) {
                for (final boolean i : (boolean[])o) {
                    this.writer.value(i);
                }
            }
            else if (o instanceof Number[]) {
                for (final Number number : (Number[])o) {
                    this.writeObject(number);
                }
            }
            else if (o instanceof Object[]) {
                // Reference arrays recurse per element, so a null element is written as JSON null.
                for (final Object writeObject : (Object[])o) {
                    this.writeObject(writeObject);
                }
            }
            else {
                for (int i = 0; i < Array.getLength(o); i++) {
                    this.writeObject(Array.get(o, i));
                }
            }
            this.writer.endArray();
            return this;
        }
        if (o instanceof Collection) {
            final Collection collection = (Collection)o;
            this.writer.beginArray();
            final Iterator iterator2 = collection.iterator();
            while (iterator2.hasNext()) {
                this.writeObject(iterator2.next());
            }
            this.writer.endArray();
            return this;
        }
        if (o instanceof Map) {
            final Map map = (Map)o;
            this.writer.beginObject();
            // Map entries become object members named by their keys. A non-String key makes the
            // cast fail, and that failure is rethrown as an encoding exception naming the key and
            // its class.
            for (final Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                final Object key = entry.getKey();
                try {
                    this.writeNamedValue(entry.getValue(), (String)key);
                }
                catch (ClassCastException cause) {
                    throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), cause);
                }
            }
            this.writer.endObject();
            return this;
        }
        // The lookup uses the exact runtime class, so a subclass of a registered class does not
        // match.
        final ObjectEncoder objectEncoder = (ObjectEncoder) this.objectEncoders.get(o.getClass());
        if (objectEncoder != null) {
            // Object encoders write member fields only, so the braces are opened and closed here
            // around their output.
            this.writer.beginObject();
            objectEncoder.encode(o, this);
            this.writer.endObject();
            return this;
        }
        final ProtoEncoder protoEncoder = (ProtoEncoder) this.valueEncoders.get(o.getClass());
        if (protoEncoder != null) {
            // Value encoders write a single bare value, so no braces are added.
            protoEncoder.encode(o, this);
            return this;
        }
        if (o instanceof Enum) {
            // Enums that implement IdentifiedEnum are written as their numeric id, and other enums
            // as their constant name; for example, a constant RED with no id is written as "RED".
            if (o instanceof IdentifiedEnum) {
                final int id = ((IdentifiedEnum)o).getId();
                this.checkActive();
                this.writer.value(id);
                return this;
            }
            final String name = ((Enum)o).name();
            this.checkActive();
            this.writer.value(name);
            return this;
        }
        else {
            this.writer.beginObject();
            // Anything left goes to the fallback encoder inside braces. When the fallback is a
            // kind-0 EntryEncoder, this throws with the type's name.
            this.fallbackEncoder.encode(o, this);
            this.writer.endObject();
            return this;
        }
    }

    /**
     * Writes one named member. With skipNulls set, a null value writes nothing, not even the name;
     * otherwise the name is followed by JSON null. Non-null values always go through writeObject.
     */
    public final JsonValueWriter writeNamedValue(final Object o, final String s) throws IOException {
        if (this.skipNulls) {
            if (o == null) {
                return this;
            }
            this.checkActive();
            this.writer.name(s);
            return this.writeObject(o);
        }
        else {
            this.checkActive();
            this.writer.name(s);
            if (o == null) {
                this.writer.nullValue();
                return this;
            }
            return this.writeObject(o);
        }
    }

    /** Ends the writing: everything written so far goes out to the underlying writer. */
    public final void finish() throws IOException {
        this.checkActive();
        this.writer.flush();
    }

    public final void checkActive() {
        if (!this.contextActive) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
