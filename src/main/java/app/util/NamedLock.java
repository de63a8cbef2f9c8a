package app.util;

import androidx.room.concurrent.FileLock;

import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Hands out one in-process lock per name, optionally paired with a cross-process file lock.
 */
public final class NamedLock {

    public final ReentrantLock lock;

    public final FileLock fileLock;

    public static final ProviderFactory monitor = new ProviderFactory(0);
    public static final LinkedHashMap locks = new LinkedHashMap();

    public NamedLock(String lockName, boolean useFileLock) {
        ReentrantLock value;
        // The map is shared across all instances, so lookup and insert must happen under one
        // monitor, or two threads could create different locks for the same name.
        synchronized (monitor) {
            Object existing = locks.get(lockName);
            if (existing == null) {
                existing = new ReentrantLock();
                locks.put(lockName, existing);
            }
            value = (ReentrantLock) existing;
        }
        lock = value;
        // The file lock is made only when useFileLock is set; otherwise fileLock stays null.
        fileLock = useFileLock ? new FileLock(lockName) : null;
    }

}
