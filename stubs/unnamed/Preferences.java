// Stand-in for the engine's preferences: SharedPreferences; puts are held until save().
package unnamed;

import android.content.SharedPreferences;

/**
 * Reads go straight to SharedPreferences, while puts gather in one shared editor that only save()
 * commits.
 */
public class Preferences
{
	private final SharedPreferences	prefs;
	private SharedPreferences.Editor	editor;

	public Preferences(SharedPreferences prefs)
	{
		this.prefs = prefs;
	}

	private SharedPreferences.Editor edit()
	{
		if(editor == null)
			editor = prefs.edit();
		return editor;
	}

	public int getInt(String key)
	{
		return getInt(key, 0);
	}

	public int getInt(String key, int defValue)
	{
		return prefs.getInt(key, defValue);
	}

	public boolean getFlag(String key)
	{
		return getFlag(key, false);
	}

	public boolean getFlag(String key, boolean defValue)
	{
		return prefs.getBoolean(key, defValue);
	}

	public void putInt(String key, int value)
	{
		edit().putInt(key, value);
	}

	public void putFlag(String key, boolean value)
	{
		edit().putBoolean(key, value);
	}

	/** Writes the pending puts. */
	public void save()
	{
		if(editor != null)
		{
			editor.commit();
			editor = null;
		}
	}
}
