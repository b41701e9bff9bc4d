/*
 * Static helpers for network checks and file I/O. They build a user-agent string and decide from
 * Options whether podcast downloads may run on the current network. They also create, move, copy
 * and delete files and directories, and read the first line or all text from files and raw
 * resources. Many methods catch failures, pass them to CrashReporter and return a fallback such as
 * null, false or -1. The recursive copy and delete, the raw-resource writers and copyFileChecked
 * throw IOException instead. copyFileChecked reports its outcome as one of the STATUS_ codes.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.Html;

import com.selrizo.components.options.Options;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.channels.FileChannel;

public class IoUtils {
  /**
   * Outcome codes of copyFileChecked; STATUS_OTHER is only its starting value before a branch sets
   * the result.
   */
  public static final int STATUS_OK                    = 0;
  public static final int STATUS_SOURCE_UNREADABLE     = 1;
  public static final int STATUS_DEST_NOT_WRITABLE     = 2;
  public static final int STATUS_OTHER                 = 3;
  public static final int STATUS_DEST_NOT_DELETABLE    = 4;

  /**
   * Example: "com.selrizo 1.0 (device; android 4.0)".
   */
  public static String buildUserAgent() {
    // prepare agent string request
    StringBuilder userAgentBuilder = new StringBuilder("");
    
    String androidVersion = DeviceInfo.getAndroidVersion();
    String pkgVersion = ContactRingtoneTools.versionName;
    String pkgDevice = DeviceInfo.getPhoneModel();
    
    // Parts are appended in a fixed order, and a null version or model appears as the text null.
    userAgentBuilder
    .append( "com.selrizo" )
    .append( " " )
    .append( pkgVersion )
    .append( " (" )
    .append( pkgDevice )
    .append( "; " )
    .append( "android " )
    .append( androidVersion )
    .append( ")" );      
    
    return userAgentBuilder.toString();
  }
  
  /**
   * Returns the SSID of the current Wi-Fi connection, or null if any lookup step throws.
   */
  public static String getWifiSsid( Context ctx ) {
    String ssid = null;
    try {
      WifiManager wifiManager = (WifiManager) ctx.getSystemService( Context.WIFI_SERVICE );
      WifiInfo wi = wifiManager.getConnectionInfo();
      ssid = wi.getSSID();
    } catch( Exception e ) {
      CrashReporter.report(e);
    }
    
    return ssid;
  }
  
  /**
   * True only when the active network is connected Wi-Fi that passes the lists in Options. With
   * both lists empty, any Wi-Fi passes. Otherwise a blacklist hit rejects it, an empty whitelist
   * accepts it, and a non-empty whitelist must contain the SSID.
   */
  public static boolean isOnAllowedWifi( Context ctx ) {
    try {
      ConnectivityManager connManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo mWifi = connManager.getActiveNetworkInfo();
      
      if( mWifi != null && mWifi.isConnected() && mWifi.getType() == ConnectivityManager.TYPE_WIFI ) {
        // no white/blacklist
        if( StringUtils.isEmpty(Options.whiteWiFiList) &&
            StringUtils.isEmpty(Options.blackWiFiList) )
          return true;
        
        String ssid = getWifiSsid( ctx );
        // blacklist
        if( Options.blackWiFiList != null && Options.blackWiFiList.indexOf(ssid) != -1 ) {
          return false;
        } else {
          if( StringUtils.isEmpty(Options.whiteWiFiList) )
            return true;
          
          return Options.whiteWiFiList.indexOf(ssid) != -1;
        }
      }      
    } catch( Exception e ) {
      CrashReporter.report(e);
    }
    
    // Reached when the network is not connected Wi-Fi or after a reported exception.
    return false;
  }
  
  public static boolean isPodcastDownloadAllowed( Context ctx ) {
    // Any connected network is enough unless podcastDownloadOnlyWhenWiFi is set, in which case
    // isOnAllowedWifi must also pass.
    return isNetworkConnected(ctx) && (!Options.podcastDownloadOnlyWhenWiFi || isOnAllowedWifi( ctx ) );
  }
  
  /**
   * True for any connected active network, whatever its type; false if there is none or the lookup
   * throws.
   */
  public static boolean isNetworkConnected( Context ctx ) {
    try {
      ConnectivityManager connManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo mWifi = connManager.getActiveNetworkInfo();
      
      if (mWifi != null && mWifi.isConnected()) {
        return true;
      }     
    } catch( Exception e ) {
      CrashReporter.report(e);
    }
    
    return false;
  }
  
  
  /**
   * Ends each line with \n whatever the platform separator; the caller owns flushing and closing
   * the writer.
   */
  public static void writeLine( String line, BufferedWriter writer ) throws IOException {
    writer.write(line);
    writer.write( "\n" );
  }
    
  /**
   * Makes missing parent directories, then an empty file. Returns false only when an exception is
   * thrown, so an already existing file still gives true. A path without a parent makes
   * createDirectories throw, which gives false.
   */
  public static boolean createFile( File fileToBeCreated ) {
    boolean fileCreated = true;
    try {
      createDirectories( fileToBeCreated.getParentFile() );
      fileToBeCreated.createNewFile();
    } catch( Exception e ) {
      fileCreated = false;
    }
    
    return fileCreated;
  }
  
  /**
   * A directory at the path is deleted and replaced by an empty file, and an existing file is left
   * untouched. File.delete removes only an empty directory, so a non-empty one stays.
   */
  public static void prepareFile( String path ) {
    File file = new File(path);
    
    if( file.exists() ) {
      if( file.isDirectory() ) {
        file.delete();
        createFile( file );
      }
    } else {
      createFile( file );
    }
  }
  
  public static void createDirectoryPath( String path ) {
    createDirectories( new File( path ) );
  }
  
  public static boolean pathExists( String path ) {
    return fileExists( new File( path ) );
  }
  
  public static boolean fileExists( File myFile ) {
    return myFile.exists();
  }
  
  /**
   * mkdirs creates every missing ancestor; its boolean result is discarded.
   */
  public static void createDirectories( File folder ) {
    if( !folder.exists() ) {
      folder.mkdirs();
    }
  }
  
  // delete target file if exists, then move source to target
  public static synchronized void moveFile( String dstPath, String srcPath ) {
    // Synchronized on IoUtils so two moves do not interleave their delete and rename. When the
    // source is missing, an empty target is created so the destination exists afterwards. The
    // destination comes first in the arguments.
    File source = new File( srcPath );
    File target = new File( dstPath );
    if( source.exists() ) {
      if( target.exists() )
        target.delete();
      source.renameTo(target);
    } else {
      if( !target.exists() ) {
        try {
          target.createNewFile();
        } catch (IOException e) {
          CrashReporter.report(e);
        }
      }
    }
  }

  /**
   * Directories are made with mkdir, which needs an existing parent; recursing from the top down
   * provides that below the first level. Files are streamed in 1 KB chunks, overwriting dstFile.
   */
  public static void copyRecursive( File srcFile, File dstFile ) throws IOException {
    if( srcFile.isDirectory() ) {
      if( !dstFile.exists() ) {
        dstFile.mkdir();
      }
      
      String[] children = srcFile.list();
      for( String item : children ) {
        copyRecursive( new File( srcFile, item ),
                        new File( dstFile, item ) );
      }
    } else{
      InputStream inStream = new FileInputStream( srcFile );
      OutputStream outStream = null;
      try {
        outStream = new FileOutputStream( dstFile );
      
        byte[] buf = new byte[1024];
        int len;
        while( (len = inStream.read( buf ) ) > 0) {
          outStream.write(buf, 0, len);
        }
      } finally {
        // The nested finally still closes the output if closing the input throws.
        try {
          inStream.close();
        } finally {
          if( outStream != null )
            outStream.close();
        }
      }
    }
  }

  /**
   * Deletes depth-first: children go first, then the directory only if list() shows it empty
   * afterwards. A child that cannot be deleted keeps its ancestors in place, and delete results
   * are not reported.
   */
  public static void deleteRecursive( File fileOrDirectory ) throws IOException {
    if( fileOrDirectory.isDirectory() ) {
      if( fileOrDirectory.list().length == 0 ) {
        fileOrDirectory.delete();
      } else {
        for( String item : fileOrDirectory.list() ) {
          deleteRecursive( new File( fileOrDirectory, item ) );
        }
        // is the directory now empty?
        if( fileOrDirectory.list().length == 0 ) {
          fileOrDirectory.delete();
        }      
      }
    } else {
      fileOrDirectory.delete();
    }
  }
  
  public static void writeRawResource( File target, int resource, Context ctx ) throws IOException {
    // Always overwrites target.
    writeRawResourceIfChanged( target, resource, ctx, true );
  }
  
  /**
   * Reads the resource into memory with a buffer sized by available(). It writes the buffer unless
   * force is false and target already has the same length. A missing target has length 0 and so
   * gets written.
   */
  public static void writeRawResourceIfChanged( File target, int resource, Context ctx, boolean force ) throws IOException {    
    InputStream reader = ctx.getApplicationContext().getResources().openRawResource( resource );
    byte[] buffer = new byte[ reader.available() ];
    reader.read(buffer);
    reader.close();
    
    if( force || target.length() != buffer.length ) {
      FileOutputStream writer = new FileOutputStream( target );
      writer.write(buffer);
      writer.flush();
      writer.close();
    }
  }
  
  /**
   * Checks run in order and stop at the first failure. With chkR, an unreadable source gives
   * STATUS_SOURCE_UNREADABLE. With chkW, a parent that is not writable gives
   * STATUS_DEST_NOT_WRITABLE, and an existing destination that cannot be deleted gives
   * STATUS_DEST_NOT_DELETABLE. With chkW, an existing destination is already deleted during this
   * check. Otherwise the source is copied through channels and STATUS_OK is returned, while I/O
   * errors propagate.
   */
  public static int copyFileChecked( File src, File dst, boolean chkR, boolean chkW) throws IOException { 
    int result = STATUS_OTHER;
    
    if( chkR && src.canRead() == false ) {
      result = STATUS_SOURCE_UNREADABLE;
    } else if( chkW && !dst.getParentFile().canWrite() ) {
      result = STATUS_DEST_NOT_WRITABLE;
    } else if( chkW && dst.exists() && dst.delete() == false ) {
      result = STATUS_DEST_NOT_DELETABLE;
    } else {
      FileChannel inChannel = new FileInputStream(src).getChannel();
      FileChannel outChannel = null;
      try {
        outChannel = new FileOutputStream(dst).getChannel();
        inChannel.transferTo( 0, inChannel.size(), outChannel );
      } finally {
        if( inChannel != null )
          inChannel.close();
        if( outChannel != null )
          outChannel.close();
      }
      result = STATUS_OK;
    }
    
    return result;
  }
  
  /**
   * Opens in append mode, creating the file if absent, and writes one \n-terminated line; errors
   * are reported, not thrown.
   */
  public static void appendToFile( String filepath, String uriMapLine ) {
    BufferedWriter writer = null;
    try {
      // true = append file
      writer = new BufferedWriter( new FileWriter( filepath, true ), 8000 );
      writeLine( uriMapLine, writer );
    } catch ( IOException e ) {
      CrashReporter.report(e);
    } finally {
      try {
        if ( writer != null   )
          writer.close();
      } catch ( IOException e ) {
        CrashReporter.report(e);
      }
    } 
  }
  
  /**
   * Replaces the file's contents using the platform default charset. On failure, the writer is
   * closed in the catch if it was opened.
   */
  public static void writeFile( String filepath, String contents ) {
    FileWriter streamW = null;
    try {
      streamW = new FileWriter( filepath );
      streamW.write( contents );
      streamW.close();
    } catch ( IOException e ) {
      CrashReporter.report(e);
      if( streamW != null ) {
        try {
          streamW.close();
        } catch (IOException e1) {
          CrashReporter.report(e1);
        }
      }
    }
  }
  
  // parse resource for a marker, then read the number
  public static int readPrefixedIntResource( int rawResource, String marker, Context ctx ) {
    // Only the first line of the resource is examined.
    String contents = readRawResourceText(rawResource, ctx);
        
    return parsePrefixedInt(marker, contents);
  }
  
  public static int readPrefixedIntFromFile( File resourceFile, String marker ) {
    String contents = readFileText(resourceFile);
    
    return parsePrefixedInt( marker, contents );
  }
  
  /**
   * Returns -1 when contents is empty, lacks the leading marker or has nothing after it. Otherwise
   * the remainder is parsed as a decimal int, so marker "v=" with "v=42" gives 42. A non-numeric
   * remainder such as "v=4 2" makes parseInt throw NumberFormatException, which is not caught.
   * marker must be non-null because startsWith runs first.
   */
  private static int parsePrefixedInt( String marker, String contents ) {
    int prefixedInt = -1;
    
    if( !StringUtils.isEmpty(contents) && contents.startsWith(marker) ) {
      if( marker != null )
        contents = contents.substring( marker.length() );// remove marker from contents
      if( !StringUtils.isEmpty(contents) ) {
        prefixedInt = Integer.parseInt(contents);
      }
    }
    
    return prefixedInt;
  }
  
  /**
   * Returns only the first line, or null if the resource is empty or unreadable.
   */
  public static String readRawResourceText( int resource, Context ctx ) {
    InputStream reader = ctx.getApplicationContext().getResources().openRawResource( resource );
    
    return readFirstLine( new InputStreamReader(reader) );
  }
  
  /**
   * Returns null for a missing file (reported) or in readFirstLine's failure cases.
   */
  private static String readFileText( File myFile ) {
    String text = null;
    
    try {
      text = readFirstLine( new FileReader( myFile ) );
    } catch ( FileNotFoundException e ) {
      CrashReporter.report(e);
    }
    return text;
  }
  
  /**
   * Reads at most one line and always closes the reader, and with it the wrapped stream. When
   * ready() is false, an IOException is thrown, reported and turned into null, so an empty source
   * gives null.
   */
  private static String readFirstLine(Reader reader) {
    String line = null;
    BufferedReader br = null;
    try {
      br = new BufferedReader( reader );
      if( br.ready() ) {
        line = br.readLine();
      } else {
        throw new IOException();
      }
    } catch ( FileNotFoundException e ) {
      CrashReporter.report(e);
    } catch ( IOException e ) {
      CrashReporter.report(e);
    } finally {
      try {
        if( br != null )
          br.close();
      } catch ( IOException e ) {
        CrashReporter.report(e);
      }
    }
    
    return line;
  }
  
  /**
   * Reads to the end in 1024-char chunks and returns the text read so far if an IOException
   * occurs; the reader is left open.
   */
  public static String readAll( Reader reader ) {
    char contents[] = new char[1024];
    int i = 0;
    StringBuilder sb = new StringBuilder(1024);
    try {
      i = reader.read(contents, 0, contents.length);
      while(i != -1) {
       sb.append(contents, 0, i);
       i = reader.read(contents, 0, contents.length);
     }
   }
   catch(IOException e) {
     CrashReporter.report(e);
   }
    
    return sb.toString();
  }
  
  /**
   * Html.fromHtml strips markup and decodes entities, then the plain text is URL-encoded, e.g. "a
   * &amp; b" becomes "a+%26+b".
   */
  public static String encodeHtmlText( String orig, String encoding ) throws UnsupportedEncodingException {    
    String plain = Html.fromHtml(orig).toString();
    String encoded = URLEncoder.encode( plain, encoding );
    
    return encoded;
  }
  
  public static long fileSize( String absoluteFilePath ) {
    File f = new File( absoluteFilePath );
    // -1 distinguishes a missing file from an empty one of length 0.
    return f.exists() ? f.length() : -1;
  }
  
  /**
   * Null-safe close; a failure is reported rather than thrown.
   */
  public static void closeQuietly(Closeable closeable) {
    if(closeable != null) {
      try {
        closeable.close();
      } catch (IOException ignored) {
    	  CrashReporter.report(ignored);
      }
    }
  }
  
  /**
   * Behaves like closeQuietly, limited to an InputStream.
   */
  public static void closeStreamQuietly( InputStream stream ) {
    if( stream != null ) {
      try {
        stream.close();
      } catch (IOException e) {
        CrashReporter.report(e);
      }
    }
  }
  
  /**
   * Flush and close are tried separately, so a failed flush still lets the stream be closed.
   */
  public static void flushAndCloseQuietly(OutputStream wr) {
    if(wr != null) {
      try {
        wr.flush();
      } catch (IOException e) {
        CrashReporter.report(e);
      }
      try {
        wr.close();
      } catch (IOException e) {
        CrashReporter.report(e);
      }
    }
  }
}
