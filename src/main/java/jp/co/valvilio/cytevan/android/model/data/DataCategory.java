/*
 * Builds a category from one comma-separated record, choosing its display name by the device
 * locale.
 */
package jp.co.valvilio.cytevan.android.model.data;

import java.io.Serializable;
import java.util.Locale;

public class DataCategory implements Serializable {
    private static final long serialVersionUID = 1111L;

    /* Category id.
	 */
    public int pId = -1;

    public String pLinkUrl = "";

    /* Category name.
     */
    public String pComment = "";

    public DataCategory(String category) {

        // Expects at least three fields: the name used under Locale.JAPAN, the name for other
        // locales, and the link URL. %comma% stands for a comma inside a name.
        String [] categories = category.split(",");

        if(Locale.getDefault().equals(Locale.JAPAN)) {
            categories[0] = categories[0].replace("%comma%", ",");
            pComment = categories[0];
        } else {
            categories[1] = categories[1].replace("%comma%", ",");
            pComment = categories[1];
        }

        pLinkUrl = categories[2];
    }
}
