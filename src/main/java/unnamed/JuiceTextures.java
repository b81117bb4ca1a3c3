/*
 * Holds juice textures in static fields. loadTextures loads two regular and two long variants plus
 * a drop texture, and must run before the getters, which otherwise return null or fail on the null
 * arrays.
 */
package unnamed;

public class JuiceTextures {
   public static Texture[] juiceTextures;
   public static Texture[] longJuiceTextures;
   public static Texture dropTexture;

   public static void loadTextures() {
      longJuiceTextures = new Texture[2];
      longJuiceTextures[0] = TextureCache.loadTexture("data/long_juice_256_32.texture");
      longJuiceTextures[1] = TextureCache.loadTexture("data/long_juice.texture");
      juiceTextures = new Texture[2];
      juiceTextures[0] = TextureCache.loadTexture("data/juice_regular.texture");
      juiceTextures[1] = TextureCache.loadTexture("data/juice.texture");
      dropTexture = TextureCache.loadTexture("data/juice_drop.texture");
   }

   public static Texture getDropTexture() {
      return dropTexture;
   }

   public static Texture randomJuiceTexture() {
      // The bound passed is length - 1, the highest valid index.
      int index = MathUtil.randomInt(juiceTextures.length - 1);
      return juiceTextures[index];
   }

   public static Texture randomLongJuiceTexture() {
      int index = MathUtil.randomInt(longJuiceTextures.length - 1);
      return longJuiceTextures[index];
   }
}
