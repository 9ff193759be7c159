/*
 * Stateless encoder that writes a batch's request list into the sink under the field name
 * logRequest. The single shared INSTANCE is enough because the encoder keeps no state.
 */
package unnamed;

import java.io.IOException;

public final class LogRequestEncoder implements PayloadEncoder {
    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();
    public static final FieldName LOG_REQUEST = FieldName.of("logRequest");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        LogBatch batch = (LogBatch) obj;
        EncodingSink sink = (EncodingSink) obj2;
        // The cast expects every batch to be a ListLogBatch; any other LogBatch type throws
        // ClassCastException here.
        sink.add(LOG_REQUEST, ((ListLogBatch) batch).requests);
    }
}
