package com.wellatro.android.app.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class JsonUtil {

    private JsonUtil() {
    }

    /**
     * Read input stream as string.
     *
     * @param inputStream input stream
     *
     * @return String read from the input stream.
     *
     * @throws IOException if reading the stream fails
     */
    public static String readInputStreamAsString(InputStream inputStream) throws IOException {
        // Reads one byte at a time through a buffer. The caller's stream is closed as well.
        BufferedInputStream buf = new BufferedInputStream(inputStream);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        int read = buf.read();
        while (read != -1) {
            byteArrayOutputStream.write((byte) read);
            read = buf.read();
        }

        buf.close();
        byteArrayOutputStream.close();
        inputStream.close();

        // Bytes are decoded with the platform default charset.
        return byteArrayOutputStream.toString();
    }

}
