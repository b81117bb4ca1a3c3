// Stand-in for the engine's music track (the speaker is a device): it keeps its play/loop/volume state.
package unnamed;

public class Music
{
	final FileHandle	file;
	volatile boolean	playing;
	boolean				looping;
	float				volume	= 1f;

	public Music(FileHandle file)
	{
		this.file = file;
	}

	public void play()
	{
		playing = true;
	}

	public void stop()
	{
		playing = false;
	}

	public boolean isPlaying()
	{
		return playing;
	}

	public void setLooping(boolean looping)
	{
		this.looping = looping;
	}

	/** 0 to 1. */
	public void setVolume(float volume)
	{
		this.volume = volume;
	}
}
