/*
 * Downloads an RSS document over HTTP on a background thread and walks it with a pull parser. The
 * parser fills an RSSElement with the channel's title, link and description, and hands each item's
 * tag texts to an RSSConverter that builds one object per item. The collected list is set on the
 * RSSElement before it goes to the listener's onRetrieveData; an exception during download or
 * parsing goes to the listener's onError instead. Both callbacks are marked to run on the UI
 * thread, and the listener is kept in a field that fetchXML sets before it connects.
 */
package fr.zenberel.arc_en_ciel.core.xml;

import fr.zenberel.arc_en_ciel.core.xml.converter.RSSConverter;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

@EBean
public class HandleXML
{
 
    //rss xml elements
    public static enum RSSXMLTag
    {
        TITLE, LINK, DATE, DESCRIPTION, UNKNOW, ITEM
    }
 
    private XmlPullParserFactory xmlFactoryObject;
 
    //bloolean telling us when the parsing is finised.
    public volatile boolean parsingComplete = true;

    
    /**
     * Shared parse state: it stays ITEM across every child end tag of an item and is reset only by
     * the item's own end tag, so the converter sees all child elements of one item.
     */
    private RSSXMLTag currentTag = RSSXMLTag.UNKNOW;
    /**
     * Set by fetchXML and read by both callbacks; while it is null, results and errors are
     * dropped.
     */
    private XMLParseListener listener ;
    
    protected void parseXMLAndStoreIt(RSSConverter converter,XmlPullParser myParser,RSSElement rssElement)
    {
        int event;
        // Holds the text of the most recent TEXT event, which each end tag below pairs with the
        // element being closed.
        String text=null;
        List<Object> items = new ArrayList<Object>();
           
        try
        {
         event = myParser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT)
             {
                 String name=myParser.getName();
                
                 switch (event)
                 {
                    case XmlPullParser.START_TAG:
                        // An item start switches to ITEM, and the channel-field branches below
                        // only take effect outside an item, so an item's title or link never
                        // overwrites the channel's.
                        if(name.equals("item")) {
                        	currentTag = RSSXMLTag.ITEM;
                        }
                    	else if(name.equals("title")){
                        	if(currentTag!=RSSXMLTag.ITEM)
                        		currentTag = RSSXMLTag.TITLE;
                        }else if(name.equals("link")){
                        	if(currentTag!=RSSXMLTag.ITEM)
                        		currentTag = RSSXMLTag.LINK;                        
                        }else if(name.equals("pubDate")){
                        	if(currentTag!=RSSXMLTag.ITEM)
                        		currentTag = RSSXMLTag.DATE;  
                            
                        }else if(name.equals("description")){
                        	if(currentTag!=RSSXMLTag.ITEM)
                        		currentTag = RSSXMLTag.DESCRIPTION;                      
                        }
                        break;
                    case XmlPullParser.TEXT:
                        text = myParser.getText();
                        break;
 
                    case XmlPullParser.END_TAG:
                        // Closing an item collects the converter's object and clears the converter
                        // for the next item; currentTag becomes UNKNOW, so the switch below does
                        // nothing for this tag.
                        if(name.equals("item"))
                        {
                        	items.add(converter.finishAdding());
                        	converter.clear();
                            currentTag = RSSXMLTag.UNKNOW;
                        }
                        switch (currentTag)
                        {
                            case TITLE:
                            	rssElement.setTitle(text);                            	
                                break;
                            case LINK:
                            	rssElement.setLink(text);
                                break;
                            case DESCRIPTION:
                            	rssElement.setDescription(text);                                
                                break;
                            case ITEM:
                            	// Inside an item every closing child tag is forwarded with its
                            	// name, e.g. </title> after the text Foo calls addToItem("title",
                            	// "Foo").
                            	converter.addToItem(myParser.getName(),text);
                            	break;
                    }
                        // A channel field is read once: later end tags outside an item are ignored.
                        if(currentTag != RSSXMLTag.ITEM)
                            currentTag = RSSXMLTag.UNKNOW;
                    break;
                }
                event = myParser.next(); 
            }
            parsingComplete = false ;
            // The list is attached only after END_DOCUMENT, so an exception mid-parse reaches
            // onError without any items having been set.
            rssElement.setItems(items);
            retrieveData(rssElement);
         }
        catch (Exception e) {
        	onError(e);
        }
    }
 

    @UiThread
    protected void onError(Exception e) {
    	if(listener!=null)
			listener.onError(e);
	}

	@UiThread
	protected void retrieveData(RSSElement rssElement) {
		if(listener!=null)
			listener.onRetrieveData(rssElement);
	}

	/**
	 * Runs off the UI thread: it opens a GET with a 15 s connect and 10 s read timeout, builds a
	 * namespace-unaware pull parser over the response stream, and parses it within the same call.
	 */
	@Background
	public <E> void fetchXML(final String urlString, final RSSElement<E> item,final RSSConverter converter, XMLParseListener<E> listener) {
       try
       {
            URL url = new URL(urlString);
            setListener(listener);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(10000 /* milliseconds */);
            conn.setConnectTimeout(15000 /* milliseconds */);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            // Starts the query
            conn.connect();
            InputStream stream = conn.getInputStream();

            xmlFactoryObject = XmlPullParserFactory.newInstance();
            XmlPullParser myparser = xmlFactoryObject.newPullParser();

            myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // A null encoding makes the parser detect the encoding from the document itself.
            myparser.setInput(stream, null);

            parseXMLAndStoreIt(converter,myparser,item);
            stream.close();
        }
        catch (Exception e)
        {
            onError(e);
        }
    }

	
	public void setListener(XMLParseListener listener_) {
		this.listener = listener_;
	}


    public interface XMLParseListener<E>{
    	
    	public void onRetrieveData(RSSElement<E> rssElement);
    	public void onError(Exception e);
    	
    }
      
}
