/*
 * Turns a JSON array response body into a list of LinkshareArticle objects, keeping only entries
 * whose link_url contains one of a fixed set of site prefixes. parseBody hands the body to
 * parseArticles. A bad date surfaces as VolleyError, and a missing or mistyped field as
 * JSONException.
 */
package jp.co.valvilio.api.linkshare.io;

import com.android.volley.VolleyError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.linkshare.model.LinkshareArticle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Linkshare article request type used within a Volley RequestQueue 
 */

public class LinkshareArticleRequest extends BaseRequest{
  
    @Override
    protected Object parseBody(String body) throws VolleyError, JSONException {
      // Returns the filtered list typed as a plain Object, so callers cast it back to
      // List<LinkshareArticle>.
      return parseArticles(body);
    }
 
 

 /**
  * parse article json to model
  * @param body
  * @return linklist
  * @throws VolleyError
  * @throws JSONException
  */
protected List<LinkshareArticle> parseArticles(String body) throws VolleyError, JSONException {
    try {
      List<LinkshareArticle> linkArticles = null;
      // The pattern needs an English abbreviated weekday and month name, so the Locale is fixed to
      // ENGLISH and parsing does not depend on the device language.
      SimpleDateFormat datefmt = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
      
       JSONArray jsonArray = new JSONArray(body);
       linkArticles = new LinkedList<LinkshareArticle>();
       // An empty array yields an empty list, not null.
       for (int i=0; i < jsonArray.length(); i++) {
         JSONObject articleObject = jsonArray.getJSONObject(i);
         // getString throws JSONException when link_url is missing, which aborts the whole parse
         // rather than skipping that entry.
         String link=articleObject.getString("link_url");
      
        //check article for valid input URLs    
         if(link.contains("http://blog-one.example/")||
             link.contains("http://blog-two.example")||
             link.contains("http://blog-three.example/")||
             link.contains("http://blog-four.example/")||
             link.contains("http://blog-five.example/")||
             link.contains("http://blog-six.example/article/")|| 
             link.contains("http://blog-seven.example/")||
             link.contains("http://www.blog-eight.example/shop/"))
         {
           // Entries whose link matches none of the prefixes are dropped silently; contains
           // matches the prefix anywhere in the string, not only at its start.
           LinkshareArticle linkArticle = new LinkshareArticle();
           linkArticle.setId(articleObject.getInt("id"));
           linkArticle.setImgUrl(articleObject.getString("image_url"));
           linkArticle.setUrl(link);
           // One unparseable date ends the loop and discards every article built so far, through
           // the catch below.
           linkArticle.setPublishDate(datefmt.parse(articleObject.getString("date")));
           linkArticle.setTitle(articleObject.getString("title"));
           linkArticle.setDescription(articleObject.getString("text"));
           linkArticles.add(linkArticle);
         }
      }
     
      return linkArticles;
    } catch (ParseException pex) {
      // Turns the date failure into a VolleyError, so callers only see Volley's error type.
      throw new VolleyError("Date format invalid: " + pex.getMessage());
    }
  }
  
  public static class Builder {

  }

  protected LinkshareArticleRequest() {
    super(null, null, null);
  }

 
  
}
