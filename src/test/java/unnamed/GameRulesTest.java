/*
 * Checks game rules one at a time, each on its own objects and seeded preferences rather than
 * through a running launcher. The setup points the shared Assets storage and file source at the
 * Robolectric application, so loaders and settings read the same fruit_sword preferences and asset
 * files that the tests seed and inspect.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import java.io.File;
import java.nio.ByteBuffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Rules the jobs rest on: scores, first-launch settings, the grid, model reading, spawn weights, the
 * entity pool, particle textures, CPU count.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest
{
	private SharedPreferences prefs;

	/**
	 * Runs before each test, so each test starts with new storage and file-source objects.
	 */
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
		// Mode 2 is stored under the crazy_ prefix and mode 0 under classic_; the slot numbers
		// follow the prefix.
		prefs.edit().putInt("crazy_score3", 40).putInt("crazy_score5", 40).putInt("crazy_score7", 90)
				.putInt("classic_score0", 5).commit();
		HighScores scores = HighScores.getInstance();
		// Loading returns the stored values highest first, with 0 in the places left empty.
		assertArrayEquals(new int[] { 90, 40, 0, 0, 0, 0, 0, 0, 0, 0 }, scores.getScores(2));

		// 60 falls between 90 and 40; saving rewrites the slots from 0 in list order, so slot 7's
		// old 90 now holds 0.
		scores.addScore(2, 60);
		scores.saveMode(2);
		assertEquals(90, prefs.getInt("crazy_score0", -1));
		assertEquals(60, prefs.getInt("crazy_score1", -1));
		assertEquals(40, prefs.getInt("crazy_score2", -1));
		assertEquals(0, prefs.getInt("crazy_score7", -1));
		// Saving mode 2 leaves the classic_ keys untouched.
		assertEquals(5, prefs.getInt("classic_score0", -1));
		assertEquals(5, scores.getBestScore(0));
	}

	@Test
	public void firstLaunchTurnsSoundAndMusicOnLaterLaunchesKeepTheStoredFlags()
	{
		// Settings.preferences is cleared so that loadSettings opens the store again. On this
		// first load the stored false flags are replaced by true in memory and in the store, and
		// start_times is written as 1.
		prefs.edit().putBoolean("sound_enabled", false).putBoolean("music_enabled", false).commit();
		Settings.preferences = null;
		Settings.loadSettings();
		assertTrue(Settings.soundEnabled && Settings.musicEnabled);
		assertTrue(prefs.getBoolean("sound_enabled", false) && prefs.getBoolean("music_enabled", false));
		assertEquals(1, prefs.getInt("start_times", -1));

		// A second load keeps the flags as stored and only raises start_times to 2.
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
		// Moving a within its cell still counts it once.
		SpatialGrid.insert(16, 26, a);
		// A point off the screen is clamped to the edge cells: column 0 and row 29.
		SpatialGrid.insert(-50, 1000, b);
		assertEquals(1, SpatialGrid.countInRect(15, 25, 2, 2));
		assertEquals(0, b.column);
		assertEquals(29, b.row);
		// countInRect takes a centre and a size, so (150, 150, 300, 300) covers the whole 300 by
		// 300 screen.
		assertEquals(2, SpatialGrid.countInRect(150, 150, 300, 300));

		// Inserting a again moves it: its old cell no longer counts it.
		SpatialGrid.insert(55, 25, a);
		assertEquals(0, SpatialGrid.countInRect(15, 25, 2, 2));
		assertEquals(1, SpatialGrid.countInRect(55, 25, 2, 2));
		SpatialGrid.remove(a);
		// The second remove changes nothing; b still counts.
		SpatialGrid.remove(a);
		assertEquals(1, SpatialGrid.countInRect(150, 150, 300, 300));
	}

	@Test
	public void meshLoaderBuildsOnePartWithATriangleFanFromHalfKiwi()
	{
		// half_kiwi.model: 5 positions/normals/uvs, 1 group (type 3: position, normal, uv) with
		// 5 polygons fanned into 6 triangles; its first corner is position 1, normal 1, uv 1.
		// The loader has just failed on a file whose header promises more vertices than it holds.
		MeshLoader loader = new MeshLoader();
		FileHandle cut = new FileHandle(RuntimeEnvironment.getApplication().getAssets(), "model/half_kiwi.model")
		{
			@Override
			public long length()
			{
				return 16;
			}

			@Override
			public int read(byte[] buffer, int offset, int length)
			{
				// Whatever buffer it is handed, this handle fills its first 16 bytes with four
				// big-endian ints: 100000 and then three zeros.
				ByteBuffer.wrap(buffer).putInt(100000).putInt(0).putInt(0).putInt(0);
				return 16;
			}
		};
		assertNull(loader.load(cut, true));
		Model model = loader.load(Assets.fileSource.open("model/half_kiwi.model"), true);
		assertEquals(1, model.parts.length);
		assertEquals("half_kiwi_mat", model.parts[0].id);
		Mesh mesh = model.parts[0].mesh;
		// Eight floats per vertex: position, normal and uv, with u at 6 and v at 7.
		assertEquals(8, mesh.vertexSize);
		// 6 triangles of 3 corners each give 18 vertices of 8 floats, 144 in all, and 18 indices.
		assertEquals(6 * 3 * 8, mesh.getVertices().length);
		assertEquals(18, mesh.getIndices().length);
		float[] first = mesh.getVertices();
		assertEquals(0.7f, first[1], 1e-6f);
		assertEquals(0.5f, first[6], 1e-6f);
		// v is stored flipped: a v of 0.9 is read back as 0.1.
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
		// Mode 1 can never pick slots 13 and 15: their weights are exactly 0.
		assertEquals(0f, spawner.weights[1][13] + spawner.weights[1][15], 0f);
		// pickIndex walks the cumulative sum: slot 18 gets the rolls above the sum up to slot 17.
		float upTo17 = 0;
		for(int slot = 0; slot < 18; slot++)
			upTo17 += spawner.weights[2][slot];
		// If the sum up to slot 17 stays below 1 minus half of slot 18's weight, at least half of
		// that weight's range lies above it and can be drawn.
		assertTrue(upTo17 < 1f - spawner.weights[2][18] / 2);
	}

	@Test
	public void poolStoresAnItemOnceAndRefusesItPastItsArray()
	{
		// The array holds two items.
		Pool pool = new Pool(false, 2);
		Creature a = new Creature((Model) null), b = new Creature((Model) null);
		assertTrue(pool.add(a));
		assertTrue(pool.add(b));
		// A third distinct item is refused.
		assertFalse(pool.add(new Creature((Model) null)));
		pool.removeAt(0);
		// removeAt(0) empties slot 0 without shifting. Adding b again returns true but stores
		// nothing new, since b is already in slot 1.
		assertTrue(pool.add(b));
		assertNull(pool.get(0));
		assertSame(b, pool.get(1));
	}

	@Test
	public void emitterCopiesPickEachWeightedTextureAndKeepTheStartRotation()
	{
		Frame first = new Frame(null, 0, 0, 8, 8), added = new Frame(null, 0, 0, 8, 8);
		ParticleEmitter emitter = new ParticleEmitter(first, new Point2D(0, 0), 400, 400, 40);
		emitter.addTexture(added, 1f);
		emitter.setRotation(30f);
		ParticleEmitter copy = emitter.copy();
		// The copy must carry both textures and the start rotation; a 0.1 s update gives it
		// particles to inspect.
		copy.updateParticles(0.1f);
		int addedPicks = 0;
		for(Particle p : copy.particles)
		{
			if(GameDriver.field(p, "sprite") == added)
				addedPicks++;
			// Every particle keeps the emitter's rotation of 30.
			assertEquals(30f, p.rotation, 0f);
		}
		// Even odds for each of the 40 particles.
		assertTrue(addedPicks > 0 && addedPicks < 40);
	}

	@Test
	public void cpuDirFilterAcceptsOnlyNumberedCores()
	{
		// Only cpu followed by at least one digit passes: cpu0 and cpu12 do, but cpufreq, cpuidle
		// and a bare cpu do not.
		CpuDirFilter filter = new CpuDirFilter();
		assertTrue(filter.accept(new File("/sys/devices/system/cpu/cpu0")));
		assertTrue(filter.accept(new File("/sys/devices/system/cpu/cpu12")));
		assertFalse(filter.accept(new File("/sys/devices/system/cpu/cpufreq")));
		assertFalse(filter.accept(new File("/sys/devices/system/cpu/cpuidle")));
		assertFalse(filter.accept(new File("/sys/devices/system/cpu/cpu")));
	}
}
