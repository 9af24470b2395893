/*
 * Value encoder for Date: writes the instant as an RFC 3339 string in UTC, with milliseconds.
 */
package app.json;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import encoding.ProtoEncoder;
import encoding.ValueEncoderContext;

public final class DateEncoder implements ProtoEncoder {
    public final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

    public DateEncoder() {
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        ((ValueEncoderContext) obj2).add(format.format((Date) obj));
    }
}
