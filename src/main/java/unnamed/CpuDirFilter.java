package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the per-core entries of /sys/devices/system/cpu: cpu0, cpu1, ... (not cpufreq, cpuidle).
 */
class CpuDirFilter implements FileFilter {

	@Override
	public boolean accept(File file) {
		return file.getName().matches("cpu[0-9]+");
	}
}
