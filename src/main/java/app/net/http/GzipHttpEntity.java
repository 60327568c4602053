/*
 * Wraps an Apache HttpEntity whose body is gzip-compressed, so readers get the decompressed bytes.
 * The length is reported as unknown (-1) because it differs from the wrapped entity's length.
 */
package app.net.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * 自定义GZIP 包装类
 */
public class GzipHttpEntity extends HttpEntityWrapper {
    public GzipHttpEntity(HttpEntity wrapped) {
        super(wrapped);
    }

    @Override
    public InputStream getContent() throws IOException, IllegalStateException {
        InputStream instream = wrappedEntity.getContent();
        // GZIPInputStream reads the gzip header on construction, so a body that is not gzip fails
        // here with IOException.
        return new GZIPInputStream(instream);
    }

    @Override
    public long getContentLength() {
        return -1;
    }
}
