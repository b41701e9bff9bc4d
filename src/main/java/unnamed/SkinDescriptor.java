/*
 * Describes one skin, read either from a single XML layout file or from a folder holding an XML
 * description and density subfolders. The file constructor takes the skin name from the file or
 * folder name and reads the root element's attributes through parseDescription. It falls back to
 * that name when no displayed name is given. parseDescription fills the public fields and resolves
 * the landscape and portrait layout files, using the density folder that matches UiHelper.scale.
 * load wraps the constructor and returns null instead of throwing.
 */
package unnamed;

import android.util.AttributeSet;
import android.util.Xml;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class SkinDescriptor {

    public String displayedName = "";
    public String description = "";
    public String version = "";
    public String author = "";
    public Date date = null;
    public File landscapeFile = null;
    public File portraitFile = null;
    public String preview = "";
    public int previewResId = -1; //not initialized
    public boolean changeable = true;

    protected String dpiFolder;

    public SkinDescriptor(File file) throws SkinException {

        String name = "";

        if(file.isFile()) {

            if(!file.getName().endsWith(".xml")) {
                throw new SkinException(file.getName() + " is not skin file.");
            }

            // Strips the four-character ".xml" suffix, so blue.xml gives the name blue.
            name = file.getName().substring(0, file.getName().length() - 4); //delete extention
            parseDescription(file);

        } else {
            name = file.getName();
            File[] files = file.listFiles();
            boolean xmlFound = false;

            // Every XML file directly in the folder is parsed, so if there are several, the last
            // one parsed wins. A density subfolder sets dpiFolder only when its name matches the
            // scale: mdpi for 1, hdpi for 1.5, ldpi for 0.75, xhdpi for 2. All but mdpi must also
            // contain a file named after the folder plus .xml.
            for(int i = 0; i < files.length; i++) {

                if(files[i].isDirectory()) {

                    if(files[i].getName().equalsIgnoreCase("mdpi")) {
                        if(UiHelper.scale == 1) {
                            dpiFolder = "mdpi";
                        }
                    } else if(files[i].getName().equalsIgnoreCase("hdpi")) {
                        if(UiHelper.scale == 1.5)
                        if(findFile(files[i], name + ".xml") != null) {
                            if(UiHelper.scale == 1.5) {
                                 dpiFolder = "hdpi";
                            }
                        }
                    } else if(files[i].getName().equalsIgnoreCase("ldpi")) {
                        if(UiHelper.scale == 0.75)
                        if(findFile(files[i], name + ".xml") != null) {
                            if(UiHelper.scale == 0.75) {
                                 dpiFolder = "ldpi";
                            }
                        }
                    } else if(files[i].getName().equalsIgnoreCase("xhdpi")) {
                        if(UiHelper.scale == 2)
                        if(findFile(files[i], name + ".xml") != null) {
                            if(UiHelper.scale == 2) {
                                 dpiFolder = "xhdpi";
                            }
                        }
                    }
                }else if(files[i].isFile() && files[i].getName().endsWith(".xml")) {
                    parseDescription(files[i]);
                    xmlFound = true;
                }
            }

            // A folder with no XML file at its top level is rejected.
            if(!xmlFound) {
                throw new SkinException(name + " description.xml not found.");
            }

            if(StringUtils.isEmpty(displayedName)) {
                displayedName = name;
            }
        }

        if(StringUtils.isEmpty(displayedName)) {
            displayedName = name;
        }
    }


    /**
     * Builds a descriptor with no file behind it. The landscapeResource argument goes into author,
     * and both layout files stay null.
     */
    public SkinDescriptor(String skinName, String landscapeResource, int previewResId) {
        this.displayedName = skinName;
        this.author = landscapeResource;
        this.previewResId = previewResId;
    }

    /**
     * Case-insensitive match among the directory's direct children; returns the first match or
     * null.
     */
    protected File findFile(File directory, String file) {
        File[] files = directory.listFiles();

        for(int i = 0; i < files.length; i++) {
            if(files[i].getName().equalsIgnoreCase(file)) {
                return files[i];
            }
        }

        return null;
    }

    protected void parseDescription(File xmlFile) {

        FileReader frd = null;
        // Parse failures are reported, not thrown, so the caller keeps whatever fields were set
        // before the error. The reader is closed in the finally block.
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xpp = factory.newPullParser();
            frd = new FileReader(xmlFile);
            xpp.setInput(frd);
            int eventType = xpp.getEventType();
            String tag = null;
            AttributeSet attrs = null;

            // The loop ends at the first start tag. If that tag is LinearLayout or SkinInfo, its
            // attributes are read; any other root element stops parsing and leaves the fields
            // unchanged.
            for(;;) {
                if(eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                }

                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        tag = xpp.getName();
                        attrs = Xml.asAttributeSet(xpp);
                        break;
                }

                if(tag != null) {
                    if(tag.equals("LinearLayout") || tag.equals("SkinInfo")) {
                        author = getAttribute(attrs, "author_name");
                        version = getAttribute(attrs, "version");
                        description = getAttribute(attrs, "description");
                        displayedName = getAttribute(attrs, "displayed_name");
                        preview = getAttribute(attrs, "preview");

                        // A preview name is resolved against the XML file's folder. For example,
                        // p.png in /skins/blue/description.xml becomes /skins/blue/p.png.
                        if (!StringUtils.isEmpty(preview)) {
                            preview = xmlFile.getParent() + "/" + preview;
                        }

                        // A missing attribute yields an empty string, which parses as false.
                        changeable = Boolean.parseBoolean(getAttribute(attrs, "changable_skin"));
                        String dpiDir = "";

                        // Scales other than these four leave dpiDir empty, so the layout path gets
                        // no density segment.
                        if(UiHelper.scale == 1.5) {
                            dpiDir = "hdpi";
                        } else if(UiHelper.scale == 1) {
                            dpiDir = "mdpi";
                        } else if(UiHelper.scale == 0.75) {
                            dpiDir = "ldpi";
                        }  else if(UiHelper.scale == 2) {
                            dpiDir = "xhdpi";
                        }

                        // For description.xml, the layout is looked up in the density subfolder.
                        // For example, land.xml at scale 1.5 gives /skins/blue/hdpi/land.xml. For
                        // any other XML file, that file is itself the layout.
                        if(!getAttribute(attrs, "xml_landscape").equals("")) {
                            if(xmlFile.getName().equals("description.xml")) {
                                landscapeFile = new File(xmlFile.getParent() + File.separator + dpiDir + File.separator + getAttribute(attrs, "xml_landscape"));
                            } else {
                                landscapeFile = xmlFile;
                            }
                        }

                        if(!getAttribute(attrs, "xml_portrait").equals("")) {
                            if(xmlFile.getName().equals("description.xml")) {
                                portraitFile = new File(xmlFile.getParent() + File.separator + dpiDir + File.separator + getAttribute(attrs, "xml_portrait"));
                            } else {
                                portraitFile = xmlFile;
                            }
                        }

                        // When neither attribute is set, the parsed file serves as both layouts.
                        if(landscapeFile == null && portraitFile == null) {
                            landscapeFile = xmlFile;
                            portraitFile = xmlFile;
                        }

                        break;
                    } else {
                        break;
                    }
                }

                eventType = xpp.next();
            }

        } catch (Exception e) {CrashReporter.report(e);}
        finally {
            if(frd != null) {
                try { frd.close(); } catch (IOException e) {}
            }
        }

    }


    /**
     * Linear search by exact name. It returns an empty string when the attribute is absent, which
     * the equals and isEmpty checks in the callers depend on.
     */
    public static String getAttribute(AttributeSet attrs, String name) {
        for(int i = 0; i < attrs.getAttributeCount(); i++) {
            if(attrs.getAttributeName(i).equals(name)) {
                return attrs.getAttributeValue(i);
            }
        }

        return "";
    }

     @Override
    public String toString() {
        return displayedName;
    }


    /**
     * Returns null for an empty path, a path that does not exist, or a skin the constructor
     * rejects. Parse errors inside an existing skin still yield a descriptor.
     */
    public static SkinDescriptor load(String skinPath)
    {
        if(!StringUtils.isEmpty(skinPath)) {
            File file = new File(skinPath);

            if(file.exists()) {
                SkinDescriptor sk = null;

                try {
                    sk = new SkinDescriptor(file);
                    return sk;
                } catch(SkinException e) {}
            }
        }

            return null;
    }
}
