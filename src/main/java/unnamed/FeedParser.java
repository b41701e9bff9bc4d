package unnamed;

import android.text.Html;

import com.selrizo.rss.Article;
import com.selrizo.rss.Feed;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedParser implements FeedSource
    {

   private static final String STREAM_URL_PREFIX = "http://www.google.com/reader/api/0/stream/contents/feed/";

   private static final String ENCODING = "utf-8";

   private final Feed feed;

   public FeedParser()
         {
      super();
      this.feed = new Feed();
      }//End of Method


   public Feed parseFeed(String url, boolean skipItems)
         {
      if (StringUtils.isEmpty(url))
            {
            {
            return (this.feed);
            }//End of Block
            }//End of If
      InputStream is = null;
      try
            {
            is = this.openStream(url);
            final BufferedReader reader = new BufferedReader(new InputStreamReader(is, FeedParser.ENCODING));
            final String content = IoUtils.readAll(reader);
            final JSONObject jFeed = new JSONObject(content);
            this.parseFeedObject(jFeed, skipItems);
            }//End of Try
      catch (JSONException e)
            {
            CrashReporter.report(e);
            }//End of Catch
      catch (UnsupportedEncodingException e)
            {
            CrashReporter.report(e);
            }//End of Catch
      catch (Exception e)
            {
            CrashReporter.report(e);
            }//End of Catch
      finally
            {
            IoUtils.closeStreamQuietly(is);
            }//End of Finally
      return (this.feed);
      }//End of Method


   private String unescapeHtml(String s)
         {
      return (!StringUtils.isEmpty(s)) ? Html.fromHtml(s).toString() : s;
      }//End of Method


   private InputStream openStream(String url)
         {
      InputStream is = null;
      try
            {
            final String urlEncoded = FeedParser.STREAM_URL_PREFIX + IoUtils.encodeHtmlText(url, FeedParser.ENCODING);
            is = HttpStreams.open(urlEncoded);
            }//End of Try
      catch (UnsupportedEncodingException e)
            {
            CrashReporter.report(e);
            }//End of Catch
      catch (Exception e)
            {
            CrashReporter.report(e);
            }//End of Catch
      return is;
      }//End of Method


   private void parseFeedObject(JSONObject json, boolean skipItems) throws JSONException
         {
      final JSONArray nameList = json.names();
      for (int i = 0; i < nameList.length(); i++)
            {
            {
            final String name = (String)nameList.get(i);
            if (name.equals("id"))
                  {
                  {
                  // Drops the five-character prefix of the id.
                  this.feed.setUrl(json.optString(name).substring(5));
                  }//End of Block
                  }//End of If
            if (name.equals("title"))
                  {
                  {
                  this.feed.setTitle(json.optString(name));
                  }//End of Block
                  }//End of If
            if (name.equals("description"))
                  {
                  {
                  this.feed.setDescription(json.optString(name));
                  }//End of Block
                  }//End of If
            if (name.equals("items") && !skipItems)
                  {
                  {
                  this.parseArticles(json.getJSONArray(name));
                  }//End of Block
                  }//End of If
            }//End of Block
            }//End of While/For
      // Unescape used HTML entities.
      this.feed.setTitle(this.unescapeHtml(this.feed.getTitle()));
      this.feed.setDescription(this.unescapeHtml(this.feed.getDescription()));
      }//End of Method


   private void parseArticles(JSONArray articles) throws JSONException
         {
      long maximumPublish = 0; // Timestamp in seconds.
      for (int i = 0; i < articles.length(); i++)
            {
            {
            final JSONObject jArticle = articles.getJSONObject(i);
            final JSONArray nameList = jArticle.names();
            final Article article = new Article();
            // Indicates if there are any media files in this article.
            boolean rightFile = false;
            for (int j = 0; j < nameList.length(); j++)
                  {
                  {
                  final String name = (String)nameList.get(j);
                  if (name.equals("title"))
                        {
                        {
                        article.setTitle(jArticle.optString(name));
                        }//End of Block
                        }//End of If
                  if (name.equals("summary"))
                        {
                        {
                        this.parseSummary(jArticle.getJSONObject(name), article);
                        }//End of Block
                        }//End of If
                  if (name.equals("published"))
                        {
                        {
                        long publishedInMillis;
                        try
                              {
                              publishedInMillis = Long.parseLong(jArticle.optString(name));
                              }//End of Try
                        catch (Exception e)
                              {
                              publishedInMillis = System.currentTimeMillis() / 1000L;
                              }//End of Catch
                        if (publishedInMillis > maximumPublish)
                              {
                              maximumPublish = publishedInMillis;
                              }//End of If
                        article.setPublished(publishedInMillis * 1000L);
                        }//End of Block
                        }//End of If
                  if (name.equals("enclosure"))
                        {
                        rightFile = true;
                        this.parseEnclosure(jArticle.getJSONArray(name), article);
                        }//End of If
                  if (name.equals("content") && !rightFile)
                        {
                        rightFile = this.parseContent(jArticle.getJSONObject(name), article);
                        }//End of If
                  }//End of Block
                  }//End of While/For
            if (rightFile)
                  {
                  {
                  this.feed.addArticle(article);
                  }//End of Block
                  }//End of If
            }//End of Block
            }//End of While/For
      Collections.sort(this.feed.getArticles());
      if (maximumPublish != 0)
            {
            {
            // Seconds to milliseconds.
            this.feed.setLastUpdate(maximumPublish * 1000L);
            }//End of Block
            }//End of If
      }//End of Method


   private void parseSummary(JSONObject summary, Article article)
         {
      try
            {
            article.setDescription(summary.getString("content").replaceAll("<img\\s[^>]*>(?:\\s*?</img>)?", " "));
            }//End of Try
      catch (JSONException e)
            {
            CrashReporter.report(e);
            // Marks the size as unknown.
            article.setSize(-1);
            }//End of Catch
      }//End of Method


   private void parseEnclosure(JSONArray enclosure, Article article) throws JSONException
         {
      final JSONObject encl = enclosure.getJSONObject(0);
      try
            {
            article.setSize(encl.getLong("length"));
            }//End of Try
      catch (JSONException e)
            {
            CrashReporter.report(e);
            // Marks the size as unknown.
            article.setSize(-1);
            }//End of Catch
      article.setUrl(encl.getString("href"));
      }//End of Method


   private boolean parseContent(JSONObject content, Article article)
         {
      String contentStr;
      try
            {
            contentStr = (String)content.get("content");
            }//End of Try
      catch (JSONException e)
            {
            // In case no content entry exists.
            CrashReporter.report(e);
            contentStr = "";
            }//End of Catch
      final String url = MediaUrlExtractor.extractUrl(contentStr);
      if (url.equals(""))
            {
            {
            return false;
            }//End of Block
            }//End of If
      article.setUrl(url);
      return true;
      }//End of Method


   @Override public Feed[] getFeeds()
         {
      return null;
      }//End of Method


   @Override public Feed[] getFeedsFiltered(boolean includeSearchFeeds)
         {
      return null;
      }//End of Method


   @Override public int getStatus()
         {
      return 0;
      }//End of Method


   @Override public ArrayList getArticles(Feed feed)
         {
      return null;
      }//End of Method


   @Override public void refresh()
         {
      // This does nothing.
      }//End of Method


   @Override public int getErrorCode()
         {
      return 0;
      }//End of Method

   }//End of Class
