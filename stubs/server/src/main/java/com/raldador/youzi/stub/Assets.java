package com.raldador.youzi.stub;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Builds the downloadable files in memory: placeholder PNG images and game zip packages. */
final class Assets {

    private Assets() {
    }

    /** A 48x48 RGB PNG: a colour derived from the name, with a lighter disc in the middle. */
    static byte[] png(String name) {
        int w = 48, h = 48, seed = name.hashCode();
        int r = 64 + (seed & 0x7f), g = 64 + ((seed >> 8) & 0x7f), b = 64 + ((seed >> 16) & 0x7f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0); // filter: none
            for (int x = 0; x < w; x++) {
                int dx = x - w / 2, dy = y - h / 2;
                boolean disc = dx * dx + dy * dy < (w / 3) * (w / 3);
                raw.write(disc ? (r + 255) / 2 : r);
                raw.write(disc ? (g + 255) / 2 : g);
                raw.write(disc ? (b + 255) / 2 : b);
            }
        }
        try {
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                raw.writeTo(d);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream o = new DataOutputStream(out);
            o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream i = new DataOutputStream(ihdr);
            i.writeInt(w);
            i.writeInt(h);
            i.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB, deflate, no filter set, no interlace
            chunk(o, "IHDR", ihdr.toByteArray());
            chunk(o, "IDAT", z.toByteArray());
            chunk(o, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream o, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        o.writeInt(data.length);
        o.write(t);
        o.write(data);
        o.writeInt((int) crc.getValue());
    }

    /**
     * The HTML page a game package (and the online game URL) serves. A packaged game (gameType 0)
     * tells the app once loaded to take its loading screen away; an online one (gameType 1) does
     * not, the app takes it away when the page has finished.
     */
    static String gameHtml(int id, String name, int version, boolean packaged) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head>"
                + "<body><h1>" + name + "</h1><p id=\"game\" data-id=\"" + id + "\" data-version=\""
                + version + "\">placeholder game</p>"
                + (packaged ? "<script>window.onload=function(){if(window.admanager)admanager.hideloading();};</script>" : "")
                + "</body></html>\n";
    }

    /** A real zip archive holding the given entries (name, text) pairs. */
    static byte[] zip(String... namesAndTexts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            for (int k = 0; k + 1 < namesAndTexts.length; k += 2) {
                z.putNextEntry(new ZipEntry(namesAndTexts[k]));
                z.write(namesAndTexts[k + 1].getBytes(StandardCharsets.UTF_8));
                z.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".zip")) return "application/zip";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (n.endsWith(".html")) return "text/html; charset=utf-8";
        if (n.endsWith(".json")) return "application/json; charset=utf-8";
        return "application/octet-stream";
    }
}
