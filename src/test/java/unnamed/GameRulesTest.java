package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules the jobs rest on: scores, first-launch settings, the grid, model reading, spawn weights, CPU count. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest
{
	private SharedPreferences prefs;

	@Before
	public void engine()
	{
		Application app = RuntimeEnvironment.getApplication();
		Assets.storage = new PreferenceStore(app);
		Assets.fileSource = new FileSource(app.getAssets());
		prefs = app.getSharedPreferences("fruit_sword", 0);
	}

	@Test
	public void highScoresLoadInOrderAndSaveTheTopTenUnderPrefixAndSlot()
	{
		prefs.edit().putInt("crazy_score3", 40).putInt("crazy_score5", 40).putInt("crazy_score7", 90)
				.putInt("classic_score0", 5).commit();
		HighScores scores = HighScores.getInstance();
		assertArrayEquals(new int[] { 90, 40, 0, 0, 0, 0, 0, 0, 0, 0 }, scores.getScores(2));

		scores.addScore(2, 60);
		scores.saveMode(2);
		assertEquals(90, prefs.getInt("crazy_score0", -1));
		assertEquals(60, prefs.getInt("crazy_score1", -1));
		assertEquals(40, prefs.getInt("crazy_score2", -1));
		assertEquals(0, prefs.getInt("crazy_score7", -1));
		assertEquals(5, prefs.getInt("classic_score0", -1));
		assertEquals(5, scores.getBestScore(0));
	}

	@Test
	public void firstLaunchTurnsSoundAndMusicOnLaterLaunchesKeepTheStoredFlags()
	{
		prefs.edit().putBoolean("sound_enabled", false).putBoolean("music_enabled", false).commit();
		Settings.preferences = null;
		Settings.loadSettings();
		assertTrue(Settings.soundEnabled && Settings.musicEnabled);
		assertTrue(prefs.getBoolean("sound_enabled", false) && prefs.getBoolean("music_enabled", false));
		assertEquals(1, prefs.getInt("start_times", -1));

		prefs.edit().putBoolean("sound_enabled", false).putBoolean("music_enabled", false).commit();
		Settings.loadSettings();
		assertFalse(Settings.soundEnabled || Settings.musicEnabled);
		assertEquals(2, prefs.getInt("start_times", -1));
	}

	@Test
	public void spatialGridCountsEachParticleOnceInItsClampedCell()
	{
		GameScreen.screenSize.set(300, 300);
		SpatialGrid.initGrid();
		GridCell a = new GridCell(-1, -1);
		GridCell b = new GridCell(-1, -1);
		SpatialGrid.insert(15, 25, a);
		SpatialGrid.insert(16, 26, a);
		SpatialGrid.insert(-50, 1000, b);
		assertEquals(1, SpatialGrid.countInRect(15, 25, 2, 2));
		assertEquals(0, b.column);
		assertEquals(29, b.row);
		assertEquals(2, SpatialGrid.countInRect(150, 150, 300, 300));

		SpatialGrid.insert(55, 25, a);
		assertEquals(0, SpatialGrid.countInRect(15, 25, 2, 2));
		assertEquals(1, SpatialGrid.countInRect(55, 25, 2, 2));
		SpatialGrid.remove(a);
		SpatialGrid.remove(a);
		assertEquals(1, SpatialGrid.countInRect(150, 150, 300, 300));
	}

	@Test
	public void meshLoaderBuildsOnePartWithATriangleFanFromHalfKiwi()
	{
		// half_kiwi.model: 5 positions/normals/uvs, 1 group (type 3: position, normal, uv) with
		// 5 polygons fanned into 6 triangles; its first corner is position 1, normal 1, uv 1.
		Model model = new MeshLoader().load(Assets.fileSource.open("model/half_kiwi.model"), true);
		assertEquals(1, model.parts.length);
		assertEquals("half_kiwi_mat", model.parts[0].id);
		Mesh mesh = model.parts[0].mesh;
		assertEquals(8, mesh.vertexSize);
		assertEquals(6 * 3 * 8, mesh.getVertices().length);
		assertEquals(18, mesh.getIndices().length);
		float[] first = mesh.getVertices();
		assertEquals(0.7f, first[1], 1e-6f);
		assertEquals(0.5f, first[6], 1e-6f);
		assertEquals(1f - 0.9f, first[7], 1e-6f);
	}

	@Test
	public void spawnWeightRowsSumToOneAndModeTwoCanPickTheSword()
	{
		FruitSpawner spawner = new FruitSpawner();
		spawner.initWeights();
		for(float[] row : new float[][] { spawner.weights[0], spawner.weights[1], spawner.weights[2] })
		{
			float sum = 0;
			for(float w : row)
				sum += w;
			assertEquals(1f, sum, 1e-5f);
		}
		assertEquals(0f, spawner.weights[1][13] + spawner.weights[1][15], 0f);
		// pickIndex walks the cumulative sum: slot 18 gets the rolls above the sum up to slot 17.
		float upTo17 = 0;
		for(int slot = 0; slot < 18; slot++)
			upTo17 += spawner.weights[2][slot];
		assertTrue(upTo17 < 1f - spawner.weights[2][18] / 2);
	}

	@Test
	public void cpuDirFilterAcceptsOnlyNumberedCores()
	{
		CpuDirFilter filter = new CpuDirFilter();
		assertTrue(filter.accept(new File("/sys/devices/system/cpu/cpu0")));
		assertTrue(filter.accept(new File("/sys/devices/system/cpu/cpu12")));
		assertFalse(filter.accept(new File("/sys/devices/system/cpu/cpufreq")));
		assertFalse(filter.accept(new File("/sys/devices/system/cpu/cpuidle")));
		assertFalse(filter.accept(new File("/sys/devices/system/cpu/cpu")));
	}
}
