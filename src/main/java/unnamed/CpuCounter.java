/*
 * Counts the entries under /sys/devices/system/cpu/ that CpuDirFilter accepts; if listing fails,
 * listFiles returns null, reading its length throws, and the catch returns 1.
 */
package unnamed;

import java.io.File;

public class CpuCounter {
    public static int countCores() {
        try {
            File cpuDir = new File("/sys/devices/system/cpu/");
            File[] cpuFiles = cpuDir.listFiles(new CpuDirFilter());
            return cpuFiles.length;
        } catch (Exception e) {
            return 1;
        }
    }

}
