/*
 * Runs a fixed-size particle pool in which particles[0..activeCount) are live. Slots past
 * activeCount keep dead Particle objects for reuse. Each update spawns new particles at a rate
 * drawn between emitRateMin and emitRateMax, with positions sampled from path. It then applies
 * every updater, steps each particle, and swaps dead ones just past the live range. drawCycling
 * gives each particle the next texture in turn, while drawTimed uses each particle's own sprite
 * and can stop emission after timeLeft runs out. copy clones the configuration unless share() was
 * called, in which case it returns the same instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ParticleEmitter implements Badge
{
	int layer;
	/**
	 * Count of live particles at the front of particles; it never exceeds activeLimit.
	 */
	protected int activeCount;
	protected Particle[] particles;

	/**
	 * initializers run once on each spawn; updaters run on every live particle each frame.
	 */
	protected ArrayList initializers;
	protected ArrayList updaters;
	/**
	 * Typed handles to modifiers that are also stored in initializers.
	 */
	VelocityRange velocityModifier;
	RotationRange rotationModifier;
	LifeRange lifeModifier;
	ColorRange colorModifier;

	private Shape path;

	private float emitRateMin;

	private float emitRateMax;
	private List textures;
	/**
	 * Cumulative Float thresholds, parallel to textures.
	 */
	private List textureWeights;
	private float elapsed;
	/**
	 * Counted down only by drawTimed, and only when timed is true.
	 */
	private float timeLeft;
	protected int capacity;
	/**
	 * Cap on live particles, at most the array length; reset restores it to capacity.
	 */
	protected int activeLimit;
	private float initialRotation;
	private float lifetime;
	private float[] scratchPos = new float[2];

	private boolean emitting = true;
	private boolean timed = false;
	private boolean spatialIndexed = false;
	private boolean loop = false;
	private boolean shared = false;
	float accumulatedWeight = 0;
	/**
	 * Position of the round-robin cursor used by nextTexture.
	 */
	int currentIndex = 0;

	/**
	 * Leaves the arrays and lists null; copy fills them in afterwards.
	 */
	public ParticleEmitter()
	{
		super();
	}

	boolean active = true;
	public ParticleEmitter(Frame texture, Shape path,
						   float emitRateMin, float emitRateMax,
						   int capacity)
	{
		super();
		this.path = path;
		particles = new Particle[capacity];

		this.emitRateMin = emitRateMin;
		this.emitRateMax = emitRateMax;
		this.capacity = capacity;
		this.activeLimit = capacity;
		textures = new ArrayList();
		textureWeights = new ArrayList();
		textures.add(texture);
		// A texture given to a constructor counts as weight 1.
		accumulatedWeight = 1f;
		textureWeights.add(accumulatedWeight);
		this.shared = false;
		initializers = new ArrayList();
		updaters = new ArrayList();
	}

	public ParticleEmitter(Frame texture, Shape path,
						   float emitRateMin, float emitRateMax,
						   int capacity, boolean loop)
	{
		super();
		this.path = path;
		particles = new Particle[capacity];

		this.emitRateMin = emitRateMin;
		this.emitRateMax = emitRateMax;
		this.capacity = capacity;
		this.activeLimit = capacity;
		textures = new ArrayList();
		textures.add(texture);
		textureWeights = new ArrayList();
		accumulatedWeight = 1f;
		textureWeights.add(accumulatedWeight);
		this.loop = loop;
		this.shared = false;
		initializers = new ArrayList();
		updaters = new ArrayList();
	}

	/**
	 * textures starts empty, so addTexture must be called before any spawn or draw, because both
	 * texture pickers index the list.
	 */
	public ParticleEmitter(Shape path,
						   float emitRateMin, float emitRateMax,
						   int capacity)
	{
		super();
		this.path = path;
		particles = new Particle[capacity];

		this.emitRateMin = emitRateMin;
		this.emitRateMax = emitRateMax;
		this.capacity = capacity;
		this.activeLimit = capacity;
		textures = new ArrayList();
		textureWeights = new ArrayList();
		this.shared = false;
		initializers = new ArrayList();
		updaters = new ArrayList();
	}

	public ParticleEmitter share()
	{
		shared = true;
		return this;
	}
	
	public void enableSpatialIndex()
	{
		this.spatialIndexed = true;
	}

	public boolean isShared()
	{
		return shared;
	}

	public void setTimed(boolean timed)
	{
		this.timed = timed;
	}

	/**
	 * Stores cumulative thresholds. Weights 0.3 then 0.7 give thresholds 0.3 and 1.0, and
	 * pickTexture returns the first texture whose threshold is at or above its random value,
	 * drawn up to the last threshold. A texture given to the constructor counts as weight 1.
	 */
	public void addTexture(Frame texture, float weight)
	{
		accumulatedWeight += weight;
		textures.add(texture);
		textureWeights.add(accumulatedWeight);
	}

	public void setActiveLimit(int limit)
	{
		// Clamps to the array length, so a larger value cannot overrun particles.
		activeLimit = limit > particles.length ? particles.length : limit;
	}

	/**
	 * Keeps the Particle objects for reuse and restores emission and the full limit. timeLeft is
	 * left as it was.
	 */
	public void reset()
	{
		elapsed = 0;
		activeCount = 0;

		emitting = true;
		activeLimit = capacity;
	}

	/**
	 * The copy shares the textures, textureWeights and updaters list objects. Each initializer
	 * gets its own copy, and addModifier fills in the typed handles. Live particles are cloned up
	 * to activeCount; other slots stay null and are created when a spawn reaches them. loop is not
	 * carried over.
	 */
	public ParticleEmitter copy()
	{
		ParticleEmitter result = this;
		if (!shared)
		{
			result = new ParticleEmitter();
			result.textures = textures;
			result.textureWeights = textureWeights;
			result.path = path.copy();
			result.capacity = capacity;
			result.activeLimit = activeLimit;
			result.activeCount = 0;
			result.elapsed = 0;
			result.loop = false;
			result.updaters = updaters;
			result.initializers = new ArrayList();
			for (Modifier modifier : (ArrayList<Modifier>)initializers)
			{
				result.addModifier(modifier.copy());
			}
			// addModifier never sets lifeModifier, so a separate duplicate is made for this field
			// when one exists.
			if (result.lifeModifier == null && lifeModifier != null)
			{
				result.lifeModifier = lifeModifier.duplicate();
			}
			if (result.colorModifier == null && colorModifier != null)
			{
				result.colorModifier = colorModifier.duplicate();
			}
			result.emitRateMax = emitRateMax;
			result.emitRateMin = emitRateMin;
			result.scratchPos[0] = scratchPos[0];
			result.scratchPos[1] = scratchPos[1];
			result.lifetime = lifetime;
			result.initialRotation = initialRotation;
			result.spatialIndexed = spatialIndexed;
			result.timed = timed;
			result.layer = layer;
			result.shared = false;
			result.particles = new Particle[result.capacity];
			if (this.particles != null)
			{
				for (int i = 0; i < activeCount; i++)
				{
					if (this.particles[i] != null)
						result.particles[i] = new Particle(this.particles[i]);
				}
			}
		}
		return result;
	}

	public int getLayer()
	{
		return layer;
	}

	public ParticleEmitter setLayer(int layer)
	{
		this.layer = layer;
		return this;
	}

	public Shape getPath()
	{
		return path;
	}

	public void setTimeLeft(float lifeSpan)
	{
		this.timeLeft = lifeSpan;
	}

	public void setRotation(float initialRotation)
	{
		this.initialRotation = initialRotation;
	}

	public void setLifetime(float lifetime)
	{
		this.lifetime = lifetime;
	}

	public void addBehavior(ParticleEffect b)
	{
		updaters.add(b);
	}

	public void addModifier(Modifier modifier)
	{
		if (modifier instanceof VelocityRange)
			velocityModifier = (VelocityRange) modifier;
		else if (modifier instanceof RotationRange)
			rotationModifier = (RotationRange) modifier;
		else if (modifier instanceof ColorRange)
			colorModifier = (ColorRange) modifier;
		initializers.add(modifier);
	}

	public void setLifeModifier(LifeRange m)
	{
		lifeModifier = m;
		initializers.add(m);
	}

	public void setColorModifier(ColorRange m)
	{
		if (colorModifier == null)
		{
			colorModifier = m;
			initializers.add(colorModifier);
		}
	}

	public ColorRange getColorModifier()
	{
		return colorModifier;
	}

	public RotationRange getRotationModifier()
	{
		return rotationModifier;
	}

	public VelocityRange getVelocityModifier()
	{
		return velocityModifier;
	}
	
	public boolean drawCycling(Canvas canvas, float elapsedSecs)
	{
		// A zero or negative elapsed time skips simulation and spawning and only redraws.
		if (elapsedSecs > 0)
			updateParticles(elapsedSecs);
		for (int i = activeCount - 1; i >= 0; --i)
		{
			// The round-robin texture advances once per particle per frame, so textures cycle
			// across particles and frames rather than staying with one particle.
			particles[i].renderWithSprite(canvas, nextTexture());
		}
		return true;
	}
	
	public boolean drawTimed(Canvas canvas, float elapsedSecs)
	{
		if (timed && timeLeft > 0)
		{
			timeLeft -= elapsedSecs;
			if (timeLeft < 0)
			{
				// Only spawning stops; existing particles live out their lifetimes, and emitting
				// stays false until reset.
				emitting = false;
			}
		}
		updateParticles(elapsedSecs);

		for (int i = activeCount - 1; i >= 0; --i)
		{
			particles[i].render(canvas);
		}
		// Returns whether any particle remains live.
		return activeCount > 0;
	}

	protected void updateParticles(float elapsedSecs)
	{
		int n;
		if (emitting)
			emitParticles(elapsedSecs);
		
		// Updaters run in reverse order of addition, as do initializers in spawnParticle.
		n = updaters.size() - 1;
		
		for (int i = activeCount - 1; i >= 0; --i)
		{

			// Get the particle
			Particle p = particles[i];
			
			// Apply the updaters to the particle
			for (int i2 = n; i2 >= 0; --i2)
				((ParticleEffect) updaters.get(i2)).apply(p);
			p.update(elapsedSecs);
			if (spatialIndexed)
			{
				// Each frame moves the particle's count to its current cell, and a particle that
				// just died is uncounted at once.
				p.addToGrid();
				if (p.dead)
					p.removeFromGrid();
			}

			// Deactivate this particle and swap it to the end of the active
			// particle array
			if (p.dead)
			{
				// The loop runs backwards, so the particle swapped into i has already been updated
				// this frame. For example, with five live particles, if index 2 dies, activeCount
				// becomes 4 and slots 2 and 4 swap.
				activeCount--;
				swapParticle(i);
			}
		}
	}

	protected void swapParticle(int index)
	{
		Particle temp = particles[index];
		particles[index] = particles[activeCount];
		particles[activeCount] = temp;
	}

	public void steerAllTowards(Vec2 target)
	{
		for (int i = 0, n = activeCount; i < n; ++i)
		{
			particles[i].steerTowards(target.x, target.y);
		}
	}

	private void spawnParticle()
	{

		if (activeCount < activeLimit)
		{
			// Get particle if it exists
			Particle p = particles[activeCount];

			// Sample the spawning position
			path.sample(scratchPos);
			
			float x = scratchPos[0], y = scratchPos[1];

			// Texture choice happens only when a slot gets its first object, so a reused particle
			// keeps the sprite it was created with.
			if (p == null)
			{
				// Create the new particle
				p = new Particle(pickTexture(), x, y);
				particles[activeCount] = p;
			}
			else
			{
				p.setPosition(x, y);
			}

			// Reset comes before initializers, which run before the updaters' applyEnd, so each
			// stage sees the previous one's values.
			p.reset();
			// reset just set gridCell to -1, so this insert adds a fresh count.
			if (spatialIndexed)
				p.addToGrid();
			// Set before the initializers run, so they see this value and may change it.
			p.setRotation(initialRotation);

			// Apply initializers
			for (int i2 = initializers.size() - 1; i2 >= 0; --i2)
				((Modifier) initializers.get(i2)).apply(p);

			// Let the updaters prepare the new particle
			for (int i3 = updaters.size() - 1; i3 >= 0; --i3)
				((ParticleEffect) updaters.get(i3)).applyEnd(p);

			// Increase count of active particles
			activeCount++;
		}
	}

	private void emitParticles(float deltaTime)
	{
		final float rate = MathUtil.randomRange(this.emitRateMin, this.emitRateMax);
		// Rounding up means any positive rate and frame time spawns at least one particle. For
		// example, rate 30 and dt 0.016 gives 0.48, which rounds to 1.
		final int desiredParticles = (int) Math.ceil(rate * deltaTime);

		final int slotsLeft = activeLimit - activeCount;
		// Never spawns more than the free slots below activeLimit.
		final int count = Math.min(slotsLeft, desiredParticles);
		{
			for (int i = 0; i < count; i++)
				spawnParticle();
		}
	}

	private Frame pickTexture()
	{
		// Scales a random value by the last threshold. With a constructor texture plus addTexture
		// weight 0.5, the thresholds are 1.0 and 1.5, so values up to 1.0 pick the first texture.
		// The final return handles a value above every threshold.
		float rand = MathUtil.random() * (Float) textureWeights.get(textureWeights.size() - 1);

		for (int i = 0; i < textureWeights.size(); i++)
		{
			if (rand <= (Float) textureWeights.get(i))
			{
				return (Frame) textures.get(i);
			}
		}
		return (Frame) textures.get(0);
	}

	private Frame nextTexture()
	{
		// Advances before reading, so the first call returns index 1 when there are two or more
		// textures.
		currentIndex = (currentIndex + 1) % textures.size();
		return (Frame) textures.get(currentIndex);
	}

}
