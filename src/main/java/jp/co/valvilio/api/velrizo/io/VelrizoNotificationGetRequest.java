package jp.co.valvilio.api.velrizo.io;

import android.net.Uri;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.InvalidDataException;
import jp.co.valvilio.api.common.io.RaeRequestBuilder;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.velrizo.model.VelrizoCampaign;
import jp.co.valvilio.api.velrizo.model.VelrizoCampaignResult;
import jp.co.valvilio.api.velrizo.model.VelrizoNotification;
import jp.co.valvilio.api.velrizo.model.VelrizoNotificationResponse;
import jp.co.valvilio.api.velrizo.model.VelrizoNotificationStatus;
import jp.co.valvilio.api.velrizo.util.VelrizoException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request to get a set of notifications
 */
public class VelrizoNotificationGetRequest extends BaseRequest implements TokenableRequest {

    /**
     * Relative path for signed-in members; the guest variant below is a separate endpoint.
     */
    private static final String PATH = "engine/api/Notifier/Get/20140922";
    private static final String RAE_GUESTURL = "engine/api/Notifier/GetGuest/20140922";
    private Uri mDomain;

    /**
     * Attaches the additional fields for the Notifications.
     *
     * @param body     the JSON body to parse for the field data
     * @param response the original response object to add to
     * @throws org.json.JSONException a parsing error occurred
     */
    private void attachNotificationDetails(final String body,
            final VelrizoNotificationResponse response) throws JSONException {
        final JSONObject json = new JSONObject(body);
        final JSONArray jNotifications = json.getJSONArray("notifications");
        final List<VelrizoNotification> notifications = response.getNotifications();

        // Raw and parsed notifications are paired by id, not by position, so the two lists may be
        // ordered differently.
        for (int ix = 0; ix < jNotifications.length(); ix++) {
            final JSONObject jNotification = jNotifications.getJSONObject(ix);

            for (final VelrizoNotification notification : notifications) {
                // A raw entry without an integer "id" throws JSONException. Raw entries with no
                // matching parsed notification are skipped.
                if (jNotification.getInt("id") != notification.getId()) {
                    continue;
                }

                final HashMap<String, String> fields = new HashMap<String, String>();
                final Iterator<?> keys = jNotification.keys();
                while (keys.hasNext()) {
                    final String key = (String) keys.next();

                    // Accepts "field_" followed by one or more digits, such as "field_3" or
                    // "field_12"; "field_" and "field_a" are dropped.
                    if (key.matches("^field_\\d+$")) {
                        String value = "";
                        // org.json returns JSON null as the text "null", so it is stored as an
                        // empty string. A literal "null" string value is also stored as empty.
                        if (!"null".equals(jNotification.getString(key))) {
                            value = jNotification.getString(key);
                        }

                        fields.put(key, value);
                    }
                }

                notification.setFields(fields);
                // Only the first parsed notification with this id receives the fields. If ids
                // repeat, later duplicates keep their Gson-set fields.
                break;
            }
        }
    }

    /**
     * Checks the request status for an error
     *
     * @param response the original response object
     * @throws VelrizoException an error occurred based on the status value
     */
    private void checkStatus(final VelrizoNotificationResponse response) throws VelrizoException {
        final VelrizoNotificationStatus status = response.getStatus();
        final int code = status.getCode();
        // Anything other than 200, 201 or 202 is an error, reported with the code as text and the
        // server message.
        if ((code != 200) && (code != 201) && (code != 202)) {
            throw new VelrizoException(String.valueOf(code), status.getMessage());
        }
    }

    @Override
    protected Object parseBody(final String body) throws InvalidDataException, VelrizoException,
            JSONException {
        return parseNotifications(body);
    }

    /**
     * Validates the notification object for live data required fields
     *
     * @param results the results to check
     * @throws InvalidDataException a required field check failed
     */
    protected void validateNotifications(final VelrizoNotificationResponse results) throws InvalidDataException {
        for (final VelrizoNotification notification : results.getNotifications()) {
            if (notification.getTitle() == null) {
                throw new InvalidDataException("No title found for Velrizo Notification ID "
                        + notification.getId());
            }
            if (notification.getParsedOrgDate() == null) {
                throw new InvalidDataException("No org date found for Velrizo Notificatio ID "
                        + notification.getId());
            }
        }

        final VelrizoCampaignResult campaign = results.getAplCampaign();

        if (campaign != null) {
            if (campaign.getUpdateDate() == null) {
                throw new InvalidDataException("No campaign update date found");
            }

            final List<VelrizoCampaign> campaigns = campaign.getCampaign();
            for (int ix = 0; ix < campaigns.size(); ix++) {
                if (campaigns.get(ix).getTitle() == null) {
                    // The index is the campaign's position in the list, starting at 0.
                    throw new InvalidDataException(
                            "No campaign title found for XML campaign index "
                                    + ix);
                }
            }
        }
    }

    /**
     * Parses the Notifications from the response body
     *
     * @param body the HTTP body to parse
     * @return the parsed notifications object
     * @throws org.json.JSONException  a parsing error occurred
     * @throws jp.co.valvilio.api.common.InvalidDataException a required field check failed
     * @throws VelrizoException     a server error code was found
     */
    protected VelrizoNotificationResponse parseNotifications(final String body)
            throws InvalidDataException, VelrizoException, JSONException {
        final Gson gson = new Gson();
        final VelrizoNotificationResponse notificationResponse = gson.fromJson(body,
                VelrizoNotificationResponse.class);

        checkStatus(notificationResponse);
        attachNotificationDetails(body, notificationResponse);
        // Validation runs after the fields are attached, so it sees the complete notification
        // objects.
        validateNotifications(notificationResponse);

        return notificationResponse;
    }

    protected VelrizoNotificationGetRequest() {
        super(null, null, null);
    }

    public static class Builder extends RaeRequestBuilder<Builder> {

        private static final int INVALID_INT = -1;

        private String mAccessToken;
        /**
         * Stays at -1 (INVALID_INT) until a last id is supplied.
         */
        private int mLastId = INVALID_INT;
        /**
         * Campaign data is requested by default.
         */
        private boolean mIsCampaignDataRequested = true;

        public Builder() {
        }
    }

}
