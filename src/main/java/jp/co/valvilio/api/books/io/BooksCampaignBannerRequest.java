/*
 * Reads one campaign banner from an XML reply with the android.sax element tree. Listeners on the
 * event, image and link elements fill the shared mCampaignBanner field while Xml.parse drives the
 * content handler, and parseBanner returns that field afterward. Parser failures come back as
 * Volley errors.
 */
package jp.co.valvilio.api.books.io;

import android.sax.Element;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.sax.StartElementListener;
import android.util.Xml;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.books.model.BookCampaignBanner;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class BooksCampaignBannerRequest extends BaseRequest {
	/**
	 * Kept as a field so the anonymous listeners can replace and fill it during the parse. It
	 * holds the result of the latest call.
	 */
	private BookCampaignBanner mCampaignBanner;

	@Override
	protected Object parseBody(String response) throws VolleyError {
		return parseBanner(response);
	}

	protected BookCampaignBanner parseBanner(String response) throws VolleyError {
		RootElement root = new RootElement("campaign");
		
		// requireChild makes event, image and link mandatory. If any is missing the parse fails
		// with a SAXException, which becomes a ParseError below.
		final Element event = root.requireChild("event"); 
		final Element image = event.requireChild("image");
		final Element link = event.requireChild("link");
		
		event.setStartElementListener(new StartElementListener() {
			@Override
			public void start(Attributes attributes) {
				// Each event start replaces the banner, so with several events only the last one
				// is returned.
				mCampaignBanner = new BookCampaignBanner();
			}
		});
		image.setEndTextElementListener(new EndTextElementListener() {
			@Override
			public void end(String body) {
				mCampaignBanner.bannerImageUrl = body;
			}
		});
		link.setEndTextElementListener(new EndTextElementListener() {
			@Override
			public void end(String body) {
				mCampaignBanner.campaignLinkUrl = body;
			}
		});

		try {
			Xml.parse(new ByteArrayInputStream(response.getBytes()), 
					Xml.Encoding.UTF_8, root.getContentHandler());
		} catch (SAXException e) {
			throw new ParseError(e);
		} catch (IOException e) {
			throw new VolleyError(e);
		}
		
		return mCampaignBanner;
	}
	
	public static class Builder {
	}
	
	protected BooksCampaignBannerRequest() {
		super(null, null, null);
	}
}
