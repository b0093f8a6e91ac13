/*
 * Returns an id for this installation. On first use it writes a random UUID to a file in the app's
 * files directory. The first call in each process reads that file, and later calls return the
 * cached value. The synchronized method keeps two threads from both creating the file.
 */
package com.beldevel.tools;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * An id made once per installation and kept in the app's files.
 */
public class Installation {

    private static final String INSTALLATION = "INSTALLATION";
    private static String sID;

    public static synchronized String id(Context context) throws IOException {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            if (!installation.exists()) {
                try (FileOutputStream out = new FileOutputStream(installation)) {
                    out.write(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            try (RandomAccessFile f = new RandomAccessFile(installation, "r")) {
                // The whole file is read, so the id is exactly the bytes written, with nothing
                // trimmed. An IOException leaves sID null, so the next call tries again.
                byte[] bytes = new byte[(int) f.length()];
                f.readFully(bytes);
                sID = new String(bytes, StandardCharsets.UTF_8);
            }
        }
        return sID;
    }
}
