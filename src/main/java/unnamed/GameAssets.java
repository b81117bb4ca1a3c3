/*
 * Holds the game's textures, sprite regions, fonts, sound effects and music tracks in public
 * static fields, which loadAll fills once. Most Frame fields are rectangles cut from a shared
 * sheet texture. Every texture goes through TextureCache, so a path used by several fields is
 * opened only once. loadAll runs these steps in order: fonts, then effect textures (which calls
 * loadButtonTextures for the language-specific UI art), then an optional warm-up of the model
 * textures, then sound effects, then music. Only after all of that does it set resourcesLoaded.
 * Until then the fields are null. buttonRingSprite and the unfilled fruitCutSounds slots can stay
 * null even after loading.
 */
package unnamed;

import java.util.Locale;

public class GameAssets {

	public static Texture flowerTexture;
	public static Texture badFlowerTexture;

	public static Texture missTexture;

	/**
	 * Full-screen overlays: loadEffectTextures builds each one from its own texture with a width
	 * and height of 800 by 480.
	 */
	public static Frame endScreenSprite;
	public static Frame woodBackgroundSprite;
	public static Frame freezeEffectSprite;
	public static Frame freezeLogoSprite;
	public static Frame exploreEffectSprite;

	public static Texture lightningPixelTexture;
	public static Texture lightningHalfCircleTexture;
	public static Texture lightningSegmentTexture;

	/**
	 * The four 128-square quadrants of the single 256-square icon sheet
	 * "data/music_sound_256.texture".
	 */
	public static Frame musicIconTopRight;
	public static Frame musicIconTopLeft;
	public static Frame musicIconBottomRight;
	public static Frame musicIconBottomLeft;
	public static Texture fuseParticleTexture;
	public static Frame leafSprite;
	public static Frame essentialSprite;
	public static Frame pauseHitsCenterSprite;
	public static Frame pauseHitsLeftSprite;
	public static Frame pauseHitsRightSprite;
	public static Frame pauseHitsIconSprite;
	public static Frame timeoutWordTitleSprite;
	public static Frame timeoutWordSubtitleSprite;
	public static Frame replayButtonSprite;
	public static Frame continueButtonSprite;
	public static BitmapFont loadedBitmapFont;
	public static BitmapFont digitsBitmapFont;
	/**
	 * Animation strips: each array holds consecutive equal-height frames cut side by side from one
	 * sheet, except swordLevelFrames, whose frames are stacked vertically.
	 */
	public static Frame[] rFramesC;
	public static Frame[] fLookFrames;
	public static Frame[] fNodFrames;
	public static Frame[] fSeduceFrames;
	public static Frame[] fFramesA;
	public static Frame[] fFramesB;
	public static Frame[] fFramesC;
	public static Frame[] uFramesA;
	public static Frame[] uFramesB;
	public static Frame[] uFramesC;
	public static Frame[] iFramesA;
	public static Frame[] iFramesB;
	public static Frame[] iFramesC;
	public static Frame[] tFramesA;
	public static Frame[] tFramesB;
	public static Frame[] tFramesC;
	public static Frame[] swordLevelFrames;
	public static Frame bestSwordStatusSprite;
	public static Frame newRecordSprite;
	public static Frame newFeatureSprite;
	public static Frame nightEffectSprite;
	public static Frame dayEffectSprite;
	public static Frame doubleScoreIndicatorSprite;
	public static Frame picksSprite;
	public static Texture fireParticleTexture;
	public static Frame wordScoreSprite;
	public static Frame pauseHitsExtraSprite;
	public static Frame catchIndicatorSprite;
	public static Frame catchIndicatorSpriteB;
	public static Frame catchHorizontalSprite;
	public static Frame catchHorizontalSpriteB;
	public static Frame modeSelectSprite;
	public static Texture loseScoreTexture;
	public static Frame logoSprite;
	public static Frame logoSubtitleSprite;
	public static Frame logoPartSprite;
	public static Frame goSprite;
	public static Frame[] expressFrames;
	public static Frame[] rFramesA;
	public static Frame[] rFramesB;
	public static Texture celebrationParticleTexture;
	public static Texture particleTexture;
	public static Texture starParticleTexture;
	public static Frame skinSwitchLeftSprite;
	public static Frame skinSwitchRightSprite;
	public static Frame buttonRingSprite;
	public static SoundEffect continuousSound;
	/**
	 * Holds the same two objects as swordSwipeSound0 and swordSwipeSound1, so a caller can pick
	 * one by index 0 or 1.
	 */
	public static SoundEffect[] swordSwipeSounds = new SoundEffect[2];
	public static SoundEffect swordSwipeSound0;
	public static SoundEffect swordSwipeSound1;
	public static SoundEffect splatSound;
	public static SoundEffect characterAttackSound;
	public static SoundEffect missFruitSound;
	public static SoundEffect gameOverSound;
	public static SoundEffect newRecordSound;
	public static SoundEffect iceUpSound;
	/**
	 * Sized by FruitSpawner.slotCount, but loadSoundEffects writes only slots 2, 3 and 5.
	 * slotCount must therefore be at least 6, or loading throws ArrayIndexOutOfBoundsException.
	 * The other slots stay null, and MusicController.playSound skips a null sound.
	 */
	public static SoundEffect[] fruitCutSounds = new SoundEffect[FruitSpawner.slotCount];
	public static SoundEffect essentialCutSound;
	public static SoundEffect clapSound;
	public static SoundEffect clapLongSound;
	public static SoundEffect explodeSound;
	public static Music backgroundMusic;
	public static Music retryMusic;
	public static Music nightMusic;
	public static Music fuseMusic;
	public static Music fountainMusic;
	public static float textScale = 16f;
	/**
	 * loadAll writes this last. Because it is volatile, a thread that reads true is guaranteed to
	 * see every field assigned before that write.
	 */
	public static volatile boolean resourcesLoaded = false;
	public static Texture gameOverTexture;
	public static Texture rankingTexture;
	/**
	 * In each pair, index 0 is a button background from "data/button_background.texture" and index
	 * 1 is the language-specific word overlay. Both are cut from the same 256-square cell of their
	 * sheets, so the two regions match in position and size.
	 */
	public static Frame[] buttonBgArrayA = new Frame[2];
	public static Frame[] buttonBgArrayB = new Frame[2];
	public static Frame[] buttonBgArrayC = new Frame[2];
	public static Frame[] buttonBgArrayD = new Frame[2];
	public static Frame[] buttonBgArrayE = new Frame[2];
	public static Frame[] buttonBgArrayF = new Frame[2];
	public static Frame[] buttonBgArrayG = new Frame[2];
	public static Frame[] buttonBgArrayH = new Frame[2];
	public static Frame[] buttonBgArrayI = new Frame[2];
	public static Frame[] buttonBgArrayJ = new Frame[2];
	public static Frame[] buttonBgArrayK = new Frame[2];
	public static Frame[] backButtonSpriteArray = new Frame[2];
	
	
	/**
	 * Model textures that preloadTextures pushes into TextureCache. A path listed several times,
	 * such as the strawberry or leaf textures, is opened only on its first occurrence; later
	 * repeats are just cache hits. Every entry already ends in ".texture", so TextureCache uses it
	 * unchanged as the key.
	 */
	static String texturePaths[] = new String[]{
		"model/single_strawberry_texture.texture",
		"model/single_strawberry_texture.texture",
		"model/single_strawberry_texture.texture",
		"model/half_strawberry_texture_cut_plane.texture",
		"model/single_strawberry_texture.texture",
		"model/half_strawberry_texture_cut_plane.texture",
		"model/single_strawberry_texture.texture",
		"model/single_strawberry_texture.texture",
		
		"model/pineapple_top.texture",
		"model/scale_art.texture",
		"model/leaf_piece.texture",
		"model/scale_yello_3.texture",
		"model/scale_yello_2.texture",
		"model/scale_yello_1.texture",
		"model/scale_yello_0.texture",
		"model/leaf_piece.texture",
		"model/pineapple_cutplane_tex.texture",
		"model/scale_art.texture",
		"model/scale_art.texture",
		"model/pineapple_cutplane_tex.texture",
		
		"model/watermelon_skin_new.texture",
		
		"model/watermelon_thick_skin.texture",
		
		"model/watermelon_cutplane.texture",
		"model/banana_tex.texture",
		"model/banana_tex.texture",
		"model/banana_tex.texture",
		"model/banana_tex.texture",
		
		"model/pear_texture.texture",
		"model/pear_texture.texture",
		"model/pear_texture.texture",
		
		"model/all_coconut_tex.texture",
		"model/all_coconut_tex_wood.texture",
		
		"model/mango_tex.texture",
		"model/mango_tex.texture",
		"model/mango_tex.texture",
		"model/leaf_piece.texture",
		"model/leaf_piece.texture",
		
		"model/apple_tex.texture",
		"model/apple_tex.texture",
		"model/apple_tex.texture",
		"model/apple_green_tex.texture",
		"model/apple_green_tex.texture",
		"model/apple_green_tex.texture",
		"model/kiwi.texture",
		"model/kiwi.texture",
		"model/lemon.texture",
		"model/lemon.texture",
		"model/lemon.texture",
		"model/cut_lemon_bg.texture",
		
		
		"model/orange_skin.texture",
		
		"model/Fruit0025_1_S1.texture",
		
		"model/material_1.texture",
		"model/snowflake_tex.texture",
		"model/snow_piece_tex.texture",
		
		"model/bomb_tex_top_star.texture",
		"model/single_strawberry_cut_texture.texture",
		
		"model/sword_texture.texture"
	};
	
	/**
	 * A call made after a complete load returns at once, so the texture, sound and music objects
	 * are created only once and later calls keep the existing instances. The GameConfig flags are
	 * read during this first call, so they must be set beforehand.
	 */
	public static void loadAll() {
		if(resourcesLoaded) {
			return;
		}
		// loadEffectTextures is what calls loadButtonTextures, so the localized sprites are also
		// ready once this second step returns.
		loadFonts();
		loadEffectTextures();
		// When the tutorial has not been shown, the model textures are not warmed here; each one
		// is opened the first time anything asks TextureCache for that path.
		if(GameConfig.tutorialShown) {
			preloadTextures();
		}
		loadSoundEffects();
		loadMusicTracks();
		// Set only after every step has succeeded; if a step throws, this stays false and a later
		// call starts the whole load again.
		resourcesLoaded = true;
	}
	
	/**
	 * Cuts the button sheets into a grid of 256-square cells, where x and y are cell column and
	 * row times 256. For example, buttonBgArrayA uses column 1, row 2 (x 256, y 512), and
	 * buttonBgArrayJ uses column 3, row 0 (x 768, y 0). The system locale then chooses the sheet
	 * for the words drawn on the buttons and for several localized title sprites.
	 */
	private static void loadButtonTextures() {
		Texture buttonTexture = TextureCache.loadTexture("data/button_background.texture");
		buttonBgArrayA[0] = new Frame(buttonTexture, 256, 256 * 2, 256, 256);
		buttonBgArrayB[0] = new Frame(buttonTexture, 0, 256 * 2, 256, 256);
		buttonBgArrayC[0] = new Frame(buttonTexture, 0, 256 * 3, 256, 256);
    	buttonBgArrayD[0] = new Frame(buttonTexture, 0, 0, 256, 256);
    	buttonBgArrayE[0] = new Frame(buttonTexture, 256, 256 * 3, 256, 256);
    	buttonBgArrayF[0] = new Frame(buttonTexture, 256, 0, 256, 256);
    	buttonBgArrayG[0] = new Frame(buttonTexture, 256 * 2, 256, 256, 256);
    	buttonBgArrayK[0] = new Frame(buttonTexture, 256 * 2, 0, 256, 256);
    	buttonBgArrayJ[0] = new Frame(buttonTexture, 256 * 3, 0, 256, 256);
    	buttonBgArrayI[0] = new Frame(buttonTexture, 0, 256, 256, 256);
    	buttonBgArrayH[0] = new Frame(buttonTexture, 256, 256, 256, 256);


    	backButtonSpriteArray[0] = new Frame(TextureCache.loadTexture("data/back_btn_background.texture"), 0, 0, 128, 128);
		// getLanguage returns a lowercase language code. "ru" must match exactly, while the other
		// languages match by prefix. Any language not listed, English included, falls through to
		// the last branch.
		String language = Locale.getDefault().getLanguage();
		Texture buttonWordTexture;
    	if(language.equals("ru")) {
    		// The flag is read at load time and selects the white variant of the word sheet. The
    		// resourcesLoaded guard stops a later change of the flag from swapping the sheet.
    		if(GameConfig.threeSlotMode) {
        		buttonWordTexture = TextureCache.loadTexture("data/button_word_russian_white.texture");	
    		}
    		else {
    			buttonWordTexture = TextureCache.loadTexture("data/button_word_russian.texture");
    		}
    		newFeatureSprite = new Frame(TextureCache.loadTexture("data/new_feature_russian_190_50.texture"), 0, 0, 190, 50);
    		// This path has no extension, so TextureCache finds no dot and appends ".texture",
    		// giving "data/new_record_russian_180_80.texture".
    		newRecordSprite = new Frame(TextureCache.loadTexture("data/new_record_russian_180_80"), 0, 0, 180, 80);
    		modeSelectSprite = new Frame(TextureCache.loadTexture("data/mode_select_russian_512_64.texture"), 0, 0, 512, 64);
    		backButtonSpriteArray[1] = new Frame(TextureCache.loadTexture("data/back_btn_word_russian.texture"), 0, 0, 128, 128);	
    		Texture wordTexture = TextureCache.loadTexture("data/word_game_over_timeout_russian.texture");
    		// In this layout the title and subtitle are stacked vertically in one texture: the
    		// title is at y 0 and the subtitle starts at y 64, the title's height.
    		timeoutWordTitleSprite = new Frame(wordTexture, 0, 0, 344, 64);
			timeoutWordSubtitleSprite = new Frame(wordTexture, 0, 64, 230, 64);
			wordScoreSprite = new Frame(TextureCache.loadTexture("data/word_score_russian_128_48.texture"), 0, 0, 128, 48);
    	}
    	else if(language.startsWith("zh")) {
    		if(GameConfig.threeSlotMode) {
        		buttonWordTexture = TextureCache.loadTexture("data/button_word_chinese_white.texture");	
    		}
    		else {
    			buttonWordTexture = TextureCache.loadTexture("data/button_word_chinese.texture");
    		}
    		newFeatureSprite = new Frame(TextureCache.loadTexture("data/new_feature_chinese_64_50.texture"), 0, 0, 64, 50);
    		// Like the Russian record sprite, this path has ".texture" added by TextureCache.
    		newRecordSprite = new Frame(TextureCache.loadTexture("data/new_record_chinese_140_92"), 0, 0, 140, 92);
    		modeSelectSprite = new Frame(TextureCache.loadTexture("data/mode_select_chinese_206_50.texture"), 0, 0, 206, 50);
    		backButtonSpriteArray[1] = new Frame(TextureCache.loadTexture("data/back_btn_word_chinese.texture"), 0, 0, 128, 128);
	    	Texture wordTexture = TextureCache.loadTexture("data/word_game_over_timeout_chinese.texture");
    		// Here the title and subtitle sit side by side: the subtitle starts at x 172, exactly
    		// where the 172-wide title ends.
    		timeoutWordTitleSprite = new Frame(wordTexture, 0, 0, 172, 64);
			timeoutWordSubtitleSprite = new Frame(wordTexture, 172, 0, 148, 64);
			wordScoreSprite = new Frame(TextureCache.loadTexture("data/word_score_china_128_64.texture"), 0, 0, 128, 64);
			
    	}
    	else if(language.startsWith("pt")) {
    		if(GameConfig.threeSlotMode) {
        		buttonWordTexture = TextureCache.loadTexture("data/button_word_portuguese_white.texture");	
    		}
    		else {
    			buttonWordTexture = TextureCache.loadTexture("data/button_word_portuguese.texture");
    		}
    		newFeatureSprite = new Frame(TextureCache.loadTexture("data/new_feature_portuguese_128_44.texture"), 0, 0, 128, 44);
    		newRecordSprite = new Frame(TextureCache.loadTexture("data/new_record_portuguese_160_64.texture"), 0, 0, 160, 64);
    		// Only the leftmost 446 pixels of this sheet are used, not its full width.
    		modeSelectSprite = new Frame(TextureCache.loadTexture("data/mode_select_portuguese_512_64.texture"), 0, 0, 446, 64);
    		backButtonSpriteArray[1] = new Frame(TextureCache.loadTexture("data/back_btn_word_portuguese.texture"), 0, 0, 128, 128);
	    	Texture wordTexture = TextureCache.loadTexture("data/word_game_over_timeout_portuguese.texture");
    		timeoutWordTitleSprite = new Frame(wordTexture, 0, 0, 256, 55);
			// Stacked vertically: the subtitle starts at y 55, directly below the 55-high title,
			// and is 73 high.
			timeoutWordSubtitleSprite = new Frame(wordTexture, 0, 55, 292, 73);
			wordScoreSprite = new Frame(TextureCache.loadTexture("data/word_score_it_pt_es_200_50.texture"), 0, 0, 200, 50);
			
    	}
    	else if(language.startsWith("fr")) {
    		if(GameConfig.threeSlotMode) {
        		buttonWordTexture = TextureCache.loadTexture("data/button_word_french_white.texture");	
    		}
    		else {
    			buttonWordTexture = TextureCache.loadTexture("data/button_word_french.texture");
    		}
    		newFeatureSprite = new Frame(TextureCache.loadTexture("data/new_feature_french_246_50.texture"), 0, 0, 246, 50);
    		newRecordSprite = new Frame(TextureCache.loadTexture("data/new_record_french_256_100.texture"), 0, 0, 128, 64);
    		modeSelectSprite = new Frame(TextureCache.loadTexture("data/mode_select_french_512_58.texture"), 0, 0, 512, 58);
    		backButtonSpriteArray[1] = new Frame(TextureCache.loadTexture("data/back_btn_word_french.texture"), 0, 0, 128, 128);
	    	Texture wordTexture = TextureCache.loadTexture("data/word_game_over_timeout_french.texture");
    		timeoutWordTitleSprite = new Frame(wordTexture, 0, 0, 355, 55);
			timeoutWordSubtitleSprite = new Frame(wordTexture, 0, 55, 390, 73);
			wordScoreSprite = new Frame(TextureCache.loadTexture("data/word_score_en_fr_128_45.texture"), 0, 0, 128, 45);
			
    	}
    	else if(language.startsWith("it")) {
    		if(GameConfig.threeSlotMode) {
        		buttonWordTexture = TextureCache.loadTexture("data/button_word_italian_white.texture");	
    		}
    		else {
    			buttonWordTexture = TextureCache.loadTexture("data/button_word_italian.texture");
    		}
    		newFeatureSprite = new Frame(TextureCache.loadTexture("data/new_feature_italian_184_52.texture"), 0, 0, 184, 52);
    		newRecordSprite = new Frame(TextureCache.loadTexture("data/new_record_italian_256_128.texture"), 0, 0, 128, 64);
    		modeSelectSprite = new Frame(TextureCache.loadTexture("data/mode_select_italian_512_64.texture"), 0, 0, 512, 64);
    		backButtonSpriteArray[1] = new Frame(TextureCache.loadTexture("data/back_btn_word_italian.texture"), 0, 0, 128, 128);
	    	Texture wordTexture = TextureCache.loadTexture("data/word_game_over_timeout_italian.texture");
    		timeoutWordTitleSprite = new Frame(wordTexture, 0, 0, 240, 64);
			timeoutWordSubtitleSprite = new Frame(wordTexture, 0, 64, 256, 64);
			wordScoreSprite = new Frame(TextureCache.loadTexture("data/word_score_it_pt_es_200_50.texture"), 0, 0, 200, 50);
			
    	}
    	else if(language.startsWith("es")) {
    		if(GameConfig.threeSlotMode) {
        		buttonWordTexture = TextureCache.loadTexture("data/button_word_spanish_white.texture");	
    		}
    		else {
    			buttonWordTexture = TextureCache.loadTexture("data/button_word_spanish.texture");
    		}
    		newFeatureSprite = new Frame(TextureCache.loadTexture("data/new_feature_spanish_184_52.texture"), 0, 0, 184, 52);
    		newRecordSprite = new Frame(TextureCache.loadTexture("data/new_record_spanish_256_128.texture"), 0, 0, 128, 64);
    		modeSelectSprite = new Frame(TextureCache.loadTexture("data/mode_select_spanish_512_64.texture"), 0, 0, 512, 64);
    		backButtonSpriteArray[1] = new Frame(TextureCache.loadTexture("data/back_btn_word_spanish.texture"), 0, 0, 128, 128);
	    	Texture wordTexture = TextureCache.loadTexture("data/word_game_over_timeout_spanish.texture");
    		timeoutWordTitleSprite = new Frame(wordTexture, 0, 0, 280, 64);
			// Side by side, like the Chinese layout: the subtitle begins at x 280, the title's
			// width.
			timeoutWordSubtitleSprite = new Frame(wordTexture, 280, 0, 330, 64);
			wordScoreSprite = new Frame(TextureCache.loadTexture("data/word_score_it_pt_es_200_50.texture"), 0, 0, 200, 50);
			
    	}
    	else {
    		if(GameConfig.threeSlotMode) {
        		buttonWordTexture = TextureCache.loadTexture("data/button_word_english_white.texture");	
    		}
    		else {
    			buttonWordTexture = TextureCache.loadTexture("data/button_word_english.texture");
    		}
    		newFeatureSprite = new Frame(TextureCache.loadTexture("data/new_feature_128_50.texture"), 0, 0, 128, 50);
    		// Uses the single-argument Frame constructor, with no region given, unlike the other
    		// languages' record sprites.
    		newRecordSprite = new Frame(TextureCache.loadTexture("data/new_record_128_64.texture"));
    		// Passes only a width and height (435 by 50), the same two-number form used for the
    		// 800 by 480 screens.
    		modeSelectSprite = new Frame(TextureCache.loadTexture("data/mode_select_english_435_50.texture"), 435, 50);
    		backButtonSpriteArray[1] = new Frame(TextureCache.loadTexture("data/back_btn_word_english.texture"), 0, 0, 128, 128);
	    	Texture wordTexture = TextureCache.loadTexture("data/word_game_over_timeout.texture");
    		timeoutWordTitleSprite = new Frame(wordTexture, 0, 0, 256, 55);
			timeoutWordSubtitleSprite = new Frame(wordTexture, 0, 55, 256, 55);
			wordScoreSprite = new Frame(TextureCache.loadTexture("data/word_score_en_fr_128_45.texture"), 0, 0, 128, 45);
    	}
    	// Each word overlay uses the same cell coordinates as the matching background at index 0,
    	// so the two sheets must share one grid layout.
    	buttonBgArrayA[1] = new Frame(buttonWordTexture, 256, 256 * 2, 256, 256);
    	buttonBgArrayB[1] = new Frame(buttonWordTexture, 0, 256 * 2, 256, 256);
    	buttonBgArrayC[1] = new Frame(buttonWordTexture, 0, 256 * 3, 256, 256);
    	buttonBgArrayD[1] = new Frame(buttonWordTexture, 0, 0, 256, 256);
    	buttonBgArrayE[1] = new Frame(buttonWordTexture, 256, 256 * 3, 256, 256);
    	buttonBgArrayF[1] = new Frame(buttonWordTexture, 256, 0, 256, 256);
    	buttonBgArrayG[1] = new Frame(buttonWordTexture, 256 * 2, 256, 256, 256);
    	buttonBgArrayK[1] = new Frame(buttonWordTexture, 256 * 2, 0, 256, 256);
    	buttonBgArrayJ[1] = new Frame(buttonWordTexture, 256 * 3, 0, 256, 256);
    	buttonBgArrayI[1] = new Frame(buttonWordTexture, 0, 256, 256, 256);
    	buttonBgArrayH[1] = new Frame(buttonWordTexture, 256, 256, 256, 256);

	}

	/**
	 * Loads particle, overlay, icon, UI and character-animation art, then calls loadButtonTextures
	 * in the middle of the sequence. Frames are built from sheet offsets computed from fixed frame
	 * sizes, so any change to a sheet's layout needs the matching numbers changed here.
	 */
	private static void loadEffectTextures() {
		fireParticleTexture = TextureCache.loadTexture("data/particle_fire.texture");
		celebrationParticleTexture = TextureCache.loadTexture("data/particle_celebration.texture");
		particleTexture = TextureCache.loadTexture("data/particle.texture");
		starParticleTexture = TextureCache.loadTexture("data/particle-star.texture");
		endScreenSprite = new Frame(TextureCache.loadTexture("data/end_screen.texture"), 800, 480);
		woodBackgroundSprite = new Frame(TextureCache.loadTexture("data/background_wood.texture"), 800, 480);
		freezeEffectSprite = new Frame(TextureCache.loadTexture("data/freeze_effect.texture"), 800, 480);
		freezeLogoSprite = new Frame(TextureCache.loadTexture("data/freeze_effect_logo.texture"), 800, 480);
		exploreEffectSprite = new Frame(TextureCache.loadTexture("data/explore_effect.texture"), 800, 480);
		lightningHalfCircleTexture = TextureCache.loadTexture("data/lightning_half_circle.texture");
		lightningPixelTexture = TextureCache.loadTexture("data/lightning_pixel.texture");
		lightningSegmentTexture = TextureCache.loadTexture("data/lightning_segment.texture");
    	gameOverTexture = TextureCache.loadTexture("data/game_over.texture");
    	rankingTexture = TextureCache.loadTexture("data/ranking.texture");
    	flowerTexture = TextureCache.loadTexture("data/flower.texture");
    	badFlowerTexture = TextureCache.loadTexture("data/flower_bad.texture");
    	missTexture = TextureCache.loadTexture("data/miss.texture");
    	Texture musicIconTexture = TextureCache.loadTexture("data/music_sound_256.texture");
    	musicIconTopLeft = new Frame(musicIconTexture, 0, 0, 128, 128);
    	musicIconTopRight = new Frame(musicIconTexture, 128, 0, 128, 128);
    	musicIconBottomLeft = new Frame(musicIconTexture, 0, 128, 128, 128);
    	musicIconBottomRight = new Frame(musicIconTexture, 128, 128, 128, 128);
    	fuseParticleTexture = TextureCache.loadTexture("data/particle_fuse.texture");
    	leafSprite = new Frame(TextureCache.loadTexture("data/regular_leaf_32.texture"), 26, 23);
    	essentialSprite = new Frame(TextureCache.loadTexture("data/essential.texture"), 0, 0, 128, 90);
    	Texture performanceHitsTexture = TextureCache.loadTexture("data/performance_hits_pausebtn.texture");
		// The pause and hits pieces are laid left to right along y 0, starting at x 0, 100, 228,
		// 318 and 384. Each of the first four begins where the previous piece ends.
		pauseHitsCenterSprite = new Frame(performanceHitsTexture, 0, 0, 100, 90);
		pauseHitsLeftSprite = new Frame(performanceHitsTexture, 100, 0, 128, 90);
		pauseHitsRightSprite = new Frame(performanceHitsTexture, 228, 0, 90, 90);
		pauseHitsIconSprite = new Frame(performanceHitsTexture, 318, 0, 64, 64);
    	pauseHitsExtraSprite = new Frame(performanceHitsTexture, 384, 0, 128, 53);
		loadButtonTextures();
    	
    	Texture catchIndicatorTexture = TextureCache.loadTexture("data/catch_indicator.texture");
    	catchIndicatorSprite = new Frame(catchIndicatorTexture, 0, 0, 128, 64);
    	catchIndicatorSpriteB = new Frame(catchIndicatorTexture, 0, 64, 128, 64);
    	Texture catchHorizontalTexture = TextureCache.loadTexture("data/catch_horizontal_indication.texture");
    	// The main sprite takes the lower half of the sheet (y 32), and the B variant takes the
    	// upper half (y 0).
    	catchHorizontalSprite = new Frame(catchHorizontalTexture, 0, 32, 128, 32);
    	catchHorizontalSpriteB = new Frame(catchHorizontalTexture, 0, 0, 128, 32);
    	loseScoreTexture = TextureCache.loadTexture("data/lose_score.texture");
        Texture logoTexture = TextureCache.loadTexture("data/logo_512_300_256_150.texture");
    	// The logo sheet holds the 512 by 300 logo at the top and a 256 by 150 subtitle directly
    	// below it at y 300. A 128 by 75 piece is cut from x 384, y 437.
    	logoSprite = new Frame(logoTexture, 0, 0, 512, 300);
    	logoSubtitleSprite = new Frame(logoTexture, 0, 300, 256, 150);
		logoPartSprite = new Frame(logoTexture, 384, 437, 128, 75);
		goSprite = new Frame(TextureCache.loadTexture("data/go.texture"), 185, 55);
		Texture continueReplayTexture = TextureCache.loadTexture("data/continue_replay_btn.texture");
		continueButtonSprite = new Frame(continueReplayTexture, 0, 0, 128, 128);
		replayButtonSprite = new Frame(continueReplayTexture, 128, 0, 128, 128);
		Texture expressTexture = TextureCache.loadTexture("data/express_512_128_4.texture");
		expressFrames = new Frame[4];
		// Four 128-wide frames at x = i * 128, that is 0, 128, 256 and 384.
		for(int i = 0; i < expressFrames.length; i++) {
			expressFrames[i] = new Frame(expressTexture, i * 128, 0, 128, 128);
		}
		// The R sheet is a row of 110 by 160 frames. rFramesA takes frame 0, rFramesB takes frames
		// 4 to 7 (x 440 to 770), and rFramesC takes frames 8 and 9 (x 880 and 990).
		Texture rAnimationTexture = TextureCache.loadTexture("data/animation_R_110_160_10.texture");
		rFramesA = new Frame[1];
		for(int i = 0; i < rFramesA.length; i++) {
			rFramesA[i] = new Frame(rAnimationTexture, i * 110, 0, 110, 160);
		}
		rFramesB = new Frame[4];
		for(int i = 0; i < rFramesB.length; i++) {
			rFramesB[i] = new Frame(rAnimationTexture, 110 * (4 + i), 0, 110, 160);
		}
		rFramesC = new Frame[2];
		for(int i = 0; i < rFramesC.length; i++) {
			rFramesC[i] = new Frame(rAnimationTexture, 110 * (8 + i), 0, 110, 160);
		}
		// These look frames have different widths, so each x is the running sum of the widths
		// before it. For example, frame 2 starts at 112 + 109 = 221 and frame 7 at 807. The width
		// list must keep at least as many entries as fLookFrames, which is 8.
		int fLookWidths[] = new int[]{112, 109, 104, 107, 112, 128, 135, 150};
		Texture fLookTexture = TextureCache.loadTexture("data/animation_F_look.texture");
		fLookFrames = new Frame[8];
		int fLookX = 0;
		for(int i = 0; i < fLookFrames.length; i++) {
			fLookFrames[i] = new Frame(fLookTexture, fLookX, 0, fLookWidths[i], 160);
			fLookX += fLookWidths[i];
		}
		Texture fNodTexture = TextureCache.loadTexture("data/animation_F_nod_112_160_4.texture");
		fNodFrames = new Frame[4];
		for(int i = 0; i < fNodFrames.length; i++) {
			fNodFrames[i] = new Frame(fNodTexture, i * 112, 0, 112, 160);
		}
		Texture fSeduceTexture = TextureCache.loadTexture("data/animation_F_seduce_112_160_4.texture");
		fSeduceFrames = new Frame[4];
		for(int i = 0; i < fSeduceFrames.length; i++) {
			fSeduceFrames[i] = new Frame(fSeduceTexture, i * 112, 0, 112, 160);
		}
		// One eight-frame F sheet, 112 wide per frame, is split into three arrays. fFramesA takes
		// frames 0 to 3, fFramesB takes frames 4 and 5 (x 448 and 560), and fFramesC takes frames
		// 6 and 7 (x 672 and 784). The loop indexes are shifted back to start each array at 0.
		Texture fTexture = TextureCache.loadTexture("data/animation_F_112_160_8.texture");
		fFramesA = new Frame[4];
		for(int i = 0; i < fFramesA.length; i++) {
			fFramesA[i] = new Frame(fTexture, i * 112, 0, 112, 160);
		}
		fFramesB = new Frame[2];
		for(int i = 4; i < 6; i++) {
			fFramesB[i - 4] = new Frame(fTexture, i * 112, 0, 112, 160);
		}
		fFramesC = new Frame[2];
		for(int i = 6; i < 8; i++) {
			fFramesC[i - 6] = new Frame(fTexture, i * 112, 0, 112, 160);
		}
		// The U sheet holds eleven frames, 110 wide. uFramesA takes frames 0 to 4, uFramesB takes
		// frames 5 to 7 (x 550 to 770), and uFramesC takes frames 8 to 10 (x 880 to 1100).
		Texture uTexture = TextureCache.loadTexture("data/animation_U_110_160_11.texture");
		uFramesA = new Frame[5];
		for(int i = 0; i < uFramesA.length; i++) {
			uFramesA[i] = new Frame(uTexture, i * 110, 0, 110, 160);
		}
		uFramesB = new Frame[3];
		for(int i = 5; i < 8; i++) {
			uFramesB[i - 5] = new Frame(uTexture, 110 * i, 0, 110, 160);
		}
		uFramesC = new Frame[3];
		for(int i = 0; i < 3; i++) {
			uFramesC[i] = new Frame(uTexture, 110 * (8 + i), 0, 110, 160);
		}
		Texture iTexture = TextureCache.loadTexture("data/animation_I_80_128_10.texture");
		iFramesA = new Frame[6];
		for(int i = 0; i < iFramesA.length; i++) {
			iFramesA[i] = new Frame(iTexture, i * 80, 0, 80, 128);
		}
		iFramesB = new Frame[2];
		for(int i = 0; i  < iFramesB.length; i++) {
			iFramesB[i] = new Frame(iTexture, 80 * (6 + i), 0, 80, 128);
		}
		iFramesC = new Frame[2];
		for(int i = 0; i < iFramesC.length; i++) {
			iFramesC[i] = new Frame(iTexture, 80 * (8 + i), 0, 80, 128);
		}
		// The T sheet frames are 128 square. tFramesB covers frames 0 and 1, so its first entry is
		// the same region as tFramesA[0]. tFramesC covers frames 2 and 3 (x 256 and 384).
		Texture tTexture = TextureCache.loadTexture("data/animation_T_128_128_4.texture");
		tFramesA = new Frame[1];
		tFramesA[0] = new Frame(tTexture, 0, 0, 128, 128);
		tFramesB = new Frame[2];
		for(int i = 0; i < tFramesB.length; i++) {
			tFramesB[i] = new Frame(tTexture, 128 * i, 0, 128, 128);
		}
		tFramesC = new Frame[2];
		for(int i = 0; i < tFramesC.length; i++) {
			tFramesC[i] = new Frame(tTexture, 128 * (2 + i), 0, 128, 128);
		}
		swordLevelFrames = new Frame[4];
		Texture swordLevelTexture = TextureCache.loadTexture("data/sword_level_128_32_4.texture");
		// The four level bars are stacked vertically, 16 high each, at y = 16 * level: 0, 16, 32
		// and 48.
		swordLevelFrames[0] = new Frame(swordLevelTexture, 0, 0, 128, 16);
		swordLevelFrames[1] = new Frame(swordLevelTexture, 0, 16, 128, 16);
		swordLevelFrames[2] = new Frame(swordLevelTexture, 0, 32, 128, 16);
		swordLevelFrames[3] = new Frame(swordLevelTexture, 0, 48, 128, 16);
		bestSwordStatusSprite = new Frame(TextureCache.loadTexture("data/diamond_best_status_sword.texture"));
		picksSprite = new Frame(TextureCache.loadTexture("data/picks.texture"), 0, 0, 12, 32);
		// The screen size is queried here, but the results are not used.
		if(Assets.display.getWidth() <= 1024) {
			Assets.display.getWidth();
		}
		if(Assets.display.getHeight() <= 512) {
			Assets.display.getHeight();
		}
		// Unlike the fixed 800 by 480 overlays, these two frames come from
		// ScreenLayout.createFittedView built on the loaded texture.
		nightEffectSprite = ScreenLayout.createFittedView(TextureCache.loadTexture("data/night_effect.texture"));
		dayEffectSprite = ScreenLayout.createFittedView(TextureCache.loadTexture("data/day_effect.texture"));
		doubleScoreIndicatorSprite = new Frame(TextureCache.loadTexture("data/double_score_indication.texture"), 0, 0, 160, 128);
		Texture skinSwitchTexture = TextureCache.loadTexture("data/skin_switch.texture");
		skinSwitchLeftSprite = new Frame(skinSwitchTexture, 0, 0, 256, 256);
		skinSwitchRightSprite = new Frame(skinSwitchTexture, 256, 0, 256, 256);
		// Loaded only in three-slot mode, so buttonRingSprite stays null otherwise.
		if(GameConfig.threeSlotMode) {
			buttonRingSprite = new Frame(TextureCache.loadTexture("data/button_ring.texture"));
		}
	}
	/**
	 * Fonts are opened straight from Assets.fileSource, bypassing TextureCache. The digit font
	 * treats 0 to 9 and the colon as fixed-width glyphs.
	 */
	private static void loadFonts() {
		digitsBitmapFont = new BitmapFont(Assets.fileSource.open("font/digits32_3d_thick.fnt"), false);
    	digitsBitmapFont.setFixedWidthGlyphs("0123456789:");
    	loadedBitmapFont = new BitmapFont(Assets.fileSource.open("font/arial.fnt"), false);
	}
	private static void loadMusicTracks() {
		backgroundMusic = loadMusic("background_music.ogg");
    	retryMusic = loadMusic("retry_screen_background.ogg");
    	nightMusic = loadMusic("night_effect.ogg");
    	fuseMusic = loadMusic("fuse_effect.ogg");
    	fountainMusic = loadMusic("fountain.ogg");
	}
    /**
     * Each name is resolved under "sound/" by loadSound. The swipe pair is copied into
     * swordSwipeSounds only after both have loaded.
     */
    private static void loadSoundEffects() {
    	continuousSound = loadSound("continuous.ogg");
    	swordSwipeSound0 = loadSound("sword_swipe_x0.ogg");
    	swordSwipeSound1 = loadSound("sword_swipe_x1.ogg");
    	swordSwipeSounds[0] = swordSwipeSound0;
    	swordSwipeSounds[1] = swordSwipeSound1;
    	splatSound = loadSound("splat_effect_x0.ogg");
		characterAttackSound = loadSound("character_attack.ogg");
    	missFruitSound = loadSound("miss_fruit.ogg");
    	gameOverSound = loadSound("game_over.ogg");
    	newRecordSound = loadSound("new_record_2.ogg");
    	iceUpSound = loadSound("ice_up.ogg");
    	// Only these three fruit slots get a dedicated cut sound, written out of index order.
    	// Every other slot stays null.
    	fruitCutSounds[2] = loadSound("cut_watermelon.ogg");
    	fruitCutSounds[5] = loadSound("coconut_cut.ogg");
    	fruitCutSounds[3] = loadSound("kiwi_cut.ogg");
    	essentialCutSound = loadSound("essential_cut.ogg");
    	clapSound = loadSound("clap.ogg");
    	clapLongSound = loadSound("clap_long.ogg");
    	explodeSound = loadSound("explode.ogg");
    }
	/**
	 * For example, "clap.ogg" opens "sound/clap.ogg". A missing file fails however
	 * Assets.fileSource or Assets.audio report it.
	 */
	private static SoundEffect loadSound(String fileName) {
		return Assets.audio.newSound(Assets.fileSource.open("sound/" + fileName));
	}
	/**
	 * Same pattern as loadSound but under "music/": "fountain.ogg" opens "music/fountain.ogg".
	 */
	private static Music loadMusic(String fileName) {
		return Assets.audio.newMusic(Assets.fileSource.open("music/" + fileName));
	}
	/**
	 * Each call only fills the cache, so its return value is discarded. Duplicate paths cost a
	 * single map lookup.
	 */
	private static void preloadTextures() {
		for(String path : texturePaths) {
			TextureCache.loadTexture(path);
		}
	}
}
