/*
 * Sends a member-information update to the relative path in PATH as a request that carries a
 * token, and turns the JSON reply into a GMUserMemberUpdateResult. parseBody hands the raw body to
 * parseResult, which maps it onto the result class with Gson. The nested Builder keeps the form
 * labels next to matching fields for credentials, mall id, names, email, the date of birth split
 * into day, month and year, and gender.
 */
package jp.co.valvilio.api.globalmall.io;

import com.google.gson.Gson;

import jp.co.valvilio.api.BaseRequest;
import jp.co.valvilio.api.common.io.TokenableRequest;
import jp.co.valvilio.api.globalmall.io.builder.GMRequestBuilder;
import jp.co.valvilio.api.globalmall.model.GMUserMemberUpdateResult;

public class GMUserMemberUpdateRequest extends BaseRequest implements TokenableRequest {

    private static final String TAG = GMUserMemberUpdateRequest.class.getSimpleName();

    private static final String PATH = "engine/api/GlobalMemberInformation/Update";

    @Override
    protected Object parseBody(String body) {
        return parseResult(body);
    }

    protected GMUserMemberUpdateResult parseResult(final String body) {

        final Gson gson = new Gson();

        // A JSON key with no matching field is skipped, and a field with no matching key keeps its
        // default. A null or empty body gives null instead of a result object.
        return gson.fromJson(body, GMUserMemberUpdateResult.class);
    }

    protected GMUserMemberUpdateRequest() {
        // All three BaseRequest arguments are null here, so nothing about sending the request is
        // fixed by this constructor.
        super(null, null, null);
    }

    public static class Builder extends GMRequestBuilder<Builder> {

        private static final String LABEL_USERNAME = "username";
        private static final String LABEL_PASSWORD = "password";
        private static final String LABEL_MALL_ID = "mallId";
        private static final String LABEL_PR_FIRST_NAME = "pr_first_name";
        private static final String LABEL_PR_LAST_NAME = "pr_last_name";
        private static final String LABEL_PR_EMAIL = "pr_email";
        private static final String LABEL_PR_DOB_DD = "pr_dob_dd";
        private static final String LABEL_PR_DOB_MM = "pr_dob_mm";
        private static final String LABEL_PR_DOB_YYYY = "pr_dob_yyyy";
        private static final String LABEL_PR_GENDER = "pr_gender";

        private String token;
        private String userName;
        private String mallId;
        private String password;
        private String firstName;
        private String lastName;
        private String dobDay;
        private String dobMonth;
        private String dobYear;
        private String email;

        /**
         * An int cannot be null and starts at 0, so isGenderSet is the only field that shows
         * whether a gender was actually assigned, including 0.
         */
        private int gender;
        private boolean isGenderSet;

        public Builder() {
        }
    }
}
