package app.json;

import static org.junit.Assert.assertEquals;

import java.io.StringWriter;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonValueWriterTest {

    @Test
    public void registeredEncodersWriteDatesBytesAndSkipNulls() throws Exception {
        EncoderRegistry registry = new EncoderRegistry();
        Map<String, Object> value = new LinkedHashMap<>();
        value.put("when", new Date(1000));
        value.put("raw", new byte[]{1, 2, 3});
        value.put("none", null);
        value.put("ok", true);
        StringWriter out = new StringWriter();

        new JsonValueWriter(out, registry.objectEncoders, registry.valueEncoders, registry.fallbackEncoder, true).writeObject(value);

        assertEquals("{\"when\":\"1970-01-01T00:00:01.000Z\",\"raw\":\"AQID\",\"ok\":true}", out.toString().trim());
    }
}
