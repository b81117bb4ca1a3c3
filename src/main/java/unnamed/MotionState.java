/*
 * Holds per-sphere animation and placement data: an angle advanced by angularSpeed that moves a
 * light on a circle, plus position, colour and scale taken from screen size. createModels fills a
 * shared static table with a centre model in slot 0 and a player model in slot 1, converting
 * screen points to world space through GameScreen. getModel hands these shared instances out by
 * index, so every holder sees the same mutations.
 */
package unnamed;

class MotionState {
    float angle;
    float angularSpeed;

    final Vector3 eyePosition = new Vector3(CameraSetup.eyePosition);
    final Vector3 upVector = new Vector3(CameraSetup.upVector);
    final Vector3 lookTarget = new Vector3(0);
    float[] lightPosition = new float[4];
    float orbitRadius = 7;
    int kind;

    Vector3 position = new Vector3();
    float[] color = new float[4];
    float scale;

    // Moves the light along a circle in the XZ plane
    public void update(float delta) {
        // The angle accumulates without wrapping; e.g. speed 50 and delta 0.02 add 1 per call.
        angle += angularSpeed * delta;
        lightPosition[0] = orbitRadius * FastMath.cos(angle);
        lightPosition[2] = orbitRadius * FastMath.sin(angle);
        // w = 0 makes the light directional; lightPosition[1] is set once at creation to the
        // model's world y.
        lightPosition[3] = 0;
    }

    public static MotionState getModel(int index) {
        // Out-of-range indices return null rather than throwing.
        if (index < 0 || index >= models.length) {
            return null;
        } else {
            return models[index];
        }
    }

    /**
     * This needs Assets.display and ScreenLayout.scaleX ready; each call replaces both models with new
     * instances.
     */
    public static void createModels() {
        models[0] = createCenterModel();
        models[1] = createPlayerModel();
    }

    private static MotionState createCenterModel() {
        MotionState model = new MotionState();
        model.kind = 0;
        model.angle = 0;
        model.angularSpeed = 50;
        model.orbitRadius = 3;
        model.scale = 0.24f;
        FloatArrays.copy(model.color, defaultColor);
        // Starts at the screen centre in pixels; toWorldPoint below converts it in place to world
        // coordinates.
        model.position.x = Assets.display.getWidth() / 2;
        model.position.y = Assets.display.getHeight() / 2;
        model.position.z = 0;
        GameScreen.toWorldPoint(model.position);
        // Puts the orbiting light at the sphere's own height.
        model.lightPosition[1] = model.position.y;
        return model;
    }

    private static MotionState createPlayerModel() {
        MotionState model = new MotionState();
        model.kind = 1;
        model.angle = 0;
        model.angularSpeed = 50;
        // The radius follows the layout scale, e.g. 40 when scaleX is 2.
        model.orbitRadius = 20 * ScreenLayout.scaleX;
        model.scale = 0.24f;
        ColorConverter.toFloats(model.color, Color.player);
        model.position.x = Assets.display.getWidth() / 2;
        // Places the sphere 10 layout-scaled units below the top edge before world conversion.
        model.position.y = Assets.display.getHeight() - 10 * ScreenLayout.scaleX;
        model.position.z = 0;
        GameScreen.toWorldPoint(model.position);
        // This keeps the sphere's top below worldUnit.y: with scale 0.24, y becomes worldUnit.y - 0.312, a
        // margin of 0.3 scale.
        if (model.position.y + model.scale > GameScreen.worldUnit.y) {
            model.position.y = GameScreen.worldUnit.y - model.scale * 1.3f; 
        }
        model.lightPosition[1] = model.position.y;
        return model;
    }

    /**
     * Static table shared by all callers of getModel; createModels writes slots 0 and 1.
     */
    static MotionState[] models = new MotionState[3];
    static final float[] defaultColor = {
            1, 1, 0.5f, 1
    };
}
