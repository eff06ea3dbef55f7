/*
 * Turns a byte array back into one Java object using standard serialization, and closes the stream
 * whether reading succeeds or throws.
 */
package com.briteren.curato.utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * Reads back the Serializable beans the DAOs keep as blobs.
 */
public class SerializeUtils {

    /**
     * @param data bytes written by an ObjectOutputStream
     * @return the object; the caller casts it to the bean it stored
     */
    public static Object deserialize(byte[] data) throws IOException, ClassNotFoundException {
        // A header that isn't a serialization stream makes this constructor throw IOException
        // before the try, at a point where nothing needs closing.
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
        try {
            return in.readObject();
        } finally {
            IoUtils.close(in);
        }
    }
}
