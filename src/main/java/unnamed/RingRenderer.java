/*
 * Draws an animated ripple of short arcs with OpenGL ES 2.0. Three groups of three closely spaced
 * arcs grow outward around a shifted centre, each group at its own speed, and all restart together
 * once the fastest group passes a scale of 1.5. Each drawing frame rebuilds the arc vertices for
 * the current phases with buildRingBuffers and draws each ring as two 180-vertex line strips, one
 * arc and a second arc on the opposite side. The shift and the horizontal scale come from the
 * constructor, and onSurfaceCreated must compile and link the program and look up the attribute
 * locations before onDrawFrame uses them.
 */
package unnamed;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class RingRenderer implements GLSurfaceView.Renderer  {
    /**
     * Current radii of the three ring groups in normalised units; onDrawFrame adds 0.018, 0.00855
     * and 0.0045 per frame, so the first group grows fastest and its passing 1.5 triggers the
     * restart of all three.
     */
    private float phase1 = 0.11f, phase2 = 0.08f, phase3 = 0.05f, lineWidth = 1.0f;
    /**
     * Centre offset in normalised device coordinates, copied from the constructor argument and
     * passed to the shader as vShift.
     */
    private float[] shiftOffset;
    /**
     * Program and attribute locations, filled in by onSurfaceCreated and read on every onDrawFrame
     * call.
     */
    private int gProgram;
    private int vShiftHandle;
    private int vKscaleHandle;
    private int vPositionHandle;
    private int vDrawNumberHandle;
    private int vColorHandle;
    private FloatBuffer vertexBuffer;
    /**
     * Horizontal scale: buildRingBuffers multiplies every x coordinate by it, and it is also set
     * as the vKscale attribute.
     */
    private float aspectRatio;
    /**
     * Each ring field holds the two arc buffers from its latest buildRingBuffers call; rings 1-3,
     * 4-6 and 7-9 form the three groups, the members of a group being 0.0025 apart in scale.
     */
    private FloatBuffer ring1[];
    private FloatBuffer ring2[];
    private FloatBuffer ring3[];
    private FloatBuffer ring4[];
    private FloatBuffer ring5[];
    private FloatBuffer ring6[];
    private FloatBuffer ring7[];
    private FloatBuffer ring8[];
    private FloatBuffer ring9[];

    /**
     * The position is multiplied on the left of the translation matrix; GLSL fills matrices column
     * by column, so vShift ends up in the fourth row, and a row vector times that matrix adds
     * vShift times w to x and y, and w is 1 for a three-component attribute, which moves the arcs
     * to the touch point.
     */
    private final String vertexShaderCode =
        "attribute float vColor;                                                          \n"
        +"attribute float vKscale;                                                         \n"
        +"attribute float vDrawNumber;                                                     \n"
        +"attribute vec4  vPosition;                                                       \n"
        +"attribute vec2  vShift;                                                          \n"
        +"attribute vec2  vTextureCoord;                                                   \n"
        +"varying   float vColor_;                                                         \n"
        +"varying   float vDrawNumber_;                                                    \n"
        +"varying   vec2  vTextureCoord_;                                                  \n"

        +"void main() {                                                                    \n"
        +" vDrawNumber_ = vDrawNumber;                                                     \n"
        +" vColor_ = vColor;                                                               \n"
        +" vTextureCoord_ = vTextureCoord;                                                 \n"
        +" mat4 scale = mat4(vKscale, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1);        \n"
        +" mat4 rotY30 = (vPosition.y >= 0.0)                                              \n"
        +"  ? mat4(0.866, 0.5, 0, 0, -0.5, 0.866, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1)            \n"
        +"  : mat4(0.866, -0.5, 0, 0, 0.5, 0.866, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1);           \n"
        +" mat4 tran = mat4(1, 0, 0, vShift.x, 0, 1, 0, vShift.y, 0, 0, 1, 0, 0, 0, 0, 1); \n"
        +" mat4 txt_tran = mat4(1, 0, 0, 0, 0, 1, 0, 0.7, 0, 0, 1, 0, 0, 0, 0, 1);         \n"
        +" if (vDrawNumber_ == 0.0)                                                        \n"
        +"  gl_Position = vPosition * tran;                                                \n"
        +" else                                                                            \n"
        +"  gl_Position = vPosition * tran;                                                \n"
        +"}                                                                                \n";

    /**
     * Every fragment is written as white with alpha 0.3.
     */
    private final String fragmentShaderCode =
        "precision mediump float;                         \n"
        +"varying   float vColor_;                         \n"
        +"varying float vDrawNumber_;                      \n"
        +"varying vec2  vTextureCoord_;                    \n"

        +"void main() {                                    \n"
        +"  gl_FragColor = vec4(1.0, 1.0, 1.0, 0.3);       \n"
        +"}                                                \n";

    /**
     * Creates a shader object of the given type, loads the source into it and compiles it,
     * returning the handle for onSurfaceCreated to attach to the program.
     */
    private int compileShader(int type, String shaderCode) {
        // create a vertex shader type (GLES20.GL_VERTEX_SHADER)
        // or a fragment shader type (GLES20.GL_FRAGMENT_SHADER)
        int shader = GLES20.glCreateShader(type);

        // add the source code to the shader and compile it
        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);

        return shader;
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        // Clears to transparent black, alpha 0, so the cleared areas carry no colour.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        createVertexBuffer();
        int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER,
                                         vertexShaderCode);
        int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER,
                                           fragmentShaderCode);
        GLES20.glEnable(GLES20.GL_TEXTURE_2D);
        // Links both shaders into one program and caches attribute locations by name; the names
        // must match the attribute declarations in vertexShaderCode.
        gProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(gProgram, vertexShader);
        GLES20.glAttachShader(gProgram, fragmentShader);
        GLES20.glLinkProgram(gProgram);
        vDrawNumberHandle =
            GLES20.glGetAttribLocation(gProgram, "vDrawNumber");
        vPositionHandle =
            GLES20.glGetAttribLocation(gProgram, "vPosition");
        vShiftHandle =
            GLES20.glGetAttribLocation(gProgram, "vShift");
        vKscaleHandle =
            GLES20.glGetAttribLocation(gProgram, "vKscale");
        vColorHandle =
            GLES20.glGetAttribLocation(gProgram, "vColor");
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT |
                       GLES20.GL_DEPTH_BUFFER_BIT);

        GLES20.glLineWidth(lineWidth);
        GLES20.glUseProgram(gProgram);
        // vDrawNumber, vKscale and vShift are given as constant attribute values, so every vertex
        // receives the same value; only vPosition is read from a per-vertex array, enabled below.
        GLES20.glVertexAttrib1f(vDrawNumberHandle, 0.0f);
        GLES20.glVertexAttrib1f(vKscaleHandle, aspectRatio);
        GLES20.glVertexAttrib1f(vDrawNumberHandle, 0.0f);
        GLES20.glVertexAttrib2f(vShiftHandle,
                                shiftOffset[0], shiftOffset[1]);
        GLES20.glEnableVertexAttribArray(vPositionHandle);

        // Once phase1 passes 1.5, this frame shows only the clear and the three phases return to
        // their starting values; from 0.11 at 0.018 per frame that happens after 78 drawn frames.
        if (phase1 > 1.5f)  {
            phase1 = 0.11f;
            phase2 = 0.08f;
            phase3 = 0.05f;
        } else  {
            // The first group draws three concentric copies 0.0025 apart in scale, each made from
            // one call to buildRingBuffers.
            ring1 = buildRingBuffers(phase1);
            ring2 = buildRingBuffers(phase1 + 0.0025f);
            ring3 = buildRingBuffers(phase1 + 0.005f);
            // Each buffer holds tightly packed xyz floats, hence size 3 and stride 0, and the
            // count of 180 matches the vertices written by buildRingBuffers.
            GLES20.glVertexAttribPointer(vPositionHandle,
                                         3,
                                         GLES20.GL_FLOAT, false,
                                         0,
                                         ring1[0]);
            GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, 180);
            // vDrawNumber is set to 1 before the second arc of a ring and back to 0 before the
            // next ring's first arc, and reaches the shaders as a varying.
            GLES20.glVertexAttrib1f(vDrawNumberHandle, 1.0f);
            GLES20.glVertexAttribPointer(vPositionHandle,
                                         3,
                                         GLES20.GL_FLOAT, false,
                                         0,
                                         ring1[1]);
            GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, 180);
            GLES20.glVertexAttribPointer(vPositionHandle,
                                         3,
                                         GLES20.GL_FLOAT, false,
                                         0,
                                         ring2[0]);
            GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, 180);
            GLES20.glVertexAttrib1f(vDrawNumberHandle, 1.0f);
            GLES20.glVertexAttribPointer(vPositionHandle,
                                         3,
                                         GLES20.GL_FLOAT, false,
                                         0,
                                         ring2[1]);
            GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, 180);
            GLES20.glVertexAttribPointer(vPositionHandle,
                                         3,
                                         GLES20.GL_FLOAT, false,
                                         0,
                                         ring3[0]);
            GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, 180);
            GLES20.glVertexAttrib1f(vDrawNumberHandle, 1.0f);
            GLES20.glVertexAttribPointer(vPositionHandle,
                                         3,
                                         GLES20.GL_FLOAT, false,
                                         0,
                                         ring3[1]);
            GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, 180);

            // The second group repeats the same pattern around phase2.
            ring4 = buildRingBuffers(phase2);
            ring5 = buildRingBuffers(phase2 + 0.0025f);
            ring6 = buildRingBuffers(phase2 + 0.005f);
            GLES20.glVertexAttrib1f(vDrawNumberHandle, 0.0f);
            GLES20.glVertexAttribPointer(vPositionHandle,
                                         3,
                                         GLES20.GL_FLOAT, false,
                                         0,
                                         ring4[0]);
            GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, 180);
            GLES20.glVertexAttrib1f(vDrawNumberHandle, 1.0f);
            GLES20.glVertexAttribPointer(vPositionHandle,
                                         3,
                                         GLES20.GL_FLOAT, false,
                                         0,
                                         ring4[1]);
            GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, 180);
            GLES20.glVertexAttrib1f(vDrawNumberHandle, 0.0f);
            GLES20.glVertexAttribPointer(vPositionHandle,
                                         3,
                                         GLES20.GL_FLOAT, false,
                                         0,
                                         ring5[0]);
            GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, 180);
            GLES20.glVertexAttrib1f(vDrawNumberHandle, 1.0f);
            GLES20.glVertexAttribPointer(vPositionHandle,
                                         3,
                                         GLES20.GL_FLOAT, false,
                                         0,
                                         ring5[1]);
            GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, 180);
            GLES20.glVertexAttrib1f(vDrawNumberHandle, 0.0f);
            GLES20.glVertexAttribPointer(vPositionHandle,
                                         3,
                                         GLES20.GL_FLOAT, false,
                                         0,
                                         ring6[0]);
            GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, 180);
            GLES20.glVertexAttrib1f(vDrawNumberHandle, 1.0f);
            GLES20.glVertexAttribPointer(vPositionHandle,
                                         3,
                                         GLES20.GL_FLOAT, false,
                                         0,
                                         ring6[1]);
            GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, 180);

            // The third and slowest group repeats the pattern around phase3.
            ring7 = buildRingBuffers(phase3);
            ring8 = buildRingBuffers(phase3 + 0.0025f);
            ring9 = buildRingBuffers(phase3 + 0.005f);
            GLES20.glVertexAttrib1f(vDrawNumberHandle, 0.0f);
            GLES20.glVertexAttribPointer(vPositionHandle,
                                         3,
                                         GLES20.GL_FLOAT, false,
                                         0, ring7[0]);
            GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, 180);
            GLES20.glVertexAttrib1f(vDrawNumberHandle, 1.0f);
            GLES20.glVertexAttribPointer(vPositionHandle,
                                         3,
                                         GLES20.GL_FLOAT, false,
                                         0, ring7[1]);
            GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, 180);
            GLES20.glVertexAttrib1f(vDrawNumberHandle, 0.0f);
            GLES20.glVertexAttribPointer(vPositionHandle,
                                         3,
                                         GLES20.GL_FLOAT, false,
                                         0, ring8[0]);
            GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, 180);
            GLES20.glVertexAttrib1f(vDrawNumberHandle, 1.0f);
            GLES20.glVertexAttribPointer(vPositionHandle,
                                         3,
                                         GLES20.GL_FLOAT, false,
                                         0, ring8[1]);
            GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, 180);
            GLES20.glVertexAttrib1f(vDrawNumberHandle, 0.0f);
            GLES20.glVertexAttribPointer(vPositionHandle,
                                         3,
                                         GLES20.GL_FLOAT, false,
                                         0, ring9[0]);
            GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, 180);
            GLES20.glVertexAttrib1f(vDrawNumberHandle, 1.0f);
            GLES20.glVertexAttribPointer(vPositionHandle,
                                         3,
                                         GLES20.GL_FLOAT, false,
                                         0, ring9[1]);
            GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, 180);
            // Advancing the phases only after all nine rings are drawn keeps the three copies
            // within a group 0.0025 apart on every frame.
            phase1 = phase1 + 0.018f;
            phase2 = phase2 + 0.00855f;
            phase3 = phase3 + 0.0045f;
        }
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        // Maps normalised coordinates onto the whole surface; the horizontal scale is fixed at
        // construction and is not recomputed from the new size here.
        GLES20.glViewport(0, 0, width, height);
    }

    /**
     * Copies the two shift values into the renderer's own array, so later writes to the caller's
     * array do not move the rings.
     */
    public RingRenderer(float[] shift, float aspect) {
        super();
        shiftOffset = new float[2];
        shiftOffset[0] = shift[0];
        shiftOffset[1] = shift[1];
        aspectRatio = aspect;
    }

    /**
     * Restores the starting phases so that the next drawing begins again from the smallest rings.
     */
    public void reset()  {
        phase1 = 0.11f;
        phase2 = 0.08f;
        phase3 = 0.05f;
    }

    /**
     * Builds a direct, native-order float buffer holding the four corners of a 0.6 by 0.3
     * rectangle centred on the origin.
     */
    private void createVertexBuffer()  {
        float[] vertexArray =  {
            -0.3f, 0.15f, 0.0f,
            0.3f, 0.15f, 0.0f,
            0.3f, -0.15f, 0.0f,
            -0.3f, -0.15f, 0.0f
        };

        ByteBuffer bb = ByteBuffer.allocateDirect(
                                                  vertexArray.length * 4);
        bb.order(ByteOrder.nativeOrder());
        vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(vertexArray);
        vertexBuffer.position(0);
    }

    /**
     * Samples 180 angles one degree apart starting at 0; angles from 30 to 90 degrees trace the
     * arc, and those below or above are clamped to the 30 and 90 degree points, so each strip has
     * 180 vertices but only about 61 distinct positions along the arc.
     */
    private FloatBuffer[] buildRingBuffers(float scale)  {
        FloatBuffer[] buffers = new FloatBuffer[2];
        float[] ring1 = new float[540];
        float[] ring2 = new float[540];
        double angle = 0.0;
        double piIncr = Math.PI / 180;

        // i advances by whole xyz triples, so 540 floats give 180 vertices.
        for (int i = 0; i < 540; i+= 3)  {
            if (angle >= (Math.PI/6) && angle <= (Math.PI / 2))  {
                // With scale 0.5 and aspectRatio 1.5, the 30 degree point is about (0.866 * 0.5 *
                // 1.5, 0.25), that is (0.65, 0.25), and the 90 degree point is (0, 0.5).
                ring1[i] = (float)Math.cos(angle) * scale * aspectRatio;
                ring1[i + 1] = (float)Math.sin(angle) * scale;
                ring1[i + 2] = 0.0f;
                // The second arc uses the same angle plus 180 degrees plus a further 15, so it
                // runs from 225 to 285 degrees on the opposite side of the centre.
                ring2[i] = (float)Math.cos(Math.PI + angle +
                                           (Math.PI / 12)) *
                    scale * aspectRatio;
                ring2[i + 1] =
                    (float)Math.sin(Math.PI + angle +
                                    (Math.PI / 12)) * scale;
                ring2[i + 2] = 0.0f;
            } else  {
                // Angles before the arc repeat its starting point, so the strip stays still there
                // instead of drawing a line from the origin.
                if (angle < (Math.PI / 6))  {
                    ring1[i] = (float)Math.cos(Math.PI / 6) * scale * aspectRatio;
                    ring1[i + 1] = (float)Math.sin(Math.PI / 6) * scale;
                    ring1[i + 2] = 0.0f;
                    ring2[i] = (float)Math.cos(Math.PI + (Math.PI / 6) + (Math.PI / 12)) *
                        scale * aspectRatio;
                    ring2[i + 1] =
                        (float)Math.sin(Math.PI + (Math.PI / 6) + (Math.PI / 12)) * scale;
                    ring2[i + 2] = 0.0f;
                }
                // Angles past the arc repeat its end point for the rest of the strip.
                if (angle > (Math.PI / 2))  {
                    ring1[i] = (float)Math.cos(Math.PI / 2) * scale * aspectRatio;
                    ring1[i + 1] = (float)Math.sin(Math.PI / 2) * scale;
                    ring1[i + 2] = 0.0f;
                    ring2[i] = (float)Math.cos(Math.PI + (Math.PI / 2) + (Math.PI / 12)) * scale * aspectRatio;
                    ring2[i + 1] = (float)Math.sin(Math.PI + (Math.PI / 2) + (Math.PI / 12)) * scale;
                    ring2[i + 2] = 0.0f;
                }
            }
            angle = angle + piIncr;
        }
        if (buffers[0] != null)
            buffers[0].clear();
        // Each array is copied into its own direct, native-order buffer and rewound to position 0,
        // so glVertexAttribPointer starts reading at the first vertex.
        ByteBuffer bb = ByteBuffer.allocateDirect(
                                                  ring1.length * 4);
        bb.order(ByteOrder.nativeOrder());
        buffers[0] = bb.asFloatBuffer();
        buffers[0].put(ring1);
        buffers[0].position(0);

        if (buffers[1] != null)
            buffers[1].clear();
        bb = ByteBuffer.allocateDirect(ring2.length * 4);
        bb.order(ByteOrder.nativeOrder());
        buffers[1] = bb.asFloatBuffer();
        buffers[1].put(ring2);
        buffers[1].position(0);
        return buffers;
    }
}
