/*
 * Static I/O helpers: closing streams quietly, downloading a URL into a file, fetching a URL body
 * as a JSONObject, and writing a string to a file. Each method catches its own failures and logs
 * them with Log.wtf instead of throwing. Callers therefore learn of a failure only from a null
 * result or an unchanged file. The stream-handling methods release their streams through close,
 * which absorbs nulls and close errors.
 */
package android.support.helper;

import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

public class IOHelper {
    public static final String TAG = IOHelper.class.getSimpleName();

    /**
     * 每次读取1024Byte
     */
    private static final int BUFFER_SIZE = 1024;

    /**
     * A null array and null entries are skipped. A failing close is logged, and the remaining
     * streams are still closed.
     */
    public static void close(Closeable... closeables) {
        if (closeables != null)
            for (int i = 0; i < closeables.length; i++)
                if (closeables[i] != null)
                    try {
                        closeables[i].close();
                    } catch (IOException e) {
                        Log.wtf(TAG, "close IO error!");
                    }
    }

    /**
     * 从网络下载数据写入文件
     *
     * @param file      文件
     * @param url       网址
     * @param buffer    缓冲区
     * @param overwrite 当文件存在时，是否仍执行写操作
     */
    public static void writeFileFromInternet(File file, String url, byte[] buffer, boolean overwrite) {
        InputStream in = null;
        FileOutputStream os = null;
        // The caller's buffer sets the read chunk size; a null buffer is replaced by a 1024-byte
        // one.
        buffer = buffer != null ? buffer : new byte[BUFFER_SIZE];
        // An existing file without overwrite returns before any network access.
        if (file.exists() && !overwrite) {
            return;
        }
        try {
            in = new URL(url).openStream();
            os = new java.io.FileOutputStream(file);
            int count;
            // read returns -1 at end of stream. Only count bytes are written, because the last
            // chunk may fill the buffer only partly.
            while ((count = in.read(buffer)) != -1) {
                os.write(buffer, 0, count);
            }
        } catch (Exception e) {
            // Any failure (URL, network or disk) is logged, not thrown. A partly written file is
            // deleted so that it is not kept as if complete.
            Log.wtf(TAG, e);
            if (os != null) {
                close(os);
                file.delete();
            }
        } finally {
            close(os, in);
        }
    }

    /**
     * 通过网络把json数据抓回并转成jsonObject
     *
     * @param jsonURL json的网址
     * @return jsonObject
     */
    public static JSONObject fetchJSON(String jsonURL) {
        JSONObject json = null;
        InputStream in = null;
        Scanner s = null;
        try {
            in = new URL(jsonURL).openStream();
            // The "\A" delimiter matches only at the start of input, so next returns the whole
            // body as one token. An empty body leaves hasNext false and json null.
            s = new Scanner(in).useDelimiter("\\A");
            if (s.hasNext())
                json = new JSONObject(s.next());
        } catch (Exception e) {
            Log.wtf(TAG, e);
        } finally {
            if (s != null)
                s.close();
            close(in);
        }
        // Null on an empty body, a network failure or invalid JSON.
        return json;
    }

    public static void writeFileFromString(File file, String content, boolean overwrite) {
        // Proceeds when the file is absent or overwrite is true. A false result from createNewFile
        // returns; an exception from it is swallowed, and writing is still attempted.
        if ((file.exists() && overwrite) || !file.exists()) {
            try {
                if ((!file.exists()) && (!file.createNewFile())) {
                    return;
                }
            } catch (Exception e) {
                //ignore
            }
        } else {
            return;
        }
        FileOutputStream fos = null;
        try {
            // Locks on the File object, so writes are serialized only among callers passing the
            // same instance. getBytes uses the platform default charset.
            synchronized (file) {
                fos = new FileOutputStream(file);
                fos.write(content.getBytes());
                fos.flush();
            }
        } catch (IOException e) {
            Log.wtf(TAG, "write file fail!", e);
        } finally {
            close(fos);
        }
    }
}
