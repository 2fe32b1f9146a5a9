package com.fenritra.marsX;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    /**
     * Copies the folder src into dst (made when missing), sub-folders included. An existing file
     * in dst is replaced only when overwrite is true.
     */
    public static void copyDir(String src, String dst, boolean overwrite) {
        File[] files = new File(src).listFiles();
        if (files == null) {
            return;
        }
        new File(dst).mkdirs();
        for (File f : files) {
            File target = new File(dst, f.getName());
            if (f.isDirectory()) {
                copyDir(f.getPath(), target.getPath(), overwrite);
                continue;
            }
            if (target.exists() && !overwrite) {
                continue;
            }
            try {
                copyFile(new FileInputStream(f), new FileOutputStream(target));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** Copies in to out and closes both. */
    public static void copyFile(InputStream in, FileOutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
