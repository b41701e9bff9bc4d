/*
 * Renders one flat-coloured triangle with OpenGL ES 2.0. The three shared PointF vertices are
 * copied into a float buffer on every frame, so a change a touch listener makes shows on the next
 * draw. The program is built when the surface is created, and the pixel-to-view scales are
 * recomputed whenever the surface size changes.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the GL test screens' triangle. Its three vertices (view coordinates from -1 to 1) are
 * moved by the touch listeners; scaleX and scaleY turn a drag in pixels into that unit, and
 * presses beyond threshold pixels are left to the view.
 */
public class GRenderer implements GLSurfaceView.Renderer {
	private static final String VERTEX_SHADER = "attribute vec4 a_Position;void main(){gl_Position=a_Position;}";
	private static final String FRAGMENT_SHADER = "precision mediump float;void main(){gl_FragColor=vec4(0.3,0.7,1.0,1.0);}";

	public final PointF[] vertices = { new PointF(-0.5f, -0.5f), new PointF(0.5f, -0.5f), new PointF(0f, 0.5f) };
	/**
	 * 0.002 equals 2 / 1000, the scale for a 1000-pixel view, until onSurfaceChanged sets the real
	 * value.
	 */
	public float scaleX = 0.002f;
	public float scaleY = 0.002f;
	public float threshold;
	final Context context;
	/**
	 * Room for three x, y pairs, six floats of four bytes each, in the native byte order GL reads
	 * from a direct buffer.
	 */
	private final FloatBuffer buffer = ByteBuffer.allocateDirect(6 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	private int program;

	public GRenderer(Context context) {
		this.context = context;
		threshold = context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Puts the triangle back where it started.
	 */
	public void reset() {
		vertices[0].set(-0.5f, -0.5f);
		vertices[1].set(0.5f, -0.5f);
		vertices[2].set(0f, 0.5f);
	}

	@Override
	public void onSurfaceCreated(GL10 unused, EGLConfig config) {
		GLES20.glClearColor(0f, 0f, 0f, 1f);
		program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
		GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
		// Binding a_Position to location 0 before linking lets onDrawFrame feed attribute 0
		// without looking it up.
		GLES20.glBindAttribLocation(program, 0, "a_Position");
		GLES20.glLinkProgram(program);
	}

	private static int compile(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		return shader;
	}

	@Override
	public void onSurfaceChanged(GL10 unused, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
		// The view spans 2 units across. With a width of 1080, scaleX is about 0.00185, so a
		// 540-pixel drag moves a vertex by 1.0, half the view.
		scaleX = 2f / width;
		scaleY = 2f / height;
		threshold = Math.max(width, height);
	}

	@Override
	public void onDrawFrame(GL10 unused) {
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		buffer.position(0);
		for (PointF vertex : vertices) {
			buffer.put(vertex.x).put(vertex.y);
		}
		buffer.position(0);
		GLES20.glUseProgram(program);
		// Two floats per vertex, a stride of 8 bytes, matching how the loop above packed them.
		GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 8, buffer);
		GLES20.glEnableVertexAttribArray(0);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 3);
	}
}
