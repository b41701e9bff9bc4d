package com.selrizo.gui.main.vega.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import unnamed.ComponentSizeConfigChooser;
import unnamed.DefaultContextFactory;
import unnamed.DefaultWindowSurfaceFactory;
import unnamed.EglConfigChooser;
import unnamed.EglContextFactory;
import unnamed.EglWindowSurfaceFactory;
import unnamed.RenderThread;
import unnamed.RenderThreadManager;
import unnamed.GlWrapper;
import unnamed.GlRenderer;
import unnamed.SimpleConfigChooser;

/**
 * An implementation of SurfaceView that uses the dedicated surface for
 * displaying OpenGL rendering. Rendering is done on a dedicated thread that is
 * started when a renderer is set.
 */
public class GLSurfaceViewFromAndroid4 extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * The renderer only renders when the surface is created, or when
	 * requestRender is called.
	 * 
	 * @see #getRenderMode()
	 * @see #setRenderMode(int)
	 * @see #requestRender()
	 */
	public final static int RENDERMODE_WHEN_DIRTY = 0;

	/**
	 * The renderer is called continuously to re-render the scene.
	 * 
	 * @see #getRenderMode()
	 * @see #setRenderMode(int)
	 */
	public final static int RENDERMODE_CONTINUOUSLY = 1;

	/**
	 * Debug flag: check for GL errors.
	 * 
	 * @see #getDebugFlags
	 * @see #setDebugFlags
	 */
	public final static int DEBUG_CHECK_GL_ERROR = 1;

	/**
	 * Debug flag: log GL calls.
	 * 
	 * @see #getDebugFlags
	 * @see #setDebugFlags
	 */
	public final static int DEBUG_LOG_GL_CALLS = 2;

	private final static String TAG = "GLSurfaceViewFromAndroid4";
	private final static boolean TRACE_ATTACH_DETACH = false;
	private final static boolean TRACE_THREADS = false;
	private final static boolean TRACE_PAUSE_RESUME = false;
	private final static boolean TRACE_SURFACE = false;
	private final static boolean TRACE_RENDERER = false;
	private final static boolean TRACE_DRAW_FRAME = false;
	private final static boolean TRACE_EGL = false;
	private final static boolean REDRAW_AFTER_RESIZE = true;
	/**
	 * One manager shared by every instance of this view, created when the class loads.
	 */
	private static final RenderThreadManager threadManager = new RenderThreadManager(null);

	private RenderThread glThread;
	private GlRenderer renderer;
	private boolean detached;
	private EglConfigChooser eglConfigChooser;
	private EglContextFactory eglContextFactory;
	private EglWindowSurfaceFactory eglWindowSurfaceFactory;
	private GlWrapper glWrapper;
	private int debugFlags;
	private int eglClientVersion;
	private boolean preserveEglContextOnPause;
	/**
	 * Starts as true and changes only through setPendingResize.
	 */
	private boolean pendingResize = true;

	/**
	 * The static accessors below return the instance's fields as they are at call time, without
	 * locking.
	 */
	public static int eglClientVersionOf(GLSurfaceViewFromAndroid4 view) {
		return view.eglClientVersion;
	}

	/**
	 * Returns the value just stored, so the call can be used inside an expression.
	 */
	public static boolean setPendingResize(GLSurfaceViewFromAndroid4 view, boolean pendingResize) {
		view.pendingResize = pendingResize;
		return pendingResize;
	}

	public static EglConfigChooser configChooserOf(GLSurfaceViewFromAndroid4 view) {
		return view.eglConfigChooser;
	}

	public static EglContextFactory contextFactoryOf(GLSurfaceViewFromAndroid4 view) {
		return view.eglContextFactory;
	}

	public static EglWindowSurfaceFactory windowSurfaceFactoryOf(GLSurfaceViewFromAndroid4 view) {
		return view.eglWindowSurfaceFactory;
	}

	public static GlWrapper glWrapperOf(GLSurfaceViewFromAndroid4 view) {
		return view.glWrapper;
	}

	public static int debugFlagsOf(GLSurfaceViewFromAndroid4 view) {
		return view.debugFlags;
	}

	public static RenderThreadManager getThreadManager() {
		return threadManager;
	}

	public static boolean preserveEglContextOf(GLSurfaceViewFromAndroid4 view) {
		return view.preserveEglContextOnPause;
	}

	public static boolean pendingResizeOf(GLSurfaceViewFromAndroid4 view) {
		return view.pendingResize;
	}

	public static RenderThread glThreadOf(GLSurfaceViewFromAndroid4 view) {
		return view.glThread;
	}

	/**
	 * Standard View constructor. In order to render something, you must call
	 * {@link #setRenderer} to register a renderer.
	 * 
	 * @param context
	 */
	public GLSurfaceViewFromAndroid4(Context context) {
		super(context);
		// Without this registration the surface callbacks below never reach the render thread.
		installSurfaceCallback();
	}

	/**
	 * Standard View constructor. In order to render something, you must call
	 * {@link #setRenderer} to register a renderer.
	 * 
	 * @param context
	 * @param attrs
	 */
	public GLSurfaceViewFromAndroid4(Context context, AttributeSet attrs) {
		super(context, attrs);
		installSurfaceCallback();
	}

	/**
	 * Install surface callback.
	 */
	private void installSurfaceCallback() {
		getHolder().addCallback(this);
	}

	/**
	 * Sets the surface view's {@link GlWrapper}.
	 * 
	 * @param glWrapper
	 *            the new gl wrapper
	 */
	public void setGlWrapper(GlWrapper glWrapper) {
		this.glWrapper = glWrapper;
	}

	/**
	 * Sets the surface view's debug flags.
	 * 
	 * @param debugFlags
	 *            The new debug flags to set.
	 * @see #DEBUG_CHECK_GL_ERROR
	 * @see #DEBUG_LOG_GL_CALLS
	 */
	public void setDebugFlags(int debugFlags) {
		this.debugFlags = debugFlags;
	}

	/**
	 * Returns an int describing the debug flags that are set.
	 * 
	 * @return the current debug flags.
	 * @see #setDebugFlags
	 */
	public int getDebugFlags() {
		return debugFlags;
	}

	/**
	 * Set whether the EGL context should be preserved when the surface is
	 * paused.
	 * 
	 * @param preserveOnPause
	 *            Set to true to preserve the EGL context when the surface is
	 *            paused.
	 */
	public void setPreserveEglContextOnPause(boolean preserveOnPause) {
		// Only stored here; read back through preserveEglContextOf and
		// getPreserveEglContextOnPause.
		preserveEglContextOnPause = preserveOnPause;
	}

	/**
	 * Returns true if the EGL context will be preserved when paused.
	 * 
	 * @return the preserve eglcontext on pause
	 * @see #setPreserveEglContextOnPause(boolean)
	 */
	public boolean getPreserveEglContextOnPause() {
		return preserveEglContextOnPause;
	}

	/**
	 * Set the renderer that will be used to draw the contents of this GL
	 * surface view and start the rendering thread. Default config chooser,
	 * context factory and window surface factory are installed if none were
	 * set before.
	 * <p>
	 * This method may be called only once per instance.
	 * 
	 * @param renderer
	 *            the renderer to use to perform OpenGL drawing.
	 */
	public void setRenderer(final GlRenderer renderer) {
		// A second call throws IllegalStateException.
		ensureRendererNotSet();
		// Defaults fill only the slots the setters left empty; the default chooser asks for a
		// depth buffer.
		if (eglConfigChooser == null) {
			eglConfigChooser = new SimpleConfigChooser(this, true);
		}
		if (eglContextFactory == null) {
			eglContextFactory = new DefaultContextFactory(this, null);
		}
		if (eglWindowSurfaceFactory == null) {
			eglWindowSurfaceFactory = new DefaultWindowSurfaceFactory(null);
		}
		this.renderer = renderer;
		// All factories are fixed before the thread is built; from here on every setter guarded by
		// ensureRendererNotSet throws.
		glThread = new RenderThread(this, renderer);
		glThread.start();
	}

	/**
	 * Install a custom {@link EglContextFactory}. Must be called before
	 * {@link #setRenderer(GlRenderer)}.
	 */
	public void setEglContextFactory(EglContextFactory factory) {
		ensureRendererNotSet();
		eglContextFactory = factory;
	}

	/**
	 * Install a custom {@link EglWindowSurfaceFactory}. Must be called before
	 * {@link #setRenderer(GlRenderer)}.
	 */
	public void setEglWindowSurfaceFactory(EglWindowSurfaceFactory factory) {
		ensureRendererNotSet();
		eglWindowSurfaceFactory = factory;
	}

	/**
	 * Install a custom {@link EglConfigChooser}. Must be called before
	 * {@link #setRenderer(GlRenderer)}.
	 * 
	 * @param configChooser
	 *            the config chooser
	 */
	public void setEglConfigChooser(EglConfigChooser configChooser) {
		ensureRendererNotSet();
		eglConfigChooser = configChooser;
	}

	/**
	 * Install a config chooser with or without a depth buffer. Must be called
	 * before {@link #setRenderer(GlRenderer)}.
	 * 
	 * @param needDepth
	 *            the need depth
	 */
	public void setEglConfigChooserByDepth(boolean needDepth) {
		// Replaces any chooser set earlier; needDepth false gives a chooser without a depth
		// buffer.
		setEglConfigChooser(new SimpleConfigChooser(this, needDepth));
	}

	/**
	 * Install a config chooser for the given component sizes. Must be called
	 * before {@link #setRenderer(GlRenderer)}.
	 * 
	 * @param redSize
	 *            the red size
	 * @param greenSize
	 *            the green size
	 * @param blueSize
	 *            the blue size
	 * @param alphaSize
	 *            the alpha size
	 * @param depthSize
	 *            the depth size
	 * @param stencilSize
	 *            the stencil size
	 */
	public void setEglConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
		setEglConfigChooser(new ComponentSizeConfigChooser(this, redSize, greenSize, blueSize, alphaSize, depthSize, stencilSize));
	}

	/**
	 * Set the EGLContext client version to use. Must be called before
	 * {@link #setRenderer(GlRenderer)}.
	 * 
	 * @param version
	 *            the version
	 */
	public void setEglClientVersion(int version) {
		ensureRendererNotSet();
		eglClientVersion = version;
	}

	/**
	 * Set the rendering mode. Must not be called before a renderer has been
	 * set.
	 * 
	 * @param renderMode
	 *            one of the RENDERMODE_X constants
	 * @see #RENDERMODE_CONTINUOUSLY
	 * @see #RENDERMODE_WHEN_DIRTY
	 */
	public void setRenderMode(int renderMode) {
		glThread.setRenderMode(renderMode);
	}

	/**
	 * Get the current rendering mode. Must not be called before a renderer
	 * has been set.
	 * 
	 * @return the current rendering mode.
	 * @see #RENDERMODE_CONTINUOUSLY
	 * @see #RENDERMODE_WHEN_DIRTY
	 */
	public int getRenderMode() {
		return glThread.getRenderMode();
	}

	/**
	 * Request that the renderer render a frame. Must not be called before a
	 * renderer has been set.
	 */
	public void requestRender() {
		glThread.requestRender();
	}

	/**
	 * This method is part of the SurfaceHolder.Callback interface.
	 * 
	 * @param holder
	 *            the holder
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// glThread is used without a null check, so setRenderer must run before the surface is
		// created, that is before the view is shown.
		glThread.onSurfaceCreated();
	}

	/**
	 * This method is part of the SurfaceHolder.Callback interface.
	 * 
	 * @param holder
	 *            the holder
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Surface will be destroyed when we return
		glThread.onSurfaceDestroyed();
	}

	/**
	 * This method is part of the SurfaceHolder.Callback interface.
	 * 
	 * @param holder
	 *            the holder
	 * @param format
	 *            the format
	 * @param w
	 *            the w
	 * @param h
	 *            the h
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		// Called on every size or format change with the new width and height in pixels.
		glThread.onWindowResize(w, h);
	}

	/**
	 * Pauses the rendering thread. The owner of this view must call this
	 * method when the activity is paused. Must not be called before a renderer
	 * has been set.
	 */
	public void onPauseRenderer() {
		glThread.onPause();
	}

	/**
	 * Resumes the rendering thread. The owner of this view must call this
	 * method when the activity is resumed. Must not be called before a
	 * renderer has been set.
	 */
	public void onResumeRenderer() {
		glThread.onResume();
	}

	/**
	 * Queue a runnable to be run on the GL rendering thread. Must not be
	 * called before a renderer has been set.
	 * 
	 * @param r
	 *            the r
	 */
	public void queueEvent(Runnable r) {
		glThread.queueEvent(r);
	}

	/**
	 * Restarts the rendering thread, keeping its render mode, when the view
	 * is attached again after having been detached.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The first attach keeps the thread started by setRenderer; a new thread is built only
		// after a detach and only if a renderer exists.
		if (detached && (renderer != null)) {
			int renderMode = RENDERMODE_CONTINUOUSLY;
			if (glThread != null) {
				renderMode = glThread.getRenderMode();
			}
			glThread = new RenderThread(this, renderer);
			// The new thread is given the previous mode only when it differs from
			// RENDERMODE_CONTINUOUSLY.
			if (renderMode != RENDERMODE_CONTINUOUSLY) {
				glThread.setRenderMode(renderMode);
			}
			glThread.start();
		}
		// Cleared on every attach, including the first.
		detached = false;
	}

	/**
	 * On detached from window.
	 */
	@Override
	protected void onDetachedFromWindow() {
		if (glThread != null) {
			// The render thread is asked to exit before the superclass detaches the view.
			glThread.requestExitAndWait();
		}
		// Makes the next onAttachedToWindow build and start a fresh thread.
		detached = true;
		super.onDetachedFromWindow();
	}

	private void ensureRendererNotSet() {
		// glThread is non-null once setRenderer has run.
		if (glThread != null) {
			throw new IllegalStateException("setRenderer has already been called for this instance.");
		}
	}
}
