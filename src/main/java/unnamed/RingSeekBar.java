package unnamed;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.widget.SeekBar;

import com.selrizo.R;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * This class is one big custom renderer for SeekBar in OpenGL
 */
public class RingSeekBar extends SeekBar
        implements GLSurfaceView.Renderer {
    /**
     * Per-vertex float counts. Each of the 6 vertices has 3 position floats, 4 color floats, 3
     * normal floats and 2 texture floats, matching the arrays built in the constructor.
     */
    private final int colorComponents = 4;
    private final int positionComponents = 3;
    private final int colorComponentsAlt = 4;
    private final int normalComponents = 3;
    private final int texCoordComponents = 2;

    public int[] textures;
    private boolean wideLayout = false;

    // OpenGL variables
    public float angle = 0;
    /**
     * These feed glClearColor in onSurfaceCreated. The clear alpha there is always 0, so pixels
     * that nothing draws over stay see-through.
     */
    float clearRed = 0, clearGreen = 0, clearBlue = 0;
    private int program; //program handle

    // Handles to shader variables
    private int mvpMatrixLocation, mvMatrixLocation, textureLocation,
    positionLocation, colorLocation, normalLocation, texCoordLocation;

    // Vertex data buffers
    private final FloatBuffer ringVertices;
    private final FloatBuffer markVertices;
    private final FloatBuffer backgroundVertices;

    private final FloatBuffer colorBuffer;
    private final FloatBuffer highlightColorBuffer;
    private final FloatBuffer normalBuffer;
    private final FloatBuffer texCoordBuffer;
    private final FloatBuffer highlightTexCoordBuffer;

    //OpenGL Matrices
    private float[] modelMatrix = new float[16];
    private float[] viewMatrix = new float[16];
    private float[] projectionMatrix = new float[16];
    /**
     * Scratch matrix shared by both draw methods. It holds view * model.
     */
    private float[] tempMatrix = new float[16];
    private float[] mvpMatrix = new float[16];

    private final Context context;

    /**
     * Method preparing all vertices (ring, mark) for rendering
     * @param context
     */

    public RingSeekBar(Context context, boolean wide) {
        super(context);
        this.context = context;
        wideLayout = wide;

        // All geometry is built once here on the constructing thread. The GL thread only reads
        // these buffers afterwards.
        final float[] markVerticesData;
        final float[] ringVerticesData;
        final float[] backgroundVerticesData;
        // Both layouts build the same quads. Wide and narrow differ only in viewport size,
        // projection and model translation.
        if(wide) {
            ringVerticesData = new float[]{
                    // In OpenGL counter-clockwise winding is default. This means that when we look at a triangle,
                    // if the points are in counter-clockwise order, it's facing us. If we change the order the
                    // triangle will be facing away, and will not be drawn.

                    // X, Y, Z
                    -1f, 1f,  1f,
                    -1f, -1f, 1f,
                    1f,  1f,  1f,

                    -1f, -1f, 1f,
                    1f,  -1f, 1f,
                    1f,  1f,  1f};

            // First triangle
            markVerticesData = new float[]{
                    -0.99f, 1.0f, 1.0f,
                    -0.99f, -1.0f, 1.0f,
                    0.99f, 1.0f, 1.0f,
                    //Second triangle
                    -0.99f, -1.0f, 1.0f,
                    0.99f, -1.0f, 1.0f,
                    0.99f, 1.0f, 1.0f};
        } else {
            // First triangle
            ringVerticesData = new float[]{
                    // In OpenGL counter-clockwise winding is default. This means that when we look at a triangle,
                    // if the points are in counter-clockwise order, it's facing us. If we change the order the
                    // triangle will be facing away, and will not be drawn.

                    // X, Y, Z
                    -1f, 1f,  1f,
                    -1f, -1f, 1f,
                    1f,  1f,  1f,

                    -1f, -1f, 1f,
                    1f,  -1f, 1f,
                    1f,  1f,  1f};

            // First triangle
            markVerticesData = new float[]{
                    -0.99f, 1.0f, 1.0f,
                    -0.99f, -1.0f, 1.0f,
                    0.99f, 1.0f, 1.0f,
                    //Second triangle
                    -0.99f, -1.0f, 1.0f,
                    0.99f, -1.0f, 1.0f,
                    0.99f, 1.0f, 1.0f};

        }

        // The background quad spans -5..5, five times the ring quad, in the same z = 1 plane.
        backgroundVerticesData = new float[]{
                -5f, 5f,  1f,
                -5f, -5f, 1f,
                5f,  5f,  1f,
                //Second triangle
                -5f, -5f, 1f,
                5f, -5f, 1f,
                5f, 5f, 1f};

        // R, G, B, A
        final float[] colorData = new float[]{
                1f, 1f, 1f, 0f,
                1f, 1f, 1f, 0f,
                1f, 1f, 1f, 0f,

                1f, 1f, 1f, 0f,
                1f, 1f, 1f, 0f,
                1f, 1f, 1f, 0f};

        // R, G, B, A
        final float[] highlightColorData = new float[]{
                1f, 1f, 1f, 0f,
                1f, 1f, 1f, 1f,
                1f, 1f, 1f, 0f,

                1f, 1f, 1f, 1f,
                1f, 1f, 1f, 1f,
                1f, 1f, 1f, 0f};

        // Every normal points along +Z, toward a camera that looks down -Z.
        float[] normalData;
        normalData = new float[]{
                0f, 0f, 1f,
                0f, 0f, 1f,
                0f, 0f, 1f,

                0f, 0f, 1f,
                0f, 0f, 1f,
                0f, 0f, 1f
        };


        // S, T (or X, Y)
        // Texture coordinate data.
        // Because images have a Y axis pointing downward (values increase as you move down the image) while
        // OpenGL has a Y axis pointing upward, we adjust for that here by flipping the Y axis.
        final float[] texCoordData = new float[]{
                0f, 0f,
                0f, 1f,
                1f, 0f,

                0f, 1f,
                1f, 1f,
                1f, 0f
        };

        // Same quad as texCoordData with T inverted (t becomes 1 - t), so the pressed ring shows
        // the image upside down compared with the normal one.
        final float[] highlightTexCoordData = new float[]{
                0f, 1f,
                0f, 0f,
                1f, 1f,

                0f, 0f,
                1f, 0f,
                1f, 1f
        };

        // Allocate memory for buffers and load vertex data into those buffers
        if(wide) {
            // Each float takes 4 bytes, in direct, native-ordered memory as glVertexAttribPointer
            // needs. put() leaves the position at the end, so it is reset to 0 or GL would start
            // reading past the data.
            ringVertices = ByteBuffer.allocateDirect(ringVerticesData.length * 4)
                    .order(ByteOrder.nativeOrder()).asFloatBuffer();
            ((Buffer) ringVertices.put(ringVerticesData)).position(0);
            markVertices = ByteBuffer.allocateDirect(markVerticesData.length * 4)
                    .order(ByteOrder.nativeOrder()).asFloatBuffer();
            ((Buffer) markVertices.put(markVerticesData)).position(0);
        } else {
            ringVertices = ByteBuffer.allocateDirect(ringVerticesData.length * 4)
                    .order(ByteOrder.nativeOrder()).asFloatBuffer();
            ((Buffer) ringVertices.put(ringVerticesData)).position(0);
            markVertices = ByteBuffer.allocateDirect(markVerticesData.length * 4)
                    .order(ByteOrder.nativeOrder()).asFloatBuffer();
            ((Buffer) markVertices.put(markVerticesData)).position(0);
        }
        backgroundVertices = ByteBuffer.allocateDirect(backgroundVerticesData.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) backgroundVertices.put(backgroundVerticesData)).position(0);

        colorBuffer = ByteBuffer.allocateDirect(colorData.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) colorBuffer.put(colorData)).position(0);

        highlightColorBuffer = ByteBuffer.allocateDirect(highlightColorData.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) highlightColorBuffer.put(highlightColorData)).position(0);

        normalBuffer = ByteBuffer.allocateDirect(normalData.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) normalBuffer.put(normalData)).position(0);

        texCoordBuffer = ByteBuffer.allocateDirect(texCoordData.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) texCoordBuffer.put(texCoordData)).position(0);

        highlightTexCoordBuffer = ByteBuffer.allocateDirect(highlightTexCoordData.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) highlightTexCoordBuffer.put(highlightTexCoordData)).position(0);
    }

    /**
     * The attribute names bound in onSurfaceCreated and looked up in onDrawFrame must match the
     * names declared in these shader sources.
     */
    protected String getVertexShaderSource() {
        return ShaderLoader.load(context, R.raw.per_pixel_vertex_shader_progressbar);

    }

    protected String getFragmentShaderSource() {
        return ShaderLoader.load(context, R.raw.per_pixel_fragment_shader_progressbar);
    }


    /**
     * Init GL with all necessary configuration
     */
    @Override
    public void onSurfaceCreated(GL10 glUnused, EGLConfig config) {
        // Alpha 0 here works with the 8-8-8-8 config and the transparent surface format set in
        // RingSeekBarView. Together they leave undrawn areas showing the views behind.
        GLES20.glClearColor(clearRed, clearGreen, clearBlue, 0f);

        // Use culling to remove back faces.
        GLES20.glEnable(GLES20.GL_CULL_FACE);

        // Enable depth testing
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);

        GLES20.glEnable(GLES20.GL_TEXTURE_2D);

        // Position the eye in front of the origin.
        final float eyeX = 0.0f;
        final float eyeY = 0.0f;
        // The eye is at z -0.5 looking toward -10. The mark at z -10 is then 9.5 units away and
        // the ring at z -4 is 3.5 units away, both inside the near 1 / far 50 range.
        final float eyeZ = -0.5f;

        // We are looking toward the distance
        final float lookX = 0.0f;
        final float lookY = 0.0f;
        final float lookZ = -10f; // This determines length of visibility

        // Set our up vector. This is where our head would be pointing were we holding the camera.
        final float upX = 0.0f;
        final float upY = 1.0f;
        final float upZ = 0.0f;

        // Set the view matrix. This matrix can be said to represent the camera position.
        // NOTE: In OpenGL 1, a ModelView matrix is used, which is a combination of a model and
        // view matrix. In OpenGL 2, we can keep track of these matrices separately if we choose.
        Matrix.setLookAtM(viewMatrix, 0, eyeX, eyeY, eyeZ, lookX, lookY, lookZ, upX, upY, upZ);

        // Create a program object and store the handle to it.
        String vertexShader = getVertexShaderSource();
        String fragmentShader = getFragmentShaderSource();

        final int vertexShaderHandle = ShaderProgram.compileShader(GLES20.GL_VERTEX_SHADER, vertexShader);
        final int fragmentShaderHandle = ShaderProgram.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);

        // Attribute names are bound before linking. These names must agree with the vertex shader
        // and with the lookups in onDrawFrame.
        program = ShaderProgram.linkProgram(vertexShaderHandle, fragmentShaderHandle,
                new String[] {"a_Position",  "a_Color", "a_Normal", "a_TexCoordinate"});


        // onDrawFrame binds slot 0 for the mark and slot 1 for the ring.
        textures = new int[2];

        textures[0] = TextureLoader.load(context, PlayerDrawableIds.N);
    }

    /**
     * Method called before every onDrawFrame
     * This method setups perspective and view to OpenGL and also set view size
     */
    @Override
    public void onSurfaceChanged(GL10 glUnused, int width, int height) {
        int w = width, h  = height, fieldOfView = 0, extraWidth = 0, widthRatio = width;
        float ratio = 0;

        extraWidth = viewportOffset(width);

        // The viewport has a fixed pixel size per layout instead of following width and height.
        // Only its horizontal offset depends on the surface.
        if(!wideLayout) {
            w = 480;
            h = 762;
            widthRatio  = 480;
            fieldOfView = 130;
        } else {
            w = 800;
            h = 442;
            widthRatio  = 800;
            fieldOfView = 103;
        }

        GLES20.glViewport(extraWidth, 0, w, h); //set view here
        ratio = (float) widthRatio / h;

        final float near = 1f;
        final float far = 50f;
        // Worked values: narrow gives top = tan(65°) ≈ 2.14 and ratio 480/762 ≈ 0.63, so
        // left/right ≈ ±1.35. Wide gives top = tan(51.5°) ≈ 1.26 and ratio 800/442 ≈ 1.81, so
        // left/right ≈ ±2.28.
        final float top = near * (float)Math.tan(Math.PI * fieldOfView / 360.0f);
        final float bottom = -top;
        final float left = ratio * bottom;
        final float right = ratio * top;
        // This is an orthographic projection, so z distance does not change apparent size. The z
        // translations only need to fall between near and far.
        Matrix.orthoM(projectionMatrix, 0, left, right, bottom, top, near, far);
    }

    /**
     * Pins the fixed-size viewport to the right edge. For example, a 1080-pixel surface in the
     * narrow layout gives 1080 - 480 = 600. Surfaces narrower than 480 (or 800) give a negative
     * offset, which pushes part of the viewport off the left side.
     */
    private int viewportOffset(int width) {
        int offset = 0;
        if(!wideLayout)
            offset = width - 480;
        else
            offset = width - 800;
        return offset;
    }

    /**
     * Method used every frame to draw particular items and surfaces into view
     * @param glUnused
     */
    @Override
    public void onDrawFrame(GL10 glUnused) {
        // Depth is cleared together with color because depth testing is on. Stale depth values
        // would hide the next frame's quads.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // Set our program.
        GLES20.glUseProgram(program);

        // Set program handles.
        mvpMatrixLocation = GLES20.glGetUniformLocation(program, "u_MVPMatrix");
        // Locations are queried every frame after glUseProgram, so they always refer to the
        // program currently in use.
        mvMatrixLocation = GLES20.glGetUniformLocation(program, "u_MVMatrix");
        textureLocation = GLES20.glGetUniformLocation(program, "u_Texture");
        positionLocation = GLES20.glGetAttribLocation(program, "a_Position");
        colorLocation = GLES20.glGetAttribLocation(program, "a_Color");
        normalLocation = GLES20.glGetAttribLocation(program, "a_Normal");
        texCoordLocation = GLES20.glGetAttribLocation(program, "a_TexCoordinate");

        // Set the active texture unit to texture unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        // The sampler reads unit 0, matching glActiveTexture(GL_TEXTURE0) above.
        GLES20.glUniform1i(textureLocation, 0);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        //DRAW
        Matrix.setIdentityM(modelMatrix, 0);
        // The model matrix is shared, so it is reset before each object. Translating first and
        // then rotating spins the mark about its own center at the moved spot instead of orbiting
        // the origin.
        if(!wideLayout)
            Matrix.translateM(modelMatrix, 0, -0.01f, -0.88f, -10f);//move arrow
        else
            Matrix.translateM(modelMatrix, 0, 1.1f, 0f, -10f);//move arrow

        // The camera looks down -Z and the rotation axis is -Z, so a positive angle turns the mark
        // clockwise on screen.
        Matrix.rotateM(modelMatrix, 0, angle, 0.0f, 0.0f, -1.0f);//rotate arrow
        drawMark();

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[1]);
        //DRAW
        Matrix.setIdentityM(modelMatrix, 0);
        // The ring at z -4 is nearer the eye than the mark at z -10, so with depth testing it
        // covers the mark where they overlap.
        Matrix.translateM(modelMatrix, 0, 0.0f, -0.3f, -4f);//move ring
        // The argument is always false here, so the ring drawn each frame uses colorBuffer and
        // texCoordBuffer.
        drawRing(false);

    }

    /**
     * Every attribute is rebound and every buffer position reset to 0 on each draw. The mark and
     * ring share attribute slots, and a buffer's position decides where GL starts reading.
     */
    private void drawMark() {
        ((Buffer) markVertices).position(0);
        GLES20.glVertexAttribPointer(positionLocation, positionComponents, GLES20.GL_FLOAT, false,
                0, markVertices);

        GLES20.glEnableVertexAttribArray(positionLocation);

        // Pass in the color information
        ((Buffer) colorBuffer).position(0);
        GLES20.glVertexAttribPointer(colorLocation, colorComponents, GLES20.GL_FLOAT, false,
                0, colorBuffer);

        GLES20.glEnableVertexAttribArray(colorLocation);

        // Pass in the normal information
        ((Buffer) normalBuffer).position(0);
        GLES20.glVertexAttribPointer(normalLocation, normalComponents, GLES20.GL_FLOAT, false,
                0, normalBuffer);

        GLES20.glEnableVertexAttribArray(normalLocation);

        // Pass in the texture coordinate information

        ((Buffer) texCoordBuffer).position(0);
        GLES20.glVertexAttribPointer(texCoordLocation, texCoordComponents, GLES20.GL_FLOAT, false,
                0, texCoordBuffer);

        GLES20.glEnableVertexAttribArray(texCoordLocation);

        // This multiplies the view matrix by the model matrix, and stores the result in the MVP matrix
        // (which currently contains model * view).
        Matrix.multiplyMM(tempMatrix, 0, viewMatrix, 0, modelMatrix, 0);

        // Pass in the modelview matrix.
        GLES20.glUniformMatrix4fv(mvMatrixLocation, 1, false, tempMatrix, 0);

        // This multiplies the modelview matrix by the projection matrix, and stores the result in the MVP matrix
        // (which now contains model * view * projection).
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, tempMatrix, 0);

        // Pass in the combined matrix.
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);

        // Draw the mark.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
    }

    /**
     * isPressed swaps in highlightColorBuffer and highlightTexCoordBuffer. Positions and normals
     * are the same either way.
     */
    private void drawRing(boolean isPressed) {
        ((Buffer) ringVertices).position(0);
        GLES20.glVertexAttribPointer(positionLocation, positionComponents, GLES20.GL_FLOAT, false,
                0, ringVertices);

        GLES20.glEnableVertexAttribArray(positionLocation);

        // Pass in the color information
        if(!isPressed) {
            ((Buffer) colorBuffer).position(0);
            GLES20.glVertexAttribPointer(colorLocation, colorComponents, GLES20.GL_FLOAT, false,
                    0, colorBuffer);
        } else {
            ((Buffer) highlightColorBuffer).position(0);
            GLES20.glVertexAttribPointer(colorLocation, colorComponents, GLES20.GL_FLOAT, false,
                    0, highlightColorBuffer);
        }

        GLES20.glEnableVertexAttribArray(colorLocation);

        // Pass in the normal information
        ((Buffer) normalBuffer).position(0);
        GLES20.glVertexAttribPointer(normalLocation, normalComponents, GLES20.GL_FLOAT, false,
                0, normalBuffer);

        GLES20.glEnableVertexAttribArray(normalLocation);

        // Pass in the texture coordinate information
        if(!isPressed) {
            ((Buffer) texCoordBuffer).position(0);
            GLES20.glVertexAttribPointer(texCoordLocation, texCoordComponents, GLES20.GL_FLOAT, false,
                    0, texCoordBuffer);
        } else {
            ((Buffer) highlightTexCoordBuffer).position(0);
            GLES20.glVertexAttribPointer(texCoordLocation, texCoordComponents, GLES20.GL_FLOAT, false,
                    0, highlightTexCoordBuffer);
        }

        GLES20.glEnableVertexAttribArray(texCoordLocation);

        // This multiplies the view matrix by the model matrix, and stores the result in the MVP matrix
        // (which currently contains model * view).
        Matrix.multiplyMM(tempMatrix, 0, viewMatrix, 0, modelMatrix, 0);

        // Pass in the modelview matrix.
        GLES20.glUniformMatrix4fv(mvMatrixLocation, 1, false, tempMatrix, 0);

        // This multiplies the modelview matrix by the projection matrix, and stores the result in the MVP matrix
        // (which now contains model * view * projection).
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, tempMatrix, 0);

        // Pass in the combined matrix.
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);

        // Draw the ring.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
    }



    /**
     * Method for setting angle to OpenGL rotation
     * @param angle
     */
    public void setAngle(float angle) {
        // This only stores the angle, which takes effect on the next onDrawFrame. Callers must
        // request a render, as RingSeekBarView.setProgress does.
        this.angle = angle;
    }


}
