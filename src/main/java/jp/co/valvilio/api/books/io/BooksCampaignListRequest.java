/*
 * Turns an XML campaign list into a list of BookCampaignBanner objects with a SAX parser.
 * parseCampaigns configures an XMLReader and feeds the body to a CampaignHandler, whose callbacks
 * build one banner per event element and collect them. Any SAX, I/O or parser-setup failure is
 * wrapped in a VolleyError.
 */
package jp.co.valvilio.api.books.io;

import android.util.Log;

import com.android.volley.VolleyError;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.books.model.BookCampaignBanner;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class BooksCampaignListRequest extends BaseRequest {
	
	@Override
	protected Object parseBody(String response) throws VolleyError {
		return parseCampaigns(response);	
	}

	protected List<BookCampaignBanner> parseCampaigns(String response) throws VolleyError {
		SAXParserFactory spf = SAXParserFactory.newInstance();
			
		try {
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			// Do not resolve external entities from the response
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			
			ByteArrayInputStream responseInputStream = new ByteArrayInputStream(response.getBytes());
			
			CampaignHandler handler = new CampaignHandler(); 
			xr.setContentHandler(handler);
			xr.parse(new InputSource(responseInputStream));
			
			// If the document never opens a campaign element the list was never created, so null
			// is returned.
			return handler.getCampaigns();
		} catch (SAXException e) {
			throw new VolleyError(e);
		} catch (IOException e) {
			throw new VolleyError(e);
		} catch (ParserConfigurationException e) {
			throw new VolleyError(e);
		}
	}

	private class CampaignHandler extends DefaultHandler {
		private static final String TAG_CAMPAIGN = "campaign";
		private static final String TAG_EVENT = "event";
		private static final String TAG_IMAGE = "image";
		private static final String TAG_LINK = "link";
		private static final String TAG_TEXT = "text";

		/**
		 * Holds the text seen since the last start tag. It is reset in startElement and appended
		 * in characters, because SAX may deliver one text node in several chunks.
		 */
		private String charBuffer = "";
		private List<BookCampaignBanner> campaignList;
		private BookCampaignBanner currentCampaign;

		public List<BookCampaignBanner> getCampaigns() {
			return campaignList;
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			charBuffer += new String(ch, start, length);
		}
		
		@Override
		public void endElement(String uri, String localName, String qName) {
			// Tags are matched by qName ignoring case. Example: <event><image> a.png
			// </image><link>x</link></event> sets bannerImageUrl to "a.png" after trimming and
			// campaignLinkUrl to "x", then the closing event adds the banner to the list.
			if (qName.equalsIgnoreCase(TAG_EVENT)) {
				campaignList.add(currentCampaign);
			} else if (qName.equalsIgnoreCase(TAG_IMAGE)) {
				currentCampaign.bannerImageUrl = new String(charBuffer).trim();
				Log.v(TAG, "image: " + currentCampaign.bannerImageUrl);
			} else if (qName.equalsIgnoreCase(TAG_LINK)) {
				currentCampaign.campaignLinkUrl = new String(charBuffer).trim();
				Log.v(TAG, "link: " + currentCampaign.campaignLinkUrl);
			} else if (qName.equalsIgnoreCase(TAG_TEXT)) {
				currentCampaign.description = new String(charBuffer).trim();
				Log.v(TAG, "description: " + currentCampaign.description);
			}
		}

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) {
			// Clearing the buffer here keeps text from an earlier element out of the next leaf
			// value.
			charBuffer = "";
			// A campaign start creates a fresh list and an event start a fresh banner. Other tags
			// only reset the buffer.
			if (qName.equalsIgnoreCase(TAG_CAMPAIGN)) {
				campaignList = new ArrayList<BookCampaignBanner>();
			} else if (qName.equalsIgnoreCase(TAG_EVENT)) {
				currentCampaign = new BookCampaignBanner();
			}
		}
	}

	public static class Builder {
	}
	
	protected BooksCampaignListRequest() {
		super(null, null, null);
	}
}
