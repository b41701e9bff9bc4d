/*
 * Supplies feeds from a remote playlist service. It logs in over HTTP with the stored credentials,
 * keeps the session id and login state in static fields, loads the user's playlists as Feed
 * objects and loads each playlist's tracks as Article objects. Every request passes through
 * fetchResponse and fetchJson. These clear the session and set loginState to
 * ERROR_CODE_AUTH_FAILED on a network failure or on an auth or expiry error code, so the next
 * ensureSessionId logs in again. getErrorCode drives the cycle: it ensures a session and, when
 * logged in, starts a PlaylistRefreshTask thread, while refresh resets the session and the cached
 * playlists.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;

import com.selrizo.Strings;
import com.selrizo.components.options.Options;
import com.selrizo.gui.rss.PodcastsTabHost;
import com.selrizo.gui.rss.SubscriptionController;
import com.selrizo.rss.Article;
import com.selrizo.rss.Feed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.security.auth.login.LoginException;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mp3TunesFeedParser implements FeedSource
{


    public static final String LOGIN_URL = "https://shop.mp3tunes.com/api/v1/login?output=json&";
    public static final String LOGOUT_URL = "https://ws.mp3tunes.com/api/v1/logout?output=xml&";
    public static final String LOCKER_DATA_URL = "https://ws.mp3tunes.com/api/v1/lockerData?output=json&";
    public static final String PLAYLIST_DELETE_URL = "https://ws.mp3tunes.com/api/v1/playlistDelete?output=json&";
    public static final String PARTNER_TOKEN = "YOUR_PARTNER_TOKEN";
    public static final String PLAYLIST_LIST_KEY = "playlistList";
    public static final String PLAYLIST_TITLE_KEY = "playlistTitle";
    /**
     * Also serves as a login-state value: loginState holds it whenever there is no valid session,
     * and holds 0 once logged in.
     */
    public static final int ERROR_CODE_AUTH_FAILED = 201;
    public static final int ERROR_CODE_SESSION_EXPIRED = 202;
    public static final String SESSION_ID_KEY = "session_id";
    private static final String ERROR_CODE_KEY = "errorCode";
    private static final String ERROR_MESSAGE_KEY = "errorMessage";
    private static final int MAX_RETRIES = 3;
    /**
     * Session state shared by all callers. An empty sessionId together with loginState
     * ERROR_CODE_AUTH_FAILED means logged out.
     */
    private static String sessionId = "";
    private static Feed[] userPlaylists = EMPTY;
    private static int loginState = ERROR_CODE_AUTH_FAILED;
    private static int POLL_INTERVAL_MS = 1000;
    /**
     * Time in milliseconds of the last login-failure toast, which reportLoginError uses to drop
     * repeats within 30 seconds.
     */
    private static long lastLoginErrorTime = 0;
    private static Mp3TunesFeedParser instance = new Mp3TunesFeedParser();
    /**
     * Shared parser for playlist dateModified values in the pattern year-month-day
     * hour:minute:second.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static Mp3TunesFeedParser getInstance()
    {
        return instance;
    }

    /**
     * First promotes a nonempty session id to state 0, then returns true only when the feature
     * option is on and the state is not failed.
     */
    private static boolean isDarFmEnabled()
    {
        updateLoginState();
        return Options.darFmUse && loginState != ERROR_CODE_AUTH_FAILED;
    }

    public static String getSessionId()
    {
        return sessionId;
    }

    /**
     * Storing an id resets loginState to failed; updateLoginState moves it to 0 on the next status
     * or enabled check if the id is nonempty.
     */
    public static void setSessionId(String sessionId)
    {
        Mp3TunesFeedParser.sessionId = sessionId;
        loginState = ERROR_CODE_AUTH_FAILED;
    }


    /**
     * Replaces the cached playlists with a fresh download. The cache becomes null when the
     * playlist request fails, and callers receive that null.
     */
    static synchronized Feed[] fetchUserPlaylists()
    {
        userPlaylists = obtainUserPlaylists();
        AppConstants.logDebug("Playlist download finished");
        if (userPlaylists == null) {
            Log.d("SELRIZO", "Error in class Mp3TunesFeedParser field userPlaylists is NULL!");
        }
        return userPlaylists;
    }

    public static synchronized boolean ensureSessionId()
    {
        boolean result;
        // Login is skipped when either a session id exists or the state is not failed. After any
        // failure both are reset, so the following call logs in.
        if (!StringUtils.isEmpty(sessionId) || loginState != ERROR_CODE_AUTH_FAILED) {
            Log.d("SELRIZO", "Error in Mp3TunesFeedParser.acquireSessionID() sessionID already exist or state is ERROR_LOGIN_FAILED! RELOGIN");
            result = true;
        } else {
            try {
                AppInit.init();
                result = obtainSessionId(Options.darFmUserName, Options.darFmPassword);
            }
            catch (LoginException e) {
                sessionId = "";
                loginState = ERROR_CODE_AUTH_FAILED;
                CrashReporter.report(e);
                result = false;
            }

        }
        return result;
    }

    private static void updateLoginState()
    {
        // Promotes a stored, nonempty session id from the failed state to 0. It never demotes, so
        // a logged-in state lasts until a request failure or refresh clears it.
        if (!StringUtils.isEmpty(sessionId) && loginState == ERROR_CODE_AUTH_FAILED)
            loginState = 0;
    }

    @Override
    public int getStatus()
    {
        updateLoginState();
        return loginState;
    }

    /**
     * Returns the body of a GET request, or null on any failure. BasicResponseHandler throws for
     * non-2xx status codes, so those also reach the inner catch, which logs the user out and shows
     * a toast when the podcasts screen is resumed. The connection manager is shut down in finally,
     * which releases each call's client.
     */
    private static String fetchResponse(String urlString)
    {
        try {
            DefaultHttpClient httpclient = new DefaultHttpClient();
            String response;
            try {
                HttpGet httpget = new HttpGet(urlString);
                BasicResponseHandler responseHandler = new BasicResponseHandler();
                response = httpclient.execute(httpget, responseHandler);
            }
            catch (Exception e) {
                Log.d("SELRIZO", "Error in Mp3TunesFeedParser.getResponse() : " + e.getMessage());
                response = null;
                sessionId = "";
                loginState = ERROR_CODE_AUTH_FAILED;
                if (PodcastsTabHost.isResumed) {
                    AppConstants.showToast(Strings.MSG_ABORT_CONNECTION_TO_DAR);
                    AppConstants.DEBUG_UI = true;
                }
                CrashReporter.report(e);
            }
            finally {
                httpclient.getConnectionManager().shutdown();
            }
            return response;
        }
        catch (Exception e) {
            Log.d("SELRIZO", "Error in Mp3TunesFeedParser.getResponse() Exception: " + e.getMessage());
            CrashReporter.report(e);
            return null;
        }

    }


    /**
     * Has three outcomes. It returns null when the request or JSON parsing fails. It returns an
     * empty JSONObject when the service reports ERROR_CODE_AUTH_FAILED or
     * ERROR_CODE_SESSION_EXPIRED, after logging out and reporting. Otherwise it returns the parsed
     * object. Callers that check only for null treat the empty object as a response with no data.
     */
    private static JSONObject fetchJson(String urlString)
    {
        try {

            String response = fetchResponse(urlString);
            if (response != null) {
                JSONObject json = new JSONObject(response);
                if (json.has(ERROR_CODE_KEY) && (json.getInt(ERROR_CODE_KEY) == ERROR_CODE_AUTH_FAILED || json.getInt(ERROR_CODE_KEY) == ERROR_CODE_SESSION_EXPIRED)) {
                    sessionId = "";
                    loginState = ERROR_CODE_AUTH_FAILED;
                    reportLoginError(json.has(ERROR_MESSAGE_KEY) ? json.getString(ERROR_MESSAGE_KEY) : null);
                    return new JSONObject();
                } else {
                    return json;
                }
            } else {
                return null;
            }
        }
        catch (JSONException e) {
            reportLoginError((String) null);
            CrashReporter.report(e);
            return null;
        }
    }

    public static void reportLoginError(String message)
    {
        // Nothing is shown unless the feature option is on, the podcasts screen is resumed and the
        // controller's category is 1.
        if (Options.darFmUse && PodcastsTabHost.isResumed && (!PodcastsTabHost.isResumed || SubscriptionController.getOrCreateInstance().category == 1)) {
            String text = Strings.DAR_FM_LOGIN_FAILED;
            if (message != null) {
                // Login-failure messages are throttled. A second one 12 s after the last returns
                // silently, while one at 30 s or later is shown and restarts the timer. Other
                // messages are never throttled. A null or empty message shows nothing.
                if (message.contains(Strings.LOGIN_FAILED)) {
                    if (lastLoginErrorTime != 0 && (System.currentTimeMillis() - lastLoginErrorTime) < 30 * 1000) {
                        return;
                    } else {
                        lastLoginErrorTime = System.currentTimeMillis();
                    }
                }
                if (!message.equals(""))
                    AppConstants.showToast(text + "\n" + Strings.ERROR_MESSAGE + ": " + message);
            }
        }
    }

    /**
     * Sends the URL-encoded credentials in the query string. A response containing session_id
     * stores the id, sets state 0 and returns true. A null response, or one without the key
     * (including the empty object fetchJson returns for an auth error), logs out and returns
     * false. Only a JSON read failure throws LoginException.
     */
    public static synchronized boolean obtainSessionId(String login, String password) throws LoginException
    {
        Log.d("SELRIZO", "Dar.fm: obtain session id");
        boolean result;
        JSONObject jObject = fetchJson(LOGIN_URL + "username=" + Uri.encode(login) + "&password=" + Uri.encode(password) + "&partner_token=" + PARTNER_TOKEN);
        try {
            if (jObject == null) {
                Log.d("SELRIZO", "Error in Mp3TunesFeedParser.acquireSessionID() JSONObject for DAR.fm sessionID is NULL");
                sessionId = "";
                loginState = ERROR_CODE_AUTH_FAILED;
                result = false;
            } else if (!jObject.has(SESSION_ID_KEY)) {
                loginState = ERROR_CODE_AUTH_FAILED;
                sessionId = "";
                result = false;
                Log.d("SELRIZO", "Error in Mp3TunesFeedParser.acquireSessionID() can't get SESSIONID!");
            } else {
                //получим SessionID
                sessionId = jObject.get(SESSION_ID_KEY).toString();
                loginState = 0;
                Log.d("SELRIZO", "In Mp3TunesFeedParser.acquireSessionID() get SESSIONID success!");
                result = true;

            }

            return result;
        } catch (JSONException e) {
            Log.d("SELRIZO", "In Mp3TunesFeedParser.acquireSessionID() catch JSONException: " + e.getMessage());
            loginState = ERROR_CODE_AUTH_FAILED;
            sessionId = "";
            CrashReporter.report(e);
            throw new LoginException("Mp3tunes authorization failed");
        }
    }

    private static String buildPlaylistsUrl()
    {
        // Reads sessionId at call time, so the URL reflects whatever session is current when it is
        // built.
        return LOCKER_DATA_URL + "sid=" + sessionId + "&partner_token=" + PARTNER_TOKEN + "&type=playlist";
    }

    /**
     * Returns null only when the request fails. An empty object, or one without playlistList,
     * yields an empty list. Only playlists whose title starts with the fixed three-letter prefix
     * are kept. A JSON error part-way keeps the playlists gathered before it.
     */
    private static ArrayList getDarPlaylists()
    {
        JSONObject playlistsResult = fetchJson(buildPlaylistsUrl());
        ArrayList<JSONObject> result;
        if (playlistsResult == null) {
            Log.d("SELRIZO", "Error in Mp3TunesFeedParser.getDarPlaylists() JSONObject for playlistsResult is NULL");
            result = null;
        } else {
            result = new ArrayList<JSONObject>();
            try {
                Log.d("SELRIZO", "Try create playlist in Mp3TunesFeedParser.getDarPlaylists()");
                JSONObject jo;
                //получим JSONObject плейлистов
                if (playlistsResult.has(PLAYLIST_LIST_KEY)) {
                    JSONArray jPlaylists = playlistsResult.getJSONArray(PLAYLIST_LIST_KEY);
                    //перебираем плейлисты
                    for (int i = 0, n = jPlaylists.length(); i < n; i++) {
                        jo = jPlaylists.getJSONObject(i);
                        if (jo.getString(PLAYLIST_TITLE_KEY).startsWith("DAR"))
                            result.add(jo);
                    }
                }

            }
            catch (JSONException e) {
                Log.d("SELRIZO", "Error in Mp3TunesFeedParser.getDarPlaylists() close with JSONException");
                CrashReporter.report(e);
            }
        }
        return result;
    }

    /**
     * Returns null only on a failed request. A summary with totalResults "0", or a response
     * without summary, yields an empty list. Otherwise every trackList entry is copied in order,
     * and a JSON error keeps the entries copied so far.
     */
    private static ArrayList fetchPlaylistTracks(String darfmPlaylistID)
    {
        ArrayList<JSONObject> jPlaylistTracks = new ArrayList<JSONObject>();
        JSONObject currentTrack = fetchJson(LOCKER_DATA_URL + "sid=" + sessionId + "&partner_token=" + PARTNER_TOKEN + "&type=track&playlist_id=" + darfmPlaylistID + "&mindata=false");

        if (currentTrack == null) {
            jPlaylistTracks = null;
            return jPlaylistTracks;
        }
        try {
            if (currentTrack.has("summary")) {
                JSONObject jSummary = currentTrack.getJSONObject("summary");
                if (jSummary.getString("totalResults").equals("0")) {
                    AppConstants.logDebug("internal dar.fm playlist is empty");
                } else {
                    JSONArray jTrackList = currentTrack.getJSONArray("trackList");
                    //перевед из JSONArray в ArrayList
                    int sz = jTrackList.length();

                    for (int i = 0; i < sz; i++)
                        jPlaylistTracks.add(jTrackList.getJSONObject(i));
                }
            }
        }
        catch (JSONException e) {
            CrashReporter.report(e);
            Log.d("SELRIZO", currentTrack.toString());
        }
        return jPlaylistTracks;
    }

    /**
     * Returns null when the playlist request fails; otherwise it returns an array, possibly empty,
     * of the parsed playlists.
     */
    private static synchronized Feed[] obtainUserPlaylists()
    {
        Feed[] result = null;
        Log.v("SELRIZO", "Dar.fm: obtain user's playlists");
        ArrayList<JSONObject> jo = getDarPlaylists();

        if (jo != null) {
            ArrayList<Feed> parsedPodcasts = parsePlaylists(jo);
            if (parsedPodcasts != null) {
                result = parsedPodcasts.toArray(new Feed[parsedPodcasts.size()]);
            }
        } else {
            Log.d("SELRIZO", "Error in Mp3TunesFeedParser.obtainUserPlaylists() ArrayList<JSONObject> jo = NULL");
        }
        return result;
    }


    /**
     * Maps each playlist object to a Feed with its title, modification time and playlist id, a URL
     * built from fileName, and fileCount as the total size, then calls initPath. One try wraps the
     * whole loop, so a bad field or date in any entry stops parsing and returns only the feeds
     * built before it.
     */
    private static ArrayList parsePlaylists(ArrayList jo)
    {
        Feed feed;
        ArrayList<Feed> parsedPlaylists = new ArrayList<Feed>();
        try {

            for (Object element : jo) {
                JSONObject playlist = (JSONObject) element;
                feed = new Feed();
                feed.setTitle(playlist.getString("title"));
                feed.setLastUpdate(sdf.parse(playlist.getString("dateModified")));
                feed.setMp3tunesFeed(true);
                feed.setMp3tunePlaylistID(playlist.getString("playlistId"));
                feed.setUrl("http://mp3tunes.com/playlists/" + playlist.getString("fileName"));
                feed.setTotalSize(Integer.parseInt(playlist.getString("fileCount")));
                feed.initPath();
                parsedPlaylists.add(feed);
            }
        }
        catch (JSONException e) {
            CrashReporter.report(e);
        }
        catch (ParseException e) {
            CrashReporter.report(e);
        }

        return parsedPlaylists;
    }

    @Override
    public ArrayList getArticles(Feed f)
    {
        long startTime = System.currentTimeMillis();
        Log.d("SELRIZO", "loading articles for feed: " + f.getTitle());
        ArrayList result = parseArticles(f);
        Log.d("SELRIZO", "loading articles for feed: " + f.getTitle() + " took " + (System.currentTimeMillis() - startTime) + "ms");
        return result;
    }

    /**
     * Returns null when the track request failed; otherwise it returns one Article per track. An
     * exception on any track, such as a bad size, clears the whole list, so the result holds
     * either every track or none.
     */
    public ArrayList parseArticles(Feed feed)
    {
        ArrayList<Article> parsedArticles = null;
        ArrayList jPlaylistTracks = fetchPlaylistTracks(feed.getMp3tunePlaylistID());

        if (jPlaylistTracks == null)
            parsedArticles = null;
        else {
            parsedArticles = new ArrayList(jPlaylistTracks.size());

            Article ar;
            try {
                JSONObject currentTrack;
                String trackURL;
                for (Object aJPlaylistTracks : jPlaylistTracks) {
                    currentTrack = (JSONObject) aJPlaylistTracks;
                    ar = new Article();
                    ar.setTitle(currentTrack.getString("trackTitle"));

                    // Backslashes are removed and the URL is cut at the first question mark, so
                    // host/t.mp3?x=1 becomes host/t.mp3. Without a question mark, substring
                    // receives -1 and throws, and the catch empties the list.
                    trackURL = currentTrack.getString("downloadURL").replace("\\", "");
                    ar.setUrl(trackURL.substring(0, trackURL.indexOf("?")));
                    ar.setSize(Long.valueOf(currentTrack.getString("trackFileSize")));
                    // Spaces in the file name become underscores, so My Song.mp3 becomes
                    // My_Song.mp3.
                    ar.setFilename(currentTrack.getString("trackFileName").replace(" ", "_"));
                    parsedArticles.add(ar);
                }
            }
            catch (Exception e) {
                CrashReporter.report(e);
                parsedArticles.clear();
            }
        }
        return parsedArticles;
    }

    /**
     * Downloads the playlists again on every call, then returns the refreshed cache, which is null
     * after a failed download.
     */
    private synchronized Feed[] getCachedFeeds()
    {
        fetchUserPlaylists();
        return userPlaylists;

    }

    /**
     * The response is ignored, but an auth or expiry error code still logs the session out inside
     * fetchJson.
     */
    public void deletePlaylist(Feed f)
    {
        fetchJson(PLAYLIST_DELETE_URL + "sid=" + sessionId + "&partner_token=" + PARTNER_TOKEN + "&playlist_id=" + f.getMp3tunePlaylistID());
    }

    /**
     * Ensures a session first. Returns 666 when the feature option is off, 0 after starting a
     * background PlaylistRefreshTask when logged in, and ERROR_CODE_AUTH_FAILED otherwise. Each
     * call that returns 0 starts a new thread.
     */
    @Override
    public int getErrorCode()
    {
        int result;
        ensureSessionId();
        if (!Options.darFmUse)
            result = 666;
        else if (loginState != ERROR_CODE_AUTH_FAILED) {
            new Thread(new PlaylistRefreshTask(this)).start();
            result = 0;
        } else
            result = ERROR_CODE_AUTH_FAILED;

        return result;
    }

    @Override
    public void refresh()
    {
        // Logs out locally without contacting the service; the next ensureSessionId logs in again.
        loginState = ERROR_CODE_AUTH_FAILED;
        sessionId = "";
        userPlaylists = EMPTY;
    }

    @Override
    public Feed[] getFeeds()
    {
        return getCachedFeeds();
    }

    /**
     * The flag is ignored, so filtered and unfiltered requests return the same freshly downloaded
     * playlists.
     */
    @Override
    public Feed[] getFeedsFiltered(boolean showDarRecommendationsOnly)
    {
        return getCachedFeeds();
    }


}
