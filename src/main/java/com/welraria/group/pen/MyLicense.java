package com.welraria.group.pen;

import java.nio.charset.StandardCharsets;

public final class MyLicense {
    /**
     * Encoded once as UTF-8 when the class loads; every call returns this same array.
     */
    private static final byte[]
            BYTES = "YOUR_LICENSE_XML".getBytes(StandardCharsets.UTF_8);

    /**
     * This method returns raw license file contents.
     *
     * @return byte array
     */
    public static final byte[] getBytes() {
        return BYTES;
    }
}
