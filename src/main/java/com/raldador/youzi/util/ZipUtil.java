/*
 * Extracts a zip file onto disk, reading the entries in archive order through one stream and
 * writing each file with a shared 8 KB buffer.
 */
package com.raldador.youzi.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks zip archives.
 */
public class ZipUtil {

    /**
     * Extracts every entry of zipPath under destDir, keeping the folders. An entry whose path
     * would leave destDir is skipped. Returns false when the archive could not be read.
     */
    public static boolean unzip(String destDir, String zipPath) {
        File dest = new File(destDir);
        byte[] buffer = new byte[8192];
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)))) {
            // The trailing separator matters: for destDir /data/out, an entry resolving to
            // /data/out2/a would pass a bare prefix check but fails this one, as does an entry
            // named "../a".
            String destPath = dest.getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(dest, entry.getName());
                if (!file.getCanonicalPath().startsWith(destPath)) {
                    CommonUtil.log("ZipUtil", "unzip: skips " + entry.getName());
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parents are made here too, because an archive need not hold a directory entry
                // before its files.
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    int read;
                    // read returns -1 at the end of the current entry, not at the end of the
                    // archive.
                    while ((read = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
            // True even when entries were skipped; an IOException midway returns false and leaves
            // the files already written in place.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
