/*
 * Packs a folder tree into one zip file in the folder's parent directory. zipFiles opens the
 * stream and hands it to the recursive zip, which walks the tree depth-first. Each entry is named
 * by its path relative to the folder with "/" separators. Only files become entries, so an empty
 * sub-folder leaves no trace.
 */
package cn.springmvc.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File helpers of the export.
 */
public class FileUploadUtil {

    /**
     * Zips the folder with its sub-folders into name.zip beside it and gives the zip's full path.
     */
    public static String zipFiles(String folder, String name) throws IOException {
        File dir = new File(folder);
        // With folder /tmp/a/b and name "x", the zip is /tmp/a/x.zip. A folder with no parent
        // gives a path relative to the working directory.
        File zip = new File(dir.getParentFile(), name + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            zip(out, dir, "");
        }
        return zip.getAbsolutePath();
    }

    private static void zip(ZipOutputStream out, File dir, String prefix) throws IOException {
        // listFiles gives null when dir is not a readable directory, and the loop then throws
        // NullPointerException.
        for (File file : dir.listFiles()) {
            if (file.isDirectory()) {
                // The prefix grows by one folder level, so c.csv inside sub-folder d is stored as
                // d/c.csv.
                zip(out, file, prefix + file.getName() + "/");
                continue;
            }
            out.putNextEntry(new ZipEntry(prefix + file.getName()));
            try (InputStream in = new FileInputStream(file)) {
                byte[] buf = new byte[8192];
                // read returns -1 at end of file and returns 0 only for an empty buffer, so the
                // test "> 0" stops the copy exactly at the end.
                for (int n; (n = in.read(buf)) > 0;) {
                    out.write(buf, 0, n);
                }
            }
            out.closeEntry();
        }
    }
}
