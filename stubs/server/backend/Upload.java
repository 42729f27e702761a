package backend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A multipart file; save() stores it in memory and returns the host-relative path that GET serves back. */
public final class Upload {
    static final Map<String, Upload> STORED = new ConcurrentHashMap<>();
    private static int seq;
    public final String name, type;
    public final byte[] bytes;

    public Upload(String name, String type, byte[] bytes) {
        this.name = name;
        this.type = type;
        this.bytes = bytes;
    }

    public String save() {
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? ".jpg" : name.substring(dot);
        String path;
        synchronized (Upload.class) {
            path = "/Uploads/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + (++seq) + ext;
        }
        STORED.put(path, this);
        return path;
    }
}
