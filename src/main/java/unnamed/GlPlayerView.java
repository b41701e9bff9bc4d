/*
 * Shows the cover in slot 1 as a full-view textured quad with OpenGL ES 2.0, redrawing only on
 * request. setBitmapAt stores covers; for slot 1 it raises coverChanged and asks for a frame, and
 * onDrawFrame on the GL thread then uploads that bitmap into the single texture once and draws it.
 * onSurfaceCreated builds the program and texture and forces a new upload.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The Vega screen's cover, drawn with OpenGL ES 2.0: the current track's cover fills the view.
 * Covers arrive for three slots (0 previous, 1 current, 2 next); the current one is shown.
 */
public class GlPlayerView extends GLSurfaceView implements GLSurfaceView.Renderer {
	private static final String VERTEX_SHADER = "attribute vec4 a_Position;attribute vec2 a_TexCoordinate;"
			+ "varying vec2 v_TexCoordinate;"
			+ "void main(){v_TexCoordinate=a_TexCoordinate;gl_Position=a_Position;}";
	private static final String FRAGMENT_SHADER = "precision mediump float;uniform sampler2D u_Texture;"
			+ "varying vec2 v_TexCoordinate;"
			+ "void main(){gl_FragColor=texture2D(u_Texture,v_TexCoordinate);}";
	/** x, y, u, v of a quad covering the view. */
	private static final float[] QUAD = { -1, -1, 0, 1, 1, -1, 1, 1, -1, 1, 0, 0, 1, 1, 1, 0 };

	final VegaController controls;
	private final Bitmap[] covers = new Bitmap[3];
	/**
	 * Set from the caller's thread and cleared on the GL thread, hence volatile; true means
	 * covers[1] must be uploaded again.
	 */
	private volatile boolean coverChanged;
	private final FloatBuffer quad;
	private int program;
	private int texture;

	public GlPlayerView(Context context, VegaController controls) {
		super(context);
		this.controls = controls;
		// Each QUAD vertex is four floats, 16 bytes: x, y, then u, v. GL reads this direct buffer,
		// so it uses native byte order.
		quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		quad.put(QUAD).position(0);
		// Must come before setRenderer for an ES 2.0 context to be created.
		setEGLContextClientVersion(2);
		setRenderer(this);
		// Frames are drawn only after requestRender, which setBitmapAt calls for slot 1 alone;
		// covers for slots 0 and 2 are stored without a redraw.
		setRenderMode(RENDERMODE_WHEN_DIRTY);
		setOnClickListener(controls.createClickListener());
	}

	public void setBitmap(Bitmap bitmap) {
		setBitmapAt(bitmap, 1);
	}

	public void setBitmapAt(Bitmap bitmap, int position) {
		covers[position] = bitmap;
		if (position == 1) {
			coverChanged = true;
			requestRender();
		}
	}

	@Override
	public void onSurfaceCreated(GL10 unused, EGLConfig config) {
		GLES20.glClearColor(0f, 0f, 0f, 1f);
		program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
		GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
		// Binding indices 0 and 1 before linking fixes the attribute slots that onDrawFrame passes
		// to glVertexAttribPointer.
		GLES20.glBindAttribLocation(program, 0, "a_Position");
		GLES20.glBindAttribLocation(program, 1, "a_TexCoordinate");
		GLES20.glLinkProgram(program);
		int[] textures = new int[1];
		GLES20.glGenTextures(1, textures, 0);
		texture = textures[0];
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		coverChanged = true;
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
	}

	@Override
	public void onDrawFrame(GL10 unused) {
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		Bitmap cover = covers[1];
		// With no usable cover, the frame stays cleared to black.
		if (cover == null || cover.isRecycled()) {
			return;
		}
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
		if (coverChanged) {
			// The flag is cleared before covers[1] is read again, so a cover set during this
			// upload raises it anew and is uploaded on the next frame.
			coverChanged = false;
			cover = covers[1];
			if (cover == null || cover.isRecycled()) {
				return;
			}
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, cover, 0);
		}
		GLES20.glUseProgram(program);
		quad.position(0);
		GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 16, quad);
		GLES20.glEnableVertexAttribArray(0);
		// An offset of two floats points at u, v, and the 16-byte stride steps to the next vertex.
		// In the strip, the top vertices take v=0, the bitmap's first row, so the cover appears
		// upright.
		quad.position(2);
		GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 16, quad);
		GLES20.glEnableVertexAttribArray(1);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
	}
}
