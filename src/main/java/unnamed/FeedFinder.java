package unnamed;

import com.selrizo.rss.Feed;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.client.ClientProtocolException;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FeedFinder
    {

   private static final String FEED_FINDER_URL = "http://www.google.com/reader/api/0/feed-finder?q=";

   private static final String ATOM_OUTPUT_PARAM = "&output=atom";

   private static final String NUM_PARAM = "&num=20";

   private static final String RELATION_FEED_REL = "http://www.google.com/reader/atom/relation/feed";

   private Document document = null;

   public FeedFinder(String query)
         {
      InputStream is = null;
      try
            {
            query = URLEncoder.encode(query, "UTF-8");
            }//End of Try
      catch (UnsupportedEncodingException e)
            {
            CrashReporter.report(e);
            }//End of Catch
      String urlString = FeedFinder.FEED_FINDER_URL + query + FeedFinder.ATOM_OUTPUT_PARAM + FeedFinder.NUM_PARAM;
      try
            {
            is = HttpStreams.open(urlString);
            final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setExpandEntityReferences(false);
            FeedFinder.disableFeature(factory, "http://xml.org/sax/features/external-general-entities");
            FeedFinder.disableFeature(factory, "http://xml.org/sax/features/external-parameter-entities");
            FeedFinder.disableFeature(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd");
            final DocumentBuilder builder = factory.newDocumentBuilder();
            this.document = builder.parse(is);
            }//End of Try
      catch (ClientProtocolException e)
            {
            CrashReporter.report(e);
            }//End of Catch
      catch (IOException e)
            {
            CrashReporter.report(e);
            }//End of Catch
      catch (ParserConfigurationException e)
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
    }//End of Method


   private static void disableFeature(DocumentBuilderFactory factory, String feature)
         {
      try
            {
            factory.setFeature(feature, false);
            }//End of Try
      catch (ParserConfigurationException e)
            {
            // Feature not supported by this parser.
            }//End of Catch
      }//End of Method


   public String findFeedUrl()
         {
      if (this.document == null)
            {
         return "";
         }//End of If
      final Node feed = this.document.getFirstChild();
      if (feed == null)
            {
         return "";
         }//End of If
      final NodeList elements = feed.getChildNodes();
      for (int i = 0; i < elements.getLength(); i++)
            {
         if (elements.item(i).getNodeName().equals("link"))
               {
               {
               final NamedNodeMap attrs = elements.item(i).getAttributes();
               final Node rel = attrs.getNamedItem("rel");
               final Node href = attrs.getNamedItem("href");
               if (rel == null || !rel.getNodeValue().equals("self"))
                     {
                     {
                     return href.getNodeValue();
                     }//End of Block
                     }//End of If
               }//End of Block
               }//End of If
         }//End of While/For
      return "";
      }//End of Method


   String getNodeText(Node node)
         {
      if (node == null)
            {
         return "";
         }//End of If
      String text = node.getNodeValue();
      if (text == null)
            {
         node = node.getFirstChild();
         if (node != null)
               {
            text = node.getNodeValue();
            }//End of If
         if (text == null)
               {
            text = "";
            }//End of If
         }//End of If
      return text;
      }//End of Method


   public ArrayList parseEntries()
         {
      final ArrayList feeds = new ArrayList();
      if (this.document == null)
            {
         return feeds;
         }//End of If
      final Node feed = this.document.getFirstChild();
      if (feed == null)
            {
         return feeds;
         }//End of If
      final NodeList elements = feed.getChildNodes();
      for (int i = 0; i < elements.getLength(); i++)
            {
         if (elements.item(i).getNodeName().equals("entry"))
               {
               {
               final NodeList elems = elements.item(i).getChildNodes();
               final Feed f = new Feed();
               for (int j = 0; j < elems.getLength(); j++)
                     {
                     final String name = elems.item(j).getNodeName();
                     if (name.equals("title"))
                           {
                           f.setTitle(this.getNodeText(elems.item(j)));
                           }//End of If
                     if (name.equals("content"))
                           {
                           f.setDescription(this.getNodeText(elems.item(j)));
                           }//End of If
                     if (name.equals("link"))
                           {
                           final NamedNodeMap attrs = elems.item(j).getAttributes();
                           final Node rel = attrs.getNamedItem("rel");
                           final Node href = attrs.getNamedItem("href");
                           if (FeedFinder.RELATION_FEED_REL.equals(this.getNodeText(rel)))
                                 {
                                 f.setUrl(this.getNodeText(href));
                                 f.setLastUpdate(System.currentTimeMillis());
                                 if (!this.containsUrl(feeds, f))
                                       {
                                       feeds.add(f);
                                       }//End of If
                                 }//End of If
                           }//End of If
                     }//End of While/For
               }//End of Block
               }//End of If
         }//End of While/For
      return feeds;
      }//End of Method


   private boolean containsUrl(ArrayList feeds, Feed f)
         {
      for (int i = 0; i < feeds.size(); i++)
            {
         if (((Feed)feeds.get(i)).getUrl().equals(f.getUrl()))
               {
               return true;
               }//End of If
         }//End of While/For
      return false;
      }//End of Method

   }//End of Class
