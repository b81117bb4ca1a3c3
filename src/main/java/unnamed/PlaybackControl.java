/*
 * Contract for a playback unit that can be enabled, queried, started and stopped.
 */
package unnamed;

public interface PlaybackControl {

	public abstract void setEnabled(boolean flag);

	public abstract boolean isEnabled();

	public abstract int getState();

	public abstract void start();

	public abstract void stop();
}
