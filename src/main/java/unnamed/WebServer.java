package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.selrizo.tagger.TagScannerService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;

/**
 * HTTP server of the Streaming API: it serves local files to the speakers on the network. The path
 * of a request is the absolute path of the file, e.g. http://192.168.1.5:9996/sdcard/Music/a.mp3.
 * Each connection is answered on a thread of its own, and the listener hears of the server's
 * start, stop and errors on the main thread.
 */
public class WebServer implements Runnable
{
	/** The port could not be opened. */
	public static final int ERROR_START = 1;
	private static final String TAG = "WebServer";

	private final Handler handler;
	private final int port;
	private ServerSocket serverSocket;
	private WebServerListener listener;

	public WebServer(Context context, int port)
	{
		this.handler = new Handler(context.getMainLooper());
		this.port = port;
	}

	/**
	 * Opens the port and starts answering. Does nothing while the server runs.
	 */
	public synchronized void start(final WebServerListener listener)
	{
		if (serverSocket != null)
			return;
		this.listener = listener;
		try
		{
			ServerSocket socket = new ServerSocket();
			socket.setReuseAddress(true);
			socket.bind(new InetSocketAddress(port));
			serverSocket = socket;
			new Thread(this, TAG).start();
			handler.post(new Runnable() {
				public void run() {
					listener.onWebServerStart();
				}
			});
		}
		catch (IOException e)
		{
			Log.w(TAG, "start: " + e);
			handler.post(new Runnable() {
				public void run() {
					listener.onWebServerError(ERROR_START, 0);
				}
			});
		}
	}

	/**
	 * Closes the port; the listener is told only when the server was running.
	 */
	public synchronized void stop()
	{
		if (serverSocket == null)
			return;
		try
		{
			serverSocket.close();
		}
		catch (IOException e)
		{
			Log.w(TAG, "stop: " + e);
		}
		serverSocket = null;
		final WebServerListener stopped = listener;
		handler.post(new Runnable() {
			public void run() {
				stopped.onWebServerStop();
			}
		});
	}

	/** Accepts connections until the port is closed. */
	public void run()
	{
		ServerSocket socket;
		synchronized (this)
		{
			socket = serverSocket;
		}
		if (socket == null)
			return;
		try
		{
			while (true)
			{
				final Socket client = socket.accept();
				new Thread(new Runnable() {
					public void run() {
						serve(client);
					}
				}, TAG).start();
			}
		}
		catch (IOException e)
		{
			Log.v(TAG, "closed: " + e);
		}
	}

	/**
	 * Answers GET or HEAD with the file, or 404 when there is no such file or it lies outside the
	 * storage folders that the tag scanner walks for media.
	 */
	static void serve(Socket client)
	{
		try
		{
			BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), "ISO-8859-1"));
			String[] request = String.valueOf(reader.readLine()).split(" ");
			for (String line = reader.readLine(); line != null && line.length() > 0; line = reader.readLine())
			{
				// the headers are not needed
			}
			OutputStream out = client.getOutputStream();
			File file = new File(request.length > 1 ? Uri.decode(request[1]) : "");
			if (!file.isFile() || !isInMediaFolders(file))
			{
				out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("ISO-8859-1"));
			}
			else
			{
				String type = URLConnection.guessContentTypeFromName(file.getName());
				out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + (type != null ? type : "application/octet-stream")
						+ "\r\nContent-Length: " + file.length() + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
				if (!"HEAD".equals(request[0]))
				{
					InputStream in = new FileInputStream(file);
					try
					{
						byte[] buffer = new byte[8192];
						for (int n; (n = in.read(buffer)) > 0; )
							out.write(buffer, 0, n);
					}
					finally
					{
						in.close();
					}
				}
			}
			out.flush();
		}
		catch (IOException e)
		{
			Log.w(TAG, "serve: " + e);
		}
		finally
		{
			try
			{
				client.close();
			}
			catch (IOException e)
			{
			}
		}
	}

	/** True when the file's real path, links and ".." resolved, lies inside a media storage root. */
	private static boolean isInMediaFolders(File file) throws IOException
	{
		String path = file.getCanonicalPath();
		for (String root : TagScannerService.STORAGE_ROOTS)
		{
			if (path.startsWith(new File(root).getCanonicalPath() + File.separator))
				return true;
		}
		return false;
	}
}
