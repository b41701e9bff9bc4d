/*
 * Holds one feed episode: its ids, title, url, download state, size, timestamps and file name.
 * Instances move between components as a Parcel, where writeToParcel and readFromParcel must list
 * fields in the same order. They can also be flattened into a '>'-separated line by toString and
 * rebuilt by valueOf. Equality and hashing use the url alone, sorting puts the newest published
 * time first, and getLifetime turns that time into a relative age phrase.
 */
package com.selrizo.rss;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrizo.Strings;

import java.util.StringTokenizer;

import unnamed.ArticleCreator;
import unnamed.StringUtils;

public class Article implements Parcelable, Comparable<Article>
{

  /**
   * State codes double as indices into states, so states[STATE_ERROR] is PODCAST_STATE_ERROR; the
   * array order must follow the values 0 to 5.
   */
  public static final int STATE_UNINITIALIZED = 0;
  public static final int STATE_INQUEUE = 1;
  public static final int STATE_DOWNLOADED = 2;
  public static final int STATE_SKIPPED = 3;
  public static final int STATE_REMOVED = 4;
  public static final int STATE_ERROR = 5;
  public static final String[] states = new String[] {Strings.PODCAST_STATE_UNINITIALIZED,
      Strings.PODCAST_STATE_IN_QUEUE, Strings.PODCAST_STATE_DOWNLOADED, Strings.PODCAST_STATE_SKIPPED,
      Strings.PODCAST_STATE_REMOVED, Strings.PODCAST_STATE_ERROR};

  public static final Parcelable.Creator CREATOR = new ArticleCreator();

  private int articleId;
  private String title;
  private int state;
  private long size;
  private int feedId;
  private long lastUpdate;
  private boolean isMannualyModified;
  private String url;
  private String category;

  private String description;
  private String pubDate;
  private long published;
  private String filename;
  /**
   * These two start as empty strings rather than null; path is not parcelled, so a copy rebuilt
   * from a Parcel gets "" back.
   */
  public String errorMessage = "";
  public String path = "";

  public Article()
  {
  }

  public Article(Parcel in)
  {
    readFromParcel(in);
  }

  public Article(String title, String url, long size)
  {
    this.title = title;
    this.url = url;
    this.size = size;
  }

  /**
   * Each field is followed by '>', e.g. feedId 3, articleId 7, title "Ep", url "u", state 1,
   * lastUpdate 100, size 2048 gives "a>3>7>Ep>u>true>100>2048>"; valueOf only reads this back when
   * title and url contain no '>' and are not empty.
   */
  public String toString()
  {
    StringBuffer b = new StringBuffer();
    b.append('a').append('>').append(feedId).append('>').append(articleId).append('>').append(title).append('>')
        .append(url).append('>').append(state == 1).append('>').append(lastUpdate).append('>').append(size).append('>');
    return b.toString();
  }

  /**
   * Articles are the same episode when their urls are equal.
   */
  @Override
  public boolean equals(Object o)
  {
    // An article with a null url equals nothing, itself included; hashCode matches this by using 0
    // for a null url.
    return o instanceof Article && url != null && url.equals(((Article) o).url);
  }

  @Override
  public int hashCode()
  {
    return url == null ? 0 : url.hashCode();
  }

  /**
   * Stricter than equals, since the title must match too; a null title or url here throws
   * NullPointerException.
   */
  public boolean isEqual(Article a)
  {
    return title.equals(a.title) && url.equals(a.url);
  }

  public boolean isOlder(Article a)
  {
    return lastUpdate < a.lastUpdate;
  }

  public String getSlashedFileName()
  {
    // takes the url from its last slash on, without '&' and '='
    int idx = url.lastIndexOf('/');
    String name = "";
    if (idx > -1)
    {
      name = url.substring(idx).replace("&", "").replace("=", "");
    }
    // remove query string
    idx = name.lastIndexOf("?");
    if (idx != -1)
      name = name.substring(0, idx);
    return name;
  }

  /**
   * Only the true/false token is kept of the state, so every state but STATE_INQUEUE comes back as
   * STATE_SKIPPED; too few tokens throw NoSuchElementException and bad numbers throw
   * NumberFormatException.
   */
  public static Article valueOf(String s)
  {
    Article a = new Article();
    StringTokenizer st = new StringTokenizer(s, ">");
    st.nextToken(); // skip 'a'
    a.feedId = Integer.valueOf(st.nextToken());
    a.articleId = Integer.valueOf(st.nextToken());
    a.title = st.nextToken();
    a.url = st.nextToken();
    if (Boolean.valueOf(st.nextToken()))
    {
      a.state = STATE_INQUEUE;
    }
    else
    {
      a.state = STATE_SKIPPED;
    }
    a.lastUpdate = Long.valueOf(st.nextToken());
    a.size = Long.valueOf(st.nextToken());
    return a;

  }

  public void setSize(long size)
  {
    this.size = size;
  }

  public long getSize()
  {
    return size;
  }

  public void setUrl(String url)
  {
    this.url = url;
  }

  public String getUrl()
  {
    return url;
  }

  public void setState(int state)
  {
    this.state = state;
  }

  public int getState()
  {
    return state;
  }

  public void setArticleId(int articleId)
  {
    this.articleId = articleId;
  }

  public int getArticleId()
  {
    return articleId;
  }

  public void setFeedId(int feedId)
  {
    this.feedId = feedId;
  }

  public int getFeedId()
  {
    return feedId;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public String getTitle()
  {
    return title;
  }

  public void setLastUpdate(long lastUpdate)
  {
    this.lastUpdate = lastUpdate;
  }

  public long getLastUpdate()
  {
    return lastUpdate;
  }

  public void setCategory(String category)
  {
    this.category = category;
  }

  public String getCategory()
  {
    return category;
  }

  public void setPubDate(String pubDate)
  {
    this.pubDate = pubDate;
  }

  public void setPublished(long published)
  {
    this.published = published;
  }

  public long getPublished()
  {
    return published;
  }

  public String getLifetime()
  {
    String str = "";
    if (published == 0)
    {
      str = "";
    }
    else
    {
      // A published value of 0 means unknown and yields ""; a time in the future gives negative
      // hours and falls into the "0" branch.
      long lifetime = (System.currentTimeMillis() - published);
      // less than a day? how many hours?
      long hoursBackInTime = lifetime / (3600 * 1000);
      if (hoursBackInTime <= 0)
      {
        str = "0" + Strings.HOURS_AGO_3;
      }
      else if (hoursBackInTime < 24)
      {
        // The remainder picks the word form: 1 and 21 hours use HOURS_AGO_1, 2 to 4 and 22 or 23
        // use HOURS_AGO_2, and the rest use HOURS_AGO_3.
        switch ((int) hoursBackInTime % 20)
        {
        case 1:
          str = hoursBackInTime + Strings.HOURS_AGO_1;
          break;
        case 2:
        case 3:
        case 4:
          str = hoursBackInTime + Strings.HOURS_AGO_2;
          break;
        default:
          str = hoursBackInTime + Strings.HOURS_AGO_3;
        }

      }
      else
      {
        // less than a week? how many days?
        long daysBackInTime = hoursBackInTime / 24;
        // Days run from 1 to 6 here, so 1 uses DAYS_AGO_1, 2 to 4 use DAYS_AGO_2, and 5 or 6 use
        // DAYS_AGO_3.
        if (daysBackInTime < 7)
        {
          switch ((int) daysBackInTime)
          {
          case 1:
            str = daysBackInTime + Strings.DAYS_AGO_1;
            break;
          case 2:
          case 3:
          case 4:
            str = daysBackInTime + Strings.DAYS_AGO_2;
            break;
          default:
            str = daysBackInTime + Strings.DAYS_AGO_3;
          }
        }
        else
        {
          // finally weeks?
          long weeksBackInTime = daysBackInTime / 7;
          // Example: 10 days is 240 hours, then 10 days, then 1 week, giving "1" plus WEEKS_AGO_1;
          // from 35 days on, MONTH_AGO is used.
          if (weeksBackInTime < 5)
          {
            switch ((int) weeksBackInTime)
            {
            case 1:
              str = weeksBackInTime + Strings.WEEKS_AGO_1;
              break;
            default:
              str = weeksBackInTime + Strings.WEEKS_AGO_2;
              break;
            }
          }
          else
          {
            str = Strings.MONTH_AGO;
          }
        }
      }
    }
    return str;
  }

  public String getPubDate()
  {
    return pubDate;
  }

  public String getFileName()
  {
    // A name set through setFilename wins; otherwise the name comes from the url.
    return StringUtils.isEmpty(filename) ? getSlashedFileName() : filename;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getDescription()
  {
    // An empty description is replaced by the NO_DESCRIPTION text.
    return StringUtils.isEmpty(description) ? Strings.NO_DESCRIPTION : description;
  }

  public void setFilename(String filename)
  {
    // Adds ".mp3" unless the name already ends in "mp3" in any case: "show" becomes "show.mp3",
    // while "SHOW.MP3" and "showmp3" stay as they are.
    this.filename = filename.toUpperCase().endsWith("MP3"
      .toUpperCase()) ? filename : filename + "." + "MP3".toLowerCase();
  }

  public void setErrorMessage(String errorMessage)
  {
    this.errorMessage = errorMessage;
  }

  public String getErrorMessage()
  {
    return errorMessage;
  }

  public void setPath(String path)
  {
    this.path = path;
  }

  public String getPath()
  {
    return path;
  }

  public int describeContents()
  {
    return 0;
  }

  /**
   * save object in parcel
   */
  public void writeToParcel(Parcel out, int flags)
  {
    // The order here must match readFromParcel field for field, or every later value is read into
    // the wrong field.
    out.writeInt(articleId);
    out.writeInt(feedId);
    out.writeString(title);
    out.writeString(url);
    out.writeInt(state);
    out.writeValue(isMannualyModified);
    out.writeLong(lastUpdate);
    out.writeLong(size);

    out.writeString(description);
    out.writeString(pubDate);
    out.writeString(category);
    out.writeString(filename);
    out.writeString(errorMessage);
    out.writeLong(published);
  }

  /**
   * recreate object from parcel
   */
  private void readFromParcel(Parcel in)
  {
    articleId = in.readInt();
    feedId = in.readInt();
    title = in.readString();
    url = in.readString();
    state = in.readInt();
    // readValue returns the Boolean that writeValue stored, and it is unboxed into the primitive
    // field.
    isMannualyModified = (Boolean) in.readValue(getClass().getClassLoader());
    lastUpdate = in.readLong();
    size = in.readLong();
    description = in.readString();
    pubDate = in.readString();
    category = in.readString();
    filename = in.readString();
    errorMessage = in.readString();
    published = in.readLong();
  }

  /**
   * Sorts in descending order of published time, e.g. 200 against 100 returns -1, so the newer
   * article comes first; two articles with equal times compare as 0 even when their urls differ.
   */
  public int compareTo(Article article)
  {
    int retValue;
    long myPublished = published;
    long otherPublished = article.getPublished();
    if (myPublished < otherPublished)
    {
      retValue = 1;
    }
    else if (myPublished == otherPublished)
    {
      retValue = 0;
    }
    else
    {
      retValue = -1;
    }

    return retValue;
  }
}
