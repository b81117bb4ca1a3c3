// Stand-in for the engine's preference store: named SharedPreferences of the app.
package unnamed;

import android.content.Context;

public class PreferenceStore
{
	private final Context	context;

	public PreferenceStore(Context context)
	{
		this.context = context;
	}

	public Preferences getPreferences(String name)
	{
		return new Preferences(context.getSharedPreferences(name, Context.MODE_PRIVATE));
	}
}
