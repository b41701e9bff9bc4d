package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the MP3tunes locker API that holds DAR.fm recordings; not part of the app. Accounts
 * are the user=password lines of locker/accounts.properties; each folder in locker/USER/ is a
 * playlist, the files in it its tracks. It answers login, lockerData (playlists, tracks),
 * playlistDelete (deletes the folder) and serves the tracks at /storage/lockerget/ to a valid
 * session.
 */
class LockerStandIn {

	private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();

	void handle(HttpExchange exchange, String path) throws Exception {
		Map<String, String> query = StandIns.query(exchange);
		if (path.equals("/api/v1/login")) {
			Properties accounts = new Properties();
			File file = new File(StandIns.dir(), "locker/accounts.properties");
			if (file.isFile()) {
				try (InputStream in = new FileInputStream(file)) {
					accounts.load(in);
				}
			}
			String user = query.get("username");
			if (user != null && !user.isEmpty() && accounts.getProperty(user, "").equals(query.get("password"))) {
				String sid = UUID.randomUUID().toString().replace("-", "");
				sessions.put(sid, user);
				StandIns.send(exchange, 200, "application/json", "{\"session_id\":" + StandIns.json(sid) + "}");
			} else {
				StandIns.send(exchange, 200, "application/json", "{\"errorCode\":201,\"errorMessage\":\"Login failed\"}");
			}
			return;
		}
		String user = query.get("sid") == null ? null : sessions.get(query.get("sid"));
		if (user == null) {
			if (path.startsWith("/storage/")) {
				StandIns.send(exchange, 403, "text/plain", "no session");
			} else {
				StandIns.send(exchange, 200, "application/json", "{\"errorCode\":202,\"errorMessage\":\"Session expired\"}");
			}
			return;
		}
		File home = new File(StandIns.dir(), "locker/" + user);
		if (path.startsWith("/storage/lockerget/")) {
			String[] parts = path.substring("/storage/lockerget/".length()).split("/");
			StandIns.sendFile(exchange, new File(new File(home, URLDecoder.decode(parts[0], "UTF-8")), URLDecoder.decode(parts[1], "UTF-8")));
		} else if (path.equals("/api/v1/lockerData") && "playlist".equals(query.get("type"))) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			StringBuilder json = new StringBuilder("{\"playlistList\":[");
			File[] playlists = sorted(home.listFiles());
			for (int i = 0; i < playlists.length; i++) {
				File playlist = playlists[i];
				String name = StandIns.json(playlist.getName());
				json.append(i == 0 ? "{" : ",{").append("\"playlistId\":").append(StandIns.json(URLEncoder.encode(playlist.getName(), "UTF-8")))
						.append(",\"playlistTitle\":").append(name).append(",\"title\":").append(name)
						.append(",\"fileName\":").append(name)
						.append(",\"dateModified\":").append(StandIns.json(format.format(new Date(playlist.lastModified()))))
						.append(",\"fileCount\":\"").append(sorted(playlist.listFiles()).length).append("\"}");
			}
			StandIns.send(exchange, 200, "application/json", json.append("]}").toString());
		} else if (path.equals("/api/v1/lockerData") && "track".equals(query.get("type"))) {
			String id = query.get("playlist_id");
			File[] tracks = sorted(new File(home, id).listFiles());
			StringBuilder json = new StringBuilder("{\"summary\":{\"totalResults\":\"").append(tracks.length).append("\"},\"trackList\":[");
			for (int i = 0; i < tracks.length; i++) {
				File track = tracks[i];
				String name = track.getName();
				json.append(i == 0 ? "{" : ",{").append("\"trackTitle\":").append(StandIns.json(name.replaceFirst("\\.[^.]*$", "")))
						.append(",\"trackFileName\":").append(StandIns.json(name))
						.append(",\"trackFileSize\":\"").append(track.length()).append('"')
						.append(",\"downloadURL\":").append(StandIns.json("https://ws.mp3tunes.com/storage/lockerget/"
								+ URLEncoder.encode(id, "UTF-8") + "/" + URLEncoder.encode(name, "UTF-8") + "?sid=" + query.get("sid")))
						.append('}');
			}
			StandIns.send(exchange, 200, "application/json", json.append("]}").toString());
		} else if (path.equals("/api/v1/playlistDelete")) {
			File playlist = new File(home, query.get("playlist_id"));
			for (File track : sorted(playlist.listFiles())) {
				track.delete();
			}
			StandIns.send(exchange, 200, "application/json", "{\"status\":" + (playlist.delete() ? 1 : 0) + "}");
		} else {
			StandIns.send(exchange, 404, "application/json", "{\"errorCode\":404,\"errorMessage\":\"unknown call\"}");
		}
	}

	private static File[] sorted(File[] files) {
		if (files == null) {
			return new File[0];
		}
		Arrays.sort(files);
		return files;
	}
}
