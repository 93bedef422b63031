package jp.co.valvilio.sdtd.points;

import android.content.Context;
import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import jp.co.valvilio.api.core.BaseRequest;
import jp.co.valvilio.api.rae.globalmemberinformation.GlobalMemberInformationClient;
import jp.co.valvilio.api.rae.globalpoint.GlobalPointClient;
import jp.co.valvilio.api.rae.globalpoint.model.GetAccountResult;
import jp.co.valvilio.api.rae.memberinformation.MemberInformationClient;
import jp.co.valvilio.api.rae.memberinformation.model.GetNameResult;
import jp.co.valvilio.api.rae.memberinformation.model.GetPointResult;
import jp.co.valvilio.api.rae.memberinformation.model.GetRankResult;
import jp.co.valvilio.sdtd.points.model.MemberName;
import jp.co.valvilio.sdtd.points.model.MemberPoints;

/**
 * Enum singleton: INSTANCE is the only instance, and every request shares its queue, context and
 * gateway domain.
 */
public enum PointsManager {
    INSTANCE;

    /**
     * Japanese Mall
     */
    @Deprecated
    public static final String MALL_JAPAN = "jp";

    /**
     * Indonesian Mall
     */
    @Deprecated
    public static final String MALL_INDONESIA = "id";

    /**
     * Spanish Mall
     */
    @Deprecated
    public static final String MALL_SPAIN = "es";

    /**
     * Singaporean Mall
     */
    @Deprecated
    public static final String MALL_SINGAPORE = "sg";

    /**
     * Malaysian Mall
     */
    @Deprecated
    public static final String MALL_MALAYSIA = "my";

    /**
     * Every request below is queued on this one queue.
     */
    private RequestQueue mQueue;
    /**
     * Only read by checkInitialized; a null value makes every public request method throw.
     */
    private Context mContext;
    private String mRaeDomain;

    /** When set, replaces the gateway domain for every client built below (tests point it at a local server). */
    @Nullable
    public static String raeDomainUrl;

    PointsManager() {
        // Every client built below uses this domain, so changing it redirects all member, global
        // member and global point calls.
        mRaeDomain = "https://gateway.example";
    }

    /**
     * Sets the context and the queue every request below is queued on; the application calls it once.
     */
    public void initialize(final Context context, final RequestQueue queue) {
        mContext = context.getApplicationContext();
        mQueue = queue;
    }

    private String domain() {
        return raeDomainUrl != null ? raeDomainUrl : mRaeDomain;
    }

    /**
     * Creates a client for the MemberInformation API
     *
     * @param token user token
     * @return MemberInformationClient instance
     */
    private MemberInformationClient createMemberClient(final String token) {
        // A new client is built for each call, so each request carries the token passed to that
        // call and no token is cached here.
        return MemberInformationClient.builder()
                .domain(domain())
                .token(token)
                .build();
    }

    /**
     * Creates a client for the Global MemberInformation API.
     *
     * @param token user token
     * @param mall  user mall
     * @return GlobalMemberInformationClient instance
     */
    @Deprecated
    private GlobalMemberInformationClient createGlobalMemberClient(final String token, final String mall) {
        return GlobalMemberInformationClient.builder()
                .domain(domain())
                .mall(mall)
                .token(token)
                .build();
    }

    /**
     * Creates a client for the GlobalPoint API.
     *
     * @param token user token
     * @param mall  user mall
     * @return  GlobalPointClient instance
     */
    @Deprecated
    private GlobalPointClient createGlobalPointClient(final String token, final String mall) {
        return GlobalPointClient.builder()
                .setDomain(domain())
                .setMallId(mall)
                .setAccessToken(token)
                .build();
    }

    /**
     * Whether the given mall is the Japanese mall.
     */
    private boolean isJapanMall(final String mall) {
        // Putting the constant first makes a null mall return false, so a null mall takes the
        // global path in the mall-based methods.
        return MALL_JAPAN.equals(mall);
    }

    /**
     * Throws if no context has been set.
     */
    private void checkInitialized() {
        // Every public request method calls this first, so an uninitialized manager fails before
        // any client or request is built.
        if (mContext == null) {
            throw new IllegalStateException("Context is null. Forgot to call " + PointsManager.class.getName() + ".INSTANCE.initialize()?");
        }
    }

    /**
     * Retrieves the user's name.
     *
     * @param token    OAuth 2.0 token
     * @param listener Listener to receive the MemberName response
     * @return The request
     */
    public Request<?> getMemberName(@Nullable final String token,
                                    final Response.Listener<MemberName> listener,
                                    final Response.ErrorListener errorListener) {
        checkInitialized();

        // The token is @Nullable here and is passed to the client builder unchanged.
        MemberInformationClient memberClient = createMemberClient(token);
        return memberClient.getName(
                new Response.Listener<GetNameResult>() {
                    @Override
                    public void onResponse(GetNameResult response) {
                        // Conversion runs inside the success callback. If the result has a null
                        // name field, build throws here, and this wrapper does not call
                        // errorListener.
                        listener.onResponse(MemberName.createFromNameResult(response));
                    }
                },
                errorListener)
                .queue(mQueue);
    }

    /**
     * Retrieves the user's name for the given mall.
     *
     * @param token    OAuth 2.0 token
     * @param mall     The country's mall abbreviation; use constant identifiers provided in this file
     * @param listener Listener to receive the MemberName response
     * @return The request
     * @deprecated Use {@link #getMemberName(String, Response.Listener, Response.ErrorListener)}
     */
    @Deprecated
    public Request<?> getMemberNameForMall(@Nullable final String token,
                                   final String mall,
                                   final Response.Listener<MemberName> listener,
                                   final Response.ErrorListener errorListener) {
        // This check runs before delegating, even though getMemberName checks again, so the global
        // branch is covered too.
        checkInitialized();

        // Only "jp" goes to the domestic API. Every other value, including null and unknown codes,
        // goes to the global client with the mall passed through.
        if (isJapanMall(mall)) {
            return getMemberName(token, listener, errorListener);
        } else {
            GlobalMemberInformationClient globalMemberClient = createGlobalMemberClient(token, mall);
            return globalMemberClient.getName(
                    new Response.Listener<jp.co.valvilio.api.rae.globalmemberinformation.model.GetNameResult>() {
                        @Override
                        public void onResponse(jp.co.valvilio.api.rae.globalmemberinformation.model.GetNameResult response) {
                            // The global result supplies a middle name but no nickname; see
                            // createFromGlobalNameResult.
                            listener.onResponse(MemberName.createFromGlobalNameResult(response));
                        }
                    },
                    errorListener)
                    .queue(mQueue);
        }
    }

    /**
     * Retrieves member's rank.
     *
     * @param token The authorization token
     * @param useSafeApi Whether to use the safe RAE API to query for rank
     * @param listener Listener for the response
     * @param errorListener Error listener for the response
     * @return The request
     */
    public Request<?> getRank(final String token,
                              boolean useSafeApi,
                              final Response.Listener<GetRankResult> listener,
                              final Response.ErrorListener errorListener) {
        checkInitialized();

        MemberInformationClient memberClient = createMemberClient(token);

        BaseRequest<?> request;
        // Both variants deliver the raw GetRankResult to the listener with no conversion.
        if (useSafeApi) {
            request = memberClient.getRankSafe(listener, errorListener);
        } else {
            request = memberClient.getRank(listener, errorListener);
        }

        return request.queue(mQueue);
    }

    /**
     * Retrieves the user's points
     *
     * @param token The authorization token
     * @param listener Listener for the response
     * @param errorListener Error listener for the response
     * @return The request
     */
    public Request<?> getMemberPoints(final String token,
                                      final Response.Listener<MemberPoints> listener,
                                      final Response.ErrorListener errorListener) {
        checkInitialized();

        MemberInformationClient memberClient = createMemberClient(token);
        return memberClient.getPoint(
                new Response.Listener<jp.co.valvilio.api.rae.memberinformation.model.GetPointResult>() {
                    @Override
                    public void onResponse(jp.co.valvilio.api.rae.memberinformation.model.GetPointResult response) {
                        // The integer point fields become scale-0 BigDecimals; see
                        // createFromPointResult.
                        listener.onResponse(MemberPoints.createFromPointResult(response));
                    }
                },
                errorListener)
                .queue(mQueue);
    }

    /**
     * Retrieves the user's points for other malls.
     *
     * @param token The authorization token
     * @param mall The target mall
     * @param listener Listener for the response
     * @param errorListener Error listener for the response
     * @return The request
     * @deprecated Use {@link #getMemberPoints(String, Response.Listener, Response.ErrorListener)}
     */
    @Deprecated
    public Request<?> getMemberPointsForMall(final String token,
                                             final String mall,
                                             final Response.Listener<MemberPoints> listener,
                                             final Response.ErrorListener errorListener) {
        checkInitialized();

        // This uses the same routing as getMemberNameForMall: only "jp" uses the domestic point
        // API.
        if (isJapanMall(mall)) {
            return getMemberPoints(token, listener, errorListener);
        } else {
            GlobalPointClient globalPointClient = createGlobalPointClient(token, mall);
            return globalPointClient.getAccount(
                    new Response.Listener<GetAccountResult>() {
                        @Override
                        public void onResponse(GetAccountResult response) {
                            // The fields go through createFromAccountResult, which always sets
                            // cash to zero for non-Japanese malls.
                            listener.onResponse(MemberPoints.createFromAccountResult(response));
                        }
                    },
                    errorListener)
                    .queue(mQueue);
        }
    }
}
