package encoding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.HashMap;

import app.json.EntryEncoder;
import encoding.protobuf.Protobuf;
import encoding.protobuf.ProtobufDataEncoder;
import encoding.protobuf.ServiceEntry;
import org.junit.Test;

public class ProtobufDataEncoderTest {

    @Test
    public void mapEntriesBecomeLengthPrefixedKeyValueMessages() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ProtobufDataEncoder encoder = new ProtobufDataEncoder(out, new HashMap(), new HashMap(), new EntryEncoder(0));
        FieldDescriptor field = new FieldDescriptor("m", Collections.singletonMap(Protobuf.class, new ServiceEntry(1)));

        encoder.add(field, Collections.singletonMap("a", 300));

        assertArrayEquals(new byte[]{0x0A, 0x06, 0x0A, 0x01, 'a', 0x10, (byte) 0xAC, 0x02}, out.toByteArray());
    }

    @Test
    public void fieldWithoutTagAndTypeWithoutEncoderAreRefused() {
        ProtobufDataEncoder encoder = new ProtobufDataEncoder(new ByteArrayOutputStream(), new HashMap(), new HashMap(), new EntryEncoder(0));
        FieldDescriptor tagged = new FieldDescriptor("o", Collections.singletonMap(Protobuf.class, new ServiceEntry(2)));

        assertThrows(EncodingException.class, () -> encoder.add(FieldDescriptor.forName("x"), 5));
        assertThrows(EncodingException.class, () -> encoder.add(tagged, new Object()));
    }
}
